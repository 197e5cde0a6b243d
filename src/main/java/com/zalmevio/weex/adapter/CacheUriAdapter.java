/*
 * URI adapter whose rewrite returns the given URI unchanged for every instance and resource type,
 * without applying the default rewriting.
 */
package com.zalmevio.weex.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.DefaultUriAdapter;

public class CacheUriAdapter extends DefaultUriAdapter {
    @NonNull
    @Override
    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
        return uri;
    }
}

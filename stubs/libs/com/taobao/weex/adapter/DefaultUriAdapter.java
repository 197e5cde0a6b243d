// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): DefaultUriAdapter, resolves a
// relative URI against the page's bundle URL.
package com.taobao.weex.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;

public class DefaultUriAdapter implements URIAdapter {

    @NonNull
    @Override
    public Uri rewrite(WXSDKInstance instance, String type, Uri uri) {
        if (instance == null || TextUtils.isEmpty(instance.getBundleUrl()) || uri.isAbsolute()) {
            return uri;
        }
        Uri base = Uri.parse(instance.getBundleUrl());
        if (!base.isAbsolute()) {
            return uri;
        }
        return Uri.parse(java.net.URI.create(base.toString()).resolve(uri.toString()).toString());
    }
}

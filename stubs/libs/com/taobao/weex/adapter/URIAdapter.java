// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the URI rewriting adapter set in
// InitConfig.
package com.taobao.weex.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;

public interface URIAdapter {
    String BUNDLE = "bundle";

    @NonNull
    Uri rewrite(WXSDKInstance instance, String type, Uri uri);
}

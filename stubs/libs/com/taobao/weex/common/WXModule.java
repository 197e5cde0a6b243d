// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the base of native modules. A
// module is created by its page's WXSDKInstance, which sets mWXSDKInstance and passes it the
// activity events.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;

import java.util.Map;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the module handled the back press. */
    public boolean onActivityBack() {
        return false;
    }

    public void onActivityDestroy() {
    }

    /** Adds a page listener for a module event; the app's modules keep their own lists. */
    @JSMethod
    public void addEventListener(String eventName, String callback, Map<String, Object> options) {
    }
}

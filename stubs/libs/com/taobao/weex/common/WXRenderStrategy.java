// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): render strategies of renderByUrl.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}

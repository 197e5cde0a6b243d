// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a callback into the page's JS.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}

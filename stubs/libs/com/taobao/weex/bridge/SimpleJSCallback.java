// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the JSCallback made for a callback
// id that a page passed to a module method; invoking it sends the data to that page.
package com.taobao.weex.bridge;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

public class SimpleJSCallback implements JSCallback {
    private final String mInstanceId;
    private final String mCallbackId;

    public SimpleJSCallback(String instanceId, String callbackId) {
        mInstanceId = instanceId;
        mCallbackId = callbackId;
    }

    @Override
    public void invoke(Object data) {
        send(data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        send(data);
    }

    private void send(Object data) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(mInstanceId);
        if (instance != null) {
            instance.sendToJS("callback", mCallbackId, data);
        }
    }
}

// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): registration failure.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}

// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the error codes the app compares.
package com.taobao.weex.common;

public enum WXErrorCode {
    WX_ERR_JS_EXECUTE("-2013", "js execute runtime error");

    private final String errorCode;
    private final String errorMsg;

    WXErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): a JS exception report.
package com.taobao.weex.common;

public class WXJSExceptionInfo {
    private final String mErrCode;

    public WXJSExceptionInfo(String errCode) {
        mErrCode = errCode;
    }

    public String getErrCode() {
        return mErrCode;
    }
}

/*
 * Stand-in for com.alibaba.sdk.android.push.CommonCallback of the Aliyun mobile push SDK (not
 * served here).
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

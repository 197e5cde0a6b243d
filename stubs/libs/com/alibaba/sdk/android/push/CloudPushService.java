/*
 * Stand-in for com.alibaba.sdk.android.push.CloudPushService of the Aliyun mobile push SDK (not
 * served here); PushServiceFactory hands out the instance.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** Registers the device with the push channel; the callback hears of it on the main thread. */
    void register(Context context, CommonCallback callback);

    /** The id the push channel knows this device by. */
    String getDeviceId();
}

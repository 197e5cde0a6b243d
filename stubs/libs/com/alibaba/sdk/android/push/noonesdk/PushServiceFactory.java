/*
 * Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory of the Aliyun mobile push
 * SDK (vendor repository, native libraries; not served here). There is no push server: the
 * service registers at once, successfully, with a device id made from the package name and the
 * device's ANDROID_ID (the same on every run of the same device).
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushServiceFactory {

    private static CloudPushService sService;

    public static void init(Context context) {
        AmsGlobalHolder.setAndroidContext(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        String deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        sService = new LocalPushService(deviceId);
    }

    /** The service of the last init; null before init. */
    public static CloudPushService getCloudPushService() {
        return sService;
    }

    private static final class LocalPushService implements CloudPushService {
        private final String deviceId;

        LocalPushService(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess("success");
                    }
                }
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}

package com.zalmevio.utils;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device, shown on the debug info screen and sent with searches.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getUUID(Context context) {
        return DeviceUuidFactory.getUUID(context);
    }
}

package com.zalmevio.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A device id that stays the same for the life of the installation. It is derived from ANDROID_ID
 * when the system gives one, otherwise random, and kept in preferences once made.
 */
public class DeviceUuidFactory {

    private static final String PREF_DEVICE_UUID = "device_uuid";

    private static volatile String uuid;

    private DeviceUuidFactory() {
    }

    public static String getUUID(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    String stored = PreferenceUtils.getPrefString(context, PREF_DEVICE_UUID, null);
                    if (TextUtils.isEmpty(stored)) {
                        stored = createUUID(context);
                        PreferenceUtils.setPrefString(context, PREF_DEVICE_UUID, stored);
                    }
                    uuid = stored;
                }
            }
        }
        return uuid;
    }

    private static String createUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
        }
        return UUID.randomUUID().toString();
    }
}

/*
 * Stand-in for com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder of the Aliyun mobile
 * push SDK (vendor repository, native libraries; not served here): holds the application that
 * PushServiceFactory.init was given.
 */
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;

public class AmsGlobalHolder {

    private static Context sContext;

    public static void setAndroidContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The app's package name; null before the push SDK was initialized. */
    public static String getPackageName() {
        return sContext != null ? sContext.getPackageName() : null;
    }
}

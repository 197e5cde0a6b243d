/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu Map SDK (native AAR, not served
 * here). The stand-in map needs no engine or key check, so initializing only records the
 * application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}

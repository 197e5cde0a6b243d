/*
 * Each check is true when the running API level is at least the named release: 12 for
 * HONEYCOMB_MR1 and 19 for KITKAT.
 */
package com.zalmevio.utils;

import android.os.Build;

/**
 * Platform level checks.
 */
public class VersionUtils {

    private VersionUtils() {
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}

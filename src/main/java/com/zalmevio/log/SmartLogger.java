package com.zalmevio.log;

import android.util.Log;

/**
 * Logs an object (its string form) under a tag.
 */
public class SmartLogger {

    private SmartLogger() {
    }

    public static void e(String tag, Object obj) {
        Log.e(tag, String.valueOf(obj));
    }
}

package com.zalmevio.log;

import android.util.Log;

/**
 * App logging to logcat under the tag "QCLog" unless a tag is given.
 */
public class QCLog {

    private static final String TAG = "QCLog";

    private QCLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

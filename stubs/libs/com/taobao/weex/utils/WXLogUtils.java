// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): logging to logcat.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}

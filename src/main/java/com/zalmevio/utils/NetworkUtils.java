package com.zalmevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * "WIFI", "MOBILE", another type name in upper case, or "NONE" when there is no connection.
     */
    @SuppressWarnings("deprecation")
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName().toUpperCase();
    }
}

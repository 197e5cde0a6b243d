// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): value conversions of attributes.
package com.taobao.weex.utils;

public class WXUtils {

    public static String getString(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value instanceof String ? (String) value : value.toString();
    }
}

package com.zalmevio.shangyantong.utils;

/**
 * Null checks over several values at once.
 */
public class ObjectUtils {

    /**
     * True when no value is null. A null array counts as a null value.
     */
    public static boolean allNotNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}

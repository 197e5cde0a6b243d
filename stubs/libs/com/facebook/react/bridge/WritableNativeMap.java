// Stand-in for React Native (com.facebook.react): WritableNativeMap, here a plain ordered map.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> mMap = new LinkedHashMap<>();

    /**
     * An int value returns its text here; React Native throws on non-strings.
     */
    @Override
    public String getString(String name) {
        Object value = mMap.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mMap);
    }

    @Override
    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mMap.put(key, value);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}

package com.zalmevio.shangyantong.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared holder for a map handed from one screen to the next (the takeaway cart), instead of
 * passing it as an intent extra. setMap replaces the map; getMap returns the one last set.
 */
public class SerializableMap implements Serializable {

    private static final SerializableMap INSTANCE = new SerializableMap();

    private Map<String, Object> map = new HashMap<>();

    private SerializableMap() {
    }

    public static SerializableMap getSerializableMap() {
        return INSTANCE;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}

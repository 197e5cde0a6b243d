package com.zalmevio.datamodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zalmevio.log.QCLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON decoding and encoding with one shared Gson. Decoding returns null for null or empty input
 * and for JSON that does not fit the target type. The decode methods take the class to decode as
 * and return it typed as the caller expects (e.g. Map.class into a Map&lt;String, Object&gt;,
 * HashMap::class.java into a HashMap&lt;String, String&gt; in Kotlin).
 */
@SuppressWarnings("unchecked")
public class GsonConverter {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonConverter() {
    }

    public static <T> T decode(String json, Class<? super T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return (T) GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            QCLog.e("decode " + clazz.getName() + " failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T decode(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            QCLog.e("decode " + type + " failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T decode(JsonElement json, Class<? super T> clazz) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return (T) GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            QCLog.e("decode " + clazz.getName() + " failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T decode(JsonElement json, Type type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            QCLog.e("decode " + type + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Converts an already decoded object (for example a Map) into the given class.
     */
    public static <T> T decode(Object source, Class<? super T> clazz) {
        if (source == null) {
            return null;
        }
        if (source instanceof String) {
            return decode((String) source, clazz);
        }
        if (source instanceof JsonElement) {
            return decode((JsonElement) source, clazz);
        }
        return decode(GSON.toJsonTree(source), clazz);
    }

    /**
     * Each element of the array decoded as clazz.
     */
    public static <T> List<T> decodeToList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

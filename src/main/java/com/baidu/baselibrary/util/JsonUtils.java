/*
 * Serializes any object with one shared Gson instance, which is thread-safe and keeps its adapter
 * cache across calls. fromJson gives null for null, blank or unparsable text; parseStringList
 * gives a new empty list instead.
 */
package com.baidu.baselibrary.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON through one shared Gson. Reading returns null for empty or malformed input instead of
 * throwing.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A JSON array of strings as a mutable list; an empty list for empty or malformed input.
     */
    public static List<String> parseStringList(String json) {
        List<String> list = null;
        if (json != null && !json.trim().isEmpty()) {
            try {
                // The TypeToken subclass keeps the generic ArrayList<String> type, which a plain
                // class literal would lose to erasure.
                list = GSON.fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<>();
    }
}

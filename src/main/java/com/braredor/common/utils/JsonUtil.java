/*
 * Wraps a single shared Gson instance for converting objects to JSON and parsing JSON into a given
 * class.
 */
package com.braredor.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * json工具
 */
public class JsonUtil {
    /**
     * One instance is shared by all calls; Gson instances can be used from several threads.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json转对象，json不合法时返回null
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            // A null json string makes Gson return null; only syntax errors are caught here.
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}

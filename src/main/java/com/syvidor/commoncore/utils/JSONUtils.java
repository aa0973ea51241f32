/*
 * One shared Gson instance serves every call. Parse errors from fromJson are not caught here and
 * reach the caller.
 */
package com.syvidor.commoncore.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson; the beans' field names are the JSON keys.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}

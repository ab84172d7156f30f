/*
 * Wraps one shared Gson instance, built once, for both directions. fromJson is an untyped alias of
 * parse, and parse turns any Gson RuntimeException into null.
 */
package com.caltemex.liaoshen.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * JSON to bean and back with Gson: the field name is the JSON key. Unknown keys are ignored; bad input gives null.
 * Numbers in Object fields stay as they came.
 */
public class JsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    /** Parses json into an object (or array) of the given class; null when it can't. */
    public static Object fromJson(Class<?> clazz, String json) {
        return parse(clazz, json);
    }

    public static <T> T parse(Class<T> clazz, String json) {
        try {
            // Gson also returns null for JSON null, so callers can't tell that case from a parse
            // failure.
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The object as JSON text, null fields left out. */
    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}

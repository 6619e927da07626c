/*
 * Converts objects to and from JSON with one shared Gson instance, which Gson allows across
 * threads.
 */
package com.selviro.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final String TAG = "GsonUtil";
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        // A null object gives the text null.
        return gson.toJson(object);
    }

    /**
     * Returns null for null, empty or unparsable input.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtil.isNullOrEmpty(json)) {
            return null;
        }
        try {
            // JsonSyntaxException extends JsonParseException, so malformed text lands in the
            // catch. The JSON literal null also yields null.
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.error(TAG, "fromJson error: " + e.getMessage());
            return null;
        }
    }
}

/*
 * Holds one shared Gson instance (Gson is safe to share across threads) and a shortcut for
 * serialising with it.
 */
package com.solnevia.miastudyroom.utils;

import com.google.gson.Gson;

/**
 * 全局 Gson
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

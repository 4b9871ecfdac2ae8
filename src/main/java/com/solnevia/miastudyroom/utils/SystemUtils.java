/*
 * Parses the part of a URL after '?' into a key-to-value map, dropping any '#' fragment before
 * splitting on '&'.
 */
package com.solnevia.miastudyroom.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 取出 url 中 ? 之后的参数，例如 a.html?innerClose=1&x=2 -> {innerClose=1, x=2}
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return map;
        }
        String query = url.substring(index + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair whose '=' is missing or first, as in "flag" or "=5", is stored whole as the
            // key with an empty value. Later duplicates overwrite earlier ones, and nothing is
            // URL-decoded.
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (pair.length() > 0) {
                map.put(pair, "");
            }
        }
        return map;
    }
}

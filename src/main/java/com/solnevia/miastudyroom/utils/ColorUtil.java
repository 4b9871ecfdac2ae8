/*
 * Converts between Android ARGB ints and web colour strings, which may carry alpha as the last two
 * hex digits.
 */
package com.solnevia.miastudyroom.utils;

import android.graphics.Color;

/**
 * 画板颜色与网页颜色互转。网页颜色为 #RRGGBB 或 #RRGGBBAA(透明度在最后)
 */
public class ColorUtil {

    /**
     * "#FF3467" -> 不透明色，"#303033ff" -> 透明度取最后两位；解析失败为黑色
     */
    public static int hex2Int(String hex) {
        if (hex == null) {
            return Color.BLACK;
        }
        String s = hex.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        try {
            if (s.length() == 3) {
                // Short form: "abc" becomes "aabbcc" and is then read as six digits.
                s = "" + s.charAt(0) + s.charAt(0) + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2);
            }
            if (s.length() == 6) {
                // Six digits get full alpha added, so "FF3467" becomes 0xFFFF3467.
                return 0xFF000000 | (int) Long.parseLong(s, 16);
            }
            if (s.length() == 8) {
                long rgba = Long.parseLong(s, 16);
                int alpha = (int) (rgba & 0xFF);
                // RRGGBBAA is rotated to AARRGGBB. Example: "303033ff" has alpha 0xFF and the
                // other digits shift down 8 bits to 0x303033, giving 0xFF303033.
                return (alpha << 24) | (int) (rgba >>> 8);
            }
        } catch (NumberFormatException ignored) {
        }
        return Color.BLACK;
    }

    /**
     * 颜色转 #RRGGBB(不含透明度)
     */
    public static String int2Hex(int color) {
        // The alpha byte is masked off, so the round trip through hex2Int always gives back an
        // opaque colour.
        return String.format("#%06X", color & 0xFFFFFF);
    }
}

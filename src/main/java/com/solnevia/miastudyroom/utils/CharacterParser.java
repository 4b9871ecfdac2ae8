package com.solnevia.miastudyroom.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，例如 "北京" -> "bj"。GB2312 一级汉字按拼音排列，按区位码所在区间取首字母；
 * 其他字符原样保留(字母转小写)
 */
public class CharacterParser {

    private static final int[] SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;
    private final Charset gb2312 = Charset.forName("GB2312");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(firstLetter(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char firstLetter(char c) {
        if (c < 128) {
            return Character.toLowerCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length < 2) {
            return c;
        }
        int secPos = ((bytes[0] & 0xFF) - 160) * 100 + ((bytes[1] & 0xFF) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (secPos >= SEC_POS[i] && secPos < SEC_POS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}

/*
 * Turns Chinese text into pinyin with the pinyin4j library, in lowercase, without tone marks, with
 * ü written as v and no separator between syllables, keeping other characters. A shared instance
 * is available from getInstance, and each instance carries its own output format.
 */
package com.solnevia.miastudyroom.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(小写、不带声调，ü 写作 v)，例如 "北京" -> "beijing"；其他字符原样保留
 */
public class CharacterParser {

    private static CharacterParser instance;
    /**
     * Set up once in the constructor and reused on every call.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Public, so callers may also create their own instances beside the shared one.
     */
    public CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        try {
            // The empty separator joins syllables directly, and the final true keeps characters
            // that have no pinyin.
            return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // When the format settings are rejected, the input is returned unchanged.
            return chs;
        }
    }
}

/*
 * Read-only phone region entry with a Chinese country name, pinyin and region_code, all strings
 * that only deserialization or reflection can set.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 手机号国家/地区
 */
public class RegionBean implements Serializable {

    private String country_zh;
    private String pinyin;
    private String region_code;

    public String getCountry_zh() {
        return country_zh;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRegion_code() {
        return region_code;
    }
}

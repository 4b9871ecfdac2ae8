/*
 * Province or city entry: cities holds nested Province objects for the next level. It stays null
 * unless filled from outside, since it has no setter or initializer. pinyin is a public field.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市
 */
public class Province implements Serializable {

    public String pinyin;
    private int id;
    private String name;
    private List<Province> cities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Province> getCities() {
        return cities;
    }
}

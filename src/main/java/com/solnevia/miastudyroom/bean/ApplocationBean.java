/*
 * Read-only application record: its five private fields have getters and no setters, so values
 * arrive only by deserialization or reflection. Serializable lets it go into Intent extras or a
 * Bundle.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 老师加入机构的申请
 */
public class ApplocationBean implements Serializable {

    private long id;
    private String name;
    private String phone;
    private String region;
    private String avatar_url;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion() {
        return region;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}

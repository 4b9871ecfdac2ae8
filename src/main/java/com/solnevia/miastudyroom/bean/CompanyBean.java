/*
 * Organisation record: id, short_name and logo_url can be changed locally through setters, while
 * name, desc, qr_code, verify and user can only be read.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 机构
 */
public class CompanyBean implements Serializable {

    private long id;
    private String name;
    private String short_name;
    private String logo_url;
    private String desc;
    private String qr_code;
    private int verify;
    /**
     * The owner is a nested UserBean, so Java serialization of a company also serializes that
     * user, and it fails with NotSerializableException if UserBean cannot be serialized.
     */
    private UserBean user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getQr_code() {
        return qr_code;
    }

    public int getVerify() {
        return verify;
    }

    public UserBean getUser() {
        return user;
    }
}

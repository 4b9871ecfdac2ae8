/*
 * Coupon record with mixed access: type, corp_id and logo_url are public fields used directly, the
 * rest go through getters, and status alone has a setter so it can change after loading.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 免费券
 */
public class CouponBean implements Serializable {

    public int type;
    public long corp_id;
    public String logo_url;
    private long coupon_id;
    private String corp_name;
    private int valid_day;
    private int status;

    public long getCoupon_id() {
        return coupon_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public int getValid_day() {
        return valid_day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Serializable record of one order entry: timestamps, order and serial numbers, title, remark,
 * ids, types, price and change.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {
    public String create_time;
    public String serial_no;
    public String order_no;
    public String title;
    public String remark;

    public long id;
    public long question_order_id;

    public int question_order_type;
    public int order_type;
    public int order_price;
    public int change;
    public int type;
}

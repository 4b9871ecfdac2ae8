/*
 * Serializable product with its basic details and a list of SKUs. Each SKU carries prices and a
 * spec unit that toUnit turns into a display label.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {

    public long id;
    public long corp_id;
    public String title;
    public String desc;
    public long skin_id;
    public String telephone;
    public String launch_time;
    public List<SkuListDTO> sku_list;
    public static class SkuListDTO implements Serializable {
        public long id;
        public String spec_unit;
        public int price;
        public int market_price;
        public float cal_price;
        /**
         * Maps spec_unit to a Chinese unit label. "week" and any unrecognised value both give the
         * week label. spec_unit must not be null, because a switch on a null String throws
         * NullPointerException.
         */
        public String toUnit() {
            switch (spec_unit) {
                case "year":
                    return "年";
                case "season":
                    return "季（91天）";
                case "month":
                    return "月（31天）";
                case "day":
                    return "天";
                case "week":
                default:
                    return "周";
            }
        }
    }
}

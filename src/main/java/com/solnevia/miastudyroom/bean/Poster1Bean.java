/*
 * Serializable holder of three byte arrays and a set of text strings in public fields, with no
 * behaviour.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class Poster1Bean implements Serializable {
    /**
     * The arrays are kept by reference, and Java serialization writes their full contents along
     * with the object.
     */
    public byte[] url1;
    public byte[] url2;
    public byte[] urlMoban;
    public String tv_tea_gain_txt;
    public String tv_tea_introduce;
    public String tv_tea_name;
    public String tv_tea_name2;
    public String tv_tea_txt1;
    public String tv_tea_txt2;
    public String tv_tea_txt3;
    public String tv_txt1;
    public String tv_txt2;
    public String tv_txt3;
    public String tv_txt4;
    public String logo_txt;


}

/*
 * Public-field holder for two ImagesBean values, an integer region, nested integer regions and a
 * number string.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.util.List;

public class RectBean {

    public ImagesBean size, imagesBean;
    public List<Integer> region;
    public List<List<Integer>> regions;
    public String number;
}

/*
 * Holds one board image's id, URL, pixel size and delete flag, and derives a smaller-image URL for
 * images with a very large pixel count.
 */
package com.solnevia.miastudyroom.bean.board;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public class BoardImageInfoBean implements Serializable {
    private long id;

    private String url;

    private int width;

    private int height;
    @JsonAdapter(MiaBooleanTypeAdapter.class)
    private boolean canDel;

    @Override
    public String toString() {
        return "ImagesBean{" +
                "id=" + id +
                ", url='" + url + '\'' +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    /**
     * Returns url unchanged when url is null or width*height is at most 45000*200 (9,000,000
     * pixels); otherwise it shrinks the longer side to 3000 and keeps the aspect ratio.
     */
    public String getResizeUrl() {
        //如果宽高乘积大于 45000*200
        if (url != null && width * height > 45000 * 200) {
            int maxWith = 3000;
            int maxHeight = 3000;

            int w;
            int h;

            // Example: 4000x3000 gives w 3000 and h (int)(3000f*3000/4000)=2250; a square image
            // takes the else branch, so both sides become 3000.
            if (width > height) {
                w = maxWith;
                h = (int) ((float) height * maxWith / width);
            } else {
                w = (int) ((float) width * maxHeight / height);
                h = maxHeight;
            }

            // The target size goes into a resize query with m_fixed mode, listing the height
            // before the width.
            return url + "?x-oss-process=image/resize,m_fixed,h_" + h + ",w_" + w;
        }
        return url;
    }
}

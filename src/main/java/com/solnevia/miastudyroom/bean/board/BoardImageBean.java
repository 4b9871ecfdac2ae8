/*
 * Describes an image placed on the board: the inherited vector fields plus url, size, rotation, a
 * style number, a byte copy of a Bitmap and an undeletable flag. newImage builds a copy of a
 * source bean, and mergeFrom updates an existing one. Both use guards so that zero sizes and empty
 * urls do not replace set values. getResizeUrl adds resize parameters to the url when the stored
 * area is large.
 */
package com.solnevia.miastudyroom.bean.board;

import android.graphics.Bitmap;

import com.google.gson.annotations.JsonAdapter;
import com.solnevia.miastudyroom.uiview.BitmapUtils;

import java.io.Serializable;

public class BoardImageBean extends BoardVectorBean implements Serializable {
    private int style;
    private byte[] bitmap;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    /**
     * Converts the Bitmap to bytes through BitmapUtils. A null Bitmap leaves the current bytes in
     * place, and the getter returns the bytes, not a Bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap!=null){
            this.bitmap = BitmapUtils.bitmapToByte(bitmap);
        }
    }

    /**
     * Gson reads and writes this flag through MiaBooleanTypeAdapter instead of its default boolean
     * handling.
     */
    @JsonAdapter(value = MiaBooleanTypeAdapter.class)
    private boolean undeletable;

    public boolean isUndeletable() {
        return undeletable;
    }

    public void setUndeletable(boolean undeletable) {
        this.undeletable = undeletable;
    }

    /**
     * h and w are copied only when above zero, and color and url only when non-null and non-empty;
     * otherwise they stay zero or null. undeletable, ID, ts, type, x and y copy as they are, and
     * end is set to false. style, rotation and bitmap are not copied. A null source returns null.
     */
    public static BoardImageBean newImage(BoardImageBean bean) {
        if (bean == null) return null;
        BoardImageBean boardImageBean = new BoardImageBean();
        if (bean.getH() > 0) {
            boardImageBean.setH(bean.getH());
        }
        if (bean.getW() > 0) {
            boardImageBean.setW(bean.getW());
        }
        if (bean.getColor() != null && bean.getColor().length() > 0) {
            boardImageBean.setColor(bean.getColor());
        }
        if (bean.getUrl() != null && bean.getUrl().length() > 0) {
            boardImageBean.setUrl(bean.getUrl());
        }
        boardImageBean.setUndeletable(bean.isUndeletable());


        boardImageBean.setEnd(false);
        boardImageBean.setID(bean.getID());
        boardImageBean.setTs(bean.getTs());
        boardImageBean.setType(bean.getType());
        boardImageBean.setX(bean.getX());
        boardImageBean.setY(bean.getY());
        return boardImageBean;
    }

    /**
     * Uses the same guards as newImage for h, w and url, then overwrites undeletable, ts, x and y.
     * ID, type, color, style and rotation keep this bean's values, end becomes false, and a null
     * source changes nothing.
     */
    public void mergeFrom(BoardImageBean bean) {
        if (bean == null) return;
        if (bean.getH() > 0) {
            setH(bean.getH());
        }
        if (bean.getW() > 0) {
            setW(bean.getW());
        }
        if (bean.getUrl() != null && bean.getUrl().length() > 0) {
            setUrl(bean.getUrl());
        }

        setEnd(false);
        setUndeletable(bean.isUndeletable());
        setTs(bean.getTs());
        setX(bean.getX());
        setY(bean.getY());
    }

    // Images larger than 2400x2400 pixels are scaled down by the OSS resize service
    public String getResizeUrl() {
        // With a null url the method returns null.
        if (url != null) {
            // The test compares area against 2400*2400 = 5,760,000, not each side. A 3000x1000
            // image (3,000,000) is left as is, while 3000x2000 (6,000,000) is resized.
            if (w * h > 2400 * 2400) {
                int resizeW = 0;
                int resizeH = 0;
                // The longer side is pinned to 2400 and the other is scaled to keep the ratio,
                // then truncated to int. For 3000x2000, w > h gives h_1600,w_2400. Equal sides
                // take the else branch, and both become 2400.
                if (w > h) {
                    resizeH = (int) (h * 2400 / w);
                    resizeW = 2400;
                } else {
                    resizeW = (int) (w * 2400 / h);
                    resizeH = 2400;
                }

                return url + "?x-oss-process=image/resize,m_fixed,h_" + resizeH + ",w_" + resizeW;
            }
        }
        return url;
    }

    private String url;
    private int rotation;
    private float w;
    private float h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }
}

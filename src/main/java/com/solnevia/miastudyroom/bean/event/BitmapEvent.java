/*
 * Immutable carrier: both values are set in the constructor, only getters follow, and the Bitmap
 * reference is kept as given, not copied.
 */
package com.solnevia.miastudyroom.bean.event;

import android.graphics.Bitmap;

/**
 * 拍照裁剪后的图片，isEnable为拍照前视频是否开着
 */
public class BitmapEvent {
    private Bitmap bitmap;
    private boolean isEnable;

    public BitmapEvent(Bitmap bitmap, boolean isEnable) {
        this.bitmap = bitmap;
        this.isEnable = isEnable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isEnable() {
        return isEnable;
    }
}

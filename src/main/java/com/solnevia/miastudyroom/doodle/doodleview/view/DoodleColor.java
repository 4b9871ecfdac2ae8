/*
 * Solid-color IDoodleColor: config writes the stored color into a paint, and copy returns an
 * independent instance.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Paint;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;

/**
 * 纯色画笔颜色
 */
public class DoodleColor implements IDoodleColor {

    private int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public void config(IDoodleItem doodleItem, Paint paint) {
        paint.setColor(mColor);
        // 马克笔等单独设置了透明度的item
        if (doodleItem != null && doodleItem.getAlphas() > 0) {
            // Applied after setColor, which replaces the paint's alpha; an item alpha of 0 keeps
            // the color's own.
            paint.setAlpha(doodleItem.getAlphas());
        }
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(mColor);
    }
}

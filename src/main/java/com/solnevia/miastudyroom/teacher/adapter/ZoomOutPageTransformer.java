/*
 * Scales pages in a ViewPager vertically. The centred page is at full height, and each neighbour
 * shrinks linearly to 0.9 when it is one page or more away.
 */
package com.solnevia.miastudyroom.teacher.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE_Y = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        if(position >= 1 || position <= -1) {
            view.setScaleY(MIN_SCALE_Y);
        } else if(position < 0) {
            // For example, position -0.5 gives 0.9 + 0.1 × 0.5 = 0.95.
            view.setScaleY((MIN_SCALE_Y + (1 - MIN_SCALE_Y) * (1 + position)));
        } else {
            view.setScaleY(MIN_SCALE_Y + (1 - MIN_SCALE_Y) * (1 - position));
        }
    }
}

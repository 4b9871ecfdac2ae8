/*
 * Lists the drawable shapes. config sets a Paint to fill for arrow, filled circle and filled
 * rectangle, and to stroke for every other shape. Shapes draw no helpers, and as enum constants
 * they copy to themselves.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;

/**
 * 常用图形
 */
public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, // 手绘
    ARROW, // 箭头
    LINE, // 直线
    HOLLOW_CIRCLE, // 空心圆
    FILL_CIRCLE, // 实心圆
    ELLIPSE, // 椭圆
    HOLLOW_RECT, // 空心矩形
    FILL_RECT, // 实心矩形
    TRIANGLE, // 三角形
    RHOMBUS; // 菱形

    @Override
    public void config(IDoodleItem doodleItem, Paint paint) {
        // This list must stay the same as the fill test in DoodlePen.config, which checks the
        // item's shape; if they differ, the paint style depends on which config runs last.
        if (this == ARROW || this == FILL_CIRCLE || this == FILL_RECT) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
    }

    @Override
    public IDoodleShape copy() {
        return this;
    }
}

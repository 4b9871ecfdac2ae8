/*
 * Defines the fixed set of pens an item can be drawn with, and how each pen prepares a Paint
 * before drawing. config picks fill or stroke from the item's shape, then sets size, round joins
 * and caps, and anti-aliasing. The item's own color is applied last, so it has the final say on
 * the paint. Only COPY keeps extra state: a CopyLocation created on first request, which
 * drawHelpers draws on top of everything while it is shown.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;

/**
 * 常用画笔
 */
public enum DoodlePen implements IDoodlePen {

    BRUSH, // 画笔
    COPY, // 光标
    ERASER, // 橡皮擦
    TEXT, // 文本
    BITMAP, // 贴图
    RECT, // 题目框
    DIALOG, // 操作者提示框
    NO_NONE; // 不绘制(只浏览)

    private CopyLocation mCopyLocation;

    /**
     * 只有COPY有光标位置
     */
    public CopyLocation getCopyLocation() {
        // Every constant except COPY returns null, so callers must check for null before using the
        // result.
        if (this != COPY) {
            return null;
        }
        if (mCopyLocation == null) {
            // The second null test inside the lock stops a thread that waited on the lock from
            // building another CopyLocation.
            synchronized (this) {
                if (mCopyLocation == null) {
                    mCopyLocation = new CopyLocation();
                }
            }
        }
        return mCopyLocation;
    }

    @Override
    public void config(IDoodleItem doodleItem, Paint paint) {
        if (doodleItem.getShape() == DoodleShape.ARROW || doodleItem.getShape() == DoodleShape.FILL_RECT
                || doodleItem.getShape() == DoodleShape.FILL_CIRCLE) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(doodleItem.getSize());
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        if (doodleItem.getColor() != null) {
            doodleItem.getColor().config(doodleItem, paint);
        }
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle, float drawScale) {
        if (this == COPY && mCopyLocation != null && mCopyLocation.ismIsShow()) {
            // 半径约12dp，不随缩放变化
            mCopyLocation.drawItSelf(canvas, doodle.getUnitSize() * 12 / doodle.getDoodleScale());
        }
    }

    @Override
    public IDoodlePen copy() {
        // Pens are enum constants shared by every item, so a copy is the same constant.
        return this;
    }
}

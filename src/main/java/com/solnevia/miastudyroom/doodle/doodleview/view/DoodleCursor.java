/*
 * Non-editable item drawn as a fixed-radius translucent dot with a white ring, centered on the
 * item's origin, with the pivot set to the given point so rotation turns it in place.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;

/**
 * 对方的光标：以(x,y)为圆心的圆点，由DoodleView按屏幕大小绘制并自动移除
 */
public class DoodleCursor extends DoodleSelectableItemBase {

    private static final float RADIUS = 14;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoodleCursor(String id, IDoodle doodle, float x, float y) {
        super(doodle, -doodle.getDoodleRotation(), x, y);
        setId(id);
        setPen(DoodlePen.COPY);
        setPivotX(x);
        setPivotY(y);
    }

    @Override
    protected void resetBounds(Rect bounds) {
        // Bounds run from -14 to 14 on both axes because the dot is centered on the origin.
        bounds.set((int) -RADIUS, (int) -RADIUS, (int) RADIUS, (int) RADIUS);
    }

    @Override
    public boolean isDoodleEditable() {
        return false;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99FF3467);
        canvas.drawCircle(0, 0, RADIUS, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(0, 0, RADIUS, mPaint);
    }
}

/*
 * Holds the canvas position and a visibility flag for the COPY pen cursor and draws it as a
 * translucent filled circle with a white ring; callers update the position and decide when to show
 * and draw it.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 光标笔(COPY)的位置，拖动时在手指左上方显示一个圆形光标
 */
public class CopyLocation {

    private float mX, mY;
    private boolean mIsShow = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void updateLocation(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public boolean ismIsShow() {
        return mIsShow;
    }

    public void setmIsShow(boolean show) {
        mIsShow = show;
    }

    /**
     * Clears both position and visibility, so the cursor stays hidden until shown again.
     */
    public void reset() {
        mX = 0;
        mY = 0;
        mIsShow = false;
    }

    /**
     * 画光标，半径按画布缩放保持屏幕上大小不变
     */
    public void drawItSelf(Canvas canvas, float radius) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x55FF3467);
        canvas.drawCircle(mX, mY, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // Ring width follows the radius, e.g. radius 20 gives a 4-unit ring.
        mPaint.setStrokeWidth(radius / 5);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mX, mY, radius, mPaint);
    }
}

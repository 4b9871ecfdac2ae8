/*
 * Outline rectangle or oval item built from two corner points. The smaller corner becomes the
 * location and the width and height stay fixed. Color and stroke size are taken from the doodle at
 * creation. doDraw strokes the shape inside a box of that fixed size.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;

/**
 * 可选中、移动的图形：TYPE_CIRCLE为圆(椭圆)，其它为矩形，大小为创建时给的区域
 */
public class DoodleDraw extends DoodleRotatableItemBase {

    public static final int TYPE_CIRCLE = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mType;
    private final float mWidth;
    private final float mHeight;

    public DoodleDraw(IDoodle doodle, int type, float left, float top, float right, float bottom) {
        // Corners can come in any order, e.g. (100,50) and (20,80) give location (20,50), width 80
        // and height 30.
        super(doodle, -doodle.getDoodleRotation(), Math.min(left, right), Math.min(top, bottom));
        mType = type;
        mWidth = Math.abs(right - left);
        mHeight = Math.abs(bottom - top);
        setId(BoardManagerControl.getInstance().getmSendID());
        setPen(DoodlePen.BRUSH);
        setShape(type == TYPE_CIRCLE ? DoodleShape.ELLIPSE : DoodleShape.HOLLOW_RECT);
        setColor(doodle.getColor());
        // Falls back to a stroke of 2 when the doodle has no positive size.
        setSize(doodle.getSize() > 0 ? doodle.getSize() : 2);
        setPivotX(getLocation().x + mWidth / 2);
        setPivotY(getLocation().y + mHeight / 2);
    }

    @Override
    protected void resetBounds(Rect bounds) {
        bounds.set(0, 0, (int) mWidth, (int) mHeight);
    }

    @Override
    public void doDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (getColor() != null) {
            getColor().config(this, mPaint);
        }
        // The stroke is centered on the edge, so half of it lies outside the bounds.
        mPaint.setStrokeWidth(getSize());
        RectF rect = new RectF(0, 0, mWidth, mHeight);
        if (mType == TYPE_CIRCLE) {
            canvas.drawOval(rect, mPaint);
        } else {
            canvas.drawRect(rect, mPaint);
        }
    }
}

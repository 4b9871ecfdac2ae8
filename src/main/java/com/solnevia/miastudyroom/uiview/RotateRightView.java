/*
 * Fills its bounds with a solid right-pointing triangle. The path runs from the top-left corner to
 * the middle of the right edge, then to the bottom-left corner, and closes. onMeasure records the
 * measured size, and onDraw builds a new path and paint from those values on every draw.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class RotateRightView extends View {

    int width;
    int height;

    public RotateRightView(Context context) {
        this(context, null);
    }

    public RotateRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RotateRightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        // height/2 is integer division, so for an odd height such as 15 the tip sits at y=7, half
        // a pixel above the exact center.
        path.lineTo(width, height/2);
        path.lineTo(0,height);
        path.close();
        Paint mPaint = new Paint();
        mPaint.setColor(MiaUtil.color(R.color.color_5B3830));
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mPaint);
        super.onDraw(canvas);
    }
}

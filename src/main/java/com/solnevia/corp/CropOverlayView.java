/*
 * Draws the crop mask from the view's current size each frame: a window inset 10% on every side, a
 * dimming fill over everything outside it, and a white 3px stroke around it. The window is
 * recomputed inside onDraw, so it follows size changes without any layout hook.
 */
package com.solnevia.corp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪遮罩：窗口外半透明变暗，窗口（居中，占宽高的 80%）画白色边框
 */
public class CropOverlayView extends View {

    private Paint shadePaint = new Paint();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF window = new RectF();
    private Path path = new Path();

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0x99 alpha is 153 of 255, which gives about 60% black over the image.
        shadePaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        // With EVEN_ODD, the window area is covered by both rectangles and counts twice, so it
        // stays unfilled and the image shows through.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 1000x500 view the window runs from (100,50) to (900,450).
        window.set(getWidth() * 0.1f, getHeight() * 0.1f, getWidth() * 0.9f, getHeight() * 0.9f);
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(window, Path.Direction.CW);
        canvas.drawPath(path, shadePaint);
        canvas.drawRect(window, borderPaint);
    }
}

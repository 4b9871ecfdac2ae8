/*
 * Draws a ring inside the square centred in the view: a full background circle, then a
 * round-capped arc for bfb that starts at the top. The stroke width is a tenth of the square's
 * side and is recomputed on every draw, so the ring scales with the view size.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正确率圆环：灰色底环上按 bfb（百分比）画出进度弧，中间不画文字，由外部 TextView 显示数值
 */
public class CircleSkView extends View {

    /**
     * Read only in onDraw. Assigning it does not redraw, so a new value appears at the next
     * redraw.
     */
    public int bfb;

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleSkView(Context context) {
        this(context, null);
    }

    public CircleSkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#EEEEF6"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#535EF1"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        bgPaint.setStrokeWidth(stroke);
        paint.setStrokeWidth(stroke);
        // The stroke straddles the oval's edge, so insetting by half the stroke keeps it inside
        // the square. A 200x100 view gives size 100, stroke 10, and an oval from 55,5 to 145,95.
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // 从12点方向顺时针画，超出0~100的值按边界处理
        int value = Math.max(0, Math.min(100, bfb));
        if (value > 0) {
            // The sweep is value/100 of a full turn, so 25 gives 90 degrees and ends at three
            // o'clock. A value of 0 skips the arc entirely.
            canvas.drawArc(oval, -90, value * 360f / 100, false, paint);
        }
    }
}

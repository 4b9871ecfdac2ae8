/*
 * Draws a run of text with a vertical gradient from startColor to endColor in place of a flat
 * color. getSize reports the run's measured width and copies the paint's font metrics into fm, so
 * the line keeps its normal height. draw then puts the gradient shader on the paint and draws the
 * same characters at the baseline.
 */
package com.solnevia.miastudyroom.uiview;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class LinearGradientFontSpan extends ReplacementSpan {
    private int startColor;
    private int endColor;
    private int mSize;
    public LinearGradientFontSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * 返回span的宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        //文本的宽度
        mSize = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // The gradient spans one line height (descent minus ascent) from y=0 of the canvas. REPEAT
        // tiles that band downward, so glyphs below the first band still get gradient colors. The
        // shader stays on the paint after drawing.
        paint.setShader(new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), startColor, endColor, Shader.TileMode.REPEAT));
        canvas.drawText(text, start, end, x, y, paint);
    }
}

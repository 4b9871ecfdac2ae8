/*
 * Draws a row of bars of resource-sized width in two alternating colors. Each bar is centered
 * vertically, and its length depends on the public value field plus random jitter chosen again on
 * every draw. Callers set value and then request a redraw, since nothing here invalidates the
 * view.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.Random;

public class VoiceView extends View {

    public int value;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int w = MiaUtil.size(R.dimen.size_px_4_w750);
        //计算有多少个块
        int size = width / w;
        for (int i = 0; i < size; i++) {
            Rect rect = new Rect();
            int left = i * w;
            // The value is scaled against 10000 to at most half the height. For example, height
            // 100 and value 2000 give 10.
            float bottomFloat = value / 10000f * height / 2;
            if (bottomFloat > height / 2) {
                bottomFloat = height / 2;
            }
            // Each bar spans from bottom to height - bottom, so a larger bottom means a shorter
            // bar. With height 100 and the 10 above, bottom is 35 to 59, and the bar reaches at
            // most from 35 to 65.
            int bottom = (int) ((height / 4) + bottomFloat) + (new Random().nextInt(height / 4));
            rect.set(left, bottom, left + w, height - bottom);
            Paint paint = new Paint();
            // Odd-indexed bars use the first color and even-indexed bars use the second.
            if (i % 2 == 1) {
                paint.setColor(MiaUtil.color(R.color.color_5B3830));
            } else {
                paint.setColor(MiaUtil.color(R.color.color_0000));
            }
            canvas.drawRect(rect, paint);
        }
    }
}

/*
 * Restricts the parent crop layout to a fixed aspect ratio: initSize stores the wanted output size
 * and calls initMatrix, and the two overrides then size the crop frame to that ratio and report
 * that exact size as the output. While either stored dimension is 0 or below, both overrides fall
 * back to the parent's behaviour.
 */
package com.solnevia.miastudyroom.uiview.crop.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按指定宽高比例裁剪，clip 输出 initSize 给出的大小
 */
public class ClipViewLayoutNew extends ClipViewLayout {

    /**
     * Target output size in pixels; both start at 0, so the parent's behaviour applies until
     * initSize gets positive values.
     */
    private int clipWidth, clipHeight;

    public ClipViewLayoutNew(Context context) {
        this(context, null);
    }

    public ClipViewLayoutNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 需在 setImageSrc 之前调用；宽或高不大于 0 时按正方形处理
     */
    public void initSize(int width, int height) {
        this.clipWidth = width;
        this.clipHeight = height;
        // Rebuilds the parent's matrix state now, so the frame is computed against the sizes just
        // stored.
        initMatrix();
    }

    @Override
    protected void computeFrame(int width, int height) {
        if (clipWidth <= 0 || clipHeight <= 0) {
            super.computeFrame(width, height);
            return;
        }
        // The margin comes from the width alone and is taken off both axes; the smaller ratio wins
        // so the frame fits both ways. Example: view 1000x1600 with clip 300x400 gives margin 100
        // and scale min(800/300, 1400/400) = 2.667, so the frame is 800x1067 at (100, 267).
        float margin = width / 10f;
        float scale = Math.min((width - margin * 2) / clipWidth, (height - margin * 2) / clipHeight);
        float w = clipWidth * scale;
        float h = clipHeight * scale;
        frame.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    protected int[] outSize(float frameScale) {
        // frameScale is ignored here: the output is always exactly clipWidth x clipHeight, however
        // large the frame is on screen.
        if (clipWidth <= 0 || clipHeight <= 0) return super.outSize(frameScale);
        return new int[]{clipWidth, clipHeight};
    }
}

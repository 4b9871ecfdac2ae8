/*
 * A rotatable text item, drawn one row per newline-separated line from its location as the
 * top-left corner, with an optional filled background. Bounds come from measuring each line with a
 * Paint rebuilt from the current size and color. Because of that, bounds, pivot and drawing all
 * use the same font metrics. The pivot is kept at the middle of the bounds and is recomputed
 * whenever the text or size changes.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;

/**
 * 文字item，支持多行和底色。位置为左上角，中心点为文字中心
 */
public class DoodleText extends DoodleRotatableItemBase {

    private final Paint mPaint = new Paint();
    private final Paint mBgPaint = new Paint();
    private String mText;

    /**
     * @param scale   创建时画布的缩放(字号已是画布单位，不再换算)
     * @param size    字号(画布单位)
     * @param x       文字左边
     * @param y       文字底边(矢量中的y为文字底部)
     * @param isNew   新建的文字(true)或重新生成的文字(false)，位置算法相同
     * @param bgColor 底色，0为无底色
     */
    public DoodleText(String id, IDoodle doodle, float scale, String text, float size, IDoodleColor color,
                      float x, float y, boolean isNew, int bgColor) {
        // The item starts with the opposite of the board's current rotation, cancelling that
        // rotation for this item.
        super(doodle, -doodle.getDoodleRotation(), x, y);
        setId(id);
        // Null text becomes an empty string, so split and measureText never receive null.
        mText = text == null ? "" : text;
        setPen(DoodlePen.TEXT);
        setColor(color);
        setBackgroundColor(bgColor);
        // The size must be set before the location fix below, so getBounds measures with the final
        // font size.
        setSize(size);
        // 底边 -> 左上角
        setLocation(x, y - getBounds().height());
        resetPivot();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        resetPivot();
        refresh();
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        // The guard skips pivot work if the size is set while mText is still null.
        if (mText != null) {
            resetPivot();
        }
    }

    private void resetPivot() {
        Rect rect = getBounds();
        // Uses location plus half the bounds, so the location must already be final. A 100×60 box
        // at (10,20) pivots on (60,50).
        setPivotX(getLocation().x + rect.width() / 2f);
        setPivotY(getLocation().y + rect.height() / 2f);
    }

    private void configPaint() {
        // reset drops anything an earlier color config left on the paint before the paint is
        // rebuilt from the current size and color.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getSize());
        if (getColor() != null) {
            getColor().config(this, mPaint);
        }
    }

    private float lineHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Falls back to the font size when the metrics span is smaller, so rows are never spaced
        // closer than one font size.
        return Math.max(fm.bottom - fm.top, getSize());
    }

    @Override
    protected void resetBounds(Rect bounds) {
        configPaint();
        // A limit of -1 keeps trailing empty strings, so "a\n" counts as two rows and the box
        // leaves room for the empty last one.
        String[] lines = mText.split("\n", -1);
        float w = 0;
        for (String line : lines) {
            w = Math.max(w, mPaint.measureText(line));
        }
        // Adding 0.5 before the int cast rounds to the nearest whole unit: a width of 120.4
        // becomes 120, and 120.6 becomes 121.
        bounds.set(0, 0, (int) (w + 0.5f), (int) (lineHeight() * lines.length + 0.5f));
    }

    @Override
    public void doDraw(Canvas canvas) {
        Rect rect = getBounds();
        if (getBackgroundColor() != 0) {
            mBgPaint.setStyle(Paint.Style.FILL);
            mBgPaint.setColor(getBackgroundColor());
            canvas.drawRect(rect, mBgPaint);
        }
        configPaint();
        float lineHeight = lineHeight();
        // The top metric is negative above the baseline, so its negation is the distance from the
        // box top to the first baseline. The font size is used when the metrics give no positive
        // value.
        float top = -mPaint.getFontMetrics().top;
        if (top <= 0) {
            top = getSize();
        }
        String[] lines = mText.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            // Rows step by the same lineHeight that resetBounds used, so the text fills exactly
            // the measured box and the background behind it.
            canvas.drawText(lines[i], 0, top + i * lineHeight, mPaint);
        }
    }
}

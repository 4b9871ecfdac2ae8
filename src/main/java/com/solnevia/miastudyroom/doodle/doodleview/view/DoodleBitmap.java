/*
 * Image item whose size is its drawn width, with height always size times a ratio fixed at
 * construction. The constructor turns the given center into the top-left location and the pivot.
 * setSize keeps that center in place. doDraw stretches the whole bitmap into the size-by-height
 * box at the item's location.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;

/**
 * 图片item。大小(size)为显示宽度，高度按创建时的宽高比
 */
public class DoodleBitmap extends DoodleRotatableItemBase {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mDst = new RectF();
    private Bitmap mBitmap;
    private String mUrl;
    private float mRatio = 1;
    /**
     * 矢量中的样式(批改的对、错图标为2、1)
     */
    public int style;

    /**
     * @param w       显示宽(画布单位)
     * @param h       显示高
     * @param centerX 中心x
     * @param centerY 中心y
     */
    public DoodleBitmap(String id, IDoodle doodle, String url, Bitmap bitmap, float w, float h,
                        float centerX, float centerY, int style) {
        super(doodle, -doodle.getDoodleRotation(), centerX - w / 2, centerY - h / 2);
        setId(id);
        mUrl = url;
        mBitmap = bitmap;
        this.style = style;
        // With no width given, the bitmap's own size is used, e.g. 200x100 centered at (300,300)
        // gives location (200,250) and ratio 0.5.
        if (w <= 0 && bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            setLocationOnly(centerX - w / 2, centerY - h / 2);
        }
        mRatio = w > 0 ? h / w : 1;
        setPen(DoodlePen.BITMAP);
        // The inherited size is still 0 here, so the override below does not shift the location.
        setSize(w);
        setPivotX(centerX);
        setPivotY(centerY);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        refresh();
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 改变宽度，中心点保持不动
     */
    @Override
    public void setSize(float size) {
        float oldW = getSize();
        super.setSize(size);
        if (oldW > 0 && oldW != size) {
            float dw = size - oldW;
            float dh = dw * mRatio;
            // Width 100 to 200 at ratio 0.5 moves the location by (-50,-25), keeping the center;
            // the pivot is not touched.
            setLocationOnly(getLocation().x - dw / 2, getLocation().y - dh / 2);
        }
    }

    @Override
    protected void resetBounds(Rect bounds) {
        bounds.set(0, 0, (int) (getSize() + 0.5f), (int) (getSize() * mRatio + 0.5f));
    }

    @Override
    public void doDraw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        mDst.set(0, 0, getSize(), getSize() * mRatio);
        // With alpha 0 the paint keeps whatever alpha it last had.
        if (getAlphas() > 0) {
            mPaint.setAlpha(getAlphas());
        }
        canvas.drawBitmap(mBitmap, null, mDst, mPaint);
    }
}

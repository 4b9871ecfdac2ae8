/*
 * Base class for doodle items that can be hit-tested and selected. Subclasses supply only
 * resetBounds, a box measured from the item's location. getBounds recomputes that box on every
 * call into one reused Rect. contains maps a canvas point into item space by undoing the item
 * rotation around its pivot and subtracting the location, then tests the point against the box.
 * Selecting an item calls refresh so the change is redrawn.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnevia.miastudyroom.doodle.doodleview.utils.DrawUtil;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;

/**
 * 可选择的item基类，bounds为相对于位置(左上角)的区域
 */
public abstract class DoodleSelectableItemBase extends DoodleItemBase implements IDoodleSelectableItem {

    /**
     * 选中框四个角点及中心点(左上 右上 右下 左下 中心)，photoCorners为映射到画布后的坐标
     */
    protected float[] photoCornersSrc = new float[10];
    protected float[] photoCorners = new float[10];
    /**
     * getBounds returns this same Rect every time, so a caller that keeps the result will see it
     * change on the next call.
     */
    private Rect mBounds = new Rect();
    private boolean mIsSelected = false;
    private boolean mUndeletable = false;
    private PointF mTemp = new PointF();

    public DoodleSelectableItemBase(IDoodle doodle, int itemRotate, float x, float y) {
        super(doodle);
        setLocation(x, y);
        setItemRotate(itemRotate);
    }

    /**
     * 计算bounds(相对于位置)
     */
    protected abstract void resetBounds(Rect bounds);

    @Override
    public Rect getBounds() {
        resetBounds(mBounds);
        return mBounds;
    }

    /**
     * 画布坐标转为item内坐标：先反向旋转，再减去位置
     */
    public PointF translatePoint(float x, float y) {
        // mTemp is reused scratch space, so the result goes into a new PointF that callers can
        // keep. With rotation 0 and location (10,5), the canvas point (15,20) becomes (5,15) in
        // item space.
        DrawUtil.rotatePoint(mTemp, -getItemRotate(), x, y, getPivotX(), getPivotY());
        return new PointF(mTemp.x - getLocation().x, mTemp.y - getLocation().y);
    }

    /**
     * 当前bounds(item内坐标)
     */
    public RectF currentRect() {
        // Builds a new RectF on each call from freshly recomputed bounds, so it always matches the
        // current text, size or content.
        return new RectF(getBounds());
    }

    @Override
    public boolean contains(float x, float y) {
        PointF p = translatePoint(x, y);
        // Testing against the box in item space, after undoing the rotation, makes hit tests
        // follow a rotated item's true outline rather than its axis-aligned envelope.
        return currentRect().contains(p.x, p.y);
    }

    @Override
    public void containsLine(float x, float y) {
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        refresh();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setUndeletable(boolean flag) {
        mUndeletable = flag;
    }

    @Override
    public boolean isUndeletable() {
        return mUndeletable;
    }
}

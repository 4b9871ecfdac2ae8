/*
 * Common state and drawing for doodle items. Most setters store a value, tell registered item
 * listeners which property changed and ask the owning doodle to redraw; that redraw only happens
 * between onAdd and onRemove. draw saves the canvas, moves it to the top-left location, rotates
 * and scales about the pivot, and lets the subclass paint in local coordinates before restoring.
 * The pivot is kept in the same canvas coordinates as the location, so setLocation moves it along
 * while setLocationOnly does not.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItemListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;

import java.util.ArrayList;
import java.util.List;

/**
 * item基类：位置(左上角)、旋转、缩放及画笔属性。draw时画布先平移到位置，再绕中心点旋转、缩放
 */
public abstract class DoodleItemBase implements IDoodleItem {

    private IDoodle mDoodle;
    private String mId;
    private IDoodlePen mPen;
    private IDoodleShape mShape;
    private float mSize;
    private IDoodleColor mColor;
    /**
     * 0 means no alpha override; DoodleColor and DoodleBitmap only apply values above 0.
     */
    private int mAlphas;
    private float mItemRotate;
    /**
     * Absolute canvas coordinates, not relative to the location.
     */
    private float mPivotX, mPivotY;
    private float mScale = 1;
    private int mBackgroundColor = Color.TRANSPARENT;
    private boolean mNeedClipOutside = true;
    /**
     * Set by onAdd and cleared by onRemove; it gates refresh and blocks changing the doodle.
     */
    private boolean mIsAdded = false;
    private PointF mLocation = new PointF();
    private List<IDoodleItemListener> mItemListeners = new ArrayList<>();

    public DoodleItemBase(IDoodle doodle) {
        setDoodle(doodle);
    }

    /**
     * Copies pen, shape, size, color and alpha straight into the fields, so no listeners are told
     * and no refresh runs; null params leave the defaults.
     */
    public DoodleItemBase(IDoodle doodle, DoodleParams params) {
        this(doodle);
        if (params != null) {
            mPen = params.mPen;
            mShape = params.mShape;
            mSize = params.mPaintSize;
            mColor = new DoodleColor(params.mPaintColor);
            mAlphas = params.mAlpha;
        }
    }

    @Override
    public void setDoodle(IDoodle doodle) {
        // 已添加到某个涂鸦后不能再改变
        if (doodle != null && mIsAdded) {
            return;
        }
        mDoodle = doodle;
    }

    @Override
    public IDoodle getDoodle() {
        return mDoodle;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
        refresh();
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        // Listeners hear of the change before the redraw is requested.
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_SIZE);
        refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_COLOR);
        refresh();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setAlphas(int alpha) {
        mAlphas = alpha;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_ALPHA);
        refresh();
    }

    @Override
    public int getAlphas() {
        return mAlphas;
    }

    @Override
    public void setLocation(float x, float y) {
        // 中心点跟随位置一起移动
        float dx = x - mLocation.x;
        float dy = y - mLocation.y;
        mLocation.x = x;
        mLocation.y = y;
        // Location (10,10) moved to (30,15) shifts a pivot at (50,50) to (70,55).
        mPivotX += dx;
        mPivotY += dy;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_LOCATION);
        refresh();
    }

    /**
     * 只改位置，中心点不变
     */
    protected void setLocationOnly(float x, float y) {
        // No listener call and no refresh; subclasses use this to shift the box while the pivot
        // stays put.
        mLocation.x = x;
        mLocation.y = y;
    }

    @Override
    public PointF getLocation() {
        return mLocation;
    }

    @Override
    public void setItemRotate(float degree) {
        mItemRotate = degree;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_ROTATE);
        refresh();
    }

    @Override
    public float getItemRotate() {
        return mItemRotate;
    }

    @Override
    public void setPivotX(float pivotX) {
        // Pivot and scale setters notify listeners but, unlike the others, do not call refresh.
        mPivotX = pivotX;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_PIVOT_X);
    }

    @Override
    public float getPivotX() {
        return mPivotX;
    }

    @Override
    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_PIVOT_Y);
    }

    @Override
    public float getPivotY() {
        return mPivotY;
    }

    @Override
    public void setScale(float scale) {
        mScale = scale;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_SCALE);
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public void addItemListener(IDoodleItemListener listener) {
        // Null and already registered listeners are ignored.
        if (listener != null && !mItemListeners.contains(listener)) {
            mItemListeners.add(listener);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener listener) {
        mItemListeners.remove(listener);
    }

    /**
     * Listeners run in registration order for every setter that reports a property.
     */
    protected void notifyPropertyChanged(int property) {
        for (int i = 0; i < mItemListeners.size(); i++) {
            mItemListeners.get(i).onPropertyChanged(property);
        }
    }

    @Override
    public void onAdd() {
        mIsAdded = true;
    }

    @Override
    public void onRemove() {
        mIsAdded = false;
    }

    @Override
    public void refresh() {
        // Changes made before onAdd or after onRemove do not trigger a redraw.
        if (mIsAdded && mDoodle != null) {
            mDoodle.refresh();
        }
    }

    @Override
    public boolean isDoodleEditable() {
        return true;
    }

    @Override
    public boolean isNeedClipOutside() {
        return mNeedClipOutside;
    }

    @Override
    public void setNeedClipOutside(boolean clip) {
        mNeedClipOutside = clip;
    }

    @Override
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        notifyPropertyChanged(IDoodleItemListener.PROPERTY_BG);
        refresh();
    }

    @Override
    public void draw(Canvas canvas) {
        // restoreToCount undoes the item transform, so the next item draws on an untouched canvas.
        int count = canvas.save();
        transformCanvas(canvas);
        doDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void drawAtTheTop(Canvas canvas) {
        int count = canvas.save();
        transformCanvas(canvas);
        // Uses the same transform, so top-layer content lines up with the item; subclasses add it
        // by overriding doDrawAtTheTop.
        doDrawAtTheTop(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * 平移到位置，再绕中心点(相对位置)旋转、缩放
     */
    private void transformCanvas(Canvas canvas) {
        canvas.translate(mLocation.x, mLocation.y);
        // After the translate, the pivot is measured from the location, e.g. location (100,100)
        // and pivot (150,120) rotate about (50,20).
        float px = mPivotX - mLocation.x;
        float py = mPivotY - mLocation.y;
        canvas.rotate(mItemRotate, px, py);
        // Scales about the same point after rotating, so a 2x scale grows the item out from its
        // pivot.
        canvas.scale(mScale, mScale, px, py);
    }

    /**
     * 绘制内容，坐标相对于位置
     */
    protected abstract void doDraw(Canvas canvas);

    /**
     * 绘制顶层内容，坐标相对于位置
     */
    protected void doDrawAtTheTop(Canvas canvas) {
    }
}

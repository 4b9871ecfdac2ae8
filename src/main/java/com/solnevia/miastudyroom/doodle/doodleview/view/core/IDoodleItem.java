/*
 * Contract for one element on the board. An item is placed by its top-left location and is rotated
 * and scaled about a pivot. The board calls onAdd and onRemove as it gains or loses the item. Pen,
 * shape and color each configure the Paint before drawing, and refresh asks for a redraw after a
 * change.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * 涂鸦中的一个元素(线条、文字、图片等)
 */
public interface IDoodleItem {

    void setDoodle(IDoodle doodle);

    IDoodle getDoodle();

    String getId();

    void setId(String id);

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    /**
     * 画笔大小(文字为字号，图片为宽度)
     */
    void setSize(float size);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /**
     * 画笔透明度，0表示不单独设置
     */
    void setAlphas(int alpha);

    int getAlphas();

    /**
     * 绘制item，画布已按画板缩放
     */
    void draw(Canvas canvas);

    /**
     * 绘制在所有item之上的部分，如选中框
     */
    void drawAtTheTop(Canvas canvas);

    /**
     * 设置在画布中的位置(左上角)
     */
    void setLocation(float x, float y);

    PointF getLocation();

    void setItemRotate(float degree);

    float getItemRotate();

    /**
     * DoodleText keeps its pivot at the centre of its bounds, so it recomputes the pivot whenever
     * location, text or size changes.
     */
    void setPivotX(float pivotX);

    float getPivotX();

    void setPivotY(float pivotY);

    float getPivotY();

    void setScale(float scale);

    /**
     * Scale is applied about the same pivot as the rotation.
     */
    float getScale();

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);

    /**
     * 被添加到涂鸦时调用
     */
    void onAdd();

    /**
     * 从涂鸦中移除时调用
     */
    void onRemove();

    void refresh();

    /**
     * 是否可编辑(选中、移动)
     */
    boolean isDoodleEditable();

    /**
     * 是否裁剪画布外的部分
     */
    boolean isNeedClipOutside();

    void setNeedClipOutside(boolean clip);

    int getBackgroundColor();

    /**
     * A value of 0 means no background; DoodleText skips drawing its background rectangle in that
     * case.
     */
    void setBackgroundColor(int color);
}

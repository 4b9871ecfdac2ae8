/*
 * Contract of the drawing board that items and pens work against. It holds the current tool
 * settings: pen, shape, size, color, alpha and marker. It holds the view transform (rotation,
 * scale and its limits, translation), used to map touches onto the canvas and to size helpers. It
 * also holds the ordered list of items it draws, which can be reordered with top and bottom. Pens
 * such as DoodlePen read getUnitSize and getDoodleScale to keep helpers at a constant screen size.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

/**
 * 涂鸦画板
 */
public interface IDoodle {

    /**
     * 控件单位大小(1dp对应画布上的大小)
     */
    float getUnitSize();

    /**
     * 画布旋转角度
     */
    void setDoodleRotation(int degree);

    /**
     * DoodleText starts its rotation at the negative of this value.
     */
    int getDoodleRotation();

    /**
     * 缩放画布
     *
     * @param scale      缩放比例
     * @param pivotX     画布上的缩放中心x
     * @param pivotY     画布上的缩放中心y
     * @param isTestMode true: 不限制最大缩放
     */
    void setDoodleScale(float scale, float pivotX, float pivotY, boolean isTestMode);

    /**
     * The gesture zoom alone. DoodlePen divides helper sizes by it so that they do not grow when
     * the board is zoomed in.
     */
    float getDoodleScale();

    /**
     * 总缩放比例(适配缩放 * 旋转缩放 * 手势缩放)
     */
    float getAllScale();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    void setDoodleTranslation(float transX, float transY);

    void setDoodleTranslationX(float transX);

    float getDoodleTranslationX();

    void setDoodleTranslationY(float transY);

    float getDoodleTranslationY();

    void setSize(float paintSize);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /**
     * 画笔透明度，0表示不透明的普通画笔
     */
    void setAlpha(int alpha);

    /**
     * Getter paired with setAlpha.
     */
    int getAlphas();

    /**
     * 是否马克笔
     */
    Boolean isMarker();

    /**
     * Boxed, so a caller that unboxes the result of isMarker has to allow for null.
     */
    void setMarker(Boolean marker);

    void setDoodleMinScale(float minScale);

    float getDoodleMinScale();

    void setDoodleMaxScale(float maxScale);

    float getDoodleMaxScale();

    /**
     * 添加item
     */
    void addItem(IDoodleItem doodleItem);

    /**
     * 添加光标item(自动移除)
     */
    void addCursorItem(IDoodleItem doodleItem);

    void removeItem(IDoodleItem doodleItem);

    int getItemCount();

    List<IDoodleItem> getAllItem();

    /**
     * 置顶/置底
     */
    void topItem(IDoodleItem item);

    void bottomItem(IDoodleItem item);

    void setShowOriginal(boolean isOriginal);

    boolean isShowOriginal();

    void setIsDrawableOutside(boolean isDrawableOutside);

    boolean isDrawableOutside();

    /**
     * 保存涂鸦图片，结果通过IDoodleListener.onSaved返回
     */
    void save(int pos, int isleft);

    void clear();

    void refresh();

    /**
     * 画布上的点是否在图片范围内
     */
    boolean pointInRect(float x, float y);

    /**
     * 图片在控件中的区域
     */
    RectF getDoodleBound();

    /**
     * Convert view touch coordinates into canvas coordinates, the space in which item locations
     * and bounds are expressed.
     */
    float toX(float touchX);

    float toY(float touchY);

    float getCenterWidth();

    float getCenterHeight();

    int getBackgroundColor();

    /**
     * 与url对应的背景图，不是则返回null
     */
    Bitmap getBitmap(String url);

    /**
     * Returns a Bitmap directly, unlike save, which reports its result through the listener.
     */
    Bitmap getDoodleBitmap();
}

/*
 * Public settings with defaults for a doodle. DoodleItemBase's params constructor reads only the
 * pen, the shape, mPaintSize, the paint color and the alpha from it.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Color;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;

/**
 * 涂鸦参数
 */
public class DoodleParams {

    /**
     * 图片路径
     */
    public String mImagePath;
    /**
     * 是否全屏显示
     */
    public boolean mIsFullScreen = false;
    /**
     * 画笔大小(单位：画布单位大小的倍数)，大于0时优先使用
     */
    public float mPaintUnitSize;
    /**
     * 画笔大小(像素)，mPaintUnitSize不大于0时使用
     */
    public float mPaintPixelSize;
    /**
     * 画笔大小(按960宽的白板计算)
     */
    public float mPaintSize;
    /**
     * 画笔颜色
     */
    public int mPaintColor = Color.RED;
    /**
     * 画笔透明度，0为普通画笔
     */
    public int mAlpha;
    /**
     * 最小、最大缩放倍数
     */
    public float mMinScale = DoodleView.MIN_SCALE;
    /**
     * Like the minimum above, defaults to the matching DoodleView constant.
     */
    public float mMaxScale = DoodleView.MAX_SCALE;
    /**
     * 是否可以缩放选中的item
     */
    public boolean mSupportScaleItem = true;
    /**
     * 初始画笔、形状
     */
    public IDoodlePen mPen = DoodlePen.BRUSH;
    /**
     * Items built from these params start with a brush pen and the hand-write shape.
     */
    public IDoodleShape mShape = DoodleShape.HAND_WRITE;
}

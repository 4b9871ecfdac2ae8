package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘画笔
 */
public interface IDoodlePen {

    /**
     * 配置与item相关的画笔
     *
     * @param doodleItem item数据
     * @param paint      画笔
     */
    void config(IDoodleItem doodleItem, Paint paint);

    /**
     * 绘制辅助性质的元素，如：边框
     *
     * @param canvas   画布
     * @param doodle   涂鸦对象
     * @param drawScale 画布绘制比例
     */
    void drawHelpers(Canvas canvas, IDoodle doodle, float drawScale);

    /**
     * 复制创建相同对象
     */
    IDoodlePen copy();

}

package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘制图形
 */
public interface IDoodleShape {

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
     */
    void drawHelpers(Canvas canvas, IDoodle doodle);

    /**
     * 复制创建相同对象
     */
    IDoodleShape copy();

}

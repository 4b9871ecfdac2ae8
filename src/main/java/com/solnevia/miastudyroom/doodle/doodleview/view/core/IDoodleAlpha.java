package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.graphics.Paint;

/**
 * 描述    ："特效"类的基类（一般配合pen使用）<br>
 */
public interface IDoodleAlpha {

    /**
     * 配置与item相关的画笔
     *
     * @param doodleItem item数据
     * @param paint      画笔
     */
    void config(IDoodleItem doodleItem, Paint paint);

    /**
     * 复制创建相同对象
     */
    IDoodleAlpha copy();

}

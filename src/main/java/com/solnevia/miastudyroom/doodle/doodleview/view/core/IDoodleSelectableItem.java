package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.graphics.Rect;

/**
 * 描述    ："可点击，可选择"当前操作的绘制Item接口<br>
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    /**
     * 判断当前对应的对象是否与指定的区域是否有交集(x,y)
     *
     * @return true:点(x,y)在高亮bounds内
     */
    boolean contains(float x, float y);
    /**
     * Unlike contains, this returns nothing, so any hit test it runs must show through side
     * effects on the item.
     */
    void containsLine(float x, float y);
    /**
     * 获取Rect像素区域
     */
    Rect getBounds();

    /**
     * 设置当前对象选中
     */
    void setSelected(boolean selected);

    /**
     * 当前对象是否选中
     *
     * @return true:选中
     */
    boolean isSelected();

    /**
     * 不能被删除
     */
    void setUndeletable(boolean flag);

    /**
     * 是否不可删除
     *
     * @return true：不可删除
     */
    boolean isUndeletable();
}

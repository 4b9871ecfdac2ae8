package com.solnevia.miastudyroom.doodle.doodleview.view.core;

/**
 * 绘制元素的状态改变监听
 */
public interface IDoodleItemListener {
    /**
     * 缩放发生改变(IDoodleItem.getScale)
     */
    int PROPERTY_SCALE = 1;
    /**
     * 旋转发生改变(IDoodleItem.getRotate)
     */
    int PROPERTY_ROTATE = 2;
    /**
     * 旋转中心x发生改变(IDoodleItem.getPivotX)
     */
    int PROPERTY_PIVOT_X = 3;
    /**
     * 旋转中心y发生改变(IDoodleItem.getPivotY)
     */
    int PROPERTY_PIVOT_Y = 4;
    /**
     * 字体发生改变(IDoodleText.getSize)
     */
    int PROPERTY_SIZE = 5;
    /**
     * 颜色发生改变(IDoodleText.getColor)
     */
    int PROPERTY_COLOR = 6;
    /**
     * 坐标发生改变(IDoodleItem.get[XY])
     */
    int PROPERTY_LOCATION = 7;
    /**
     * 透明度发生改变(IDoodleItem.getAlpha)
     */
    int PROPERTY_ALPHA = 8;
    /**
     * 底色属性发生改变(IDoodleItem.get{Background})
     */
    int PROPERTY_BG = 9;


    /**
     * 属性值发生改变
     *
     * @param property 属性，查看 "IDoodleItemListener#PROPERTY_*"
     */
    void onPropertyChanged(int property);
}

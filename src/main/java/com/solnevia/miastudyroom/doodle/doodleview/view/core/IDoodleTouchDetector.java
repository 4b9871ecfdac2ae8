package com.solnevia.miastudyroom.doodle.doodleview.view.core;

import android.view.MotionEvent;

/**
 * Touch handling for the doodle view; returning true marks the event as moving, scaling or
 * selecting an item.
 */
public interface IDoodleTouchDetector {
    /**
     * 触摸事件
     *
     * @param event 事件值
     * @return true：当前操作属于移动某个对象(移动或缩放、选择某个item、矩形选择框)，其他部分则不算
     */
    boolean onTouchEvent(MotionEvent event);
}

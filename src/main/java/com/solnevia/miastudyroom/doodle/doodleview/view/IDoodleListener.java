package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Bitmap;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;

/**
 * 涂鸦监听器
 */
public interface IDoodleListener {
    /**
     * 涂鸦准备完成
     */
    void onReady(IDoodle doodle);

    /**
     * 刷新画布
     *
     * @param doodle 视图
     */
    void onRefresh(IDoodle doodle);

    /**
     * 保存bitmap完成回调
     *
     * @param bitmap  保存的bitmap
     * @param x       x坐标
     * @param y       y坐标
     */
    void onSaved(Bitmap bitmap, int x, int y);
}

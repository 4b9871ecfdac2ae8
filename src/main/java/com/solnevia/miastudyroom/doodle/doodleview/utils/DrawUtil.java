/*
 * Static geometry helpers for the doodle board: rotating a point about a pivot, scaling a
 * rectangle about a pivot with rounding, and detecting large-screen devices from the screen layout
 * configuration.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * 绘制相关的几何计算
 */
public class DrawUtil {

    /**
     * 点(x,y)绕(px,py)旋转degree度，结果写入coords
     */
    public static PointF rotatePoint(PointF coords, float degree, float x, float y, float px, float py) {
        // Whole turns, including negative ones such as −360, skip the trigonometry and copy the
        // point exactly.
        if (degree % 360 == 0) {
            coords.x = x;
            coords.y = y;
            return coords;
        }
        double radians = Math.toRadians(degree);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float dx = x - px;
        float dy = y - py;
        // Rotates the offset from the pivot and adds the pivot back. For example, (1,0) about the
        // origin by 90 gives (0,1), which is clockwise on a screen where y grows downward.
        coords.x = (float) (dx * cos - dy * sin + px);
        coords.y = (float) (dx * sin + dy * cos + py);
        return coords;
    }

    /**
     * 以(px,py)为中心缩放矩形
     */
    public static void scaleRect(Rect rect, float scale, float px, float py) {
        // Each edge keeps its distance to the pivot multiplied by scale, and adding 0.5 before
        // truncating rounds the result. For example, left 40, pivot 50 and scale 1.25 give
        // 50−12.5+0.5 = 38.
        rect.left = (int) (px - scale * (px - rect.left) + 0.5f);
        rect.right = (int) (px - scale * (px - rect.right) + 0.5f);
        rect.top = (int) (py - scale * (py - rect.top) + 0.5f);
        rect.bottom = (int) (py - scale * (py - rect.bottom) + 0.5f);
    }

    /**
     * 是否平板(屏幕尺寸large及以上)
     */
    public static boolean isTabletDevice(Context context) {
        // Keeps only the size bits of screenLayout and compares them, so both LARGE and XLARGE
        // count.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

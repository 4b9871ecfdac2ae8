/*
 * Two small static helpers: converting dp to pixels with the display density, and a shared click
 * throttle that reports whether a call came within 500 ms of the previous one.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * 涂鸦工具
 */
public class DoodleUtil {

    private static final long DOUBLE_CLICK_TIME = 500;
    private static long sLastClickTime;

    /**
     * For example, 10 dp at density 2.0 gives 20 px.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 是否快速重复点击(500ms内)
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call updates the stamp, even one reported as fast. Taps at 0, 400 and 800 ms
        // therefore count as fast from the second one on.
        boolean fast = now - sLastClickTime < DOUBLE_CLICK_TIME;
        sLastClickTime = now;
        return fast;
    }
}

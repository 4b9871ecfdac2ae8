/*
 * Converts dp to pixels by screen density and rounds to the nearest pixel: 10dp at density 2.625
 * gives 26.25, plus 0.5 is 26.75, which truncates to 26.
 */
package com.solnevia.libs.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ViewUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

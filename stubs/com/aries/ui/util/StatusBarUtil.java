// Stand-in for UIWidget's com.aries.ui.util.StatusBarUtil (not served here).
package com.aries.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void hideStatusBar(Activity activity, boolean isHide) {
        if (isHide) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 能否改状态栏文字颜色（6.0 起） */
    public static boolean isSupportStatusBarFontChange() {
        // UIWidget also answers true on some older vendor ROMs, while this stub checks the API
        // level only.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

// Stand-in for UIWidget's com.aries.ui.helper.navigation.NavigationBarUtil (not served here).
package com.aries.ui.helper.navigation;

import android.app.Activity;
import android.view.View;

public class NavigationBarUtil {

    public static void hideNavigationBar(Activity activity, boolean isHide) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isHide ? visibility | flags : visibility & ~flags);
    }
}

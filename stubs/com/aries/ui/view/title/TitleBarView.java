// Stand-in for UIWidget's com.aries.ui.view.title.TitleBarView (not served here): the title bar
// view that FastTitleActivity puts above its content.
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TitleBarView extends LinearLayout {

    public TitleBarView(Context context) {
        this(context, null);
    }

    /**
     * Only sets the orientation, so the bar stays empty, unlike UIWidget's, which builds its left,
     * title and right views.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 状态栏文字深色（true）或浅色（false） */
    public TitleBarView setStatusBarLightMode(boolean isLightMode) {
        if (getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = ((Activity) getContext()).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }
}

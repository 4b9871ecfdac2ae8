// Stand-in for ShadowLayout's com.lihang.ShadowLayout (not served here): a FrameLayout; the app only
// shows and hides it, and the shadow itself is not drawn.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    /**
     * Shadow attributes in attrs are ignored here, unlike ShadowLayout.
     */
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

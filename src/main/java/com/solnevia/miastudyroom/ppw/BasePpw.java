/*
 * Sets up a popup that sizes to its content and closes on an outside tap or back press. A
 * background drawable is set, even a transparent one, because PopupWindow relies on it for
 * outside-touch dismissal on older platforms.
 */
package com.solnevia.miastudyroom.ppw;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类：包裹内容大小，点外面关闭
 */
public class BasePpw extends PopupWindow {

    protected Activity activity;

    public BasePpw(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

/*
 * Turns the single-choice list into a multi-select. The rows are built by ChoosePpw with no
 * listener, then each row's click handler is replaced so a tap flips that row's flag and color
 * instead of closing the popup. The flags are reported once, when the popup closes for any reason.
 */
package com.solnevia.miastudyroom.ppw;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnevia.miastudyroom.interfacebase.ArrayListener;

import java.util.List;

/**
 * 多选下拉列表，点一项切换选中，关闭时回调每项是否选中
 */
public class ChooseMorePpw extends ChoosePpw {

    private final boolean[] checked;

    public ChooseMorePpw(Activity activity, List<String> list, ArrayListener listener) {
        super(activity, list, null);
        // One flag per entry, all false at the start. Row i matches flag i because ChoosePpw adds
        // rows in list order.
        checked = new boolean[list.size()];
        for (int i = 0; i < llList.getChildCount(); i++) {
            final int pos = i;
            final TextView tv = (TextView) llList.getChildAt(i);
            // Setting a new listener replaces the parent's dismiss-and-report handler, so tapping
            // a row no longer closes the popup.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked[pos] = !checked[pos];
                    tv.setTextColor(checked[pos] ? Color.parseColor("#535EF1") : Color.parseColor("#333333"));
                    tv.setSelected(checked[pos]);
                }
            });
        }
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    // The listener receives the live array rather than a copy.
                    listener.onResult(checked);
                }
            }
        });
    }
}

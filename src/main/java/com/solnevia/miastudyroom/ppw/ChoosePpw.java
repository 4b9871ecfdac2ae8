/*
 * Builds a plain vertical list of text rows inside a scroll view and shows it as a dropdown under
 * an anchor view. Each row's click dismisses the popup first and then reports the row's index, so
 * the popup is already closed when the listener runs. Rows are kept in llList so subclasses can
 * reach them and rewire them. createItem fixes how a row looks.
 */
package com.solnevia.miastudyroom.ppw;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnevia.miastudyroom.interfacebase.IntListener;

import java.util.List;

/**
 * 单选下拉列表，点中一项回调它的下标并关闭
 */
public class ChoosePpw extends BasePpw {

    /**
     * Child i is the TextView for list.get(i); ChooseMorePpw depends on this order when it rewires
     * the rows.
     */
    protected final LinearLayout llList;

    public ChoosePpw(Activity activity, List<String> list, IntListener listener) {
        super(activity);
        llList = new LinearLayout(activity);
        llList.setOrientation(LinearLayout.VERTICAL);
        llList.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            TextView tv = createItem(list.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the popup is already closed when the listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onResult(pos);
                    }
                }
            });
            llList.addView(tv);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(llList);
        setContentView(scrollView);
    }

    protected TextView createItem(String text) {
        TextView tv = new TextView(activity);
        // Converts 12 dp to pixels for the current screen, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(text);
        return tv;
    }

    /**
     * 在 view 下方弹出，和 view 一样宽
     */
    public void show(View view) {
        // Before layout the anchor's width is 0, so the popup falls back to wrapping its content.
        setWidth(view.getWidth() > 0 ? view.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT);
        showAsDropDown(view);
    }
}

/*
 * A RecyclerView that measures itself to the full height of its content instead of scrolling, with
 * nested scrolling turned off.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView {


    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
//重新计算高度，wrap_content
        setNestedScrollingEnabled(false);
        // Integer.MAX_VALUE >> 2 is a very large bound that still fits in a MeasureSpec's size
        // bits. With AT_MOST, the list grows to its content height rather than being capped by the
        // parent.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

}

/*
 * A clickable text span that paints its text in a fixed color and passes taps to the listener
 * given at construction. Because updateDrawState does not call super, the default link underline
 * is not applied.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MiaClickSpan extends ClickableSpan {

    Context context;
    View.OnClickListener listener;
    int color;

    public MiaClickSpan(Context context, int color, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}

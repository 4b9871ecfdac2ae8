/*
 * A clickable text span drawn in the app's link color. When tapped, it opens one of three web
 * pages in WebActivity, chosen by type: 0, 1, or any other value.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.WebActivity;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class AgreeClickSpan extends ClickableSpan {
    Context context;
    int type;

    public AgreeClickSpan(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(MiaUtil.color(R.color.color_0093ff));
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {//用户协议
            WebActivity.start(context, "https://app.example/policy");
        } else if (type == 1) {//隐私政策
            WebActivity.start(context, "https://app.example/privacy");
        } else {//儿童隐私政策
            WebActivity.start(context, "https://app.example/children-privacy");
        }
    }
}

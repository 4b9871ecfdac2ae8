// Stand-in for NewbieGuide's com.app.hubert.guide.core.Controller (not served here): shows the guide
// pages one after another as an overlay on the activity's decor view. Each page dims the screen
// except its highlighted views and shows its layout; a tap anywhere (everywhere-cancelable) or on
// one of the page's click ids moves to the next page.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String SP_NAME = "NewbieGuide";
    private final Builder builder;
    private final Activity activity;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && builder.label != null && sp.getBoolean(builder.label, false)) {
            return;
        }
        if (builder.label != null) {
            sp.edit().putBoolean(builder.label, true).apply();
        }
        showPage(0);
    }

    public void showPage(int position) {
        remove();
        if (position < 0 || position >= builder.guidePages.size()) return;
        index = position;
        GuidePage page = builder.guidePages.get(position);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        current = new GuideLayout(activity, page);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(index + 1);
            }
        };
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), current, false);
            current.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View clickView = view.findViewById(id);
                if (clickView != null) clickView.setOnClickListener(next);
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        current.setClickable(true);
        if (page.isEverywhereCancelable()) {
            current.setOnClickListener(next);
        }
        decor.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.getBackgroundColor());
            int[] own = new int[2];
            getLocationInWindow(own);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(own);
                if (rect == null) continue;
                if (highLight.getShape() == HighLight.Shape.CIRCLE || highLight.getShape() == HighLight.Shape.OVAL) {
                    canvas.drawOval(rect, clearPaint);
                } else {
                    float round = highLight.getShape() == HighLight.Shape.ROUND_RECTANGLE ? highLight.getRound() : 0;
                    canvas.drawRoundRect(rect, round, round, clearPaint);
                }
            }
            canvas.restoreToCount(save);
        }
    }
}

// Stand-in for NewbieGuide's com.app.hubert.guide.model.HighLight (not served here): a view left
// undimmed by a guide page, with its shape, corner radius and padding.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;

    HighLight(View view, Shape shape, int round, int padding) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    /** 该 view 相对于窗口位置 origin 的区域（加上 padding） */
    public RectF getRectF(int[] origin) {
        if (view == null) return null;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float left = location[0] - origin[0] - padding;
        float top = location[1] - origin[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }
}

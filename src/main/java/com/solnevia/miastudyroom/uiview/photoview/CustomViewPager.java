/*
 * A ViewPager that swallows the IllegalArgumentException its own touch handling can throw during
 * multi-finger gestures, and treats that event as not intercepted or not handled.
 */
package com.solnevia.miastudyroom.uiview.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大图片的 ViewPager：多指缩放时 ViewPager 可能抛出 pointerIndex out of range，忽略该事件
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false lets the child keep the gesture, so a zoomed PhotoView child still
            // gets the event.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // A failing event counts as unconsumed, and the next event starts fresh.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * Turns a stream of touch events into scale callbacks. Each event recomputes the focus as the mean
 * pointer position and the span from the mean distance to it. Any change in pointer count ends a
 * running scale and resets the baseline span. A scale begins once the span is at least mMinSpan
 * and differs from the baseline by more than mSpanSlop; after that, each ACTION_MOVE calls
 * onScale. Every event of the gesture must be passed in order, since the baseline is only set on
 * down and on pointer changes.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 双指缩放检测，跨度阈值(spanSlop)和最小跨度(minSpan)可设置。
 * 焦点为各手指的中点，跨度为手指到焦点平均距离的两倍。
 */
public class ScaleGestureDetectorApi27 {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetectorApi27 detector);

        boolean onScaleBegin(ScaleGestureDetectorApi27 detector);

        void onScaleEnd(ScaleGestureDetectorApi27 detector);
    }

    private final OnScaleGestureListener mListener;
    private float mFocusX, mFocusY;
    private float mCurrSpan, mPrevSpan, mInitialSpan;
    private int mSpanSlop;
    private int mMinSpan;
    private boolean mInProgress;

    public ScaleGestureDetectorApi27(Context context, OnScaleGestureListener listener) {
        mListener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        // Defaults scale with the device touch slop, e.g. a slop of 8 px gives a span slop of 16
        // and a minimum span of 24.
        mSpanSlop = config.getScaledTouchSlop() * 2;
        mMinSpan = config.getScaledTouchSlop() * 3;
    }

    public void setSpanSlop(int spanSlop) {
        mSpanSlop = spanSlop;
    }

    public void setMinSpan(int minSpan) {
        mMinSpan = minSpan;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean streamDone = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        boolean configChanged = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN || streamDone;

        if (configChanged && mInProgress) {
            // 手指数变化时结束本次缩放，之后按新的手指重新开始
            mListener.onScaleEnd(this);
            mInProgress = false;
            mInitialSpan = 0;
        }
        if (streamDone) {
            return true;
        }

        // 抬起的手指不参与计算
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount();
        // div is never zero: ACTION_POINTER_UP always has at least two pointers, so with three
        // pointers and one lifting, div is 2.
        int div = skipIndex >= 0 ? count - 1 : count;
        float sumX = 0, sumY = 0;
        for (int i = 0; i < count; i++) {
            if (i == skipIndex) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        mFocusX = sumX / div;
        mFocusY = sumY / div;
        float devX = 0, devY = 0;
        for (int i = 0; i < count; i++) {
            if (i == skipIndex) continue;
            devX += Math.abs(event.getX(i) - mFocusX);
            devY += Math.abs(event.getY(i) - mFocusY);
        }
        // Two pointers at (0,0) and (100,0) give focus (50,0), devX 100, devX/2*2 = 100 and span
        // 100, the same as their distance.
        float span = (float) Math.hypot(devX / div * 2, devY / div * 2);

        if (configChanged) {
            mPrevSpan = mCurrSpan = mInitialSpan = span;
        }
        if (div < 2) {
            return true;
        }
        // With a baseline of 100 and the default slop of 16, a scale starts once the span goes
        // above 116 or below 84.
        if (!mInProgress && span >= mMinSpan && Math.abs(span - mInitialSpan) > mSpanSlop) {
            mPrevSpan = mCurrSpan = span;
            mInProgress = mListener.onScaleBegin(this);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mCurrSpan = span;
            // mPrevSpan only advances when onScale returns true, so a listener that returns false
            // gets a factor measured from the last accepted span, e.g. 100 then 110 then 120 gives
            // 1.2.
            if (mInProgress && mListener.onScale(this)) {
                mPrevSpan = mCurrSpan;
            }
        }
        return true;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public float getCurrentSpan() {
        return mCurrSpan;
    }

    public float getPreviousSpan() {
        return mPrevSpan;
    }

    public float getScaleFactor() {
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1;
    }
}

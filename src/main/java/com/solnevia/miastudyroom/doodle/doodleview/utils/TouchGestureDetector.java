/*
 * Combines the platform GestureDetector with ScaleGestureDetectorApi27 behind one listener.
 * onTouchEvent reports every event through onTouch and feeds it to the scale detector first; the
 * GestureDetector only gets it while no scale runs. The two private bridges forward callbacks and
 * add onScrollBegin and onScrollEnd around runs of onScroll. Shared flags record whether a scroll
 * or scale is running and whether this gesture has scaled. A private copy of the latest scroll
 * event lets a scale end the scroll it interrupts. Scroll state is cleared on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 单指手势(点击、滚动)与双指缩放的组合，不识别双击(快速的第二次点击也是单击)。滚动分为开始、进行、结束三步；缩放开始时结束正在进行的滚动，
 * 设置isScrollAfterScaled为false时缩放后直到手指全部抬起都不再滚动。
 */
public class TouchGestureDetector {

    public interface IOnTouchGestureListener extends GestureDetector.OnGestureListener,
            ScaleGestureDetectorApi27.OnScaleGestureListener {

        /**
         * 每个触摸事件都会先回调
         */
        void onTouch(MotionEvent event);

        void onScrollBegin(MotionEvent event);

        void onScrollEnd(MotionEvent event);
    }

    /**
     * 默认空实现，按需重写
     */
    public abstract static class OnTouchGestureListener implements IOnTouchGestureListener {
        @Override
        public void onTouch(MotionEvent event) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // This value becomes the result of onTouchEvent for ACTION_DOWN whenever no scale is
            // in progress.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onScrollBegin(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onScrollEnd(MotionEvent event) {
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
            // Returning false here means no scale ever starts, but any running scroll is still
            // ended when the detector would begin one.
            return false;
        }

        @Override
        public boolean onScale(ScaleGestureDetectorApi27 detector) {
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
        }
    }

    private final IOnTouchGestureListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetectorApi27 mScaleDetector;
    private boolean mIsScrolling = false;
    private boolean mIsScaling = false;
    /**
     * Set when the listener accepts a scale and cleared on the next ACTION_DOWN; with
     * mIsScrollAfterScaled false it blocks scrolling for the rest of the gesture.
     */
    private boolean mScaledInThisGesture = false;
    private boolean mIsScrollAfterScaled = true;
    /**
     * Owned copy of the latest scroll move, recycled when replaced and in endScroll.
     */
    private MotionEvent mLastScrollEvent;

    public TouchGestureDetector(Context context, IOnTouchGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureListenerBridge());
        mScaleDetector = new ScaleGestureDetectorApi27(context, new ScaleListenerBridge());
    }

    public void setScaleSpanSlop(int spanSlop) {
        mScaleDetector.setSpanSlop(spanSlop);
    }

    public void setScaleMinSpan(int minSpan) {
        mScaleDetector.setMinSpan(minSpan);
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mGestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setIsScrollAfterScaled(boolean scrollAfterScaled) {
        mIsScrollAfterScaled = scrollAfterScaled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        mListener.onTouch(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cleared before the scale detector sees the down, so a new gesture starts unscaled.
            mScaledInThisGesture = false;
        }
        mScaleDetector.onTouchEvent(event);
        boolean handled = true;
        // While scaling, the GestureDetector receives no events and the result is true.
        if (!mScaleDetector.isInProgress()) {
            handled = mGestureDetector.onTouchEvent(event);
        }
        // Runs after both detectors have handled the final event and closes any scroll with that
        // event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endScroll(event);
        }
        return handled;
    }

    private void endScroll(MotionEvent event) {
        if (mIsScrolling) {
            mIsScrolling = false;
            mListener.onScrollEnd(event);
        }
        // The copy is recycled even when no scroll is running, since a scale may already have
        // ended that scroll.
        if (mLastScrollEvent != null) {
            mLastScrollEvent.recycle();
            mLastScrollEvent = null;
        }
    }

    private class GestureListenerBridge implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return mListener.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            mListener.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return mListener.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Swallowed moves return true without touching mIsScrolling or the stored copy.
            if (mIsScaling || (!mIsScrollAfterScaled && mScaledInThisGesture)) {
                return true;
            }
            if (!mIsScrolling) {
                mIsScrolling = true;
                // 以按下的位置作为滚动起点
                mListener.onScrollBegin(e1 != null ? e1 : e2);
            }
            // A copy is taken with obtain because e2 belongs to the caller; the previous copy is
            // recycled first so only one is held.
            if (mLastScrollEvent != null) {
                mLastScrollEvent.recycle();
            }
            mLastScrollEvent = MotionEvent.obtain(e2);
            return mListener.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mListener.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return mListener.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private class ScaleListenerBridge implements ScaleGestureDetectorApi27.OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
            // 缩放开始时结束正在进行的滚动
            if (mIsScrolling && mLastScrollEvent != null) {
                // Clearing the flag means a later allowed onScroll starts a fresh run with
                // onScrollBegin; the stored copy stays until endScroll or the next onScroll.
                mIsScrolling = false;
                mListener.onScrollEnd(mLastScrollEvent);
            }
            // The listener's answer is returned to the scale detector and becomes its in-progress
            // state.
            mIsScaling = mListener.onScaleBegin(detector);
            if (mIsScaling) {
                mScaledInThisGesture = true;
            }
            return mIsScaling;
        }

        @Override
        public boolean onScale(ScaleGestureDetectorApi27 detector) {
            return mListener.onScale(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
            // Cleared before notifying, so scrolling may resume on later moves unless
            // mIsScrollAfterScaled is false.
            mIsScaling = false;
            mListener.onScaleEnd(detector);
        }
    }
}

/*
 * A ViewPager whose swiping can be turned off with a flag. When the flag is false, both touch
 * handling and touch interception return false, so the pager ignores swipes and does not take
 * touches from its child views. An IllegalArgumentException thrown by the base ViewPager while
 * handling a touch is caught and printed, and the event is then reported as not handled.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的viewpager
 */
public class NoScrollViewPager extends ViewPager {
        // true时可以进行滑动，false时不能滑动
        private boolean isPagingEnabled = true;

        public NoScrollViewPager(Context context) {
            super(context);
        }

        public NoScrollViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            //捕获触摸处理中的IllegalArgumentException
            try {
                if (isPagingEnabled) {
                    return super.onTouchEvent(ev);
                }
            } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // This is reached when paging is disabled or when the base call threw.
                return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            //捕获触摸处理中的IllegalArgumentException
            try {
                if (isPagingEnabled) {
                    return super.onInterceptTouchEvent(ev);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Returning false here leaves the touch sequence to the child views instead of the
            // pager.
            return false;
        }

        /**
         * 设置是否允许滑动,默认true为滑动;
         */
        public void setPagerEnabled(boolean enabled) {
            // The flag is read before it is updated, so the log reflects the previous setting, not
            // the new one.
            if (!isPagingEnabled) {
                Log.i("TAG", "不让滑动");
            }
            this.isPagingEnabled = enabled;
        }
}

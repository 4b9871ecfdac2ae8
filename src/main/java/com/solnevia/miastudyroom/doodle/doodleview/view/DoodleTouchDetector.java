/*
 * Sets up the inherited touch gesture detector with fixed options at construction time and passes
 * the given listener to the base class, which delivers the gesture callbacks.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.content.Context;

import com.solnevia.miastudyroom.doodle.doodleview.utils.TouchGestureDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleTouchDetector;

/**
 * 实现IDoodleTouchDetector
 */
public class DoodleTouchDetector extends TouchGestureDetector implements IDoodleTouchDetector {

    public DoodleTouchDetector(Context context, IOnTouchGestureListener listener) {
        super(context, listener);
        // Both the scale span slop and the minimum scale span are set to 1.
        setScaleSpanSlop(1);
        setScaleMinSpan(1);
        // 关闭长按
        setIsLongpressEnabled(false);
        // 在缩放后不让滚动
        setIsScrollAfterScaled(false);
    }
}

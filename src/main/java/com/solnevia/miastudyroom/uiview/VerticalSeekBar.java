/*
 * A seek bar turned upright. Measurement and size changes swap width and height, and drawing
 * rotates the canvas 90 degrees, so the stock horizontal drawing appears vertical. A replacement
 * touch handler turns the y position of a drag into progress. The custom listener is fed through
 * the stock change listener, with a flag that separates drags from setProgress calls.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    private OnSeekBarListener mOnSeekBarListener;
    private Context context;
    /**
     * Set by down and up touches and cleared by setProgress. A move changes progress only while it
     * is set, and its value is the flag passed to the listener.
     */
    private boolean isFromUser = false;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Overloads the stock setter with this class's listener type and installs a stock listener
     * that forwards only progress changes.
     */
    public void setOnSeekBarChangeListener(OnSeekBarListener onSeekBarListener) {
        mOnSeekBarListener = onSeekBarListener;

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { //实际的刻度发生变化
                // Passes isFromUser instead of the stock fromUser argument, because the stock flag
                // is false for the super.setProgress calls made while dragging.
                mOnSeekBarListener.onProgressChanged(seekBar, progress, isFromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { //开始触摸

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { //结束触摸

            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping the sizes lets the horizontal bar lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back, so a bar 40 wide and 300
        // tall is measured as a horizontal bar 300 wide and 40 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating 90 degrees and shifting by the width maps a horizontal point (x, y) to (width -
        // y, x), so the track's start is drawn at the top.
        c.rotate(90);
        c.translate(0, -getWidth());
        super.onDraw(c);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    //主要用来改变滑动方向 但是无法响应点击事件 因为响应即重新计算必须从down事件到up事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {//若无法进行拖动，返回false
            return false;
        }
        int progress = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                isFromUser = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFromUser){
                    break;
                }

                // Maps the touch y position to a value from getMax() down to 0, with the top
                // giving getMax(). Storing getMax() minus that value puts 0 at the top; for
                // example, with getMax() of 1000, y at a quarter of the height gives 750 and stores 250.
                progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                super.setProgress(getMax()-progress);
                // Reruns the swapped size handler at the current size after each progress change,
                // as setProgress does.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        // Returns true for every action while enabled, so the bar keeps receiving the gesture.
        // Actions other than down, up and move are consumed with no effect.
        return true;
    }


    @Override
    public synchronized void setProgress(int progress) {
        // Cleared before the super call, because on the UI thread the listener runs inside it and
        // must see the change as not coming from the user.
        isFromUser = false;
        super.setProgress(progress);
        Log.i("setProgress ()  ", "" + isFromUser);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser);
    }
}

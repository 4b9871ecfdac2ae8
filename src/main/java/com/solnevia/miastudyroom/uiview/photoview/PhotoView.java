/*
 * Shows an image through three matrices: baseMatrix fits the drawable centred in the padded
 * content area, suppMatrix holds the user's zoom and pan on top, and drawMatrix is their product
 * handed to the ImageView. Pinch, drag and double tap edit suppMatrix, and checkAndApply then
 * clamps and re-centres it. Any new image or size change rebuilds baseMatrix and discards the
 * zoom.
 */
package com.solnevia.miastudyroom.uiview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、放大后拖动的 ImageView；图片先按 fitCenter 摆放，单击仍触发点击事件
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Upper bound on suppMatrix's scale, relative to the fitted size, so 4 means four times the
     * fit-centre size.
     */
    private static final float MAX_SCALE = 4f;

    private Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the fit; identity means the plain fitted image.
     */
    private Matrix suppMatrix = new Matrix();
    /**
     * Reused as the product baseMatrix then suppMatrix; getDisplayRect also reads it.
     */
    private Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the total never passes MAX_SCALE. Example: at scale 3 a
                // factor of 1.5 would give 4.5, so the factor becomes 4/3 and the scale lands on
                // 4.
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Ignores drags while a pinch is running, so the focus point and the pan do not
                // fight over suppMatrix.
                if (scaleDetector.isInProgress()) return false;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout has passed, so a double tap never also
                // counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggle: any zoom above the fit goes back to the fit, and otherwise the view
                // zooms 2x around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                checkAndApply();
                return true;
            }
        });
        // Before layout the width and height are 0, so this only applies an identity matrix;
        // onSizeChanged does the real fit.
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fits once the real size is known, or when it changes, and drops any zoom.
        updateBaseMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only the X scale of suppMatrix, so 1 means fitted size whatever the drawable's own
        // scale is; pan and zoom keep X and Y scale equal.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片以 fitCenter 放入控件，缩放状态复位
     */
    private void updateBaseMatrix() {
        // 父类构造时会先调用 setImageDrawable，此时字段还未初始化
        if (baseMatrix == null) return;
        Drawable d = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no size yet, or a drawable with no intrinsic size (such as a colour),
        // baseMatrix stays identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        // The drawable bounds mapped through the current drawMatrix, giving where the image sits
        // inside the padded content area; null means there is nothing to clamp.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 缩小到小于原始大小时复位；图片大于控件的方向不留空白，小于控件的方向居中
     */
    private void checkAndApply() {
        // Zooming out below the fit snaps straight back to the fit rather than leaving a shrunken
        // image.
        if (getScale() < 1f) suppMatrix.reset();
        // Applies first so getDisplayRect sees the new transform before the correction is worked
        // out.
        applyMatrix();
        RectF rect = getDisplayRect();
        if (rect == null) return;
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx, dy;
        if (rect.width() <= vw) {
            // Narrower than the view: centre it. Example: view 1000, image 800 wide at left 50, so
            // dx = 100 - 50 = 50 and the image moves to left 100.
            dx = (vw - rect.width()) / 2 - rect.left;
        } else {
            // Wider than the view: pull back whichever edge has left a gap, so a left edge at 30
            // moves by -30; with no gap nothing moves.
            dx = rect.left > 0 ? -rect.left : (rect.right < vw ? vw - rect.right : 0);
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else {
            dy = rect.top > 0 ? -rect.top : (rect.bottom < vh ? vh - rect.bottom : 0);
        }
        // The correction goes into suppMatrix so the next gesture starts from the clamped
        // position.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat makes suppMatrix act in view coordinates after the fit, which is why gesture
        // focus points can be used as they are.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 放大后自己处理拖动，不让 ViewPager 等父控件拦截
        ViewParent parent = getParent();
        if (parent != null) {
            // Recomputed on every event: when zoomed, or with two or more fingers down, the parent
            // may not take the gesture, and at fit scale with one finger a ViewPager can still
            // swipe pages.
            parent.requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Both detectors see every event; the scale detector goes first so isInProgress is current
        // when onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes, so the view keeps getting the rest of each gesture, including the up
        // event that confirms a tap.
        return true;
    }
}

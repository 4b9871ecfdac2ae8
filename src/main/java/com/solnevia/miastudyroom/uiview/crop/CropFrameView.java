/*
 * Draws a tinted overlay with a clear rectangular crop frame, a border, L-shaped corner marks and
 * a tip line above it, and lets the user reshape the frame by touch. A press near an edge drags
 * that edge (two edges near a corner), a press inside moves the whole frame, and a second finger
 * inside the frame during either starts a pinch where each finger drives the edges on its side.
 * All movement is computed from a snapshot taken at touch-down and kept within bounds cTop,
 * cBottom, cLeft, cRight, which setCheck sets or onMeasure defaults to the full view.
 */
package com.solnevia.miastudyroom.uiview.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class CropFrameView extends View {
    /**
     * Receives onChagne after each frame update during a drag or pinch, onChangeOver when a
     * gesture ends, and raw events through onTouch when close2Touch is on; every call is skipped
     * while it is null.
     */
    private OnChangeOverListener onChangeOverListener;

    public void setOnChangeOverListener(OnChangeOverListener onChangeOverListener) {
        this.onChangeOverListener = onChangeOverListener;
    }

    public CropFrameView(Context context) {
        this(context, null);
    }

    public CropFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CropFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private Paint paint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint paintJiao = new Paint();
    private Paint paintText = new Paint();
    /**
     * DST_OUT clears what was already drawn wherever the source paints, so drawing the frame with
     * it punches a hole in the tint.
     */
    private Xfermode xfermode;
    /**
     * Crop frame in view pixels; an all-zero rect means not placed yet, and onMeasure then centers
     * it.
     */
    Rect rect = new Rect();
    private boolean hideJiao;
    private boolean closeTouch;
    /**
     * Frame size used when onMeasure first centers the frame and when setRectWidth recenters it.
     */
    public int initWidth = MiaUtil.size(R.dimen.size_px_300_w750), initHeight = MiaUtil.size(R.dimen.size_px_300_w750);
    int minRectWidth = MiaUtil.size(R.dimen.size_px_60_w750), minRectHeight = MiaUtil.size(R.dimen.size_px_60_w750);
    String tipText = "拖拽裁剪框，选取错误的题";
    int bg_color = MiaUtil.color(R.color.black_10);

    private void init() {
        paint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paintJiao.setStyle(Paint.Style.STROKE);
        paintJiao.setStrokeWidth(6);
        paintJiao.setColor(Color.WHITE);
        paintJiao.setAntiAlias(true);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(MiaUtil.size(R.dimen.size_px_30_w750));
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextAlign(Paint.Align.CENTER);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (rect.top == 0 && rect.bottom == 0 && rect.right == 0 && rect.left == 0) {
            // Centers the frame on first measure: for a 750 by 1000 view and a 300 by 300 size,
            // left 225, right 525, top 350, bottom 650.
            rect.top = height / 2 - initHeight / 2;
            rect.bottom = height / 2 + initHeight / 2;
            rect.right = width / 2 + initWidth / 2;
            rect.left = width / 2 - initWidth / 2;
        }
        // Bounds default to the whole view only while cRight is still 0 and moreLen is off, so
        // bounds from setCheck survive later measures.
        if (cRight == 0 && !moreLen) {
            cLeft = 0;
            cRight = width;
            cTop = 0;
            cBottom = height;
        }

    }

    private boolean close2Touch=false;

    float downX;
    float downY;
    float downX_2;
    float downY_2;
    boolean isMove;
    boolean moveTop;
    boolean moveLeft;
    boolean moveRight;
    boolean moveBottom;
    boolean isZoom;

    int downLeft, downRight, downTop, downBottom;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeTouch) return super.onTouchEvent(event);
        float y = event.getY();
        float x = event.getX();
        // 边缘触摸判定范围，裁剪框过矮时缩小为其一半高度
        int m = MiaUtil.size(R.dimen.size_px_35_w750);
        int od=rect.bottom - rect.top;
        if(od<m*2){
            m=od/2;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (close2Touch && onChangeOverListener != null) {
                    onChangeOverListener.onTouch(event);
                }
                // Each edge is grabbed within m of its line and within m beyond its two ends, so a
                // press near a corner sets two flags and drags both edges at once.
                if ((Math.abs(y - rect.top) < m && x > rect.left - m && x < rect.right + m)) {
                    moveTop = true;
                }
                if ((Math.abs(x - rect.left) < m && y > rect.top - m && y < rect.bottom + m)) {
                    moveLeft = true;
                }
                if ((Math.abs(y - rect.bottom) < m && x > rect.left - m && x < rect.right + m)) {
                    moveBottom = true;
                }
                if (Math.abs(x - rect.right) < m && y > rect.top - m && y < rect.bottom + m) {
                    moveRight = true;
                }
                // An edge grab wins over moving; returning true claims the gesture so the
                // following MOVE and UP events arrive here.
                if (moveLeft || moveTop || moveRight || moveBottom) {
                    initDown(x, y);
                    return true;
                }
                if ((y > rect.top) && (y < rect.bottom) && x > rect.left && x < rect.right) {
                    isMove = true;
                    initDown(x, y);
                    return true;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (close2Touch && onChangeOverListener != null)
                    onChangeOverListener.onTouch(event);
                float spacing = spacing(event);
                // A pinch starts only when the first finger already holds the frame or an edge,
                // the fingers are over 10 px apart and the second finger lands inside the frame; x
                // and y here belong to the first finger, so initDown re-snapshots it alongside
                // downX_2 and downY_2.
                if (spacing > 10 && (isMove || moveLeft || moveTop || moveRight || moveBottom)) {
                    float y1 = event.getY(1);
                    float x1 = event.getX(1);
                    if ((y1 > rect.top) && (y1 < rect.bottom) && x1 > rect.left && x1 < rect.right) {
                        isZoom = true;
                        downX_2 = x1;
                        downY_2 = y1;
                        initDown(x, y);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Ending a pinch re-snapshots at the finger that stays down, index 1 when index 0
                // lifted, so the still-set edge flags or isMove continue the drag from there
                // without a jump.
                if (isZoom) {
                    isZoom = false;
                    if (event.getActionIndex() == 0) {
                        initDown(event.getX(1), event.getY(1));
                    } else {
                        initDown(event.getX(), event.getY());
                    }

                    if (onChangeOverListener != null)
                        onChangeOverListener.onChangeOver();
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // With close2Touch on, pinch moves are forwarded to the listener and the frame is
                // left as is.
                if (close2Touch && isZoom && onChangeOverListener != null) {
                    onChangeOverListener.onTouch(event);
                    return true;
                }
                if (isZoom) {
                    float moveX1 = event.getX(0) - downX;
                    float moveY1 = event.getY(0) - downY;
                    float moveX2 = event.getX(1) - downX_2;
                    float moveY2 = event.getY(1) - downY_2;
                    // The finger whose down x is larger drives the right edge and the other the
                    // left; with downLeft 200, downRight 500, right finger +30 and left finger
                    // -20, left becomes 180 and right 530. An axis changes only if its new size
                    // stays at or above the minimum, otherwise it keeps its previous values.
                    if (downX > downX_2) {
                        if (downRight + moveX1 - (downLeft + moveX2) >= minRectWidth) {
                            rect.left = (int) (downLeft + moveX2);
                            rect.right = (int) (downRight + moveX1);
                        }
                    } else {
                        if (downRight + moveX2 - (downLeft + moveX1) >= minRectWidth) {
                            rect.left = (int) (downLeft + moveX1);
                            rect.right = (int) (downRight + moveX2);
                        }
                    }


                    if (downY > downY_2) {
                        if (downBottom + moveY1 - (downTop + moveY2) >= minRectHeight) {
                            rect.top = (int) (downTop + moveY2);
                            rect.bottom = (int) (downBottom + moveY1);
                        }
                    } else {
                        if (downBottom + moveY2 - (downTop + moveY1) >= minRectHeight) {
                            rect.top = (int) (downTop + moveY1);
                            rect.bottom = (int) (downBottom + moveY2);
                        }
                    }

                    // Pinched edges are not clamped above, so checkRect pulls them back inside the
                    // bounds before redrawing.
                    checkUpdate();
                    if(onChangeOverListener!=null)
                        onChangeOverListener.onChagne();
                    return true;
                }
                if (moveLeft || moveTop || moveRight || moveBottom) {
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Each flagged edge follows the finger offset from the snapshot, is held at
                    // least the minimum size from the opposite snapshot edge, then clamped to its
                    // bound; with downLeft 100, downRight 300, minimum 60 and moveX 180 the width
                    // would be 20, so left becomes 240.
                    if (moveLeft) {
                        if (downRight - (downLeft + moveX) < minRectWidth) {
                            rect.left = downRight - minRectWidth;
                        } else {
                            rect.left = (int) (downLeft + moveX);
                        }

                        if (rect.left < cLeft) {
                            rect.left = cLeft;
                        }
                    }
                    if (moveRight) {
                        if (downRight + moveX - downLeft < minRectWidth) {
                            rect.right = downLeft + minRectWidth;
                        } else {
                            rect.right = (int) (downRight + moveX);
                        }
                        if (rect.right > cRight) {
                            rect.right = cRight;
                        }
                    }
                    if (moveTop) {
                        if (downBottom - (downTop + moveY) < minRectHeight) {
                            rect.top = downBottom - minRectHeight;
                        } else {
                            rect.top = (int) (downTop + moveY);
                        }
                        if (rect.top < cTop) {
                            rect.top = cTop;
                        }
                    }
                    if (moveBottom) {
                        if (downBottom + moveY - downTop < minRectHeight) {
                            rect.bottom = downTop + minRectHeight;
                        } else {
                            rect.bottom = (int) (downBottom + moveY);
                        }
                        if (rect.bottom > cBottom) {
                            rect.bottom = cBottom;
                        }
                    }
                    invalidate();

                    if(onChangeOverListener!=null)
                        onChangeOverListener.onChagne();
                    return true;
                }

                if (isMove) {
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    rect.left = (int) (downLeft + moveX);
                    rect.right = (int) (downRight + moveX);
                    rect.top = (int) (downTop + moveY);
                    rect.bottom = (int) (downBottom + moveY);

                    // On hitting a bound the frame is pinned there at its snapshot size and the
                    // snapshot is rebased to the current finger, so reversing direction moves the
                    // frame at once; with cLeft 0, downLeft 50 and moveX -80, left becomes 0 and
                    // later offsets count from this point.
                    if (rect.left < cLeft) {
                        rect.left = cLeft;
                        rect.right = cLeft + (downRight - downLeft);
                        downX = x;
                        downLeft = rect.left;
                        downRight = rect.right;
                    }
                    if (rect.right > cRight) {
                        rect.right = cRight;
                        rect.left = cRight - (downRight - downLeft);
                        downX = x;
                        downLeft = rect.left;
                        downRight = rect.right;
                    }
                    if (rect.top < cTop) {
                        rect.top = cTop;
                        rect.bottom = cTop + (downBottom - downTop);
                        downY = y;
                        downTop = rect.top;
                        downBottom = rect.bottom;
                    }
                    if (rect.bottom > cBottom) {
                        rect.bottom = cBottom;
                        rect.top = cBottom - (downBottom - downTop);
                        downY = y;
                        downTop = rect.top;
                        downBottom = rect.bottom;
                    }
                    invalidate();

                    if(onChangeOverListener!=null)
                        onChangeOverListener.onChagne();

                    return true;
                }
                break;
            // isZoom is not cleared on ACTION_UP; only ACTION_POINTER_UP and ACTION_CANCEL clear
            // it. onChangeOver fires on every release or cancel, even when nothing was dragged.
            case MotionEvent.ACTION_CANCEL:
                isZoom = false;
            // CANCEL falls through here so both paths clear the edge flags and isMove.
            case MotionEvent.ACTION_UP:
                moveLeft = false;
                moveTop = false;
                moveRight = false;
                moveBottom = false;
                if (isMove) {
                    isMove = false;
                }
                if (onChangeOverListener != null)
                    onChangeOverListener.onChangeOver();
                break;
        }
        return super.onTouchEvent(event);
    }
    public interface OnChangeOverListener {
        void onChangeOver();
        void onChagne();
        void onTouch(MotionEvent event);
    }

    /**
     * Snapshots the finger and the four frame edges; every MOVE computes from this snapshot, so
     * int truncation in one event does not accumulate into the next.
     */
    private void initDown(float x, float y) {
        downX = x;
        downY = y;
        downLeft = rect.left;
        downRight = rect.right;
        downTop = rect.top;
        downBottom = rect.bottom;
    }

    public void setTip(String tip) {
        this.tipText = tip;
    }

    /**
     * Takes effect from the next touch move; the current frame is not resized.
     */
    public void setMinWH(int minw, int minh) {
        this.minRectHeight = minh;
        this.minRectWidth = minw;
    }

    /**
     * Keeps the smaller of minh and the size_px_60_w750 dimension, so the result never exceeds
     * that dimension.
     */
    public void setMinHeight(int minh) {
        if (minh < MiaUtil.size(R.dimen.size_px_60_w750)) {
            this.minRectHeight = minh;
        } else {
            this.minRectHeight = MiaUtil.size(R.dimen.size_px_60_w750);
        }
    }

    /**
     * If the current initHeight exceeds the rect's height it shrinks to that height, otherwise it
     * is reset to the size_px_300_w750 dimension; the frame is then recentered with the rect's
     * width and the rect becomes the bounds. initHeight is set first because setRectWidth(int)
     * centers using it.
     */
    public void setRectWidth(RectF rectF) {
        int rh= (int) (rectF.bottom- rectF.top);
        if(initHeight>rh)
            initHeight=rh;
        else initHeight=MiaUtil.size(R.dimen.size_px_300_w750);
        setRectWidth((int) rectF.right - (int) rectF.left);
        setCheck((int) rectF.top, (int) rectF.bottom, (int) rectF.left, (int) rectF.right);
    }
    /**
     * Updates initHeight and the bounds the same way but does not move or redraw the current
     * frame.
     */
    public void setRectWidth(Rect rect) {
        int rh= rect.bottom- rect.top;
        if(initHeight>rh)
            initHeight=rh;
        else initHeight=MiaUtil.size(R.dimen.size_px_300_w750);
        setCheck( rect.top, rect.bottom, rect.left,rect.right);
    }

    /**
     * Before layout, when getWidth() is 0, only initWidth is stored and onMeasure uses it if the
     * frame is still unplaced; otherwise the width is capped at the view width less the
     * size_px_120_w750 dimension and the frame is recentered.
     */
    public void setRectWidth(int width) {
        initWidth = width;
        if (getWidth() == 0)
            return;
        if (initWidth > getWidth() - MiaUtil.size(R.dimen.size_px_120_w750))
            initWidth = getWidth() - MiaUtil.size(R.dimen.size_px_120_w750);
        this.rect.right = getWidth() / 2 + initWidth / 2;
        this.rect.left = getWidth() / 2 - initWidth / 2;
        this.rect.top = getHeight() / 2 - initHeight / 2;
        this.rect.bottom = getHeight() / 2 + initHeight / 2;
        invalidate();

    }

    /*矫正的范围*/
    int cTop, cBottom, cLeft, cRight;

    public void setCheck(int top, int bottom, int left, int right) {
        cTop = top;
        cBottom = bottom;
        cLeft = left;
        cRight = right;
        // Unless moreLen is on, bounds are cut to the view; before layout the view size is 0, so a
        // positive right becomes 0 and the cRight == 0 check in onMeasure then replaces all bounds
        // with the full view.
        if (!moreLen) {
            if(cTop<0)
                cTop=0;
            if(cLeft<0)
                cLeft=0;
            if(cRight>getWidth())
                cRight=getWidth();
            if(cBottom>getHeight())
                cBottom=getHeight();
        }
    }

    /**
     * When true, setCheck bounds may extend past the view and onMeasure never supplies default
     * bounds.
     */
    boolean moreLen;

    public void setMoreLen(boolean moreLen) {
        this.moreLen = moreLen;
    }

    /**
     * Each edge is clamped on its own, so a frame that sticks out of the bounds is shrunk, not
     * shifted.
     */
    public void checkRect() {
        if (rect.top < cTop) {
            rect.top = cTop;
        }
        if (rect.bottom > cBottom) {
            rect.bottom = cBottom;
        }
        if (rect.left < cLeft) {
            rect.left = cLeft;
        }
        if (rect.right > cRight) {
            rect.right = cRight;
        }
    }

    public void checkUpdate() {
        checkRect();
        invalidate();
    }

    public Rect getRect() {
        return new Rect(rect);
    }

    /**
     * Keeps the caller's object itself, so later changes to it move the frame on the next draw.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    /**
     * 计算两个手指间的间距
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tint and the hole are drawn into an offscreen layer so DST_OUT erases only the tint,
        // not what lies under the view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 画底色
        canvas.drawColor(bg_color);
        // 挖空裁剪区域并描边
        paint.setXfermode(xfermode);
        canvas.drawRect(rect, paint);
        canvas.drawRect(rect, borderPaint);

        // Corner marks: an L of length m from each corner along both edges, drawn with the thicker
        // paintJiao stroke over the border unless hideJiao is set.
        int m = MiaUtil.size(R.dimen.size_px_15_w750);
        Path path = new Path();
        path.moveTo(rect.left, rect.top + m);
        path.lineTo(rect.left, rect.top);
        path.lineTo(rect.left + m, rect.top);
        path.moveTo(rect.right, rect.top + m);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right - m, rect.top);
        path.moveTo(rect.left, rect.bottom - m);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left + m, rect.bottom);
        path.moveTo(rect.right, rect.bottom - m);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.right - m, rect.bottom);
        if (!hideJiao)
            canvas.drawPath(path, paintJiao);

        if (tipText != null) {
            Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
            // f2 is minus the midpoint of the font's top and bottom, the gap from baseline to the
            // text's vertical center; with top -30 and bottom 8, f2 is 11, so the baseline sits 11
            // plus the size_px_20_w750 dimension above the frame, centered on its x center.
            float f2 = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseLine = rect.top - f2 - MiaUtil.size(R.dimen.size_px_20_w750);
            Log.i("TAG", "UpCropFrame onDraw:");
            canvas.drawText(tipText, rect.centerX(), baseLine, paintText);
        }
    }

    public void setSkoreColor(int color) {
        borderPaint.setColor(color);
        paintJiao.setColor(color);
    }

    public void setBgColor(int color) {
        this.bg_color = color;
    }

    public void hideJiao(boolean hide) {
        this.hideJiao = hide;
    }

    /**
     * Forwards DOWN and POINTER_DOWN events to onTouch and, during a pinch, forwards MOVE events
     * instead of resizing.
     */
    public void close2Touch(boolean close2Touch) {
        this.close2Touch = close2Touch;
    }

    public void closeTouch(boolean closeTouch) {
        this.closeTouch = closeTouch;

    }
}

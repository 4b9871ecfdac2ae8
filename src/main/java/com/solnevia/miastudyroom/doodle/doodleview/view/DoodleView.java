/*
 * Shows a zoomable, rotatable drawing board as a FrameLayout with two full-size children sharing
 * one transform. The first child draws the board bitmap and the second draws doodle items, cursors
 * and rectangle items over it. Both apply total scale = centre scale × rotate scale × user scale,
 * offset by the sum of the matching translations, and rotate by the doodle angle about the view
 * centre. Touches go first to an optional outside listener, then are rotated back and handed to
 * the foreground's touch detector, while the parent's right to intercept is switched by where the
 * board sits. Changes to the item lists happen inside synchronized blocks and set bit flags before
 * refresh; dispatchDraw then reads those flags to decide whether the background child is
 * invalidated.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.corp.CropOverlayView;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.BitmapCompressFile;
import com.solnevia.miastudyroom.doodle.doodleview.utils.DoodleUtil;
import com.solnevia.miastudyroom.doodle.doodleview.utils.DrawUtil;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleTouchDetector;
import com.solnevia.miastudyroom.utils.ColorUtil;
import com.solnevia.miastudyroom.utils.CropRectView;
import com.solnevia.miastudyroom.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.Util;

/**
 * 涂鸦画板View
 *
 */
public class DoodleView extends FrameLayout implements IDoodle {

    public static final String TAG = "DoodleView";
    private CropRectView cropRectView;
    private CropOverlayView mCropView;
    /**
     * Set only by setViewSize when a URL is given; getBitmap hands out mBitmap only to a caller
     * asking with this same URL.
     */
    private String mBitmapUrl;
    private Context mConntext;
    private Bitmap mBitmap;//画板背景
    private ForegroundView mForegroundView;//front canvas
    List<IDoodleItem> bitmapList = new ArrayList<>();
    List<IDoodleItem> textList = new ArrayList<>();
    List<IDoodleItem> pathList = new ArrayList<>();
    List<IDoodleItem> items = new ArrayList<>();
    private BackgroundView mBackgroundView;//back canvas
    private IDoodleTouchDetector mDefaultTouchDetector;
    /**
     * Receives onReady on the first size change, onRefresh on later size changes and onSaved when
     * save finishes.
     */
    private IDoodleListener mDoodleListener = null;
    private static int SINGLE_TOUCH = 1;

    public static final int ERROR_INIT = -1;
    public static final int ERROR_SAVE = -2;

    public static final float MIN_SCALE = 1.0f;//最小缩放比例
    public static final float MAX_SCALE = 6.0f;//最大缩放比例
    public static final int DEFAULT_SIZE = 1;

    private IDoodleColor mColor;//画笔颜色
    private IDoodlePen mPen;
    private IDoodleShape mShape;
    /**
     * Fit factor chosen by setDoodleRotation so the turned board fits the view; 1 until a rotation
     * is set.
     */
    private float mRotateScale = 1;//旋转缩放比例
    /**
     * Base factor computed in init; the first of the three factors multiplied in getAllScale.
     */
    private float mCenterScale;
    private float mScale = 1.0f;//缩放比例
    /**
     * Horizontal offset that centres the board, (view width − board width) / 2; dispatchTouchEvent
     * also uses it as the drag distance that hands the gesture back to the parent.
     */
    private float mCentreTranX;
    private float mTransX = 0;//x
    /**
     * Rotate translations are solved in setDoodleRotation so the chosen pivot stays put when
     * mRotateScale changes.
     */
    private float mRotateTranX;
    private float mTransY = 0;//y
    private float mMinScale = MIN_SCALE;
    private float mMaxScale = MAX_SCALE;
    private float mRotateTranY;
    private float mCentreTranY;
    /**
     * Current stroke size; init sets it to DEFAULT_SIZE × mDoodleSizeUnit only while the view is
     * not yet ready, so later re-inits keep a user-chosen size.
     */
    private float mSize;
    private boolean mIsDrawableOutside = false;//是否允许画到画布外
    /**
     * When true, the foreground's doDraw returns at once, so only the background bitmap is
     * visible.
     */
    private boolean isJustDrawOriginal;
    private boolean mReady = false;//是否已就绪且可用
    /**
     * Holds the items in insertion order; drawing, saving, adding and removing all lock on this
     * list itself.
     */
    private List<IDoodleItem> mItemStack = new ArrayList<>();//注意同步加锁
    private List<IDoodleItem> mCursorItem = new ArrayList<>();//光标对象列表
    private List<IDoodleItem> mRectItem = new ArrayList<>();//框对象列表
    /**
     * Board units per screen dp at base scale; init computes it and it seeds mSize.
     */
    private float mDoodleSizeUnit = 1.0f;
    private int mDoodleRotateDegree = 0;//旋转角度
    /**
     * Reused by getDoodleBound, which returns this same instance, so a caller holding it sees it
     * overwritten on the next call.
     */
    private RectF mDoodleBound = new RectF();
    /**
     * Scratch point reused by getDoodleBound for corner rotation, so getDoodleBound is not
     * reentrant.
     */
    private PointF mTempPoint = new PointF();
    private int mAlpha;
    private boolean mIsEditMode = true;

    /**
     * When true, onSizeChanged skips init, so a resize keeps the current centre size, offsets and
     * zoom.
     */
    public boolean changeNoInit = false;
    private boolean mIsSingle = false;
    /**背景图宽*/
    public float mBgImgWidth;
    /**背景图高*/
    public float mBgImgHeight;
    /**画布宽*/
    private float mCenterWidth;
    /**画布高*/
    private float mCenterHeight;
    /**
     * Default whiteboard size; the constructor seeds it from the screen width, and init recomputes
     * it from the board size and the ratio of mDefaultImgWidth to mDefaultImgHeight.
     */
    public float mDefaultWBWidth;
    public float mDefaultWBHeight;
    /**
     * Only the ratio of this pair matters: init compares it with the image's ratio and stretches
     * one side of the default whiteboard to match it.
     */
    public float mDefaultImgWidth = 9;
    public float mDefaultImgHeight = 16;
    /**
     * Items queued for the background; dispatchDraw empties it whenever it handles a reset or
     * pending flag, and the remove methods drop entries by id.
     */
    private List<IDoodleItem> mPendingItemsDrawToBitmap = new ArrayList<>();
    /**
     * Bit set of the FLAG_ constants below; mutators OR flags in and dispatchDraw consumes them on
     * the next frame.
     */
    private int mFlags = 0;
    /**
     * 缩放情况下，判断retView的边缘
     *  EDGE_LEFT = 0;
     *  EDGE_RIGHT = 1;
     *  EDGE_BOTH = 2;
     *  EDGE_NONE = -1;
     */
    private int mScrollEdge = EDGE_BOTH;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;
    private static final int EDGE_NONE = -1;
    /**
     * Used by BackgroundView so the stretched background bitmap is drawn with anti-aliasing and
     * bitmap filtering.
     */
    private static PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Ranked by dispatchDraw: a reset also discards pending work and a refresh, and a pending draw
     * also discards a refresh.
     */
    private static final int FLAG_RESET_BACKGROUND = 0x02;
    private static final int FLAG_DRAW_PENDINGS_TO_BACKGROUND = 0x04;
    private static final int FLAG_REFRESH_BACKGROUND = 0x08;
    /**
     * Reused for each touch event to undo the canvas rotation before the detector sees the
     * coordinates.
     */
    private Matrix mTouchEventMatrix = new Matrix();
    boolean isImg = false;
    /**
     * X at ACTION_DOWN; during ACTION_MOVE the difference from mMoveX is the horizontal drag
     * distance.
     */
    float mLastTouchX;
    private float mTouchX;
    float mMoveX;
    private float mTouchY;
    private boolean isMarker = false;

    private onDoodleViewListener onDoodleViewListener;

    /**
     * Callbacks are fired as follows: Scale and onMove from setDoodleScale, onMove from
     * setDoodleTranslation, and onRefresh with the current bound from every refresh.
     */
    public interface onDoodleViewListener {
        /**缩放*/
        void Scale(RectF boundRect);

        /**移动*/
        void onMove();

        /**刷新*/
        void onRefresh(RectF bounRect);
    }

    public void setOnDoodleViewListener(onDoodleViewListener onDoodleViewListener) {
        this.onDoodleViewListener = onDoodleViewListener;
    }

    /***
     * doodle view触摸监听
     */
    private View.OnTouchListener mOnTouchListener;

    /**
     * The listener is kept here as well because dispatchTouchEvent asks it first and stops when it
     * returns true, before the foreground detector runs.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
        super.setOnTouchListener(onTouchListener);
    }

    /**
     * Optional extra child; the foreground's doDraw resizes and moves it on every frame to follow
     * the zoom and pan.
     */
    private View subView;
    /**
     * Picks which interception rule dispatchTouchEvent applies: the edge-drag check on moves when
     * true, the inside-board check on down when false.
     */
    private boolean isNewEditModel = true;

    /**
     * Sets a default colour, the brush pen and the hand-write shape, stores the detector, then
     * adds both canvases and runs setViewSize, which in turn runs init.
     */
    public DoodleView(Context context,//activity
                      Bitmap bitmap,//imgae
                      float w,//image width
                      float h,//image height
                      IDoodleListener DoodleListener,//listener of particular implementation
                      IDoodleTouchDetector TouchDetector //react feature of particular implementation
    ) {
        super(context);
        mConntext = context;
        setClipChildren(false);
        gcBitmap();//pending
        mBitmap = bitmap;
        mBgImgWidth = w;
        mBgImgHeight = h;
        Log.i(TAG, "DoodleView () w =" + w + " h =" + h);
        if (DoodleListener != null) {
            mDoodleListener = DoodleListener;
        }
        mScale = MIN_SCALE;
        mColor = new DoodleColor(ColorUtil.hex2Int("#303033"));
        mPen = DoodlePen.BRUSH;
        mShape = DoodleShape.HAND_WRITE;
        mDefaultTouchDetector = TouchDetector;
        // Default whiteboard is the screen width tall enough to keep the image ratio, e.g. screen
        // 1080 and image 1600×900 give 1080×607.5; an image width of 0 yields Infinity or NaN,
        // since float division does not throw.
        if (mConntext != null) {
            mDefaultWBWidth = DpUtil.getScreenSizeWidth(mConntext);
            mDefaultWBHeight = mDefaultWBWidth * mBgImgHeight / mBgImgWidth;
        }
        /**fron canvas*/
        mForegroundView = new ForegroundView(context);
        /**back canvas*/
        mBackgroundView = new BackgroundView(context);
        // Background is added before foreground, so items and helpers are drawn over the bitmap.
        addView(mBackgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//first
        addView(mForegroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//second
        // Runs before layout, when getWidth() is 0, so the centre size computed here stays 0 until
        // onSizeChanged runs init again.
        setViewSize(w, h, bitmap, null);
    }

    public View getSubView() {
        return subView;
    }

    public boolean isImg() {
        return isImg;
    }

    public void setImgType(boolean bol) {
        isImg = bol;
    }

    /**
     * Added after the two canvases, so it sits above them; it is positioned from the foreground's
     * draw pass.
     */
    public void addSubView(View subView) {
        this.subView = subView;
        this.addView(subView);

    }

    /**
     * 从背景图中裁剪指定区域
     */
    public Bitmap corpInDoodleView(int top, int button, int left, int right) {
        // Offsets of the requested rectangle from the board's top-left corner in view pixels;
        // negatives are clamped to 0 below so the crop starts at the board edge.
        int new_left = left - (int) getDoodleBound().left;
        int new_top = top - (int) getDoodleBound().top;
        // The parameter named button is the lower edge, so button − top is the height in view
        // pixels.
        int height = button - top;
        // View pixels per bitmap pixel, e.g. total scale 1, board height 900 and bitmap height
        // 1800 give 0.5.
        float allScale = getAllScale() * getCenterHeight() / mBitmap.getHeight();
        int old_new_w = (int) (mBitmap.getWidth() * allScale);
        int old_new_h = (int) (mBitmap.getHeight() * allScale);
        Bitmap mNewbitmap = Bitmap.createScaledBitmap(mBitmap, old_new_w, old_new_h, false);
        if (new_top < 0) {
            new_top = 0;
        }
        if (new_left < 0) {
            new_left = 0;
        }
        // View sizes are converted to bitmap pixels by dividing by allScale, e.g. a 200-pixel-wide
        // selection at 0.5 becomes 400 bitmap pixels.
        int new_width = (int) ((right - left) / allScale);
        int new_height = (int) (height / allScale);

        // The size is capped at the bitmap's own size, but origin plus size can still run past the
        // edge.
        if (new_width > mBitmap.getWidth()) {
            new_width = mBitmap.getWidth();
        }
        if (new_height > mBitmap.getHeight()) {
            new_height = mBitmap.getHeight();
        }
        // Crop origin in bitmap pixels, converted the same way as the size.
        int corpX = (int) (new_left / allScale);
        int corpY = (int) (new_top / allScale);

        Bitmap mNewCorpbitmap = null;
        // Bitmap.createBitmap throws IllegalArgumentException when the region leaves the source;
        // the catch then leaves null as the result.
        try {
            mNewCorpbitmap = Bitmap.createBitmap(mBitmap, corpX, corpY, new_width, new_height, null, false);
        } catch (Exception e) {
        }

        return mNewCorpbitmap;
    }

    /**
     * 裁剪
     */
    public Bitmap corpDrawingCache(int top, int button, int left, int right) {
        // Crops the rendered view, children included, from its drawing cache; a width or height of
        // 0 means the full cache dimension and a negative top is clamped to 0.
        int width = right - left;
        int height = button - top;
        // The drawing cache must be enabled for getDrawingCache to return the rendered content; it
        // is disabled again once the crop is made.
        this.setDrawingCacheEnabled(true);
        Bitmap bitmap = this.getDrawingCache();
        if (height == 0) {
            height = bitmap.getHeight();
        }

        if (width == 0) {
            width = bitmap.getWidth();
        }
        if (top <= 0) {
            top = 0;
        }
        Bitmap bmp = null;
        try {
            // An out-of-range rectangle makes createBitmap throw, and the method then returns
            // null.
            bmp = Bitmap.createBitmap(bitmap, left, top, width, height, null, false);
        } catch (Exception e) {
        }
        this.setDrawingCacheEnabled(false);

        return bmp;
    }

    /**
     * 控件大小改变时回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged () w = " + w + " h = " + h + "  oldew:" + oldw + " oldh:" + oldh);
        // init recomputes the centre size and offsets for the new size and resets pan and zoom,
        // unless changeNoInit asks to keep them.
        if (changeNoInit == false) {
            init();
        }

        // The first size change marks the view ready and reports onReady; later ones report
        // onRefresh only when the size really changed.
        if (!mReady) {
            if (mDoodleListener != null) {
                mDoodleListener.onReady(this);
            }
            mReady = true;
        } else {
            if (w != oldw || h != oldh) {
                if (mDoodleListener != null) {
                    mDoodleListener.onRefresh(this);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The outside listener gets the event first; returning true consumes it before any drawing
        // logic runs.
        if (mOnTouchListener != null) {
            if (mOnTouchListener.onTouch(this, ev)) {
                return true;
            }
        }
        // Raw view coordinates, used below by pointInRect through toX and toY.
        mTouchX = ev.getX();
        mTouchY = ev.getY();

        boolean handled = true;
        // A copy is transformed so the original event keeps its untransformed coordinates for the
        // switch below.
        MotionEvent event = MotionEvent.obtain(ev);
        mTouchEventMatrix.reset();
        // Rotating by the negative doodle angle about the view centre undoes the canvas rotation
        // used in onDraw, so the detector gets coordinates in the unrotated frame.
        mTouchEventMatrix.setRotate(-mDoodleRotateDegree, getWidth() / 2, getHeight() / 2);
        event.transform(mTouchEventMatrix);

        // The detector's answer becomes the return value; super.dispatchTouchEvent is never
        // called, so children, subView included, get no events through normal dispatch.
        handled = mForegroundView.onTouchEvent(event);

        // Copies from MotionEvent.obtain must be recycled by their owner.
        event.recycle();//回收


        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = ev.getX();
                // In the older edit model, a down outside the board lets the parent intercept and
                // a down inside keeps the gesture here.
                if (!isNewEditModel) {
                    if (!pointInRect(toX(mTouchX), toY(mTouchY))) {
                        Log.i(TAG, "编辑模式ACTION_DOWN：");
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isNewEditModel) {
                    mMoveX = ev.getX();
                    // Classifies the board edges: left edge visible (left > 0), right edge visible
                    // (right < board width), or neither.
                    RectF rec = getDoodleBound();
                    if (rec.left > 0) {
                        mScrollEdge = EDGE_LEFT;
                    } else if (rec.right < getCenterWidth()) {
                        mScrollEdge = EDGE_RIGHT;
                    } else {
                        mScrollEdge = EDGE_NONE;
                    }

                    // The parent may take over when dragging away from a visible edge by at least
                    // mCentreTranX, e.g. with the board filling the width (offset 0) and its left
                    // edge showing, any rightward drag releases the gesture.
                    if ((mScrollEdge == EDGE_LEFT && (mMoveX - mLastTouchX) >= mCentreTranX)
                            || (mScrollEdge == EDGE_RIGHT && (mMoveX - mLastTouchX) <= -mCentreTranX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            // Once a second finger goes down the parent is allowed to intercept again.
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return handled;
    }

    /**
     *初始化
     */
    private void init() {
        Log.i(TAG, "图片宽：" + mBgImgWidth + "高：" + mBgImgHeight + " ==View的 getWidth:" + getWidth() + " = getHeight:" + getHeight());
        // Image mode fits the image inside the view while keeping its ratio, e.g. view 1080×1920
        // and image 1600×900: 1.78 > 0.56, so the width is 1080 and the height is (int) 607.5 =
        // 607.
        if (isImg) {
            if (mBgImgWidth / mBgImgHeight > ((float) getWidth() / getHeight())) {
                mCenterScale = (1 / nw);
                mCenterWidth = getWidth();
                mCenterHeight = (int) (mCenterWidth * mBgImgHeight / mBgImgWidth);
            } else {
                mCenterScale = (1 / nh);
                mCenterHeight = getHeight();
                mCenterWidth = (int) (mCenterHeight * mBgImgWidth / mBgImgHeight);
            }
            // The default whiteboard starts at the board size, and the branch below stretches one
            // side so its ratio matches the mDefaultImgWidth/mDefaultImgHeight pair.
            mDefaultWBWidth = mCenterWidth;
            mDefaultWBHeight = mCenterHeight;
            if ((mDefaultImgWidth / mDefaultImgHeight) > (mBgImgWidth / mBgImgHeight)) { //贴纸框大，画布按其宽为基准适配框
                mDefaultWBWidth = mDefaultImgWidth * mDefaultWBHeight / mDefaultImgHeight;

            } else {
                mDefaultWBHeight = mDefaultImgHeight * mDefaultWBWidth / mDefaultImgWidth;
            }

            // Centres the board in both directions, e.g. (1920 − 607) / 2 = 656.5 from the top.
            mCentreTranX = (getWidth() - mCenterWidth) / 2;
            mCentreTranY = (getHeight() - mCenterHeight) / 2;
            Log.i(TAG, "使图片居中 mCenterWidth " + mCenterWidth + " 高 mCenterHeight：" + mCenterHeight + " 画布 宽 :" + mDefaultWBWidth + " 高 :" + mDefaultWBHeight);
            //将控制单位转成控件中方便使用的单位
            mDoodleSizeUnit = Util.dp2px(getContext(), 1.0f) / mCenterScale;//convert /unit
        } else {
            // Non-image mode always fills the width and derives the height from the image ratio;
            // nw and nh start at 1, giving a centre scale of 1.
            mCenterScale = (1 / nw);
            mCenterWidth = getWidth();
            mCenterHeight = (int) (mCenterWidth * mBgImgHeight / mBgImgWidth);
            mDefaultWBWidth = mCenterWidth;
            mDefaultWBHeight = mCenterHeight;
            // Replaces the height just set, so the default whiteboard follows the mDefaultImg
            // pair's ratio rather than the image's.
            mDefaultWBHeight = mDefaultWBWidth * mDefaultImgHeight / mDefaultImgWidth;
            mCentreTranX = (getWidth() - mCenterWidth) / 2;
            // Board is anchored to the top; horizontally the offset is 0 because the board is as
            // wide as the view.
            mCentreTranY = 0;
            Log.i(TAG, "使图片居中 mCenterWidth " + mCenterWidth + " 高 mCenterHeight：" + mCenterHeight + " 画布 宽 :" + mDefaultWBWidth + " 高 :" + mDefaultWBHeight);
            //将控制单位转成控件中方便使用的单位
            mDoodleSizeUnit = DoodleUtil.dp2px(getContext(), 1.0f) / mCenterScale;//convert /unit
        }
        if (!mReady) {
            //涂鸦默认设置的大小
            mSize = DEFAULT_SIZE * mDoodleSizeUnit;//default
        }
        // Clears user pan and zoom; the rotate scale and rotate translations are left as they
        // were.
        mTransY = 0;
        mTransX = 0;
        mScale = MIN_SCALE;
        refreshWithBackground();
    }

    /**
     * Divisors for mCenterScale in init; starting at 1 they make the centre scale 1.
     */
    private float nw = 1;
    private float nh = 1;

    @Override
    public boolean pointInRect(float fx, float fy) {
        if (fx < 0) {
            return false;
        } else if (fx > mCenterWidth * mRotateScale * mScale) {
            return false;
        }
        if (fy < 0) {
            return false;
        } else if (fy > mCenterHeight) {
            return false;
        }
        return true;
    }

    @Override
    public RectF getDoodleBound() {
        // Board size in view pixels before rotation; swapped below for quarter turns.
        float width = mCenterWidth * mRotateScale * mScale;
        float height = mCenterHeight * mRotateScale * mScale;
        // For right angles, the board corner that lands top-left after turning is taken (origin at
        // 0°, bottom-left at 90°, bottom-right at 180°, top-right at 270°), rotated about the view
        // centre, and extended by the possibly swapped size.
        if (mDoodleRotateDegree % 90 == 0) {
            if (mDoodleRotateDegree == 0) {
                mTempPoint.x = toTouchX(0);//x convert to xScreen
                mTempPoint.y = toTouchY(0);//y convert to yScreen
            } else if (mDoodleRotateDegree == 90) {
                mTempPoint.x = toTouchX(0);
                mTempPoint.y = toTouchY(mCenterHeight);
                float tmp = height;
                height = width;
                width = tmp;
            } else if (mDoodleRotateDegree == 180) {
                mTempPoint.x = toTouchX(mCenterWidth);
                mTempPoint.y = toTouchY(mCenterHeight);
            } else if (mDoodleRotateDegree == 270) {
                mTempPoint.x = toTouchX(mCenterWidth);
                mTempPoint.y = toTouchY(0);
                float tmp = height;
                height = width;
                width = tmp;
            }
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, mTempPoint.x, mTempPoint.y, getWidth() / 2, getHeight() / 2);
            mDoodleBound.set(mTempPoint.x, mTempPoint.y, mTempPoint.x + width, mTempPoint.y + height);
        } else {
            // For other angles all four corners are rotated and the min/max taken, giving the
            // axis-aligned box that contains the turned board.
            float doodleLeft = toTouchX(0);
            float doodleTop = toTouchY(0);
            float doodleRight = toTouchX(mCenterWidth);
            float doodleBottom = toTouchY(mCenterHeight);
            float doodleLeft1 = toTouchX(0);
            float doodleTop1 = toTouchY(mCenterHeight);
            float doodleRight1 = toTouchX(mCenterWidth);
            float doodleBottom1 = toTouchY(0);
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, doodleLeft, doodleTop, getWidth() / 2, getHeight() / 2);
            float left = mTempPoint.x;
            float top = mTempPoint.y;
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, doodleRight, doodleBottom, getWidth() / 2, getHeight() / 2);
            float right = mTempPoint.x;
            float bottom = mTempPoint.y;
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, doodleLeft1, doodleTop1, getWidth() / 2, getHeight() / 2);
            float left1 = mTempPoint.x;
            float top1 = mTempPoint.y;
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, doodleRight1, doodleBottom1, getWidth() / 2, getHeight() / 2);
            float right1 = mTempPoint.x;
            float bottom1 = mTempPoint.y;
            mDoodleBound.left = Math.min(Math.min(left, right), Math.min(left1, right1));
            mDoodleBound.top = Math.min(Math.min(top, bottom), Math.min(top1, bottom1));
            mDoodleBound.right = Math.max(Math.max(left, right), Math.max(left1, right1));
            mDoodleBound.bottom = Math.max(Math.max(top, bottom), Math.max(top1, bottom1));
        }
        return mDoodleBound;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A recycled background would throw when drawn, so the whole frame is skipped instead.
        if (mBitmap != null && mBitmap.isRecycled()) {
            return;
        }

        // Every branch ends by invalidating the background child; it is only invalidated here, so
        // a redraw of the bitmap needs one of these flags set first.
        if (hasFlag(FLAG_RESET_BACKGROUND)) {
            Log.d(TAG, "FLAG_RESET_BACKGROUND");
            clearFlag(FLAG_RESET_BACKGROUND);
            clearFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
            clearFlag(FLAG_REFRESH_BACKGROUND);
            mPendingItemsDrawToBitmap.clear();
            mBackgroundView.invalidate();
        } else if (hasFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND)) {
            Log.d(TAG, "FLAG_DRAW_PENDINGS_TO_BACKGROUND");
            clearFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
            clearFlag(FLAG_REFRESH_BACKGROUND);
            mPendingItemsDrawToBitmap.clear();
            mBackgroundView.invalidate();
        } else if (hasFlag(FLAG_REFRESH_BACKGROUND)) {
            clearFlag(FLAG_REFRESH_BACKGROUND);
            mBackgroundView.invalidate();
        }
        // The save and restore keep any canvas state changed by children from leaking out of this
        // pass.
        int checkPoint = canvas.save();//update and return
        super.dispatchDraw(canvas);
        canvas.restoreToCount(checkPoint);//pop content
    }

    /**
     * True when any bit of flag is set.
     */
    private boolean hasFlag(int flag) {
        return (flag & mFlags) != 0;
    }

    public void addFlag(int flag) {
        mFlags |= flag;
    }

    private void clearFlag(int flag) {
        mFlags &= ~flag;
    }

    @Override
    public float getAllScale() {
        return mCenterScale * mRotateScale * mScale;
    }

    public float getAllTranX() {
        return mCentreTranX + mRotateTranX + mTransX;
    }

    public float getAllTranY() {
        return mCentreTranY + mRotateTranY + mTransY;
    }
    /**计算xDoodle*/
    @Override
    public final float toX(float x) {
        // Inverse of toTouchX: with total translation 100 and scale 2, view x 300 maps to board x
        // 100.
        return (x - getAllTranX()) / getAllScale();
    }

    @Override
    public final float toY(float y) {
        return (y - getAllTranY()) / getAllScale();
    }
    /**计算xScrren*/
    public final float toTouchX(float doodleX) {
        // Maps a board x to a view x (before rotation): translation 100, scale 2 and board x 100
        // give 300.
        return getAllTranX() + doodleX * getAllScale();
    }

    public final float toTouchY(float doodleY) {
        return getAllTranY() + doodleY * getAllScale();
    }

    public final float toTransX(float touchX, float doodleX) {
        // Solves toTouchX(doodleX) = touchX for the user translation, e.g. touch 300, board 100,
        // scale 2 and zero other offsets give 100; used to keep a point pinned while the scale
        // changes.
        return touchX - doodleX * getAllScale() - mCentreTranX - mRotateTranX;
    }

    public final float toTransY(float touchY, float doodleY) {
        return touchY - doodleY * getAllScale() - mCentreTranY - mRotateTranY;
    }

    /**
     * Created on the constructing thread's looper, so delayed cursor removal runs on that thread.
     */
    private Handler mCursorHandle = new Handler();
    /**
     * Last id passed to removeItem(IDoodleItem).
     */
    private String oldId = "0";

    /**
     * Calls onRemove on each rectangle before emptying the list, also drops all pending background
     * items, and forces a full background reset.
     */
    public void clearRectItem() {
        synchronized (mRectItem) {
            for (IDoodleItem item : mRectItem) {
                item.onRemove();
            }
            mRectItem.clear();
            if (mPendingItemsDrawToBitmap != null) {
                mPendingItemsDrawToBitmap.clear();
            }
        }
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }
    public void setDefaultTouchDetector(IDoodleTouchDetector defaultTouchDetector) {
        mDefaultTouchDetector = defaultTouchDetector;
    }

    /**
     * Transparent top layer that draws items and gets touch events from dispatchTouchEvent.
     */
    private class ForegroundView extends View {
        public ForegroundView(Context context) {
            super(context);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Delegates everything to the touch detector; without one, events are reported as not
            // handled.
            if (mDefaultTouchDetector != null) {
                return mDefaultTouchDetector.onTouchEvent(event);
            }
            return false;
        }
        /**按旋转角度旋转Canvas后绘制*/
        @Override
        protected void onDraw(Canvas canvas) {
            // The rotation is applied around the view centre before doDraw's translate and scale,
            // matching the inverse rotation applied to touches.
            int checkPoint=canvas.save();
            canvas.rotate(mDoodleRotateDegree, getWidth() / 2, getHeight() / 2);
            doDraw(canvas);
            canvas.restoreToCount(checkPoint);
        }
        private void doDraw(Canvas canvas) {
            // Drawing nothing here lets setShowOriginal show the bare background.
            if (isJustDrawOriginal) {
                return;
            }
            if (canvas == null) {
                return;
            }

            // Translation then scale maps board coordinates onto the view, the same order as
            // toTouchX.
            canvas.translate(getAllTranX(), getAllTranY());
            float allScale = getAllScale();
            if (subView != null) {
                // subView gets the view size times the user zoom and is centred by Gravity.CENTER.
                int w1 = (int) (DoodleView.this.getWidth() * mScale);
                int h1 = (int) (DoodleView.this.getHeight() * mScale);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w1, h1, Gravity.CENTER);
                subView.setLayoutParams(layoutParams);
                float w = DoodleView.this.getWidth();
                float h = DoodleView.this.getHeight();
                float newW;
                float newH;
                // Fits a 16:9 box: a tall view (h·16 > w·9) takes the zoomed width, otherwise the
                // height times the total scale; e.g. 1080×1920 at zoom 1 gives 1080×607.5.
                if (h * 16 > w * 9) {
                    newW = w * mScale;
                    newH = newW * 9f / 16f;
                } else {
                    newH = h * allScale;
                    newW = newH * 16f / 9f;
                }
                // Half the difference from the board size, then the user pan is added, e.g.
                // 1080×607.5 against a 1080×607 board gives 0 and 0.25.
                float tranX = (newW - mCenterWidth) / 2;
                float tranY = (newH - mCenterHeight) / 2;
                subView.setTranslationX(getDoodleTranslationX() + tranX);
                subView.setTranslationY(getDoodleTranslationY() + tranY);
            }

            canvas.scale(allScale, allScale);

            int savecCount = canvas.save();

            // 按类型分组后绘制：其它、图片、文字、路径
            List<IDoodleItem> bitmapItems = new ArrayList<>();
            List<IDoodleItem> textItems = new ArrayList<>();
            List<IDoodleItem> pathItems = new ArrayList<>();
            List<IDoodleItem> drawItems = new ArrayList<>();
            synchronized (mItemStack) {
                for (IDoodleItem item : mItemStack) {
                    if (item instanceof DoodleBitmap) {
                        bitmapItems.add(item);
                    } else if (item instanceof DoodleText) {
                        textItems.add(item);
                    } else if (item instanceof DoodlePath) {
                        pathItems.add(item);
                    } else {
                        drawItems.add(item);
                    }
                }
            }

            drawItems.addAll(bitmapItems);
            drawItems.addAll(textItems);
            drawItems.addAll(pathItems);
            // A reference, not a copy; the delayed cursor removal can change this list.
            List<IDoodleItem> cursorList = mCursorItem;
            boolean canvasClip = !mIsDrawableOutside;
            // Clipping to the board rectangle is pushed on top of the save above, so restore() can
            // lift it for single items.
            if (!mIsDrawableOutside) { //面旋转四个外角是否需要被裁剪！
                canvas.clipRect(0, 0, mCenterWidth, mCenterHeight, Region.Op.INTERSECT);
            }
            // Items whose isNeedClipOutside is false are drawn with the clip lifted, after which
            // save and clip bring it back for the next item.
            for (IDoodleItem item : drawItems) {
                if (item.isNeedClipOutside() == true) {
                    item.draw(canvas);
                } else {
                    if (canvasClip) canvas.restore();
                    item.draw(canvas);
                    if (canvasClip) {
                        canvas.save();
                        canvas.clipRect(0, 0, mCenterWidth, mCenterHeight);
                    }
                }
            }
            // A second pass draws each item's top layer, so every top layer lies above all base
            // layers.
            for (IDoodleItem item : drawItems) {
                if (item.isNeedClipOutside() == true) {
                    item.drawAtTheTop(canvas);
                } else {
                    if (canvasClip) canvas.restore();
                    item.drawAtTheTop(canvas);
                    if (canvasClip) {
                        canvas.save();
                        canvas.clipRect(0, 0, mCenterWidth, mCenterHeight);
                    }
                }
            }
            if (mPen != null) {
                mPen.drawHelpers(canvas, DoodleView.this, allScale);
            }

            // Removes the board clip but keeps the translate and scale, so shape helpers, cursors
            // and rectangles may draw past the board edge.
            canvas.restoreToCount(savecCount);

            if (mShape != null) {
                mShape.drawHelpers(canvas, DoodleView.this);
            }

            if (cursorList != null) {
                for (IDoodleItem item : cursorList) {
                    // Gives the item the inverse of the canvas zoom (0.5 at total scale 2), so a
                    // scale it applies cancels the zoom.
                    item.setScale(1 / allScale);
                    item.draw(canvas);
                }
            }
            if (mRectItem != null) {
                for (IDoodleItem item : mRectItem) {
                    item.setScale(1 / allScale);
                    item.draw(canvas);
                }
            }
        }
    }

    /**
     * Bottom layer that draws the board bitmap under the same rotation, translation and scale as
     * the foreground.
     */
    private class BackgroundView extends View {
        public BackgroundView(Context context) {
            super(context);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int checkPoint = canvas.save();
            canvas.setDrawFilter(pfd);
            // The DoodleView's own centre is used; both children fill the parent, so it is the
            // same pivot as the foreground's.
            canvas.rotate(mDoodleRotateDegree, DoodleView.this.getWidth() / 2, DoodleView.this.getHeight() / 2);

            Log.d(TAG, "BackgroundView>>onDraw" + getWidth() + " h = " + getHeight());
            doDraw(canvas);

            canvas.restoreToCount(checkPoint);
        }

        private void doDraw(Canvas canvas) {
            canvas.translate(getAllTranX(), getAllTranY());
            float allScale = getAllScale();
            canvas.scale(allScale, allScale);
            // A missing bitmap is replaced by the drawable resource and kept in mBitmap, so later
            // frames reuse it.
            if (mBitmap == null) {
                Log.i("TAG", "无图时设置背景色 mCenterWidth:" + mCenterWidth + " mCenterHeight:" + mCenterHeight);
                mBitmap = BitmapCompressFile.decodeBitmapResource(getResources(), R.drawable.doole_bg_view_icon);
            }
            // A null source rectangle takes the whole bitmap and stretches it into the board
            // rectangle in board units.
            canvas.drawBitmap(mBitmap, null, new Rect(0, 0, (int) mCenterWidth, (int) mCenterHeight), null);

            // Outside image mode a resource colour fills the whole clip over the bitmap.
            if (!isImg)
                canvas.drawColor(getResources().getColor(R.color.color_315149));

        }
    }

    /**
     * Ignores null, items from another doodle and the same instance; a different item with the
     * same id, compared ignoring case, replaces the earlier one.
     */
    public void addRectItem(IDoodleItem item) {

        if (item == null) {
            return;
        }
        if (DoodleView.this != item.getDoodle()) {
            return;
        }
        if (mRectItem.contains(item)) {
            return;
        }
        synchronized (mRectItem) {
            for (int i = 0; i < mRectItem.size(); i++) {
                if (item.getId().equalsIgnoreCase(mRectItem.get(i).getId())) {
                    Log.i("TAG", "addCursorItem 同一个ID");
                    if (mRectItem.size() > 0) {
                        mRectItem.remove(i);
                    }
                    break;
                }
            }
            mRectItem.add(item);
        }
        // The pending flag makes dispatchDraw invalidate the background child too.
        addFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
        refresh();
    }
    /**
     * 刷新。
     */
    @Override
    public void invalidate() {
        refresh();
    }

    @Override
    public void refresh() {
        // Direct invalidation is only allowed on the main thread; other threads use
        // postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
            mForegroundView.invalidate();
        } else {
            super.postInvalidate();
            mForegroundView.postInvalidate();
        }
        if (onDoodleViewListener != null)
            onDoodleViewListener.onRefresh(getDoodleBound());
    }

    @Override
    public int getDoodleRotation() {
        return mDoodleRotateDegree;
    }

    @Override
    public void setDoodleRotation(int rotation) {
        // Normalises into 0–359, e.g. −90 becomes 270 and 450 becomes 90, since Java's % keeps the
        // sign.
        mDoodleRotateDegree = rotation;
        mDoodleRotateDegree %= 360;
        if (mDoodleRotateDegree < 0) {
            mDoodleRotateDegree += 360;
        }
        // The bound reflects the new angle but the old scales; dividing by the total scale gives
        // the turned board size in board units.
        RectF bound = getDoodleBound();
        int w = (int) (bound.width() / getAllScale());
        int h = (int) (bound.height() / getAllScale());
        float screenScaleW = w * 1.0f / getWidth();
        float screenScaleH = h * 1.0f / getHeight();
        float screenScale;
        // The larger of the two ratios decides the fit, e.g. 607×1080 in a 1080×1920 view gives
        // 0.562 and 0.5625, so the scale is 1/0.5625 ≈ 1.78.
        if (screenScaleW > screenScaleH) {
            screenScale = 1.0f / screenScaleW;
        } else {
            screenScale = 1.0f / screenScaleH;
        }
        // Half the bitmap's pixel size is the board point held in place while the fit scale is
        // applied.
        int newW = mBitmap.getWidth() / 2;
        int newH = mBitmap.getHeight() / 2;

        // Pan, zoom and the old rotate terms are cleared first, so toTouchX/Y give the pivot's
        // position under the base transform alone.
        mTransY = 0;
        mTransX = 0;
        mRotateTranY = 0;
        mRotateTranX = 0;
        mScale = MIN_SCALE;
        mRotateScale = 1;

        float touchX = toTouchX(newW);
        float touchY = toTouchY(newH);

        // Divided by the centre scale because getAllScale multiplies it back in; the rotate
        // translations are then solved so the pivot keeps its view position.
        mRotateScale = screenScale / mCenterScale;//fitCenter
        float transX = toTransX(touchX, newW);
        float transY = toTransY(touchY, newH);
        mRotateTranX = transX;
        mRotateTranY = transY;

        refreshWithBackground();
    }

    @Override
    public void save(final int pos, final int isleft) {
        // Without a background there is nothing to draw onto, and no callback is made.
        if (mBitmap == null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Draws onto a mutable copy, so the displayed bitmap is untouched.
                Bitmap newBitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas = new Canvas(newBitmap);
                // Converts board units to bitmap pixels, e.g. bitmap width 2160 and bound width
                // 1080 at total scale 1 give 2, so board x 100 lands at pixel 200.
                float bitmapScale = mBitmap.getWidth() / getDoodleBound().width() * getAllScale();
                canvas.scale(bitmapScale, bitmapScale);

                // Items are drawn in stack order, not grouped by type as on screen, with the lock
                // held on the background thread.
                synchronized (mItemStack) {
                    for (IDoodleItem item : mItemStack) {
                        item.draw(canvas);
                    }
                }
                return newBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (mDoodleListener != null) {
                    mDoodleListener.onSaved(bitmap, pos, isleft);
                }
            }
        }.execute();
    }

    @Override
    public void clear() {
        Log.i(TAG, "view清屏");
        // Calls onRemove on each item before emptying the stack, and discards pending background
        // work.
        synchronized (mItemStack) {
            for (IDoodleItem item : mItemStack) {
                item.onRemove();
            }
            mItemStack.clear();
            if (mPendingItemsDrawToBitmap != null) {
                mPendingItemsDrawToBitmap.clear();
            }
        }
        addFlag(FLAG_RESET_BACKGROUND);

        refresh();
    }

    @Override
    public void setShowOriginal(boolean justDrawOriginal) {
        // refreshWithBackground redraws both layers, so the foreground's isJustDrawOriginal check
        // takes effect at once.
        isJustDrawOriginal = justDrawOriginal;
        refreshWithBackground();
    }

    @Override
    public boolean isShowOriginal() {
        return isJustDrawOriginal;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        refresh();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setDoodleScale(float scale, float px, float py, boolean isTestMode) {
        // The lower bound always applies; the upper bound is skipped in test mode, e.g. with a
        // maximum of 6 a request for 8 is kept in test mode and becomes 6 otherwise.
        if (scale < mMinScale) {
            scale = mMinScale;
        } else if (!isTestMode && scale > mMaxScale) {
            scale = mMaxScale;
        }

        float touchX = toTouchX(px);//画板坐标对应的屏幕坐标，缩放后保持不动
        float touchY = toTouchY(py);

        mScale = scale;

        // Re-solving the translation keeps board point (px, py) under the same screen point after
        // the scale changes.
        mTransX = toTransX(touchX, px);
        mTransY = toTransY(touchY, py);
        // The zoom changes the background's transform, so the background child must be invalidated
        // too.
        addFlag(FLAG_REFRESH_BACKGROUND);

        refresh();
        if (onDoodleViewListener != null)
            onDoodleViewListener.Scale(getDoodleBound());
        if (onDoodleViewListener != null) {
            onDoodleViewListener.onMove();
        }
    }

    @Override
    public float getDoodleScale() {
        return mScale;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        // Null is rejected with a RuntimeException, so doDraw's null check never sees a null set
        // through here.
        if (pen == null) {
            throw new RuntimeException("Pen can't be null");
        }
        mPen = pen;
        refresh();
    }

    @Override
    public Boolean isMarker() {
        return isMarker;
    }

    @Override
    public void setMarker(Boolean marker) {
        this.isMarker = marker;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        if (shape == null) {
            throw new RuntimeException("Shape can't be null");
        }
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setDoodleTranslation(float transX, float transY) {
        // Sets the user pan directly, with no bounds; the background is redrawn because its
        // transform changed.
        mTransX = transX;
        mTransY = transY;

        refreshWithBackground();
        if (onDoodleViewListener != null) {
            onDoodleViewListener.onMove();
        }
    }

    @Override
    public void setDoodleTranslationX(float transX) {
        mTransX = transX;
        refreshWithBackground();
    }

    @Override
    public float getDoodleTranslationX() {
        return mTransX;
    }

    @Override
    public void setDoodleTranslationY(float transY) {
        mTransY = transY;
        refreshWithBackground();
    }

    @Override
    public float getDoodleTranslationY() {
        return mTransY;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        refresh();
    }

    @Override
    public int getAlphas() {
        return mAlpha;
    }

    @Override
    public void setIsDrawableOutside(boolean drawableOutside) {
        // No refresh here; the new clipping rule applies at the next foreground draw.
        mIsDrawableOutside = drawableOutside;
    }

    @Override
    public boolean isDrawableOutside() {
        return mIsDrawableOutside;
    }

    public void setScrollingDoodle(boolean scrolling) {
        refresh();
    }

    @Override
    public void topItem(IDoodleItem item) {
        // Removes any item with the same id and appends this one; since the foreground groups by
        // type, this only moves it to the top within its own group.
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        removeItem(item.getId(), false);
        synchronized (mItemStack) {
            mItemStack.add(item);
        }
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }

    @Override
    public void bottomItem(IDoodleItem item) {
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        // Same as topItem but inserts at index 0, the bottom within its type group.
        removeItem(item.getId(), false);
        synchronized (mItemStack) {
            mItemStack.add(0, item);
        }
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        // Re-applies the current zoom through setDoodleScale so the new bound is enforced, with
        // board origin (0, 0) held fixed on screen.
        mMinScale = minScale;
        setDoodleScale(mScale, 0, 0, false);
    }

    @Override
    public float getDoodleMinScale() {
        return mMinScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        setDoodleScale(mScale, 0, 0, false);
    }

    @Override
    public float getDoodleMaxScale() {
        return mMaxScale;
    }

    @Override
    public float getUnitSize() {
        return mDoodleSizeUnit;
    }

    @Override
    public void addItem(IDoodleItem item) {
        // Rejects null, items owned by another doodle, the same instance and items with no id; an
        // item with an existing id replaces the old one.
        if (item == null) {
            return;
        }
        if (DoodleView.this != item.getDoodle()) {
            return;
        }
        if (mItemStack.contains(item)) {
            return;
        }
        if (item.getId() == null) {
            return;
        }

        removeItem(item.getId(), false);
        synchronized (mItemStack) {
            mItemStack.add(item);

        }
        // onAdd is called after the item is in the stack, outside the lock.
        item.onAdd();
        addFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
        refresh();
    }

    /**添加光标，1.2秒后自动移除*/
    @Override
    public void addCursorItem(IDoodleItem item) {
        // Same-id replacement as in addRectItem, ignoring case.
        if (item == null) {
            return;
        }
        if (DoodleView.this != item.getDoodle()) {
            return;
        }
        if (mCursorItem.contains(item)) {
            return;
        }
        synchronized (mCursorItem) {
            for (int i = 0; i < mCursorItem.size(); i++) {
                if (item.getId().equalsIgnoreCase(mCursorItem.get(i).getId())) {
                    Log.i("TAG", "addCursorItem 同一个ID");
                    if (mCursorItem.size() > 0) {
                        mCursorItem.remove(i);
                    }
                    break;
                }
            }
            mCursorItem.add(item);
            // Each add schedules its own removal 1200 ms later; removal is by instance, so a
            // replaced cursor's timer finds nothing and only triggers a refresh.
            mCursorHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCursorItem.remove(item);
                    refresh();
                }
            }, 1200);

        }
        addFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
        refresh();
    }
    /**
     * Removes the first rectangle and the first pending item whose id equals the given one
     * (TextUtils.equals accepts nulls); onRemove is not called, and a full reset is forced only
     * when refresh is true.
     */
    public void removeRectItem(String id, boolean refresh) {
        synchronized (mRectItem) {
            int size = mRectItem.size();
            if (size > 0) {
                for (int i = 0; i < mRectItem.size(); i++) {
                    IDoodleItem rectItem = mRectItem.get(i);
                    if (rectItem != null) {
                        if (TextUtils.equals(rectItem.getId(), id)) {
                            mRectItem.remove(i);
                            break;
                        }
                    }
                }
            }

            for (int i = 0; i < mPendingItemsDrawToBitmap.size(); i++) {
                IDoodleItem pendingItem = mPendingItemsDrawToBitmap.get(i);
                if (pendingItem != null) {
                    if (TextUtils.equals(pendingItem.getId(), id)) {
                        mPendingItemsDrawToBitmap.remove(i);
                        break;
                    }
                }
            }
        }
        if (refresh) {
            addFlag(FLAG_RESET_BACKGROUND);
            refresh();
        }
    }
    /**
     * Used with refresh false by addItem, topItem and bottomItem, so the caller sets the flag and
     * refreshes once afterwards.
     */
    public void removeItem(String id, boolean refresh) {
        synchronized (mItemStack) {
            int size = mItemStack.size();
            if (size > 0) {
                for (int i = 0; i < mItemStack.size(); i++) {
                    IDoodleItem item = mItemStack.get(i);
                    if (item != null) {
                        String itemId = item.getId();
                        if (TextUtils.equals(itemId, id)) {
                            mItemStack.remove(i);
                            break;
                        }
                    }
                }
            }

            for (int i = 0; i < mPendingItemsDrawToBitmap.size(); i++) {
                IDoodleItem pendingItem = mPendingItemsDrawToBitmap.get(i);
                if (pendingItem != null) {
                    if (TextUtils.equals(pendingItem.getId(), id)) {
                        mPendingItemsDrawToBitmap.remove(i);
                        break;
                    }
                }
            }
        }
        if (refresh) {
            addFlag(FLAG_RESET_BACKGROUND);
            refresh();
        }
    }


    @Override
    public void removeItem(IDoodleItem item) {
        // After recording the id, the item leaves the local stack, is removed from the board
        // manager by id and gets onRemove, then the background is fully reset.
        if (!oldId.equalsIgnoreCase(item.getId())) {
            oldId = item.getId();
        }
        removeItem(item.getId(), false);
        BoardManagerControl.getInstance().onRemoveVectorById(item.getId());
        item.onRemove();
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }

    @Override
    public int getItemCount() {
        return mItemStack.size();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // A snapshot copy, so callers can change it without affecting the stack.
        return new ArrayList<IDoodleItem>(mItemStack);
    }

    public List<IDoodleItem> getAllRectItem() {
        return new ArrayList<IDoodleItem>(mRectItem);
    }

    /**
     * 刷新包含背景
     */
    private void refreshWithBackground() {
        // Used when the transform or the background changes, since the background child is only
        // redrawn when dispatchDraw sees a flag.
        addFlag(FLAG_REFRESH_BACKGROUND);
        refresh();
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Matches the URL ignoring case; returns null when no URL was stored or the URLs differ.
        if (url != null && mBitmapUrl != null && url.equalsIgnoreCase(mBitmapUrl)) {
            return mBitmap;
        }
        return null;
    }

    public void clearBitmap() {
        // With the reference gone, the next background draw falls back to the drawable resource.
        mBitmap = null;
        mBitmapUrl = null;
    }

    @Override
    public Bitmap getDoodleBitmap() {
        return mBitmap;
    }

    @Override
    public float getCenterWidth() {
        return mCenterWidth;
    }

    @Override
    public float getCenterHeight() {
        return mCenterHeight;
    }

    public float getCenterScale() {
        return mCenterScale;
    }

    public float getCentreTranX() {
        return mCentreTranX;
    }

    public float getCentreTranY() {
        return mCentreTranY;
    }

    public float getRotateScale() {
        return mRotateScale;
    }

    public float getRotateTranX() {
        return mRotateTranX;
    }

    public float getRotateTranY() {
        return mRotateTranY;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public boolean isSingle() {
        return mIsSingle;
    }


    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        refresh();
    }


    public void setSingle(boolean isSingle) {
        mIsSingle = isSingle;
        refresh();
    }

    /**
     * 加载背景
     */
    public void setViewSizeBitmap(final Context context, final String url) {
        // Glide loads off the main thread and calls onResourceReady on the main thread, where the
        // bitmap's pixel size becomes the image size.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                setViewSize(resource.getWidth(), resource.getHeight(), resource, url);
                            }
                        }
                );
    }
    public void setViewSize(float myW, float myH, Bitmap bitmap, String url) {
        Log.i(TAG, "setViewSize()载入图片 myW:" + myW + " myH:" + myH + " mCenterWidth: " + mCenterWidth + " mCenterHeight :" + mCenterHeight);
        // A null url leaves the previous URL in place, so getBitmap may still match it against the
        // new bitmap.
        if (url != null)
            mBitmapUrl = url;

        mBgImgWidth = myW;
        mBgImgHeight = myH;
        mBitmap = bitmap;
        // The fallback bitmap does not change the given width and height, which keep driving the
        // board ratio in init.
        if (mBitmap == null) {
            mBitmap = BitmapCompressFile.decodeBitmapResource(getResources(), R.drawable.doole_bg_view_icon);
        }
        // init recomputes the board size, resets pan and zoom and redraws the background.
        init();
    }

    /**
     * Swaps the bitmap without running init, so it is stretched into the current board rectangle;
     * null is ignored.
     */
    public void replaceWithBackground(Bitmap bitmap) {
        if (bitmap != null) {
            Log.i(TAG, "setViewSize()切图 mCenterWidth:" + mCenterWidth + " mCenterHeight:" + mCenterHeight);
            mBitmap = bitmap;
            refreshWithBackground();
        }
    }

    public void gcBitmap() {

    }


}

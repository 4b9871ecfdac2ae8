/*
 * Turns the touch, scroll, tap and pinch callbacks of a DoodleView into whiteboard edits, and
 * rebuilds board items that arrive as vector beans. Depending on the pen, shape, edit mode and
 * current selection, a gesture draws a freehand line or shape, moves or scales a selected text or
 * image, erases a brush stroke, drags the copy cursor, or pans and zooms the canvas. Each change
 * is made on the view in canvas coordinates obtained through toX/toY, then saved through
 * BoardManagerControl, and an undo snapshot is recorded on the first move of a gesture. The
 * gesture callbacks share state between calls: the down, last and current touch points, the start
 * position captured in onScrollBegin, the selected item, the stroke being built, and lastState (0
 * at gesture start, 2 while moving, 1 after the end), which limits undo snapshots to one per
 * gesture. initDataFromWeb goes the other way, turning line, text, cursor, image and diagram beans
 * into items on the view.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.aries.library.fast.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.libs.util.ViewUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.board.BoardCursorBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramCircleBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardLineBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.BoardVideoBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.UndoBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.ScaleGestureDetectorApi27;
import com.solnevia.miastudyroom.doodle.doodleview.utils.TouchGestureDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.utils.ColorUtil;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦视图的触摸手势处理
 *
 */

public class DoodleOnTouchGestureListener extends TouchGestureDetector.OnTouchGestureListener {
    private static final String TAG = "doodle";
    private DoodleView mDoodle;
    /**
     * When true and an item is selected, a pinch scales that item instead of the canvas, and the
     * pinch focus movement no longer pans the canvas; setSupportScaleItem changes it.
     */
    private boolean mSupportScaleItem = true;
    private float mRotateDiff; //旋转角度
    /**
     * Holds the most recent DoodleText built by initDataFromWeb.
     */
    private IDoodleSelectableItem textItem;
    /**
     * Id of the vector currently being drawn, moved or pointed at. It is static, so every instance
     * of this listener shares it. onScrollBegin takes a fresh id from the manager when nothing is
     * selected, setSelectedItem replaces it with the selected item's id or sets it to null on
     * deselection, and onScroll and onScrollEnd do nothing when both it and the selection are
     * null.
     */
    private static String mCurrentId = "";

    private float mTouchX;     //view内的点击坐标
    private float mTouchY;     //view内的点击坐标
    /**
     * Previous touch sample in view pixels. drawLine uses it as the quadTo control point, and the
     * brush-move branch of onScroll uses it to get the per-event movement of a line.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private float mTouchDownX;  //点击的的原始坐标
    private float mTouchDownY;  //点击的的原始坐标
    /**
     * Start position captured when a scroll begins. It is either the doodle translation (canvas
     * drag) or the selected item's location (item drag), and the finger's canvas-space movement
     * since mTouchDownX/Y is added to it on every move.
     */
    private float mStartX;     //doodle内部点击前的x
    private float mStartY;     //doodle内部点击前的y
    /**
     * The freehand or shape item being built by the current gesture; mCurrPath is its live Path
     * and is non-null only while a brush stroke is in progress. onScrollEnd sets both back to
     * null.
     */
    private DoodlePath mCurrDoodlePath;
    private Path mCurrPath;

    private IDoodleSelectableItem mSelectedItem;

    /**
     * Working path while initDataFromWeb rebuilds a line or diagram bean; it ends up null when a
     * triangle bean lacks exactly three points.
     */
    private DoodlePath mInitDataDoodlePath;

    /**
     * Focus point of the latest pinch in view pixels. It is also the pivot used by the scale-back
     * animations in toCenterMaster and center.
     */
    private float mTouchCentreX;                    //双指屏幕中点
    private float mTouchCentreY;
    private ISelectionListener mSelectionListener;
    private DoodlePrompt mPrompt;    //主讲提示光标
    private DoodlePrompt mPromptImage;    //主讲提示光标
    /**
     * Shared copy-cursor marker obtained from DoodlePen.COPY; it is reset once in each constructor
     * and shown and hidden by the scroll callbacks.
     */
    private CopyLocation mCopyLocation;
    /**
     * One-pixel offset used to turn a single tap into a tiny stroke, so that onScroll sees real
     * movement.
     */
    private static final float VALUE = 1.0f;

    /**
     * Boxed so that null can mean "no previous focus in this pinch"; onScaleBegin clears them and
     * onScale fills them at the end of each event.
     */
    private Float mLastFocusX;
    private Float mLastFocusY;

    /**
     * Focus movement from pinch events that stayed at or below one pixel per axis; it is added to
     * the next event that moves further, then cleared.
     */
    private float pendingX;
    private float pendingY;
    /**
     * Product of scale factors too small to apply on their own (within 0.005 of 1). Example:
     * factors 1.003 and 1.004 are each below the threshold, so pendingScale becomes 1.003 and then
     * about 1.00701; a following factor of 1.02 is applied as 1.02 × 1.00701 and pendingScale
     * returns to 1.
     */
    private float pendingScale = 1.0f;
    /**
     * Animator shared by toCenterMaster and center. It is created by whichever of the two runs
     * first, so its duration (50 or 100 ms) and listener come from that first call.
     */
    private ValueAnimator mScaleAnimator;    //缩放动画
    /**
     * Translation at the start of a scale-back animation; each frame sets the translation to these
     * values times (1 - fraction), so it reaches 0 at the end.
     */
    private float mScaleAnimTransX;
    private float mScaleAnimTranY;

    /**
     * Animator used by limitBound: it animates X directly, while the listener interpolates Y from
     * mTransAnimOldY to mTransAnimY with the same fraction.
     */
    private ValueAnimator mTranslateAnimator;
    private float mTransAnimY;
    private float mTransAnimOldY;

    /**
     * Pointer index recorded in onScrollBegin. onScroll compares it with oldActionIndex and drops
     * the first move after the index changes, so a scroll that switches fingers does not jump.
     */
    private int actionIndex;
    private int oldActionIndex = 0;
    /**
     * Delayed task that calls onScroll(true) on the listener. Scroll and scale ends post it 1500
     * ms ahead, and starting a copy-cursor drag, a brush stroke or a pinch removes it, so it fires
     * only after that much time without such a gesture.
     */
    private Handler mhandler = new Handler();
    Runnable mRunnaber = new Runnable(){
        @Override
        public void run() {
            if (mSelectionListener !=null){
                mSelectionListener.onScroll(true);
            }
        }
    };

    /**
     * Buffer filled by getLocationInWindow in onSingleTapUp.
     */
    int[] location = new int[2];


    /**
     * Fills three parallel seven-entry palettes whose indices match: hex strings, swatch drawables
     * and small pen icons. Index 0 is the fallback color in initDataFromWeb. It then resets the
     * shared copy cursor. This constructor uses the given manager; the other one uses the
     * BoardManagerControl singleton and is otherwise the same.
     */
    public DoodleOnTouchGestureListener(Activity context, DoodleView doodle, BoardManagerControl manager,ISelectionListener listener) {
        manage = manager;
        colorStrings.add("#FF3467");
        colorStrings.add("#21A7FF");
        colorStrings.add("#FFA400");
        colorStrings.add("#00CDB1");
        colorStrings.add("#9763FF");
        colorStrings.add("#303033");
        colorStrings.add("#ffffff");

        colorResources.add(R.drawable.pen_color_red);
        colorResources.add(R.drawable.pen_color_blue);
        colorResources.add(R.drawable.pen_color_yellow);
        colorResources.add(R.drawable.pen_color_green);
        colorResources.add(R.drawable.pen_color_violet);
        colorResources.add(R.drawable.pen_color_black);
        colorResources.add(R.drawable.pen_color_white);

        colorpenResources.add(R.drawable.icon_small_pen_red);
        colorpenResources.add(R.drawable.icon_small_pen_blue);
        colorpenResources.add(R.drawable.icon_small_pen_yellow);
        colorpenResources.add(R.drawable.icon_small_pen_green);
        colorpenResources.add(R.drawable.icon_small_pen_violet);
        colorpenResources.add(R.drawable.icon_small_pen_black);
        colorpenResources.add(R.drawable.icon_small_pen_white);

        mDoodle = doodle;
        myContext = context;
        mCopyLocation = DoodlePen.COPY.getCopyLocation();
        mCopyLocation.reset();
        mSelectionListener = listener;
    }
    public DoodleOnTouchGestureListener(Context context, DoodleView doodle, ISelectionListener listener) {
        manage = BoardManagerControl.getInstance();
        colorStrings.add("#FF3467");
        colorStrings.add("#21A7FF");
        colorStrings.add("#FFA400");
        colorStrings.add("#00CDB1");
        colorStrings.add("#9763FF");
        colorStrings.add("#303033");
        colorStrings.add("#ffffff");

        colorResources.add(R.drawable.pen_color_red);
        colorResources.add(R.drawable.pen_color_blue);
        colorResources.add(R.drawable.pen_color_yellow);
        colorResources.add(R.drawable.pen_color_green);
        colorResources.add(R.drawable.pen_color_violet);
        colorResources.add(R.drawable.pen_color_black);
        colorResources.add(R.drawable.pen_color_white);

        colorpenResources.add(R.drawable.icon_small_pen_red);
        colorpenResources.add(R.drawable.icon_small_pen_blue);
        colorpenResources.add(R.drawable.icon_small_pen_yellow);
        colorpenResources.add(R.drawable.icon_small_pen_green);
        colorpenResources.add(R.drawable.icon_small_pen_violet);
        colorpenResources.add(R.drawable.icon_small_pen_black);
        colorpenResources.add(R.drawable.icon_small_pen_white);

        mDoodle = doodle;
        myContext = context;
        mCopyLocation = DoodlePen.COPY.getCopyLocation();
        mCopyLocation.reset();
        mSelectionListener = listener;
    }
    public CopyLocation getCopyLocation() {
        return mCopyLocation;
    }

    /**
     * DoodleRect and DoodleRectErr items are ignored here because taps report them through
     * onSelectedRectItem instead. The previous item is deselected and reported with isSelected
     * false before the new one is selected and reported with true. mCurrentId changes only when a
     * listener is set. Passing null just deselects. Passing the item that is already selected
     * reports it as deselected and then selected again.
     */
    public void setSelectedItem(IDoodleSelectableItem item, float x, float y) {
        if (item instanceof DoodleRect||item instanceof DoodleRectErr){
            return;
        }
        IDoodleSelectableItem old = mSelectedItem;
        this.mSelectedItem = item;
        if (old != null) {
            old.setSelected(false);
            if (mSelectionListener != null) {
                Log.i(TAG,"当前取消选中的item为："+old.getPen()+" id ="+old.getId());
                mSelectionListener.onSelectedItem(mDoodle, old, false, x, y);
                mCurrentId = null;
            }
        }
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(true);

            if (mSelectionListener != null){
                mCurrentId = item.getId();
                Log.i(TAG,"当前选中的item为"+mSelectedItem.getPen()+" id ="+mSelectedItem.getId());
                mSelectionListener.onSelectedItem(mDoodle, mSelectedItem, true, x, y);
            }
        }
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }


    @Override
    public boolean onDown(MotionEvent event) {
        mTouchDownX = mTouchX = event.getX();
        mTouchDownY = mTouchY = event.getY();
        return true;
    }
    /**
     * Builds the hex string sent for a line: the current pen color's hex followed by a two-digit
     * suffix, "4C" for the marker and "FF" otherwise. The pen color must be a DoodleColor because
     * of the cast. initDataFromWeb strips such a suffix again from colors longer than seven
     * characters.
     */
    public String getDoodleColor(boolean isMarker) {
        String colorHex;
        if (isMarker){
            colorHex = ColorUtil.int2Hex(((DoodleColor) mDoodle.getColor()).getColor())+"4C";
        }else {
            colorHex = ColorUtil.int2Hex(((DoodleColor) mDoodle.getColor()).getColor())+"FF";
        }
        return  colorHex;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            if (mDoodle.getPen() == DoodlePen.COPY){
                mCopyLocation.setmIsShow(false);
            }
        }
    }

    /**
     * Animates the canvas scale from its current value back to 1, pivoting on the last pinch
     * focus, while the translation decays linearly to zero. Example: a translation of (-200, 40)
     * becomes (-100, 20) at fraction 0.5.
     */
    public void toCenterMaster() {
        if (mScaleAnimator == null) {
            mScaleAnimator = new ValueAnimator();
            mScaleAnimator.setDuration(50);
            mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    float fraction = animation.getAnimatedFraction();
                    mDoodle.setDoodleScale(value, mDoodle.toX(mTouchCentreX), mDoodle.toY(mTouchCentreY), false);
                    mDoodle.setDoodleTranslation(mScaleAnimTransX * (1 - fraction), mScaleAnimTranY * (1 - fraction));
                }
            });
        }
        // Cancels any running scale-back before reading the translation, so an animation still in
        // progress cannot overwrite the new start values.
        mScaleAnimator.cancel();
        mScaleAnimTransX = mDoodle.getDoodleTranslationX();
        mScaleAnimTranY = mDoodle.getDoodleTranslationY();
        mScaleAnimator.setFloatValues(mDoodle.getDoodleScale(), 1.0f);
        mScaleAnimator.start();
    }

    @Override
    public void onScrollBegin(MotionEvent event) {
        actionIndex = event.getActionIndex();
        mTouchDownX = mTouchX = mLastTouchX = event.getX();
        mTouchDownY = mTouchY = mLastTouchY = event.getY();

        if (!mDoodle.isEditMode()) {
            //非编辑模式时，拖动缩放等操作处理
            mStartX = mDoodle.getDoodleTranslationX();
            mStartY = mDoodle.getDoodleTranslationY();
            mDoodle.refresh();
            return;
        } else {

            Log.i(TAG, "线条移动 onScrollBegin：loca TX1 " + mTouchX + " y :" + mTouchY);
            Log.i(TAG, "线条移动 onScrollBegin：loca TX2 " + mTouchDownX + " y :" + mTouchDownY);
            //非画线或text编辑操作时，处理item的点击，移动等操作
            if (mSelectedItem == null) {
                //未选中任何item时，调用画笔绘线或光标等
                mCurrentId = manage.getmSendID();
            } else {
                // An undeletable selection cannot be dragged; returning here also skips resetting
                // lastState.
                if (mSelectedItem.isUndeletable()) {
                    return;
                }
                // A selected line is dropped when the drag starts outside it, so the drag neither
                // moves it nor draws over it.
                if (mSelectedItem instanceof  DoodlePath&&!mSelectedItem.contains(mDoodle.toX(mTouchX),mDoodle.toY(mTouchY))){
                    setSelectedItem(null,0,0);
                    return;
                }
            }
            if (isPenEditable(mDoodle.getPen()) || mSelectedItem != null) {

                if (mSelectedItem != null) {
                    PointF loca = mSelectedItem.getLocation();
                    Log.i(TAG, "线条移动 onScrollBegin：loca start " + mSelectedItem.getLocation().x + " y :" + mSelectedItem.getLocation().y);
                    mStartX = loca.x;
                    mStartY = loca.y;
                } else {
                    mStartX = mDoodle.getDoodleTranslationX();
                    mStartY = mDoodle.getDoodleTranslationY();
                    Log.i(TAG, "onScrollBegin () mStartX= " + mStartX + "  mStartY =" + mStartY);
                }
            } else {

                // Copy pen: the pending idle callback is cancelled, and the cursor marker is
                // placed 60 view pixels up and to the left of the finger (offset before the
                // toX/toY conversion) and saved with its final flag false.
                if (mDoodle.getPen() == DoodlePen.COPY) {
                    if (mhandler != null&&mRunnaber != null){
                        mhandler.removeCallbacks(mRunnaber);
                    }

                    if (mSelectionListener != null) {
                        mSelectionListener.onScroll(false);
                    }
                    mCopyLocation.setmIsShow(true);

                    mCopyLocation.updateLocation(mDoodle.toX(mTouchX-60),mDoodle.toY(mTouchY-60));
                    manage.saveVectorCursor(mCurrentId,mDoodle.toX(mTouchX-60),mDoodle.toY(mTouchY-60),false);
                } else if (mDoodle.getPen() != DoodlePen.ERASER) {
                    mSelectionListener.onScroll(false);
                }
            }

        }
        // Marks the first move of the gesture, so the next onScroll or drawLine records an undo
        // snapshot and may start a new path.
        lastState = 0;
        mDoodle.refresh();
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent event, float distanceX, float distanceY) {

        mTouchX = event.getX();
        mTouchY = event.getY();
        Log.i("TAG","onScroll");
        if (!mDoodle.isEditMode()) {
            return moveDoodleView();
        } else {

            if (mSelectedItem == null&&mCurrentId == null) {
                return true;
            }
            //记录最新的actionIndex检测多指触发条件是否相同，不相同则返回不处理对应事项
            if (oldActionIndex!=actionIndex){
                oldActionIndex=actionIndex;
                return true;
            }
            oldActionIndex = actionIndex;
            // Eraser with no selection: items are scanned from the top of the stack down, and at
            // most one brush item under the finger is removed per move event. The item's bean is
            // appended to the undo list with type code 3 before removal. Brush items must
            // implement IDoodleSelectableItem because of the cast.
            if (mSelectedItem == null && mDoodle.getPen() == DoodlePen.ERASER){
                List<IDoodleItem> items = mDoodle.getAllItem();
                for (int i = items.size() - 1; i >= 0; i--) {
                    IDoodleItem item = items.get(i);

                    if (item.getPen() == DoodlePen.BRUSH) {
                        IDoodleSelectableItem select = (IDoodleSelectableItem) item;
                        if (select.contains(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY))) {
                            BoardVectorBean bean = manage.findVectorById(select.getId());
                            //添加删除前的状态保存至撤销列表
                            UndoBean undoBean = new UndoBean(3,bean);
                            manage.appendUndoList(undoBean);
                            mDoodle.removeItem(select);
                            return true;
                        }
                    }
                }
                return true;
            }

            if (mSelectedItem != null && (mSelectedItem.getPen() == DoodlePen.BRUSH ||isPenEditable(mSelectedItem.getPen()))) {
                if (mSelectedItem != null) {
                    if (mSelectedItem.getPen() == DoodlePen.TEXT) {
                        // On the first move of the gesture a copy of the text bean is pushed with
                        // undo type code 1, so undo restores the position from before the drag;
                        // lastState becomes 2 afterwards, which stops further snapshots.
                        if (lastState==0){
                            BoardVectorBean bean = manage.findVectorById(mSelectedItem.getId());
                            if (bean != null&&bean instanceof BoardTextBean){
                                BoardTextBean beanTwo = BoardTextBean.newText((BoardTextBean) bean);
                                UndoBean undoBean = new UndoBean(1,beanTwo);
                                manage.appendUndoList(undoBean);
                            }
                        }
                        // The new location is the start location plus the finger's movement in
                        // canvas coordinates. Example: start x 100, down at canvas x 50, now at
                        // canvas x 80, gives x = 130.
                        float x = mStartX + mDoodle.toX(mTouchX) - mDoodle.toX(mTouchDownX);
                        float y = mStartY + mDoodle.toY(mTouchY) - mDoodle.toY(mTouchDownY);

                        mSelectedItem.setLocation(x,y);
                        DoodleRotatableItemBase text = (DoodleRotatableItemBase) mSelectedItem;

                        if (text.isSelected()){
                            BoardTextBean textBean = manage.textVectorByID(mSelectedItem.getId());
                            if (textBean!= null){
                                Log.i("TAG", " onScroll text isSelected 移动中"+textBean.getFontSize());
                                // The saved y is the item's y plus its bound height, and the final
                                // flag is false while the drag is still moving; height, width and
                                // an optional background hex with an "FF" suffix go along with it.
                                manage.saveTextVector(textBean.getID(), textBean.getText(),
                                        ColorUtil.int2Hex(((DoodleColor) mSelectedItem.getColor()).getColor()),
                                        textBean.getFontName(),
                                        textBean.getFontSize(), textBean.getPs(), text.getLocation().x, text.getLocation().y+text.getBounds().height(),
                                        text.getBounds().height(), text.getBounds().width(),
                                        text.getBackgroundColor() != 0 ? ColorUtil.int2Hex(text.getBackgroundColor())+"FF":null,false);
                            }

                        }
                    }else if(mSelectedItem.getPen() == DoodlePen.BITMAP){
                        // Images follow the same pattern as text: one undo snapshot of a copied
                        // bean with code 1 on the first move, then a location shift by the
                        // finger's canvas movement, then a save of position and size.
                        if (lastState==0){
                            BoardVectorBean bean = manage.findVectorById(mSelectedItem.getId());
                            if (bean != null&&bean instanceof BoardImageBean){
                                BoardImageBean beanTwo = BoardImageBean.newImage((BoardImageBean) bean);
                                UndoBean undoBean = new UndoBean(1,beanTwo);
                                manage.appendUndoList(undoBean);
                            }
                        }
                        float x = mStartX + mDoodle.toX(mTouchX) - mDoodle.toX(mTouchDownX);
                        float y = mStartY + mDoodle.toY(mTouchY) - mDoodle.toY(mTouchDownY);
                        mSelectedItem.setLocation(x,y);
                        DoodleBitmap text = (DoodleBitmap) mSelectedItem;
                        if(text.isSelected()) {
                            //    保存图片位置至接口发送
                            manage.saveVectorImage(text.getId(), text.getLocation().x, text.getLocation().y, text.getBounds().height(), text.getBounds().width());
                            Log.i(TAG,"图片移动："+ text.getLocation().x + " y :" + text.getLocation().y);
                        }

                    }else if (mSelectedItem.getPen() == DoodlePen.BRUSH) {
                        if (mSelectedItem instanceof DoodlePath) {
                            // The line's offset grows by the movement since the previous sample,
                            // with y negated. Example: a finger moving from canvas y 200 to 190
                            // adds +10 to offset.y. initDataFromWeb undoes this by subtracting
                            // offset.y from the location.
                            float textWidth = mDoodle.toX(mTouchX) - mDoodle.toX(mLastTouchX);
                            float textHeight = -(mDoodle.toY(mTouchY) - mDoodle.toY(mLastTouchY));
                            float x = mStartX + mDoodle.toX(mTouchX) - mDoodle.toX(mTouchDownX);
                            float y = mStartY + mDoodle.toY(mTouchY) - mDoodle.toY(mTouchDownY);

                            mSelectedItem.setLocation(x,y);
                            PointF offset = ((DoodlePath) mSelectedItem).getmOffset();
                            offset.x = offset.x + textWidth;
                            offset.y = offset.y + textHeight;
                            ((DoodlePath) mSelectedItem).setmOffset(offset);
                            Log.i(TAG,"线条移动："+ offset.x + " y :" + offset.y);
                            manage.saveVectorMoveLine(mCurrentId,offset.x,offset.y);
                        }
                    }
                } else {
                    Log.e("sdajhasdj",""+ (mStartY + mTouchY - mTouchDownY));
                    mDoodle.setDoodleTranslation(mStartX + mTouchX - mTouchDownX, mStartY + mTouchY - mTouchDownY);
                }
            }else if (mDoodle.getPen() == DoodlePen.COPY){
                Log.i("TAG", "光标：");

                // The copy cursor follows the finger with the same 60-pixel offset used in
                // onScrollBegin.
                mCopyLocation.setmIsShow(true);

                mCopyLocation.updateLocation(mDoodle.toX(mTouchX-60),mDoodle.toY(mTouchY-60));
                manage.saveVectorCursor(mCurrentId,mDoodle.toX(mTouchX-60),mDoodle.toY(mTouchY-60),false);
            } else {
                // Freehand shapes extend the stroke through drawLine; other shapes reshape the
                // current path from the down point to the finger.
                if (mDoodle.getShape() == DoodleShape.HAND_WRITE) {
                    drawLine();
                } else {
                    mCurrDoodlePath.updateXY(mDoodle.toX(mTouchDownX), mDoodle.toY(mTouchDownY), mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                }
            }

            mDoodle.refresh();
            // Updating the last sample after drawing keeps drawLine's next quadTo anchored to this
            // event's point.
            mLastTouchX = mTouchX;
            mLastTouchY = mTouchY;
            lastState =2;
            return true;
        }
    }

    /**
     * 非编辑状态，拖动底图时处理TX TY限制边界操作
     */
    private boolean moveDoodleView() {
        float tranY = mStartY + mTouchY - mTouchDownY;
        if (tranY < mDoodle.getHeight() - mDoodle.getCenterHeight() * mDoodle.getAllScale()) {
            tranY = mDoodle.getHeight() - mDoodle.getCenterHeight() * mDoodle.getAllScale();
        } else if (tranY > 0) {
            tranY = 0;
        }
        float tranX = mStartX + mTouchX - mTouchDownX;
        if (tranX < mDoodle.getWidth() - mDoodle.getCenterWidth() * mDoodle.getAllScale() - (mDoodle.getWidth()-mDoodle.getCenterWidth())/2) {
            tranX = mDoodle.getWidth() - mDoodle.getCenterWidth() * mDoodle.getAllScale()- (mDoodle.getWidth()-mDoodle.getCenterWidth())/2;
        } else if (tranX > - (mDoodle.getWidth()-mDoodle.getCenterWidth())/2) {
            tranX = -(mDoodle.getWidth()-mDoodle.getCenterWidth())/2;
        }

        if (mDoodle.getCenterWidth() * mDoodle.getAllScale() < mDoodle.getWidth()) {
            //底图宽度比控件窗口小，考虑纵向拖动
            mDoodle.setDoodleTranslation(mStartX, tranY);
        } else if (mDoodle.getCenterHeight() * mDoodle.getAllScale() < mDoodle.getHeight()) {
            //底图高度比控件窗口小，考虑横向拖动
            mDoodle.setDoodleTranslation(tranX, mStartY);
        } else {
            //底图大小大于控件窗口，考虑横纵向拖动
            mDoodle.setDoodleTranslation(tranX, tranY); //设置部位
        }

        return true;
    }

    @Override
    public void onScrollEnd(MotionEvent event) {


        if (!mDoodle.isEditMode()) {
            limitBound(true);
        }
        if (mSelectedItem == null && mCurrentId == null){
            return;
        }

        mLastTouchX = mTouchX;
        mLastTouchY = mTouchY;
        mTouchX = event.getX();
        mTouchY = event.getY();
        mDoodle.setScrollingDoodle(false);

            // The copy cursor is hidden at every drag end that gets past the early return,
            // whatever the pen.
            mCopyLocation.setmIsShow(false);

        // A final segment is added only while a brush stroke is in progress and no line item is
        // selected.
        if (mDoodle.getShape() == DoodleShape.HAND_WRITE && mDoodle.getPen() != DoodlePen.ERASER) {
            if (mSelectedItem == null || !(mSelectedItem instanceof DoodlePath)) {
                if (mCurrPath != null) {
                    Log.i(TAG, "结束画线：x=" + mTouchX + " y = " + mTouchY + "图内坐标 X:" + mDoodle.toX(mTouchX) + " Y:" + mDoodle.toY(mTouchY));
                    drawLine();
                }
            }
        }
        if (isPenEditable(mDoodle.getPen())) {
            if (mSelectedItem instanceof DoodleRotatableItemBase) {
                ((DoodleRotatableItemBase) mSelectedItem).setIsRotating(false);
            }
            limitBound(true);
        }else if (mDoodle.getPen() == DoodlePen.COPY){
            Log.i("TAG", "光标：");
            mCopyLocation.updateLocation(mDoodle.toX(mTouchX-60),mDoodle.toY(mTouchY-60));
            manage.saveVectorCursor(mCurrentId,mDoodle.toX(mTouchX-60),mDoodle.toY(mTouchY-60),true);
            mCopyLocation.setmIsShow(false);
        }
        if (mCurrDoodlePath != null) {
            mCurrDoodlePath = null;
        }
        mhandler.postDelayed(mRunnaber,1500);
        if (mSelectionListener!=null){
            mSelectionListener.onScrollEnd();
        }
        mCurrPath = null;
        lastState = 1;
        setSelectedItem(null, 0, 0);
        mDoodle.refresh();
    }
    //画笔缓存画线方法
    private void drawLine() {
        if (mCurrPath == null&&lastState == 0) {
            if (mDoodle.pointInRect(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY))) {

                if (mDoodle.getShape() == DoodleShape.HAND_WRITE && mDoodle.getPen() == DoodlePen.BRUSH && mSelectedItem == null) {

                    Log.i("TAG", "在view里面");
                    if(mhandler != null&&mRunnaber != null){
                        mhandler.removeCallbacks(mRunnaber);
                    }
                    mCurrPath = new Path();
                    mCurrPath.moveTo(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY));
                    mCurrDoodlePath = DoodlePath.toPath(String.valueOf(mCurrentId), mDoodle, mCurrPath);
                    manage.saveVectorLine(mCurrentId,getDoodleColor(mDoodle.isMarker()),mDoodle.isMarker()?"markerPen":"line",mDoodle.toX(mLastTouchX),mDoodle.toY(mLastTouchY),false);

                    if (lastState==0){
                        BoardVectorBean bean = manage.findVectorById(mCurrentId);
                        if (bean != null&&bean instanceof BoardLineBean){
                            BoardLineBean beanTwo = BoardLineBean.newLine((BoardLineBean) bean);
                            UndoBean undoBean = new UndoBean(2,beanTwo);
                            manage.appendUndoList(undoBean);
                        }
                    }

                } else {
                    //这里需要画别的图形
                    mCurrDoodlePath = DoodlePath.toShape(String.valueOf(mCurrentId), mDoodle, mDoodle.toX(mTouchDownX), mDoodle.toY(mTouchDownY), mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                }

                // A path built while the copy pen is active is not added to the view.
                if (mDoodle.getPen()!= DoodlePen.COPY){
                    if (mCurrDoodlePath != null) {
                        mDoodle.addItem(mCurrDoodlePath);
                    }
                }
            }
        }


        // Each call sends the current point for the line being drawn, then smooths the path with a
        // quadratic curve: the previous sample is the control point and the midpoint is the end.
        // Example: previous (10,10) and current (20,30) give control (10,10) and end (15,20).
        if (mCurrPath != null) {
            if (mCurrentId != null) {
                manage.saveVectorLine(mCurrentId,getDoodleColor(mDoodle.isMarker()),mDoodle.isMarker()?"markerPen":"line",mDoodle.toX(mTouchX),mDoodle.toY(mTouchY),false);
            }
        }
        if (mCurrPath != null) {
            mCurrPath.quadTo(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY), mDoodle.toX((mTouchX + mLastTouchX) / 2), mDoodle.toY((mTouchY + mLastTouchY) / 2));
            if (mCurrDoodlePath != null) {
                mCurrDoodlePath.setPoint(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY));
                mCurrDoodlePath.updatePath(mCurrPath, mDoodle.toX((mTouchX + mLastTouchX) / 2), mDoodle.toY((mTouchY + mLastTouchY) / 2));
            }
        }
    }

    /**
     * Text and bitmap pens edit items by dragging or scaling instead of drawing strokes.
     */
    private boolean isPenEditable(IDoodlePen pen) {
        return (pen == DoodlePen.TEXT ||  pen == DoodlePen.BITMAP);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (mDoodle.getPen() == DoodlePen.COPY){
            return false;
        }


        if (mSelectionListener != null) {
            mSelectionListener.onTap();
        }

        mDoodle.getLocationInWindow(location);

        mLastTouchX = mTouchX;
        mLastTouchY = mTouchY;
        mTouchX = event.getX();
        mTouchY = event.getY();

        float sx=event.getRawX();
        float sy=event.getRawY();

        if (!mDoodle.pointInRect(mDoodle.toX(mLastTouchX), mDoodle.toY(mLastTouchY))){
            Log.i("TAG","不在view里面");

            if (mSelectionListener!=null){
                mSelectionListener.onSelectedRectItem(mDoodle,-1, null);
            }

            IDoodleSelectableItem oldSelected = mSelectedItem;
            if (oldSelected != null) {
                setSelectedItem(null, 0, 0);
                if (mSelectionListener != null) {
                    Log.i(TAG,"22取消选定的是："+oldSelected.getPen());
                    mSelectionListener.onSelectedItem(mDoodle, oldSelected, false, 0, 0);
                }
            }

            return true;
         }else {

            //非编辑模式下先检查提示框是否被点中
            if (!mDoodle.isEditMode()) {
                boolean isContain = false;
                for (int i = mDoodle.getAllItem().size() - 1; i >= 0; i--) {
                    if (mDoodle.getAllItem().get(i) instanceof DoodleRectErr) {
                        IDoodleSelectableItem item = (DoodleRectErr) mDoodle.getAllItem().get(i);
                        if (item.getBounds().contains((int) mDoodle.toX(mTouchX), (int) mDoodle.toY(mTouchY))) {
                            Log.i("doodle", "选中提示框了:" + i);
                            if (mSelectionListener != null) {
                                mSelectionListener.onSelectedRectItem(mDoodle, i, item);
                                isContain = true;
                            }
                            break;
                        }
                    }
                }

                if (!isContain) {
                    for (int i = mDoodle.getAllRectItem().size() - 1; i >= 0; i--) {
                        if (mDoodle.getAllRectItem().get(i) instanceof DoodleRect) {
                            IDoodleSelectableItem item = (DoodleRect) mDoodle.getAllRectItem().get(i);
                            if (item.getBounds().contains((int) mDoodle.toX(mTouchX), (int) mDoodle.toY(mTouchY))) {
                                Log.i("doodle", "选中提示框了:" + i);

                                if (mSelectionListener != null) {
                                    mSelectionListener.onSelectedRectItem(mDoodle, i, item);
                                    isContain = true;
                                }
                                break;
                            }
                        }
                    }
                }
                if (!isContain) {
                    mSelectionListener.onSelectedRectItem(mDoodle, -1, null);
                }
            }
            // Hit-test from the top of the stack. It skips non-editable items, prompt boxes and
            // undeletable items, and skips everything outside edit mode. A tap on a rotatable
            // item's mark rect stops the search, and click type 2 deletes the item. Lines are
            // never selected by tap. The first item whose area contains the tap is selected, with
            // x and y passed as its location minus its bound size. selectedItem also takes each
            // examined item that was not hit.
            boolean isContain = false;
            IDoodleSelectableItem selectedItem = null;
            //非编辑模式所有项都不接收事件
            List<IDoodleItem> items = mDoodle.getAllItem();
            IDoodleSelectableItem oldItem = mSelectedItem;
            //最后一条线优先级大，倒着查找
            for (int i = items.size() - 1; i >= 0; i--) {
                IDoodleItem item = items.get(i);
                if (!item.isDoodleEditable() || !mDoodle.isEditMode() || !(item instanceof IDoodleSelectableItem) || item instanceof DoodleRect||item instanceof DoodleRectErr) {
                    continue;
                }

                IDoodleSelectableItem itemSelect = (IDoodleSelectableItem) item;
                if (itemSelect != null && itemSelect.isUndeletable()) {
                    continue;
                }

                if (itemSelect != null && itemSelect instanceof DoodleRotatableItemBase) {
                    //如果已经有选中的item，则触摸到删除按钮，则删除操作
                    DoodleRotatableItemBase RotatableItem = (DoodleRotatableItemBase) itemSelect;
                    if (RotatableItem.isInMarkRect(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY))) {
                        // 2：点中的是删除按钮
                        if (RotatableItem.getRectClickType() == 2) {
                            if (mSelectionListener != null) {
                                mSelectionListener.onDeleteItem(RotatableItem);
                                setSelectedItem(null, 0, 0);
                            }
                        }
                        selectedItem = itemSelect;
                        break;
                    }
                }
                if (!(itemSelect instanceof DoodlePath) && itemSelect.contains(mDoodle.toX(mTouchX), mDoodle.toY(mTouchY))) {
                    Log.i(TAG,"用于判断是否点中item:"+itemSelect.getPen());
                    setSelectedItem(itemSelect, itemSelect.getLocation().x-itemSelect.getBounds().width(), itemSelect.getLocation().y-itemSelect.getBounds().height());

                    PointF loca = itemSelect.getLocation();
                    mStartX = loca.x;
                    mStartY = loca.y;
                    selectedItem = itemSelect;
                    isContain = true;
                    break;
                }else {
                    Log.i(TAG,"当前没有点中:"+itemSelect.getPen());
                    selectedItem = itemSelect;
                }
            }
            if (!isContain) {
                if (mSelectedItem != null) {
                    setSelectedItem(null, 0, 0);
                    if (mSelectionListener != null) {
                        Log.i(TAG,"22取消选定的是："+oldItem.getPen());
                        mSelectionListener.onSelectedItem(mDoodle, oldItem, false, 0, 0);
                    }
                }
            } else {

                // Tapping a text that was already selected before this tap asks the listener to
                // edit it.
                if (oldItem != null && mSelectedItem != null&&oldItem.getId().equalsIgnoreCase(mSelectedItem.getId())) {
                    if (mSelectedItem instanceof DoodleText) {
                        if (mSelectionListener != null) {
                            mSelectionListener.onEditItem((DoodleText) mSelectedItem);
                        }
                    }
                }
            }
            //只有编辑模式下才处理按下事件
            if (mDoodle.isEditMode()) {
                if (selectedItem == null || ((DoodleRotatableItemBase) selectedItem).getRectClickType() != 2) {
                    if (mSelectedItem == null && mDoodle.getPen() == DoodlePen.BITMAP) {
                        if (mSelectionListener != null) {
                            mSelectionListener.onCreateSelectableItem(mDoodle, mDoodle.toX(mTouchX), mDoodle.toY(mTouchY));
                        }
                    }else if (mDoodle.isSingle() && mDoodle.getShape() == DoodleShape.HAND_WRITE) {
                        //单点，可以画点出来
                        onScrollBegin(event);
                        event.offsetLocation(VALUE, VALUE);
                        onScroll(event, event, VALUE, VALUE);
                        onScrollEnd(event);
                    }
                }
            }
            mDoodle.refresh();
            return true;
        }
    }

    /**
     * Gesture phase shared by all callbacks: 0 when a scroll or pinch begins, 2 after any move or
     * scale step, 1 after a scroll end. Undo snapshots and the start of a new stroke are gated on
     * 0.
     */
    private int lastState;

    @Override
    public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {

        mLastFocusX = null;
        mLastFocusY = null;
        if (mhandler != null&&mRunnaber != null){
            mhandler.removeCallbacks(mRunnaber);
        }
        lastState = 0;
        if (mSelectionListener != null) {
            mSelectionListener.onScroll(false);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetectorApi27 detector) {
        if (mSelectionListener != null) {
            mSelectionListener.doodleMoveScale();
        }
        if (mDoodle.getPen() == DoodlePen.COPY){
            mCopyLocation.setmIsShow(false);
        }

        mTouchCentreX = detector.getFocusX();
        mTouchCentreY = detector.getFocusY();

        if (mDoodle.isImg()) {
            if (mLastFocusX != null && mLastFocusY != null) {
                float xValue = mTouchCentreX-mLastFocusX;
                float yValue = mTouchCentreY-mLastFocusY;
                float value = 1f;
                if (Math.abs(xValue)>value|| Math.abs(yValue)>value){
                    if (mSelectedItem == null || !(mSupportScaleItem)) {
                        mDoodle.setDoodleTranslationX(mDoodle.getDoodleTranslationX() + xValue + pendingX);
                        mDoodle.setDoodleTranslationY(mDoodle.getDoodleTranslationY() + yValue + pendingY);
                    }
                    pendingY = 0;
                    pendingX = 0;
                }else {
                    pendingX += xValue;
                    pendingY += yValue;
                }
            }
        }

        // Scale factors within 0.005 of 1 are saved in pendingScale instead of being applied.
        if (Math.abs(1 - detector.getScaleFactor()) > 0.005f) {
            if (mSelectedItem != null && mSupportScaleItem) {
                if (mSelectedItem.isSelected() && mSelectedItem.getPen() != DoodlePen.BRUSH) {
                    if (mSelectedItem.getPen() == DoodlePen.TEXT) {
                        // Text scaling multiplies the font size by the factor and is accepted only
                        // between 8 and 72. Example: size 20 and factor 1.1 give 22, and a bound
                        // width of 100 moves x left by 100 × 0.1 / 2 = 5, so the text grows around
                        // its center. The save uses final flag true. Out of range, nothing
                        // changes, but pendingScale is still reset.
                        BoardTextBean textBean = manage.textVectorByID(mSelectedItem.getId());
                        if (textBean!=null){
                            if (mSelectedItem instanceof DoodleText) {
                                if (lastState==0){
                                    BoardVectorBean bean = manage.findVectorById(mSelectedItem.getId());
                                    if (bean != null&&bean instanceof BoardTextBean){
                                        BoardTextBean beanTwo = BoardTextBean.newText((BoardTextBean) bean);
                                        UndoBean undoBean = new UndoBean(1,beanTwo);
                                        manage.appendUndoList(undoBean);
                                    }
                                }
                                DoodleText text = (DoodleText) mSelectedItem;
                                float size = detector.getScaleFactor() * pendingScale;
                                float textSize = (float) textBean.getFontSize()*size;

                                if (textSize>=8&&textSize<=72) {
                                    Log.i("TAG"," 缩放文字 before "+textBean.getFontSize()+ " after"+(textSize));
                                    textBean.setFontSize(textSize);

                                    mSelectedItem.setLocation(text.getLocation().x -text.getBounds().width()*(size-1)/2 ,text.getLocation().y +text.getBounds().height()*(size-1)/2);
                                    mSelectedItem.setSize(mSelectedItem.getScale() * (float) textBean.realFontSize());
                                    manage.saveTextVector(textBean.getID(), textBean.getText(), ColorUtil.int2Hex(((DoodleColor) mSelectedItem.getColor()).getColor()),
                                            textBean.getFontName(),
                                            textSize, textBean.getPs(), text.getLocation().x, text.getLocation().y + text.getBounds().height(),text.getBounds().height(), text.getBounds().width(),
                                            text.getBackgroundColor() != 0 ? ColorUtil.int2Hex(text.getBackgroundColor()) + "FF" : null,true);
                                }
                            }
                        }
                    } else if (mSelectedItem.getPen() == DoodlePen.BITMAP) {
                        if (lastState==0){
                            BoardVectorBean bean = manage.findVectorById(mSelectedItem.getId());
                            if (bean != null&&bean instanceof BoardImageBean){
                                BoardImageBean beanTwo = BoardImageBean.newImage((BoardImageBean) bean);
                                UndoBean undoBean = new UndoBean(1,beanTwo);
                                manage.appendUndoList(undoBean);
                            }
                        }
                        DoodleBitmap text = (DoodleBitmap) mSelectedItem;
                        // An image's new size is its current size times the factor and the saved
                        // pending scale; sizes above twice the doodle bitmap's width are refused
                        // with a toast.
                        float size = text.getSize() * detector.getScaleFactor()*pendingScale;
                        if (size > mDoodle.getDoodleBitmap().getWidth()*2 ) {
                            ToastUtil.show("当前图片已达到最大放大倍数");
                        }else {
                            text.setSize(size);
                            //图片缩放大小至接口
                            manage.saveVectorImage(mSelectedItem.getId(), text.getLocation().x, text.getLocation().y, text.getBounds().height(), text.getBounds().width());
                            mDoodle.refresh();
                        }

                    }
                }
            } else {

                // With no scalable selection, an image canvas is scaled around the pinch focus
                // converted to canvas coordinates.
                if (mDoodle.isImg()) {
                    //底图缩放时，线条需要跟着缩放
                    float value = mDoodle.getDoodleScale() * detector.getScaleFactor()*pendingScale;
                    Log.i("TAG","缩放底图11 ："+value+"中心点："+mTouchCentreX+","+mTouchCentreY);
                    mDoodle.setDoodleScale(value, mDoodle.toX(mTouchCentreX), mDoodle.toY(mTouchCentreY), false);
                }
            }
            pendingScale = 1f;

        }else{
            pendingScale *= detector.getScaleFactor();
        }
        mLastFocusX = mTouchCentreX;
        mLastFocusY = mTouchCentreY;


        lastState = 2;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetectorApi27 detector) {

        mhandler.postDelayed(mRunnaber,1500);
        if (mDoodle.isImg()) {
            if (mDoodle.isEditMode()) {
                limitBound(true);
            } else {
                center();
            }
        } else {
            limitBound(true);
            lastState = 1;
        }
    }

    /**
     * Animates a canvas zoomed out below scale 1 back to scale 1 with zero translation, using the
     * shared animator (100 ms if this call creates it); at scale 1 or above it only applies
     * limitBound.
     */
    public void center() {

        if (mDoodle.getDoodleScale() < 1) {
            if (mScaleAnimator == null) {
                mScaleAnimator = new ValueAnimator();
                mScaleAnimator.setDuration(100);
                mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        mDoodle.setDoodleScale(value, mDoodle.toX(mTouchCentreX), mDoodle.toY(mTouchCentreY), false);
                        mDoodle.setDoodleTranslation(mScaleAnimTransX * (1 - fraction), mScaleAnimTranY * (1 - fraction));
                    }
                });
            }
            mScaleAnimator.cancel();
            mScaleAnimTransX = mDoodle.getDoodleTranslationX();
            mScaleAnimTranY = mDoodle.getDoodleTranslationY();
            mScaleAnimator.setFloatValues(mDoodle.getDoodleScale(), 1.0f);
            mScaleAnimator.start();
        } else {
            limitBound(true);
        }
    }

    /**
     * Computes the translation that keeps the content bound inside the view. An axis whose content
     * fits is centered with (center size - center size × scale) / 2; for example a center height
     * of 800 at scale 0.5 gives 200. On a larger axis, a gap at the top or left is removed by
     * shifting by that edge, and a gap at the bottom or right by the distance to the view edge.
     * The animated path is used only when anim is true and the view is an image canvas; otherwise
     * the translation is set at once.
     */
    public void limitBound(boolean anim) {

        float doodleTx = mDoodle.getDoodleTranslationX();
        float doodleTy = mDoodle.getDoodleTranslationY();

        RectF rectF = mDoodle.getDoodleBound();
        float toTransX = mDoodle.getDoodleTranslationX();
        float toTransY = mDoodle.getDoodleTranslationY();
        float centWidth = mDoodle.getCenterWidth() * mDoodle.getRotateScale();
        float centHeight = mDoodle.getCenterHeight() * mDoodle.getRotateScale();

        if (rectF.height() <= mDoodle.getHeight()) {   //默认中心居中
            toTransY = (centHeight - centHeight * mDoodle.getDoodleScale()) / 2;
        } else {
            if (rectF.top > 0 && rectF.bottom >= mDoodle.getHeight()) {
                toTransY -= rectF.top;
            }
            else if (rectF.bottom < mDoodle.getHeight() && rectF.top <= 0) {
                toTransY += mDoodle.getHeight() - rectF.bottom;
            }
        }
        if (rectF.width() <= mDoodle.getWidth()) {
            toTransX = (centWidth - centWidth * mDoodle.getDoodleScale()) / 2;
        } else {
            if (rectF.left > 0 && rectF.right >= mDoodle.getWidth()) {
                toTransX -= rectF.left;
            } else if (rectF.right < mDoodle.getWidth() && rectF.left <= 0) {
                toTransX += mDoodle.getWidth() - rectF.right;
            }
        }

        if (mDoodle.isImg() && anim) {
            if (mTranslateAnimator == null) {
                mTranslateAnimator = new ValueAnimator();
                mTranslateAnimator.setDuration(100);
                mTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        mDoodle.setDoodleTranslation(value, mTransAnimOldY + (mTransAnimY - mTransAnimOldY) * fraction);
                    }
                });
                mTranslateAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After a bound animation, mScale records the canvas scale so that the
                        // next animation end only reacts to a changed scale.
                        if (mScale != mDoodle.getDoodleScale()) {
                            mScale = mDoodle.getDoodleScale();
                            Log.e("doodle","limitBound() 缩放结束2 All："+mDoodle.getAllTranX()+" Y点 = "+mDoodle.getAllTranY());
                            Log.e("doodle","limitBound() 缩放结束2 ：DoodleTranslationX"+mDoodle.getDoodleTranslationX()+"DoodleTranslationY点 = "+mDoodle.getDoodleTranslationY());
                            float centerX,centerY;
                            centerX = (mDoodle.getWidth()<mDoodle.getCenterWidth()*mDoodle.getDoodleScale())?mDoodle.getWidth():mDoodle.getCenterWidth()*mDoodle.getDoodleScale();
                            centerY = (mDoodle.getHeight()<mDoodle.getCenterHeight()*mDoodle.getDoodleScale())?mDoodle.getHeight():mDoodle.getCenterHeight()*mDoodle.getDoodleScale();
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            mTranslateAnimator.setFloatValues(doodleTx, toTransX);
            mTransAnimOldY = doodleTy;
            mTransAnimY = toTransY;
            mTranslateAnimator.start();
        } else {
            mDoodle.setDoodleTranslation(toTransX, toTransY);
        }
    }

    public void setSelectionListener(ISelectionListener selectionListener) {
        mSelectionListener = selectionListener;
    }

    public ISelectionListener getSelectionListener() {
        return mSelectionListener;
    }

    /**
     * 是否允许缩放选中的item
     * @param mSupportScaleItem
     */
    public void setSupportScaleItem(boolean mSupportScaleItem) {
        this.mSupportScaleItem = mSupportScaleItem;
    }

    public boolean isSupportScaleItem(){
        return  mSupportScaleItem;
    }



    /**
     * Callbacks the host receives for selection, prompt-box hits, deletion, text editing, item
     * creation, taps, scroll phases and canvas movement. onSelectedRectItem gets -1 and null when
     * no box was hit; onScroll gets false when a gesture starts and true from the delayed idle
     * callback.
     */
    public interface ISelectionListener {
        /**
         * 选中画笔
         * @param doodle
         * @param selectableItem
         * @param isSelected
         * @param x
         * @param y
         */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean isSelected, float x, float y);

        /**
         * 选中提示框
         */
        void onSelectedRectItem(IDoodle mDoodle, int isSelect, IDoodleSelectableItem selectableItem);

        void onDeleteItem(IDoodleSelectableItem selectableItem);

        void onEditItem(DoodleText selectableItem);

        /**
         * 在点击位置创建可选中的item
         *
         * @param mDoodle
         * @param x       画布坐标
         * @param y       画布坐标
         */
        void onCreateSelectableItem(IDoodle mDoodle, float x, float y);

        void onTap();

        void onScroll(boolean isSendTime);

        void onScrollEnd();

        void doodleMoveScale();
    }

    private Context myContext;
    BoardManagerControl manage;
    private ArrayList<String> colorStrings = new ArrayList<>();
    private ArrayList<Integer> colorResources = new ArrayList<>();
    private ArrayList<Integer> colorpenResources = new ArrayList<>();
    /**
     * Scratch color shared across initDataFromWeb calls; the image branch sets it only when empty,
     * so an image prompt keeps the color left by the previous bean.
     */
    private String colorHex;
    float mScale = 1;
    /**
     * Last point of a remote line that is not finished yet, or 0,0 once the line is marked ended.
     */
    float mMoveX = 0;
    float mMoveY = 0;
    public ArrayList<Integer> getColorpenResources() {
        return colorpenResources;
    }
    public ArrayList<String> getColorStrings() {
        return colorStrings;
    }

    public ArrayList<Integer> getColorResources() {
        return colorResources;
    }

    /**
     * Builds view items from one board bean; video beans and null inputs are ignored. Lines become
     * smoothed brush paths, text becomes DoodleText, cursors and prompts go to the cursor layer,
     * images reuse or load a bitmap, and diagrams become shape paths. Board values are mapped to
     * the view through the manager's translateFrom methods, and showCursor adds a prompt marker at
     * the item's position.
     */
    public void initDataFromWeb(BoardVectorBean bean, boolean showCursor) {
        if (mDoodle == null ||bean == null){
            return;
        }
        if (bean instanceof BoardVideoBean){
            return;
        }else if (bean instanceof BoardLineBean){

            BoardLineBean lineBean = (BoardLineBean)bean;
            if (lineBean.getPath() == null||lineBean.getPath().size() == 0){
                return;
            }

            // Each path entry is a list whose first two Double values are x and y; the first entry
            // starts the path.
            float startX = manage.translateFromX(mDoodle,(Double)((List)lineBean.getPath().get(0)).get(0));
            float startY = manage.translateFromY(mDoodle,(Double)((List)lineBean.getPath().get(0)).get(1));

            // Stroke width is the default whiteboard width converted to dp, scaled by pixel / ps,
            // then converted back to px. Example: 4 dp with pixel 6 and ps 3 gives 8 dp.
            float size = ViewUtils.dip2px(myContext,DpUtil.px2dip(myContext,mDoodle.mDefaultWBWidth)*lineBean.getPixel()/lineBean.getPs());
            if (bean.getColor() != null){
                // Colors longer than seven characters lose their last two characters, so a hex
                // with a two-digit suffix from getDoodleColor becomes a plain hex; a null color
                // falls back to the first palette entry.
                if (bean.getColor().length()>7){
                    colorHex = bean.getColor().substring(0,bean.getColor().length()-2);
                }else {
                    colorHex = bean.getColor();
                }
            }else {
                colorHex = colorStrings.get(0);
            }
            int color = ColorUtil.hex2Int(colorHex);

            Path pathTwo = new Path();
            pathTwo.moveTo(startX, startY);
            mInitDataDoodlePath = new DoodlePath(bean.getID(),mDoodle);

            mInitDataDoodlePath.setPen(DoodlePen.BRUSH);
            mInitDataDoodlePath.setShape(DoodleShape.HAND_WRITE);
            mInitDataDoodlePath.setSize(size);
            mInitDataDoodlePath.setColor(new DoodleColor(color));

            if (bean.getType().equalsIgnoreCase("markerPen")){
                mInitDataDoodlePath.setAlphas(76);
            }else {
                mInitDataDoodlePath.setAlphas(0);
            }
            mInitDataDoodlePath.updatePath(pathTwo);
            mDoodle.addItem(mInitDataDoodlePath);

            float mLastTouchTwoX =startX;
            float mLastTouchTwoY =startY;
            float mToucdhTwoX =startX;
            float mToucdhTwoY =startY;
            // Rebuilds the line with the same midpoint quadTo smoothing as drawLine, so the
            // rebuilt path ends at the midpoint of its last two points.
            for (int postion = 1;postion<lineBean.getPath().size();postion++){
                List<Double> xy = (List) lineBean.getPath().get(postion);

                mToucdhTwoX = manage.translateFromX(mDoodle,xy.get(0));
                mToucdhTwoY = manage.translateFromY(mDoodle,xy.get(1));

                pathTwo.quadTo(mLastTouchTwoX, mLastTouchTwoY, (mToucdhTwoX + mLastTouchTwoX) / 2, (mToucdhTwoY + mLastTouchTwoY) / 2);
                mInitDataDoodlePath.setPoint(mLastTouchTwoX,mLastTouchTwoY);
                mLastTouchTwoX = mToucdhTwoX;
                mLastTouchTwoY = mToucdhTwoY;
            }

            if (showCursor){
                String textondID = bean.getID();
                // The prompt id keeps only the part before the first underscore; for example
                // "abc_12" becomes "abc".
                if (textondID.indexOf("_")!=-1){
                    textondID = textondID.substring(0,textondID.indexOf("_"));
                }

                    mPrompt = new DoodlePrompt(textondID,mDoodle,colorHex,startX,startY);
                    mDoodle.addCursorItem(mPrompt);

                // With an offset of at least two values the prompt sits at the start point shifted
                // by it (y subtracted); otherwise it sits at the last point of the line.
                if (lineBean.getOffset() != null&&lineBean.getOffset().size() > 1){
                    PointF pointF = manage.translateFromOffset(mDoodle,lineBean.getOffset().get(0), lineBean.getOffset().get(1));
                    mPrompt.setLocation(startX + pointF.x, startY - pointF.y);
                }else {
                    mPrompt.setLocation(mToucdhTwoX,mToucdhTwoY);
                }
            }
            if (!lineBean.isEnd()){
                mMoveX = mToucdhTwoX;
                mMoveY = mToucdhTwoY;
            }else {
                mMoveX = 0;
                mMoveY = 0;
            }
            mInitDataDoodlePath.updatePath(pathTwo);
            // Applies a stored move offset the same way onScroll produces it: x is added and y is
            // subtracted from the location.
            if (lineBean.getOffset() != null&&lineBean.getOffset().size() > 1){
                PointF pointF = manage.translateFromOffset(mDoodle,lineBean.getOffset().get(0), lineBean.getOffset().get(1));
                mInitDataDoodlePath.setmOffset(pointF);
                mInitDataDoodlePath.setLocation(mInitDataDoodlePath.getLocation().x + pointF.x, mInitDataDoodlePath.getLocation().y - pointF.y);
            }

        }else if (bean instanceof BoardTextBean){

            BoardTextBean textBean = (BoardTextBean)bean;

            // The prompt color comes from the background color if one is set, else from the text
            // color, else from the palette. The item gets the background only when its hex is
            // longer than six characters and is not "#00000000"; otherwise bgColor stays 0.
            int bgColor = 0;
            if (textBean.getBgColor() != null&&!textBean.getBgColor().isEmpty()){
                if (textBean.getBgColor().length()>7){
                    colorHex = textBean.getBgColor().substring(0,textBean.getBgColor().length()-2);
                }else {
                    colorHex = textBean.getBgColor();
                }
            }else {
                if (bean.getColor() != null){
                    if (bean.getColor().length()>7){
                        colorHex = bean.getColor().substring(0,bean.getColor().length()-2);
                    }else {
                        colorHex = bean.getColor();
                    }
                }else {
                    colorHex = colorStrings.get(0);
                }
            }
            if (showCursor){
                mPrompt = new DoodlePrompt(bean.getID(),mDoodle,colorHex,
                        manage.translateFromX(mDoodle,textBean.getX()),
                        manage.translateFromY(mDoodle,textBean.getY()));
                mDoodle.addCursorItem(mPrompt);
            }
            Log.i(TAG,"文字大小："+textBean.realFontSize());
            IDoodleSelectableItem item = null;
            item = new DoodleText(bean.getID(),mDoodle,mDoodle.getDoodleScale(), textBean.getText(),
                    (float) textBean.realFontSize(),
                    new DoodleColor(ColorUtil.hex2Int(textBean.getColor())),
                    manage.translateFromX(mDoodle,textBean.getX()),
                    manage.translateFromY(mDoodle,textBean.getY()),
                    showCursor,
                    (textBean != null&& textBean.getBgColor() != null&&textBean.getBgColor().length()>6)&&(!textBean.getBgColor().equalsIgnoreCase("#00000000"))?
                            ColorUtil.hex2Int(textBean.getBgColor()):bgColor);

            textItem = item;

            mDoodle.addItem(item);
        }else if (bean instanceof BoardCursorBean){

            BoardCursorBean cursor = (BoardCursorBean)bean;
            IDoodleSelectableItem item = null;
            item = new DoodleCursor(bean.getID(),mDoodle,manage.translateFromX(mDoodle,cursor.getX()),manage.translateFromY(mDoodle,cursor.getY()));
            mDoodle.addCursorItem(item);
        } else if (bean instanceof BoardImageBean) {

            if (MiaUtil.isNull(colorHex)) {
                colorHex = colorStrings.get(0);
            }

            boolean item = false;
            DoodleBitmap doodleImage = null;

            BoardImageBean image = (BoardImageBean) bean;
            //判断是否存在该图片
            for (IDoodleItem item1:mDoodle.getAllItem()){
                if (MiaUtil.isNull(image.getID()) || MiaUtil.isNull(item1.getId())) {
                    continue;
                }
                if (!(item1 instanceof DoodleBitmap)) {
                    continue;
                }
                if (!image.getID().equalsIgnoreCase(item1.getId())) {
                    continue;
                }
                doodleImage =  (DoodleBitmap) item1;
                if (doodleImage.getUrl() != null && doodleImage.getUrl().equalsIgnoreCase(image.getResizeUrl())) {
                    item = true;

                    break;
                }
            }
            //显示提示光标
            if (showCursor){
                mPromptImage = new DoodlePrompt(bean.getID(),mDoodle,colorHex,
                        manage.translateFromX(mDoodle,image.getX()),
                        manage.translateFromY(mDoodle,image.getY()));
                mDoodle.addCursorItem(mPromptImage);
            }
            //复用已存在图片的资源
            if (item){

                // The position passed is the rect center computed in board units before mapping: x
                // + w/2 and y - h/2. Example: x 100 and w 40 give 120; y 300 and h 60 give 270.
                // Undeletable images go to the bottom of the stack.
                IDoodleSelectableItem boardImage = new DoodleBitmap(bean.getID(), mDoodle, doodleImage.getUrl(), doodleImage.getBitmap(),
                        manage.translateFromWidth(mDoodle,image.getW()),
                        manage.translateFromHeight(mDoodle,image.getH()),
                        manage.translateFromX(mDoodle,image.getX()+image.getW()/2.0f),
                        manage.translateFromY(mDoodle,image.getY()-image.getH()/2f),image.getStyle());
                boardImage.setUndeletable(image.isUndeletable());
                if (image.isUndeletable()){
                    mDoodle.bottomItem(boardImage);
                }else {

                    mDoodle.addItem(boardImage);
                }
            }else {
                if (mDoodle == null){
                    return;
                }
                // Images that carry their bytes are decoded at once and added on top, whatever
                // their undeletable flag.
                if (image.getBitmap() != null) {
                    IDoodleSelectableItem boardImage = new DoodleBitmap(bean.getID(), mDoodle, image.getResizeUrl(), BitmapUtils.byteTobitmap(image.getBitmap()),
                            manage.translateFromWidth(mDoodle,image.getW()),
                            manage.translateFromHeight(mDoodle,image.getH()),
                            manage.translateFromX(mDoodle,image.getX()+image.getW()/2.0f),
                            manage.translateFromY(mDoodle,image.getY()-image.getH()/2f),image.getStyle());
                    boardImage.setUndeletable(image.isUndeletable());
                    mDoodle.addItem(boardImage);
                }else {
                    // Otherwise Glide loads the resize URL asynchronously with the application
                    // context, and the item is added only when the bitmap arrives, so it can
                    // appear after later beans.
                    Glide.with(MiaApplication.getApp())
                            .asBitmap()
                            .load(image.getResizeUrl())
                            .centerCrop()
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    IDoodleSelectableItem boardImage = new DoodleBitmap(bean.getID(), mDoodle, image.getResizeUrl(), resource,
                                            manage.translateFromWidth(mDoodle,image.getW()),
                                            manage.translateFromHeight(mDoodle,image.getH()),
                                            manage.translateFromX(mDoodle,image.getX()+image.getW()/2.0f),
                                            manage.translateFromY(mDoodle,image.getY()-image.getH()/2f),image.getStyle());
                                    boardImage.setUndeletable(image.isUndeletable());
                                    if (image.isUndeletable()){
                                        mDoodle.bottomItem(boardImage);
                                    }else {

                                        mDoodle.addItem(boardImage);
                                    }
                                }
                            });
                }
            }
        }else if (bean instanceof BoardDiagramBean) {

            if (bean.getColor() != null){
                if (bean.getColor().length()>7){
                    colorHex = bean.getColor().substring(0,bean.getColor().length()-2);
                }else {
                    colorHex = bean.getColor();
                }
            }else {
                colorHex = colorStrings.get(0);
            }
            // Diagram stroke width uses the same dp formula as lines. Rectangles and ellipses use
            // the corners (x, y) and (x + w, y - h). A circle uses its first point as center plus
            // two radii. A triangle needs exactly three points, or nothing is added. A rhombus
            // reads four points, and line and arrowLine read two. Any other kind adds a path with
            // only pen, size and color set.
            BoardDiagramBean lineBean = (BoardDiagramBean)bean;
            float size = ViewUtils.dip2px(myContext,DpUtil.px2dip(myContext,mDoodle.mDefaultWBWidth)*lineBean.getPixel()/lineBean.getPs());
            if (lineBean.getColor() != null) {
                if (lineBean.getColor().length()>7){
                    colorHex = lineBean.getColor().substring(0,bean.getColor().length()-2);
                }else {
                    colorHex = lineBean.getColor();
                }
            }

            if (showCursor){
                float startX = manage.translateFromX(mDoodle,lineBean.getX());
                float startY = manage.translateFromY(mDoodle,lineBean.getY());
                mPrompt = new DoodlePrompt(bean.getID(),mDoodle,colorHex,startX,startY);
                mDoodle.addCursorItem(mPrompt);

            }

            int color = ColorUtil.hex2Int(colorHex);

            mInitDataDoodlePath = new DoodlePath(lineBean.getID(),mDoodle);
            mInitDataDoodlePath.setId(lineBean.getID());
            mInitDataDoodlePath.setPen(DoodlePen.BRUSH);
            mInitDataDoodlePath.setSize(size);
            mInitDataDoodlePath.setColor(new DoodleColor(color));

            if (lineBean.getKind().equalsIgnoreCase("rectangle")) {
                //矩形只使用两个点
                mInitDataDoodlePath.updateXY(DoodleShape.HOLLOW_RECT,
                        manage.translateFromX(mDoodle,lineBean.getX()),
                        manage.translateFromY(mDoodle,lineBean.getY()),
                        manage.translateFromX(mDoodle,lineBean.getX() + lineBean.getW()),
                        manage.translateFromY(mDoodle,lineBean.getY() - lineBean.getH()));

            } else if (lineBean.getKind().equalsIgnoreCase("circle")) {

                if (lineBean instanceof BoardDiagramCircleBean){
                    if (lineBean.getPoints().size()>0){
                        //圆的圆心和半径
                        BoardDiagramCircleBean circle = (BoardDiagramCircleBean) lineBean;
                        mInitDataDoodlePath.updateCirclePathTo(manage.translateFromX(mDoodle,circle.getPoints().get(0).get(0)),
                                manage.translateFromY(mDoodle,circle.getPoints().get(0).get(1)),
                                manage.translateFromWidth(mDoodle,circle.getRadiusX()),manage.translateFromHeight(mDoodle,circle.getRadiusY()));
                    }


                }
            } else if (lineBean.getKind().equalsIgnoreCase("ellipse")) {
                //椭圆只使用两个点
                mInitDataDoodlePath.updateXY(DoodleShape.ELLIPSE,
                        manage.translateFromX(mDoodle,lineBean.getX()),
                        manage.translateFromY(mDoodle,lineBean.getY()),
                        manage.translateFromX(mDoodle,lineBean.getX() + lineBean.getW()),
                        manage.translateFromY(mDoodle,lineBean.getY() - lineBean.getH()));

            } else if (lineBean.getKind().equalsIgnoreCase("triangle")) {
                //三个点 三角形
                if (lineBean.getPoints() != null&&lineBean.getPoints().size() == 3){
                    mInitDataDoodlePath.updateTriangleRectPath(
                            manage.translateFromX(mDoodle,lineBean.getPoints().get(0).get(0)),
                            manage.translateFromY(mDoodle,lineBean.getPoints().get(0).get(1)),
                            manage.translateFromX(mDoodle,lineBean.getPoints().get(1).get(0)),
                            manage.translateFromY(mDoodle,lineBean.getPoints().get(1).get(1)),
                            manage.translateFromX(mDoodle,lineBean.getPoints().get(2).get(0)),
                            manage.translateFromY(mDoodle,lineBean.getPoints().get(2).get(1)));
                }else {
                    mInitDataDoodlePath = null;
                }

            } else if (lineBean.getKind().equalsIgnoreCase("rhombus")) {
                //4个点  菱形
                mInitDataDoodlePath.updateRhombusPath(
                        manage.translateFromX(mDoodle,lineBean.getPoints().get(0).get(0)),
                        manage.translateFromY(mDoodle,lineBean.getPoints().get(0).get(1)),
                        manage.translateFromX(mDoodle,lineBean.getPoints().get(1).get(0)),
                        manage.translateFromY(mDoodle,lineBean.getPoints().get(1).get(1)),
                        manage.translateFromX(mDoodle,lineBean.getPoints().get(2).get(0)),
                        manage.translateFromY(mDoodle,lineBean.getPoints().get(2).get(1)),
                        manage.translateFromX(mDoodle,lineBean.getPoints().get(3).get(0)),
                        manage.translateFromY(mDoodle,lineBean.getPoints().get(3).get(1)));
            } else if (lineBean.getKind().equalsIgnoreCase("line")||lineBean.getKind().equalsIgnoreCase("arrowLine")) {

                DoodleShape shape = DoodleShape.LINE;
                if (lineBean.getKind().equalsIgnoreCase("arrowLine")) {
                    shape = DoodleShape.ARROW;
                }
                mInitDataDoodlePath.updateXY(shape, manage.translateFromX(mDoodle,lineBean.getPoints().get(0).get(0)), manage.translateFromY(mDoodle,lineBean.getPoints().get(0).get(1)),
                                            manage.translateFromX(mDoodle,lineBean.getPoints().get(1).get(0)), manage.translateFromY(mDoodle,lineBean.getPoints().get(1).get(1)));
            }
            if (mInitDataDoodlePath != null){
                mDoodle.addItem(mInitDataDoodlePath);
            }
        }
    }

    /**
     * DoodleView subclass that keeps a reference to its gesture listener. setSize also resizes the
     * selected item, and clear deselects before clearing, so the listener hears about the
     * deselection while the item still exists; the other overrides log and delegate.
     */
    public static class FragmentDoodleViewWrapper extends DoodleView {
        private DoodleOnTouchGestureListener mTouchGestureListener;

        public FragmentDoodleViewWrapper(Context context, Bitmap bitmap, float width, float height, IDoodleListener listener, DoodleOnTouchGestureListener touchListaner) {
            super(context, bitmap, width, height, listener,null);
            this.mTouchGestureListener = touchListaner;
        }

        @Override
        public void setPen(IDoodlePen pen) {
            Log.e("DoodleView", "setPen");
            super.setPen(pen);
        }

        @Override
        public void setShape(IDoodleShape shape) {
            Log.e("DoodleView", "setShape");
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            Log.e("DoodleView", "setSize" + size);
            super.setSize(size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(this.getSize());
            }
        }

        @Override
        public void setColor(IDoodleColor color) {
            super.setColor(color);
        }

        @Override
        public void clear() {
            Log.e("DoodleView", "clear");
            //清空时取消选中
            mTouchGestureListener.setSelectedItem(null, 0,0);
            super.clear();
        }

        @Override
        public void setEditMode(boolean isEditMode) {
            Log.e("DoodleView", "setEditMode" + isEditMode);
            super.setEditMode(isEditMode);
        }
    }
}

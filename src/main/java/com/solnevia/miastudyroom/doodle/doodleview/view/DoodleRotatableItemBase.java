/*
 * Base class for rotatable doodle items that, when selected, draw an enlarged frame and a delete
 * icon at the frame's top-right corner. The constructor starts a matrix translated to the item's
 * center, and sizes markerDeleteRect from the delete drawable. doDrawAtTheTop fills
 * photoCornersSrc with the frame's corners, maps them through the matrix into photoCorners, and
 * passes the source corners to drawBoard and drawMarks. drawMarks shifts the icon inward when it
 * would cross the right or top edge. isInMarkRect repeats the same edge shifts to hit-test a tap,
 * recording type=2 on a hit, which callers read through getRectClickType.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.doodle.doodleview.utils.DrawUtil;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.utils.MiaLog;

import java.io.InputStream;

/**
 * 可旋转图片基类
 */
public abstract class DoodleRotatableItemBase extends DoodleSelectableItemBase {

    /**
     * type is reset to -1 on every selected draw and set to 2 when a tap lands on the delete icon.
     */
    public int type=-1;
    public IDoodle mdoodle;
    public Matrix matrix;
    private Paint mPaint = new Paint();
    /**
     * markerDeleteRect starts at 8x30. The constructor replaces that size with the drawable's
     * size, and drawMarks later moves the rect to the icon's position.
     */
    public RectF markerDeleteRect = new RectF(0, 0, 8, 30);
    private static final String TAG = DoodleRotatableItemBase.class.getSimpleName();

    //选择框的临时矩形
    private Rect mRectTemp = new Rect();

    public DoodleRotatableItemBase(IDoodle doodle, int srcDoodleRotation, float centerX, float centerY) {
        super(doodle, srcDoodleRotation, centerX, centerY);
        mdoodle = doodle;

        matrix = new Matrix();
        matrix.postTranslate(centerX, centerY);
        // 移除按钮区域取图标的宽高
        if (!isUndeletable()) {
            try {
                if (markerDeleteRect == null || getBitmap() == null) return;
                markerDeleteRect.right = getBitmap().getWidth();
                markerDeleteRect.bottom = getBitmap().getHeight();
            } catch (Exception e) {
            }

        }
    }

    public boolean isRotating() {
        return mIsRotating;
    }

    public void setIsRotating(boolean isRotating) {
        this.mIsRotating = isRotating;
    }

    private boolean mIsRotating = false;

    /**
     * Each call decodes a new bitmap from the raw resource stream.
     */
    private Bitmap getBitmap() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = MiaApplication.getApp().getResources().openRawResource(R.drawable.mark_delete);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * 画出移除的图标
     */
    public void drawMarks(Canvas canvas, float[] photoCorners) {
        float scale = 1;
        float penddingX=0;
        float penddingY=0;
        if(mdoodle!=null){
            scale = mdoodle.getDoodleScale();
            float width = getBounds().width();
            // Right-edge overflow check. Example: location x 900, width 150, center width 1000,
            // scale 1 and icon width 40 give 1070 > 1000, so penddingX = (1050-1000)*1+20 = 70,
            // and the icon moves 70 px left.
            if((getLocation().x + width)*scale + markerDeleteRect.width()/2 > mdoodle.getCenterWidth() *scale){
                penddingX = ((getLocation().x + width ) -mdoodle.getCenterWidth() )*scale + markerDeleteRect.width()/2;
            }
        }
        // Index 2 and 3 are the top-right corner, so the icon is centered on it before the shift.
        float x1 = photoCorners[2] - markerDeleteRect.width()/2 -penddingX;
        // When the icon would rise above y=0, penddingY is negative, and subtracting it moves the
        // icon down by the overflow.
        if((getLocation().y )*scale -markerDeleteRect.height()/2 < 0){
            penddingY = (getLocation().y )*scale -markerDeleteRect.height()/2 ;
            MiaLog.logE("xxx哈哈哈");
        }
        float y = photoCorners[3] - markerDeleteRect.height()/2 -penddingY;
        MiaLog.logE("x1:"+x1+"   y:"+y+"   photoCorners[3]:"+photoCorners[3]+"   penddingY:"+penddingY+"   markerDeleteRect.height():"+markerDeleteRect.height());
        // Storing the drawn position here keeps markerDeleteRect at the icon's last drawn
        // location.
        markerDeleteRect.offsetTo(x1, y);
        if (!isUndeletable()) {
            Bitmap deleteImg = BitmapFactory.decodeResource((MiaApplication.getApp().getResources()), R.drawable.mark_delete);
            canvas.drawBitmap(deleteImg, x1, y, null);
        }
    }

    /**
     * 判断某点是否在界限内
     */
    public boolean pointInView(float x, float y) {
        // Bounds are inclusive: points exactly at 0 or at the center width and height count as
        // inside.
        if (x < 0) return false;
        if (x > mdoodle.getCenterWidth()) return false;
        if (y < 0) return false;
        if (y > mdoodle.getCenterHeight()) return false;
        return true;
    }

    /**
     * 判断点击点是否位于右上角X标记上
     */
    public boolean isInMarkRect(float x, float y) {
        if (isSelected() && !isUndeletable()) {
            // The hit box is icon-sized and centered on the top-right of currentRect(). It uses
            // the same right and top overflow shifts as drawMarks, but computes them without the
            // doodle scale.
            PointF point = translatePoint(x, y);
            RectF rect = currentRect();
            RectF mMarkRectF=new RectF();
            float x1 =0,y1=0;
            if(mdoodle!=null) {
                float width = getBounds().width();
                  float x3=width + getLocation().x + markerDeleteRect.width()/2;
                if (x3>mdoodle.getCenterWidth()) {
                    x1=width + getLocation().x-mdoodle.getCenterWidth() + markerDeleteRect.width()/2;
                }
            }
            if(getLocation().y -markerDeleteRect.height()/2 < 0){
                y1 = getLocation().y -markerDeleteRect.height()/2 ;

            }
            mMarkRectF.left=((rect.right-markerDeleteRect.width()/2-x1));
            mMarkRectF.right=((rect.right+markerDeleteRect.width()/2-x1));
            mMarkRectF.top=(rect.top-markerDeleteRect.height()/2-y1);
            mMarkRectF.bottom=(rect.top+markerDeleteRect.height()/2-y1);
            if (mMarkRectF.contains(point.x, point.y)) {
                Log.i(TAG, "点击 右上角 刪除");
                // Recording type=2 lets the caller tell a delete tap apart through
                // getRectClickType.
                type=2;
                return true;
            }
        }
        return false;
    }
    public int getRectClickType(){
        return type;
    }
    public void setRectClickType(int type){
        this.type = type;
    }

    /**
     * Draws a closed outline through the four corners in order, using whatever style mPaint last
     * had.
     */
    public void drawBoard(Canvas canvas, float[] corners) {
        Path boardLine = new Path();
        boardLine.moveTo(corners[0], corners[1]);
        boardLine.lineTo(corners[2], corners[3]);
        boardLine.lineTo(corners[4], corners[5]);
        boardLine.lineTo(corners[6], corners[7]);
        boardLine.lineTo(corners[0], corners[1]);
        canvas.drawPath(boardLine, mPaint);
    }

    @Override
    public void doDrawAtTheTop(Canvas canvas) {
        if(isSelected()) {
            // Clearing type on each selected draw means a delete hit only counts until the next
            // redraw.
            type=-1;
            int sc = canvas.save();
            // The canvas is scaled by the inverse doodle scale, and the bounds are then scaled by
            // the same factor and pivot. Padding and stroke are sized from getUnitSize in that
            // space.
            canvas.scale(1 / getDoodle().getDoodleScale(), 1 / getDoodle().getDoodleScale(), getPivotX()
                    - getLocation().x, getPivotY() - getLocation().y);

            // 画选择的边框
            mRectTemp.set(getBounds());
            DrawUtil.scaleRect(mRectTemp, getDoodle().getDoodleScale(), getPivotX() - getLocation().x, getPivotY()
                    - getLocation().y);
            float unitSize = getDoodle().getUnitSize();
            float stroke = 2 * unitSize;
            int scaleL = 6;
            float k = scaleL * unitSize;
            // The frame is padded by 6 units on each side; with unitSize 2, k=12 and the stroke is
            // 4.
            mRectTemp.left = (int) (mRectTemp.left - k);
            mRectTemp.right = (int) (mRectTemp.right + k);
            // The top and bottom padding follow which edge is smaller, so a rect with top > bottom
            // still grows outward.
            if (mRectTemp.top < mRectTemp.bottom) {
                mRectTemp.top = (int) (mRectTemp.top - k);
                mRectTemp.bottom = (int) (mRectTemp.bottom + k);
            } else {
                mRectTemp.top = (int) (mRectTemp.top + k);
                mRectTemp.bottom = (int) (mRectTemp.bottom - k);
            }

            mPaint.setShader(null);
            mPaint.setColor(0x888888);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1);
            canvas.drawRect(mRectTemp, mPaint);
            // 四个角点（顺时针：左上 右上 右下 左下）及中心点
            photoCornersSrc[0] = mRectTemp.left;
            photoCornersSrc[1] = mRectTemp.top;
            photoCornersSrc[2] = mRectTemp.right;
            photoCornersSrc[3] = mRectTemp.top;
            photoCornersSrc[4] = mRectTemp.right;
            photoCornersSrc[5] = mRectTemp.bottom;
            photoCornersSrc[6] = mRectTemp.left;
            photoCornersSrc[7] = mRectTemp.bottom;
            photoCornersSrc[8] = mRectTemp.centerX();
            photoCornersSrc[9] = mRectTemp.centerY();
            mPaint.setColor(0x88FFFFFF);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            canvas.drawRect(mRectTemp, mPaint);
            mPaint.setColor(0xFFFFFD00);
            mPaint.setStrokeWidth(stroke);
            canvas.drawRect(mRectTemp, mPaint);
            // photoCorners gets the matrix-mapped corners, but drawBoard and drawMarks receive the
            // unmapped source corners.
            matrix.mapPoints(photoCorners, photoCornersSrc);
            drawBoard(canvas, photoCornersSrc);

            // 画移除轮廓
            if (!isUndeletable()) {
                drawMarks(canvas, photoCornersSrc);
            }
            // Unwinds the save made before the inverse scaling, so later items draw with the
            // doodle's normal scale.
            canvas.restore();
            canvas.restoreToCount(sc);
        }
    }
}

/*
 * Draws an error marker: a red-outlined rectangle stored as half-extents around its pivot, like
 * DoodleRect but drawn without the doodle scale. When isNo is false, it adds a translucent red tab
 * in the bottom-right corner. The tab's label includes test_number when that is positive.
 * isSelected always returns false, so the base class never draws a frame or delete icon for it.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RectBean;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;

public class DoodleRectErr extends DoodleRotatableItemBase {
    private final Paint mPaint = new Paint();
    private RectBean mBean;
    private int topx;
    private int topy;
    private int downx;
    private int downy;
    public DoodleRectErr(String id ,IDoodle doodle, RectBean bean, float x, float y, int w,int h,int test_number) {
        super(doodle, -doodle.getDoodleRotation(), x, y);
        this.mBean = bean;
        // Integer halving: an odd width such as 51 gives offsets -25 and 25, a 50 px span.
        topx = -w / 2;
        topy = -h / 2;
        downx = w / 2;
        downy = h / 2;
        setPen(DoodlePen.RECT);
        setId(id);
        setTest_number(test_number);
        setPivotX(x);
        setPivotY(y);
    }
    /**
     * The default -1, and any value up to 0, makes the label show without a question number.
     */
    int test_number=-1;//这个题目对应的题目是第几题
    boolean isErro = true;
    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public int getTest_number() {
        return test_number;
    }

    public void setTest_number(int test_number) {
        this.test_number = test_number;
    }


    private boolean isSelectedYY = false;

    public boolean isNo = false;
    QuestionSubBean question=null;
    public QuestionSubBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionSubBean question) {
        this.question = question;
    }
    @Override
    public void doDraw(Canvas canvas) {
        Paint textPain = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4);
        // 0xff0000 + (0xff << 24) is 0xFFFF0000, opaque red. A hidden item is still drawn, only
        // with a transparent stroke.
        mPaint.setColor(isNo ? Color.TRANSPARENT : 0xff0000 + (0xff << 24));
        mPaint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF();
        // The offsets are used as-is, so this outline does not follow getAllScale the way
        // DoodleRect's does.
        rect.left = (topx);
        rect.top = (topy);
        rect.right = (downx);
        rect.bottom = (downy);
        canvas.drawRect(rect, mPaint);
        if (!isNo) {
            mPaint.setColor(0x55F31414);
            mPaint.setStyle(Paint.Style.FILL);

            RectF r = new RectF();
            // The tab is 85 px wide and 30 px tall, anchored to the outline's bottom-right corner.
            r.left = (rect.right - 85);
            r.top = (rect.bottom - 30);
            r.right = (rect.right);
            r.bottom = (rect.bottom);

            mPaint.setStrokeWidth(6);
            canvas.drawRect(r, mPaint);
            //画错误
            textPain.setAntiAlias(true);
            textPain.setStyle(Paint.Style.FILL);
            textPain.setTextAlign(Paint.Align.CENTER);
            textPain.setTextSize(18);
            textPain.setColor(0xFFC20000);
            // The centered text sits 35 px from the tab's left edge, with its baseline 8 px above
            // the bottom. A positive test_number is appended after "@".
            canvas.drawText(test_number>0?("错题@" + test_number) : "错题", r.left + 35, rect.bottom - 8, textPain);
        }
    }
    /**
     * Bounds are the pivot plus the stored offsets, matching the geometry drawn in doDraw.
     */
    @Override
    public Rect getBounds() {
        Rect rect = new Rect();
        rect.left = (int) (getPivotX()+topx )  ;
        rect.top = (int) ( getPivotY()+ topy );
        rect.right = (int) (getPivotX() + downx ) ;
        rect.bottom = (int) ( getPivotY() + downy );
        return rect;
    }

    /**
     * Returning false keeps the selection frame and delete-icon hit test from ever activating for
     * this item.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    protected void resetBounds(Rect fromBounds) {
    }
}

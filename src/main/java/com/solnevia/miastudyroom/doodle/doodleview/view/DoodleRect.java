/*
 * Draws a rectangle item that is stored as half-width and half-height offsets around its pivot.
 * newDoodleRect builds one from a RectBean whose region lists four corner points in image pixels.
 * It takes their bounding box and rescales it to the doodle's center size. doDraw scales the
 * offsets by the doodle's overall scale. When the item is not hidden and the bean's number is not
 * "0", doDraw draws a white outline, a translucent gray fill and, outside book mode, a numbered
 * circle. getBounds reports the unscaled offsets around the pivot, and isSelected always returns
 * false, so the selection frame from the base class is never drawn.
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

import java.io.Serializable;

public class DoodleRect extends DoodleRotatableItemBase implements Serializable {
    private final Paint mPaint = new Paint();
    public RectBean mBean;
    private int topx;
    private int topy;
    private int downx;
    private int downy;
    public boolean isBook;//是否是书本模式
    public DoodleRect(String id ,IDoodle doodle, RectBean bean, float x, float y, int w,int h) {
        super(doodle, -doodle.getDoodleRotation(), x, y);
        this.mBean = bean;
        // Integer halving drops odd pixels, so w=101 gives topx=-50 and downx=50, a 100 px span.
        topx = -w / 2;
        topy = -h / 2;
        downx = w / 2;
        downy = h / 2;
        setPen(DoodlePen.RECT);
        setId(id);
        setPivotX(x);
        setPivotY(y);
    }

    boolean isNo = false;
    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The region list must hold at least eight values, in the order x0,y0,x1,y1,x2,y2,x3,y3, or
     * get throws.
     */
    public static DoodleRect newDoodleRect(String id, final DoodleView doodleView, RectBean rectBean, int imageWidth, int imageHeight) {
        //将点集合中的点取出来
        int[] xs = new int[4];
        xs[0] = rectBean.region.get(0);
        xs[1] = rectBean.region.get(2);
        xs[2] = rectBean.region.get(4);
        xs[3] = rectBean.region.get(6);
        int[] ys = new int[4];
        ys[0] = rectBean.region.get(1);
        ys[1] = rectBean.region.get(3);
        ys[2] = rectBean.region.get(5);
        ys[3] = rectBean.region.get(7);
        // The minima start from the second corner, while the maxima start from 0, so a maximum
        // never falls below 0.
        int x = xs[1];
        int y = ys[1];
        int x1 = 0;
        int y1 = 0;
        for (int i = 0; i < 4; i++) {
            if (x > xs[i]) x = xs[i];
            if (x1 < xs[i]) x1 = xs[i];
        }
        for (int i = 0; i < 4; i++) {
            if (y > ys[i]) y = ys[i];
            if (y1 < ys[i]) y1 = ys[i];
        }
        // The coordinates map from image pixels to view units through centerWidth/imageWidth and
        // centerHeight/imageHeight. Example: image width 2000, center width 1000 and x from 400 to
        // 800 give postx=200, w=400-200=200, and a center at 300.
        float ww = x1 * doodleView.getCenterWidth();
        float scaleToOreignal = imageWidth;
        float hh = y1 * doodleView.getCenterHeight();
        float ssww = imageHeight;
        int postx = (int) ((x * doodleView.getCenterWidth()) / scaleToOreignal);
        int posyy = (int) ((y * doodleView.getCenterHeight()) / ssww);
        // Width and height come from the truncated edge positions, so w and h can be one unit off
        // the scaled size.
        int w = (int) (ww / scaleToOreignal) - postx;
        int h = (int) (hh / ssww) - posyy;
        // The bounding-box center becomes the pivot, matching the half-extent offsets set in the
        // constructor.
        return new DoodleRect(id,doodleView, rectBean, postx + w / 2, posyy + h / 2, w, h);
    }

    public RectBean getRectBean() {
        return mBean;
    }
    /**
     * question is only stored for callers; drawing does not read it.
     */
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
        Paint paintRect = new Paint();
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setColor(0x1A6A6A6A);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(3);
        // The rectangle is visible only when isNo is false, a bean exists and its number is not
        // "0". Otherwise the outline is drawn transparent, and the fill and mark are skipped.
        mPaint.setColor(!isNo&&(mBean != null&&!mBean.number.equalsIgnoreCase("0")) ? 0x80FFFFFF : Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF();
        // The offsets are multiplied by getAllScale here, but getBounds does not use that scale.
        rect.left = (topx * getDoodle().getAllScale());
        rect.top = (topy * getDoodle().getAllScale());
        rect.right = (downx * getDoodle().getAllScale());
        rect.bottom = (downy * getDoodle().getAllScale());
        // Book mode uses corner radius 4 instead of 10.
        float rx = isBook ? 4 : 10;
        float ry = isBook ? 4 : 10;

        canvas.drawRoundRect(rect, rx, ry, mPaint);
        if (!isNo&&(mBean != null&&!mBean.number.equalsIgnoreCase("0"))) {
            canvas.drawRoundRect(rect, rx, ry, paintRect);
            drawMark(canvas, textPain, 3, rect);
        }
    }
    /**
     * Bounds are the pivot plus the stored offsets, in unscaled doodle coordinates.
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

    private void drawMark(Canvas canvas, Paint textPain, float padding, RectF rect) {
        // Book-mode rectangles never show the number badge.
        if (isBook)//书的不用标记
            return;
        //画矩形的数字标记
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xB36A6A6A);
        // The badge circle has radius 20, centered 25 px (22 + padding 3) in from the rectangle's
        // left and bottom edges.
        canvas.drawCircle(rect.left + 22 + padding, rect.bottom - 22 - padding, 20, mPaint);

        textPain.setAntiAlias(true);
        textPain.setStyle(Paint.Style.FILL);
        textPain.setTextAlign(Paint.Align.CENTER);
        textPain.setTextSize(23);
        textPain.setColor(Color.WHITE);
        // The number is centered on the circle's x. The +7 baseline offset centers the 23 px text
        // vertically on the circle.
        canvas.drawText(mBean.number + "", rect.left + 22 + padding, rect.bottom - 22 + 7 - padding, textPain);
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Always returning false means doDrawAtTheTop never draws the frame or delete icon, and
     * isInMarkRect never reports a hit for this item.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    protected void resetBounds(Rect fromBounds) {

    }
}

/*
 * Draws a filled name-tag bubble above the item's pivot, with a small triangular pointer, labelled
 * with the nickname that RoomManager gives for the item's id. setId looks the nickname up once and
 * cuts it to six characters, setting a flag that adds an ellipsis. It also stores the CJK
 * character count from getLength. doDraw then uses name, isMore and chinaLength to size the bubble
 * and draw white text. The bubble color is a hex string set at construction and normalised on each
 * draw.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.manager.RoomManager;

public class DoodlePrompt extends DoodleRotatableItemBase {

    private final Paint mPaint = new Paint();
    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
        // The nickname is fetched once per setId call. A name longer than six characters is cut,
        // for example "Alexander1" becomes "Alexan" and is drawn as "Alexan...".
        name = RoomManager.getInstance().getNickForId(id);
        if(name != null) {
            if(name.length() >6){
                name = name.substring(0,6);
                isMore = true;
            }else{
                isMore = false;
            }
            // chinaLength must follow every change to name, because doDraw sizes the bubble from
            // it.
            chinaLength=getLength(name);
        }else{
            // A null nickname falls back to a fixed three-character CJK label, so chinaLength
            // becomes 3.
            name = "操作者";
            chinaLength=getLength(name);
        }
    }

    public DoodlePrompt(String id,IDoodle doodle, String color,float x, float y) {
        super(doodle, -doodle.getDoodleRotation(), x, y);
        setPen(DoodlePen.DIALOG);
        setId(id);
        setPivotX(x);
        setPivotY(y);
        this.mColor = color;
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    private String name=" ";
    private boolean isMore=false;
    @Override
    public void doDraw(Canvas canvas) {
        canvas.save();

        mPaint.setStyle(Paint.Style.FILL);
        // The label text is always drawn in white, so a null, empty or white color is replaced by
        // black to keep the text readable.
        if (mColor == null||mColor.equalsIgnoreCase("")||mColor.equalsIgnoreCase("#ffffff")||mColor.equalsIgnoreCase("#ffffffff")) {
            mPaint.setColor(Color.parseColor("#000000"));
        }else {
            // Colors longer than seven characters are cut to "#" plus six hex digits, so
            // "#AABBCCDD" becomes "#AABBCC". mColor itself is overwritten, so the cut persists.
            if(mColor.length()>7) mColor=mColor.substring(0,7);
            try {
                mPaint.setColor(Color.parseColor(mColor));
            }catch (Exception e){
                mPaint.setColor(Color.parseColor("#000000"));
            }
        }
        mPaint.setStrokeWidth(10);
        RectF rect;
        if(name.length()<2){
            rect = new RectF(0, -45, 48, -100);
        }else{
            // The width allows 32 px for each CJK character and 22 px for any other character.
            // "Alexan" gives 22*6=132, and two CJK characters plus one Latin character give
            // 32*2+22=86. Names under two characters use a fixed 48.
            rect = new RectF(0, -45, 32 * chinaLength + 22 * (name.length() - chinaLength), -100);
        }
        canvas.drawRoundRect(rect, 10, 10, mPaint);

        Path path = new Path();
        // The pointer runs from just above the pivot up into the bubble's lower-left corner.
        path.moveTo(0, -10);
        path.lineTo(0, -55);
        path.lineTo(25, -50);
        path.close();
        canvas.drawPath(path, mPaint);

        //画文字
        Paint textPain=new Paint();
        textPain.setAntiAlias(true);
        textPain.setStrokeWidth(10);
        textPain.setColor(Color.parseColor("#ffffff"));
        textPain.setTextSize(26);
        Paint.FontMetrics fm = textPain.getFontMetrics();
        float result = fm.bottom - fm.top;
        float result2 = fm.bottom - result / 2 + rect.centerY();
            // The baseline at y=-60 lies inside the bubble's vertical span of -45 to -100, 10 px
            // from its left edge.
            canvas.drawText(isMore?name+"...":name,10, -60, textPain);

        canvas.restore();

    }
    /**
     * Counts the characters in the CJK Unified Ideographs range U+4E00 to U+9FA5, for example
     * "张三ab" gives 2. The sum is always whole, so the ceil does not change it.
     */
    public static int getLength(String s){
        double valueLength = 0;
        for (int i = 0; i < s.length(); i++) {
            int temp = i + 1;
            String chinese = s.substring(i, temp); // 获取一个字符
            if (chinese.matches("[\u4E00-\u9FA5]")) { // 判断是否为中文字符
                // 只统计中文字符个数
                valueLength += 1;
            }
        }
        //进位取整
        return (int)Math.ceil(valueLength);
    }

    private int chinaLength=0;
    private String mColor;

    @Override
    protected void resetBounds(Rect fromBounds) {

    }
}

/*
 * Models a text element on the whiteboard. It extends the base vector bean with a box height and
 * width, a font size, the text, a font name, an integer ps and a background color. newText builds
 * a separate copy of another instance, and mergeFrom applies an update onto an existing one; both
 * skip zero, negative or empty values so that unset fields do not replace real ones. realFontSize
 * turns the stored size into a drawing size using the whiteboard width from BoardManagerControl.
 * Parcel writing and reading keep the same field order after the base fields.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;

public class BoardTextBean extends BoardVectorBean implements Parcelable {
    /**
     * Numeric fields default to 0, and the copy and merge methods read 0 as "not set".
     */
    private double h, w, fontSize;
    private String text, fontName;
    private int ps;

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }
    //背景色
    private String bgColor;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Returns null for a null source. A font name, font size, height, width or text that fails its
     * check keeps the new bean's default of 0 or null. Color, ID, ts, type, x, y, ps and bgColor
     * are copied as they are, and end is always reset to false. Reading the source color through
     * getColor turns a 7-character color into 9 characters on both beans.
     */
    public static BoardTextBean newText(BoardTextBean text) {
        if (text == null) {
            return null;
        }
        BoardTextBean boardTextBean = new BoardTextBean();

        if (text.getFontName() != null && text.getFontName().length() > 0) {
            boardTextBean.setFontName(text.getFontName());
        }
        if (text.getFontSize() > 0) {
            boardTextBean.setFontSize(text.getFontSize());
        }
        if (text.getH() > 0) {
            boardTextBean.setH(text.getH());
        }
        if (text.getText() != null) {
            boardTextBean.setText(text.getText());
        }
        if (text.getW() > 0) {
            boardTextBean.setW(text.getW());
        }
        boardTextBean.setColor(text.getColor());
        boardTextBean.setEnd(false);
        boardTextBean.setID(text.getID());
        boardTextBean.setTs(text.getTs());
        boardTextBean.setType(text.getType());
        boardTextBean.setX(text.getX());
        boardTextBean.setY(text.getY());
        boardTextBean.setPs(text.getPs());
        boardTextBean.setBgColor(text.getBgColor());
        return boardTextBean;
    }

    /**
     * Ignores a null update. Numbers overwrite only when positive, font name and color only when
     * non-empty, and text and bgColor only when non-null. ts, x and y are always taken from the
     * update, while ID and type keep their current values. Unlike newText, a ps of 0 in the update
     * leaves the current ps unchanged.
     */
    public void mergeFrom(BoardTextBean text) {
        if (text == null) {
            return;
        }
        if (text.getFontName() != null && text.getFontName().length() > 0) {
            setFontName(text.getFontName());
        }
        if (text.getFontSize() > 0) {
            setFontSize(text.getFontSize());
        }
        if (text.getPs() > 0) {
            setPs(text.getPs());
        }
        if (text.getH() > 0) {
            setH(text.getH());
        }
        if (text.getText() != null) {
            setText(text.getText());
        }
        if (text.getW() > 0) {
            setW(text.getW());
        }
        if (text.getColor() != null && text.getColor().length() > 0) {
            setColor(text.getColor());
        }
        if (text.getBgColor()!=null){
            setBgColor(text.getBgColor());
        }

        setEnd(false);
        setTs(text.getTs());
        setX(text.getX());
        setY(text.getY());
    }


    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * The multiplier depends on the size band: 1 below 9, 1.01 from 9 up to 12, 1.02 from 12 up to
     * 20, and 1.05 from 20 up. The result is then scaled by the whiteboard width and divided by
     * 512. Example: fontSize 14 with a width of 1024 gives 14 × 1.02 × 1024 / 512 = 28.56.
     */
    public double realFontSize() {

        // 按字号区间微调后，再按白板宽度缩放
        double fontD;
        if (fontSize < 9) {
            fontD = fontSize * BoardManagerControl.getInstance().getWBWidth();
        } else if(fontSize < 12) {
            fontD = fontSize * 1.01 * BoardManagerControl.getInstance().getWBWidth();
        } else if(fontSize < 20) {
            fontD = fontSize * 1.02 * BoardManagerControl.getInstance().getWBWidth();
        } else {
            fontD = fontSize * 1.05 * BoardManagerControl.getInstance().getWBWidth();
        }
        return fontD / 512;
    }

    /**
     * super(in) must run first so the base fields are read before these. The reads must follow the
     * exact order of writeToParcel, or every later field is read from the wrong position.
     */
    protected BoardTextBean(Parcel in) {
        super(in);
        h = in.readDouble();
        w = in.readDouble();
        fontSize = in.readDouble();
        text = in.readString();
        fontName = in.readString();
        ps=in.readInt();
        bgColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(h);
        dest.writeDouble(w);
        dest.writeDouble(fontSize);
        dest.writeString(text);
        dest.writeString(fontName);
        dest.writeInt(ps);
        dest.writeString(bgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BoardTextBean() {

    }

    /**
     * Android uses this creator to rebuild a BoardTextBean from a Parcel through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BoardTextBean> CREATOR = new Parcelable.Creator<BoardTextBean>() {

        @Override
        public BoardTextBean createFromParcel(Parcel in) {
            return new BoardTextBean(in);
        }

        @Override
        public BoardTextBean[] newArray(int size) {
            return new BoardTextBean[size];
        }
    };
}

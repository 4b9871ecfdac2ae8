/*
 * Represents a magnifier region on the board: the inherited vector fields plus its own width and
 * height. newMagnifier copies a source bean into a fresh one. The Parcelable methods append w and
 * h after the parent's fields, in matching order.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

public class BoardMagnifierBean extends BoardVectorBean implements Parcelable {
    /**
     * h and w are copied only when above zero, and color only when non-null and non-empty, leaving
     * 0 or null otherwise. ID, ts, type, x and y copy directly, and end is forced to false. A null
     * source returns null.
     */
    public static BoardMagnifierBean newMagnifier(BoardMagnifierBean boardVectorBean) {
        if (boardVectorBean == null) return null;
        BoardMagnifierBean imageBean = new BoardMagnifierBean();

        if (boardVectorBean.getH() > 0) {
            imageBean.setH(boardVectorBean.getH());
        }
        if (boardVectorBean.getW() > 0) {
            imageBean.setW(boardVectorBean.getW());
        }
        if (boardVectorBean.getColor() != null && boardVectorBean.getColor().length() > 0) {
            imageBean.setColor(boardVectorBean.getColor());
        }
        imageBean.setEnd(false);
        imageBean.setID(boardVectorBean.getID());
        imageBean.setTs(boardVectorBean.getTs());
        imageBean.setType(boardVectorBean.getType());
        imageBean.setX(boardVectorBean.getX());
        imageBean.setY(boardVectorBean.getY());
        return imageBean;
    }

    private float w;

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    private float h;

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, then w and h follow. The Parcel constructor reads in
        // the same order, so the two must change together.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
    }

    public BoardMagnifierBean() {
    }

    protected BoardMagnifierBean(Parcel in) {
        super(in);
        this.w = in.readFloat();
        this.h = in.readFloat();
    }

    public static final Creator<BoardMagnifierBean> CREATOR = new Creator<BoardMagnifierBean>() {
        @Override
        public BoardMagnifierBean createFromParcel(Parcel source) {
            return new BoardMagnifierBean(source);
        }

        @Override
        public BoardMagnifierBean[] newArray(int size) {
            return new BoardMagnifierBean[size];
        }
    };
}

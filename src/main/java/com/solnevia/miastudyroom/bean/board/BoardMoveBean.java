/*
 * Describes a move action on the board as a direction number and a float value, added to the
 * inherited vector fields. newMove builds a copy field by field, while clone delegates to the
 * parent's clone. The Parcelable methods put direction and value after the parent's fields.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

public class BoardMoveBean extends BoardVectorBean implements  Parcelable{

    private int direction;
    private float value;

    @Override
    public String toString() {
        return "BoardMoveBean{" +
                "direction=" + direction +
                ", value=" + value +
                '}';
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
    /**
     * Copies end unchanged, along with y, x, type, ts, ID, color, value and direction, into a new
     * bean. A null source gives null.
     */
    public static BoardMoveBean newMove(BoardMoveBean be) {
        if (be == null) return null;
        BoardMoveBean boardLineBean = new BoardMoveBean();
        boardLineBean.setEnd(be.isEnd());
        boardLineBean.setY(be.getY());
        boardLineBean.setX(be.getX());
        boardLineBean.setType(be.getType());
        boardLineBean.setTs(be.getTs());
        boardLineBean.setID(be.getID());
        boardLineBean.setColor(be.getColor());
        boardLineBean.setValue(be.getValue());
        boardLineBean.setDirection(be.getDirection());
        return boardLineBean;
    }

    @Override
    public BoardMoveBean clone() throws CloneNotSupportedException {
        BoardMoveBean ob = null;
        try {
            ob = (BoardMoveBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ob;
    }

    public BoardMoveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.direction);
        dest.writeFloat(this.value);
    }

    protected BoardMoveBean(Parcel in) {
        super(in);
        this.direction = in.readInt();
        this.value = in.readFloat();
    }

    public static final Creator<BoardMoveBean> CREATOR = new Creator<BoardMoveBean>() {
        @Override
        public BoardMoveBean createFromParcel(Parcel source) {
            return new BoardMoveBean(source);
        }

        @Override
        public BoardMoveBean[] newArray(int size) {
            return new BoardMoveBean[size];
        }
    };
}

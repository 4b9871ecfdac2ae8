/*
 * Holds the fields shared by every whiteboard element: type, position, ID, color, timestamp and an
 * end flag. The subclasses shown, BoardTextBean and BoardVideoBean, call this class's Parcel
 * constructor and writeToParcel before their own fields, so these seven values always form the
 * first part of their parcels. Gson reads the end field through MiaBooleanTypeAdapter.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoardVectorBean implements Cloneable, Parcelable {
    // 类型
    private String type;
    // y 坐标
    private double y;
    // id
    private String ID;
    // 自定义颜色
    private String color;
    // x 坐标
    private double x;
    // 时间戳
    private double ts;

    /**
     * Reads the color field directly, so it shows the value as stored, before getColor adds any
     * suffix.
     */
    @Override
    public String toString() {
        return "BoardVectorBean{" +
                "type='" + type + '\'' +
                ", y=" + y +
                ", ID='" + ID + '\'' +
                ", color='" + color + '\'' +
                ", x=" + x +
                ", ts=" + ts +
                ", end=" + end +
                '}';
    }

    //结束
    @JsonAdapter(MiaBooleanTypeAdapter.class)
    private boolean end;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Changes the stored color on read: a 7-character value gains "ff" and is saved back. For
     * example, "#12ab34" becomes "#12ab34ff", and every later call returns the 9-character value.
     * Other lengths, and null, are returned unchanged.
     */
    public String getColor() {
        if (color != null && color.length() == 7) {
            color = color + "ff";
        }
        return color;
    }

    /**
     * Returns a list of exactly two values, start then end, and both default to ts. For a
     * BoardLineBean with a non-empty path, the value at index 2 of the first point replaces the
     * start, and the same value of the last point replaces the end, but only for points holding at
     * least three values. Example: the path [[1,2,100],[3,4,250]] gives [100, 250], and points
     * with only two values give [ts, ts].
     */
    public List<Double> startAndEndTs() {
        List<Double> tsList = new ArrayList<>();
        Double startTs = ts;
        Double endTs = ts;
        if (this instanceof BoardLineBean) {
            BoardLineBean boardLine = (BoardLineBean) this;
            if (boardLine.getPath() != null && boardLine.getPath().size() > 0) {
                if (boardLine.getPath().get(0).size() >= 3) {
                    startTs = boardLine.getPath().get(0).get(2);
                }
                if (boardLine.getPath().get(boardLine.getPath().size() - 1).size() >= 3) {
                    endTs = boardLine.getPath().get(boardLine.getPath().size() - 1).get(2);
                }
            }
        }
        tsList.add(startTs);
        tsList.add(endTs);
        return tsList;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getTs() {
        return ts;
    }

    public void setTs(double ts) {
        this.ts = ts;
    }

    public BoardVectorBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeDouble(this.y);
        dest.writeString(this.ID);
        dest.writeString(this.color);
        dest.writeDouble(this.x);
        dest.writeDouble(this.ts);
        // end travels as a byte, 1 for true and 0 for false. The Parcel constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.end ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads must match writeToParcel field for field, because subclasses continue reading
     * right after the last byte read here.
     */
    protected BoardVectorBean(Parcel in) {
        this.type = in.readString();
        this.y = in.readDouble();
        this.ID = in.readString();
        this.color = in.readString();
        this.x = in.readDouble();
        this.ts = in.readDouble();
        this.end = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BoardVectorBean> CREATOR = new Parcelable.Creator<BoardVectorBean>() {

        @Override
        public BoardVectorBean createFromParcel(Parcel in) {
            return new BoardVectorBean(in);
        }

        @Override
        public BoardVectorBean[] newArray(int size) {
            return new BoardVectorBean[size];
        }
    };
}

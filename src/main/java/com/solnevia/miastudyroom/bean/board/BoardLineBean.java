/*
 * Holds a drawn line: the inherited vector fields plus pixel, ps, a path made of number lists, and
 * a list of float offsets. newLine builds a copy field by field, while clone delegates to the
 * parent's clone. The Parcelable methods carry pixel, ps and path after the parent's fields, in
 * matching order on both sides.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BoardLineBean extends BoardVectorBean implements Parcelable {
    private int pixel;
    private int ps;

    private List<List<Double>> path;
    private List<Float> offset;

    @Override
    public String toString() {
        return super.toString()+"\n BoardLineBean{" +
                "pixel=" + pixel +
                ", ps=" + ps +
                ", path=" + path +
                ", offset=" + offset +
                '}';
    }

    /**
     * Copies end exactly as the source has it, unlike the image, diagram and magnifier copies,
     * which force false. It also copies position, type, ts, ID, color, ps and pixel. path goes
     * into a new outer list, so adding or removing entries on one bean does not touch the other,
     * though the inner lists are shared. A null source path becomes an empty list, and offset is
     * shared by reference and stays null when the source has none.
     */
    public static BoardLineBean newLine(BoardLineBean be) {
        if (be == null) return null;
        BoardLineBean boardLineBean = new BoardLineBean();
        boardLineBean.setEnd(be.isEnd());
        boardLineBean.setY(be.getY());
        boardLineBean.setX(be.getX());
        boardLineBean.setType(be.getType());
        boardLineBean.setTs(be.getTs());
        boardLineBean.setID(be.getID());
        boardLineBean.setColor(be.getColor());
        boardLineBean.setPs(be.getPs());
        boardLineBean.setPixel(be.getPixel());
        ArrayList<List<Double>> arrayList = new ArrayList<>();
        if (be.getPath() != null) {
            arrayList.addAll(be.getPath());
        }
        if (be.getOffset() != null) {
            boardLineBean.setOffset(be.getOffset());
        }
        boardLineBean.setPath(arrayList);
        return boardLineBean;
    }


    public List<Float> getOffset() {
        return offset;
    }

    public void setOffset(List<Float> offset) {
        this.offset = offset;
    }

    public int getPixel() {
        return pixel;
    }

    public void setPixel(int pixel) {
        this.pixel = pixel;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public List<List<Double>> getPath() {
        return path;
    }

    public void setPath(List<List<Double>> path) {
        this.path = path;
    }

    @Override
    public BoardLineBean clone() throws CloneNotSupportedException {
        BoardLineBean ob = null;
        try {
            ob = (BoardLineBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ob;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pixel);
        dest.writeInt(this.ps);
        dest.writeList(this.path);
    }

    public BoardLineBean() {
    }

    protected BoardLineBean(Parcel in) {
        super(in);
        this.pixel = in.readInt();
        this.ps = in.readInt();
        // Both lists start out empty. path is filled from the parcel using the List class loader,
        // and offset is left as an empty list rather than null.
        this.path = new ArrayList<List<Double>>();
        this.offset = new ArrayList<>();
        in.readList(this.path, List.class.getClassLoader());
    }

    public static final Creator<BoardLineBean> CREATOR = new Creator<BoardLineBean>() {
        @Override
        public BoardLineBean createFromParcel(Parcel source) {
            return new BoardLineBean(source);
        }

        @Override
        public BoardLineBean[] newArray(int size) {
            return new BoardLineBean[size];
        }
    };
}

/*
 * Holds one diagram shape: the inherited vector fields plus kind, pixel, ps, rotation, width,
 * height and a list of number lists called points. newDiagram makes a fresh bean and fills it
 * through mergeFrom. mergeFrom always copies identity and position, but keeps this bean's kind,
 * color, pixel, ps and points when the source lacks them. As a Parcelable, writeToParcel and the
 * Parcel constructor must keep the same field order after the parent's fields.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BoardDiagramBean extends BoardVectorBean implements Parcelable {
    private ArrayList<ArrayList<Double>> points;


    public ArrayList<ArrayList<Double>> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<ArrayList<Double>> points) {
        this.points = points;
    }

    /**
     * ID, type, ts, x, y, h and w always overwrite this bean. Color and kind are copied only when
     * non-null, pixel and ps only when above zero, and points only when non-null. end is forced to
     * false whatever the source holds, rotation is not copied, and a null source leaves the bean
     * unchanged.
     */
    public void mergeFrom(BoardDiagramBean bean){
        if (bean == null) return;
        setID(bean.getID());
        setType(bean.getType());
        setTs(bean.getTs());
        setX(bean.getX());
        setY(bean.getY());
        setEnd(false);
        setH(bean.getH());
        setW(bean.getW());

        if (bean.getColor()!=null){
            setColor(bean.getColor());
        }
        if (bean.getKind()!=null){
            setKind(bean.getKind());
        }
        if (bean.getPixel()>0) {
            setPixel(bean.getPixel());
        }
        if (bean.getPs()>0){
            setPs(bean.getPs());
        }
        // setPoints receives the source's own list object, so both beans hold the same points list
        // and later edits through either one show in both.
        if (bean.getPoints()!=null){
            ArrayList<ArrayList<Double>> newLists = new ArrayList<>();
            newLists.addAll(bean.getPoints());
            setPoints(bean.getPoints());
        }
    }

    /**
     * Starts from defaults (zero rotation, zero pixel, null kind) and lets mergeFrom fill it, so a
     * source with pixel 0 leaves pixel at 0. A null source returns null.
     */
    public static BoardDiagramBean newDiagram(BoardDiagramBean bean){
        if (bean == null) return null;
        BoardDiagramBean boardDiagramBean = new BoardDiagramBean();
        boardDiagramBean.mergeFrom(bean);
        return boardDiagramBean;
    }

    private int rotation;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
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

    public BoardDiagramBean() {
    }

    private String kind;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    private int pixel;

    public int getPixel() {
        return pixel;
    }

    public void setPixel(int pixel) {
        this.pixel = pixel;
    }

    private int ps;

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then kind, pixel, ps, points, rotation, w and h. The Parcel
        // constructor reads them in exactly this order, so any change must be made in both places.
        super.writeToParcel(dest, flags);

        dest.writeString(this.kind);
        dest.writeInt(this.pixel);
        dest.writeInt(this.ps);
        dest.writeList(this.points);
        dest.writeInt(this.rotation);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
    }

    protected BoardDiagramBean(Parcel in) {
        super(in);

        this.kind = in.readString();
        this.pixel = in.readInt();
        this.ps = in.readInt();

        // points starts as a new empty list that readList fills; the List class loader is passed
        // so the nested lists can be rebuilt.
        this.points = new ArrayList<>();
        in.readList(this.points, List.class.getClassLoader());

        this.rotation = in.readInt();
        this.w = in.readFloat();
        this.h = in.readFloat();
    }

    public static final Creator<BoardDiagramBean> CREATOR = new Creator<BoardDiagramBean>() {
        @Override
        public BoardDiagramBean createFromParcel(Parcel source) {
            return new BoardDiagramBean(source);
        }

        @Override
        public BoardDiagramBean[] newArray(int size) {
            return new BoardDiagramBean[size];
        }
    };
}

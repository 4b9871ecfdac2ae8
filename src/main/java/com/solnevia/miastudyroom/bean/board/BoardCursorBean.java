/*
 * Adds cursor fields to a board vector: rotation, a width and height, an image url and a path of
 * points. As a Parcelable, writeToParcel writes the parent's fields first and then these five in a
 * fixed order, and the Parcel constructor reads them back in exactly that order. A new field must
 * therefore be added at the same position in both, or every later value is read into the wrong
 * field.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor (pointer) vector: the current x, y plus the recent path of points [x, y, ts].
 */
public class BoardCursorBean extends BoardVectorBean {
    private int rotation;
    private float w;
    private float h;
    private String url;
    private List<List<Double>> path;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never null: an empty list is created on first use, so callers can append to it.
     */
    public List<List<Double>> getPath() {
        if (path == null) {
            path = new ArrayList<>();
        }
        return path;
    }

    public void setPath(List<List<Double>> path) {
        this.path = path;
    }

    public BoardCursorBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first; the Parcel constructor calls super(in) first to match.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.rotation);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
        dest.writeString(this.url);
        dest.writeList(this.path);
    }

    protected BoardCursorBean(Parcel in) {
        super(in);
        this.rotation = in.readInt();
        this.w = in.readFloat();
        this.h = in.readFloat();
        this.url = in.readString();
        // A fresh list is made because readList fills an existing list instead of returning one,
        // so path is non-null after unparcelling.
        this.path = new ArrayList<>();
        in.readList(this.path, List.class.getClassLoader());
    }

    /**
     * Parcelable needs this creator to rebuild a cursor through the protected Parcel constructor.
     */
    public static final Creator<BoardCursorBean> CREATOR = new Creator<BoardCursorBean>() {
        @Override
        public BoardCursorBean createFromParcel(Parcel source) {
            return new BoardCursorBean(source);
        }

        @Override
        public BoardCursorBean[] newArray(int size) {
            return new BoardCursorBean[size];
        }
    };
}

/*
 * Holds two integer counts, down and up, and makes them Parcelable by writing and reading two ints
 * in a fixed order.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebChairmanBean implements Parcelable {

    private int down;
    private int up;
    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }


    /**
     * down is written before up. The Parcel constructor must read them in the same order, or the
     * two values come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.down);
        dest.writeInt(this.up);
    }

    public WebChairmanBean() {
    }

    /**
     * Called by CREATOR to rebuild the bean from a parcel produced by writeToParcel.
     */
    protected WebChairmanBean(Parcel in) {
        this.down = in.readInt();
        this.up = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WebChairmanBean> CREATOR = new Parcelable.Creator<WebChairmanBean>() {
        @Override
        public WebChairmanBean createFromParcel(Parcel source) {
            return new WebChairmanBean(source);
        }

        @Override
        public WebChairmanBean[] newArray(int size) {
            return new WebChairmanBean[size];
        }
    };
}

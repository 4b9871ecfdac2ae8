/*
 * Marks the removal of a board element by its rmID string, carried alongside the inherited vector
 * fields.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

public class BoardRemoveBean extends BoardVectorBean {

    private String rmID;

    public String getRmID() {
        return rmID;
    }

    public void setRmID(String rmID) {
        this.rmID = rmID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.rmID);
    }

    public BoardRemoveBean() {
    }

    protected BoardRemoveBean(Parcel in) {
        super(in);
        this.rmID = in.readString();
    }

    /**
     * Declared on this class so that a parcel written by it is rebuilt as a BoardRemoveBean with
     * its rmID, not as the parent type.
     */
    public static final Parcelable.Creator<BoardRemoveBean> CREATOR = new Parcelable.Creator<BoardRemoveBean>() {
        @Override
        public BoardRemoveBean createFromParcel(Parcel source) {
            return new BoardRemoveBean(source);
        }

        @Override
        public BoardRemoveBean[] newArray(int size) {
            return new BoardRemoveBean[size];
        }
    };
}

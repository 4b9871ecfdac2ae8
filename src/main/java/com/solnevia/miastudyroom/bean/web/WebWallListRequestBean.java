/*
 * Holds an id, a limit, a direction flag and a room code for a wall list request, and passes them
 * between Android components as a Parcelable; writeToParcel and the Parcel constructor share one
 * field order.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebWallListRequestBean implements Parcelable {

    private long id;
    private int limit;
    private boolean is_forward;
    private String room_code;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isIs_forward() {
        return is_forward;
    }

    public void setIs_forward(boolean is_forward) {
        this.is_forward = is_forward;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, limit, is_forward, room_code, and the Parcel constructor must read in
        // exactly this order or every later value is misread.
        dest.writeLong(this.id);
        dest.writeInt(this.limit);
        // The flag is sent as a byte, 1 for true and 0 for false; on read, any nonzero byte counts
        // as true.
        dest.writeByte(this.is_forward ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_code);
    }

    public WebWallListRequestBean() {
    }

    protected WebWallListRequestBean(Parcel in) {
        this.id = in.readLong();
        this.limit = in.readInt();
        this.is_forward = in.readByte() != 0;
        this.room_code = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a request from a Parcel.
     */
    public static final Creator<WebWallListRequestBean> CREATOR = new Creator<WebWallListRequestBean>() {
        @Override
        public WebWallListRequestBean createFromParcel(Parcel source) {
            return new WebWallListRequestBean(source);
        }

        @Override
        public WebWallListRequestBean[] newArray(int size) {
            return new WebWallListRequestBean[size];
        }
    };
}

/*
 * Describes a paged query for wall messages: the message id to start from, how many to fetch, the
 * direction and the room code. It is Parcelable. writeToParcel and the Parcel constructor move the
 * four fields in the same order (long, int, one byte for the flag, then string), and CREATOR
 * rebuilds instances.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebWallListRequestBean implements Parcelable {
    private long id; //请输入消息ID
    /**
     * Nothing here bounds limit; zero or negative values pass through unchanged.
     */
    private int limit;//请输入请求条数
    private boolean is_forward;//是否是向前查询
    private String room_code;//房间号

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.limit);
        // The direction flag is stored as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.is_forward ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_code);
    }

    public WebWallListRequestBean() {
    }

    /**
     * Reads must follow writeToParcel's order. Reading limit before id would misalign the long and
     * the int and corrupt both values.
     */
    protected WebWallListRequestBean(Parcel in) {
        this.id = in.readLong();
        this.limit = in.readInt();
        this.is_forward = in.readByte() != 0;
        this.room_code = in.readString();
    }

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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds a room-closed notice: a reason string, a room code, an expire_time int and a
 * test_room_availble_duration int, with a getter and setter for each and Parcel support. The two
 * strings are written first and the two ints after, and the Parcel constructor reads them back in
 * that order.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebRoomClosedBean implements Parcelable {
    private String reason;
    private String room_code;
    private int expire_time;

    /**
     * Like expire_time, this int defaults to 0 when never set, and that 0 is parcelled like any
     * other value.
     */
    private int test_room_availble_duration;

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public int getTest_room_availble_duration() {
        return test_room_availble_duration;
    }

    public void setTest_room_availble_duration(int test_room_availble_duration) {
        this.test_room_availble_duration = test_room_availble_duration;
    }

    public WebRoomClosedBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reason comes before room_code. Both are strings, so exchanging them in only one of the
        // two methods would swap the values without any error.
        dest.writeString(this.reason);
        dest.writeString(this.room_code);
        dest.writeInt(this.expire_time);
        dest.writeInt(this.test_room_availble_duration);
    }

    protected WebRoomClosedBean(Parcel in) {
        this.reason = in.readString();
        this.room_code = in.readString();
        // The two ints are read in the order they were written, expire_time first. Both have the
        // same type, so a mismatch here would go unnoticed at runtime.
        this.expire_time = in.readInt();
        this.test_room_availble_duration = in.readInt();
    }

    public static final Creator<WebRoomClosedBean> CREATOR = new Creator<WebRoomClosedBean>() {
        @Override
        public WebRoomClosedBean createFromParcel(Parcel source) {
            return new WebRoomClosedBean(source);
        }

        @Override
        public WebRoomClosedBean[] newArray(int size) {
            return new WebRoomClosedBean[size];
        }
    };
}

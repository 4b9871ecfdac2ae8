/*
 * Carries a classroom id, two user ids and a room code, and is Parcelable so these four values can
 * be passed between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. CREATOR is the hook Android uses to rebuild the object from a parcel.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebAcceptCallBean implements Parcelable {
    private long classroom_id;
    private long user_id;
    private long to_user_id;
    private String room_code;

    public long getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(long classroom_id) {
        this.classroom_id = classroom_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(long to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }


    /**
     * Fields are written in the order classroom_id, user_id, to_user_id, room_code. The Parcel
     * constructor reads them back in exactly this order, so a new field must be appended in both
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.classroom_id);
        dest.writeLong(this.user_id);
        dest.writeLong(this.to_user_id);
        dest.writeString(this.room_code);
    }

    public WebAcceptCallBean() {
    }

    /**
     * Called by CREATOR. It reads three longs and then a string, matching writeToParcel; a null
     * room_code comes back as null.
     */
    protected WebAcceptCallBean(Parcel in) {
        this.classroom_id = in.readLong();
        this.user_id = in.readLong();
        this.to_user_id = in.readLong();
        this.room_code = in.readString();
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WebAcceptCallBean> CREATOR = new Parcelable.Creator<WebAcceptCallBean>() {
        @Override
        public WebAcceptCallBean createFromParcel(Parcel source) {
            return new WebAcceptCallBean(source);
        }

        @Override
        public WebAcceptCallBean[] newArray(int size) {
            return new WebAcceptCallBean[size];
        }
    };
}

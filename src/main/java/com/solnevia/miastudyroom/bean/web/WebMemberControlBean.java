/*
 * Holds a member-control message: a target user id, an operation, an action and a room code, all
 * set through plain setters and carried across a Parcel. writeToParcel writes user_id, operation,
 * action and room_code in that order, and the Parcel constructor reads them back in the same
 * order. A new field therefore has to be added at the same position in both places.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebMemberControlBean implements Parcelable {
    private long user_id;
    private String operation;
    private String action;
    private String room_code;

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public WebMemberControlBean() {
    }

    /**
     * Only user_id and operation appear in this text; action and room_code are not printed, so log
     * output built from it will not show them.
     */
    @Override
    public String toString() {
        return "WebMemberControlBean{" +
                "user_id=" + user_id +
                ", operation='" + operation + '\'' +
                '}';
    }

    /**
     * Zero tells Android that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_id);
        dest.writeString(this.operation);
        dest.writeString(this.action);
        dest.writeString(this.room_code);
    }

    protected WebMemberControlBean(Parcel in) {
        // A null operation, action or room_code survives the round trip as null, because
        // readString returns null for a null written by writeString.
        this.user_id = in.readLong();
        this.operation = in.readString();
        this.action = in.readString();
        this.room_code = in.readString();
    }

    public static final Parcelable.Creator<WebMemberControlBean> CREATOR = new Parcelable.Creator<WebMemberControlBean>() {
        @Override
        public WebMemberControlBean createFromParcel(Parcel source) {
            return new WebMemberControlBean(source);
        }

        @Override
        public WebMemberControlBean[] newArray(int size) {
            return new WebMemberControlBean[size];
        }
    };
}

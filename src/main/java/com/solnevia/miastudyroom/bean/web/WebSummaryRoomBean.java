/*
 * Holds one room's summary as plain fields and passes it between Android components as a
 * Parcelable. writeToParcel flattens the nine fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR is what Android calls to rebuild an
 * instance from a Parcel. The no-argument constructor plus the setters are the other way to fill
 * it.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebSummaryRoomBean implements Parcelable {

    private String room_code;
    private String title;
    private String start_time;
    private int duration;
    private String room_url;
    private String creator_nick;
    private String creator_avatar_url;
    private boolean is_open;
    private boolean is_enroll;

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRoom_url() {
        return room_url;
    }

    public void setRoom_url(String room_url) {
        this.room_url = room_url;
    }

    public String getCreator_nick() {
        return creator_nick;
    }

    public void setCreator_nick(String creator_nick) {
        this.creator_nick = creator_nick;
    }

    public String getCreator_avatar_url() {
        return creator_avatar_url;
    }

    public void setCreator_avatar_url(String creator_avatar_url) {
        this.creator_avatar_url = creator_avatar_url;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public boolean isIs_enroll() {
        return is_enroll;
    }

    public void setIs_enroll(boolean is_enroll) {
        this.is_enroll = is_enroll;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special contents flag is
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: room_code, title, start_time, duration, room_url,
        // creator_nick, creator_avatar_url, is_open, is_enroll. Adding, removing or reordering a
        // write without the same change in the Parcel constructor shifts every later read.
        dest.writeString(this.room_code);
        dest.writeString(this.title);
        dest.writeString(this.start_time);
        dest.writeInt(this.duration);
        dest.writeString(this.room_url);
        dest.writeString(this.creator_nick);
        dest.writeString(this.creator_avatar_url);
        // Each flag is written as one byte, 1 for true and 0 for false, and takes its fixed slot
        // after the strings.
        dest.writeByte(this.is_open ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_enroll ? (byte) 1 : (byte) 0);
    }

    public WebSummaryRoomBean() {
    }

    protected WebSummaryRoomBean(Parcel in) {
        this.room_code = in.readString();
        this.title = in.readString();
        this.start_time = in.readString();
        this.duration = in.readInt();
        this.room_url = in.readString();
        this.creator_nick = in.readString();
        this.creator_avatar_url = in.readString();
        // Any nonzero byte reads back as true, so a flag written as 1 returns true and 0 returns
        // false.
        this.is_open = in.readByte() != 0;
        this.is_enroll = in.readByte() != 0;
    }

    public static final Creator<WebSummaryRoomBean> CREATOR = new Creator<WebSummaryRoomBean>() {
        @Override
        public WebSummaryRoomBean createFromParcel(Parcel source) {
            return new WebSummaryRoomBean(source);
        }

        @Override
        public WebSummaryRoomBean[] newArray(int size) {
            return new WebSummaryRoomBean[size];
        }
    };
}

/*
 * Bundles the data for joining a room: room code, nick, endtype, avatar URL, corp id and name, a
 * chairman flag, user id and title. A new instance starts with endtype set to "android" and every
 * other field at its Java default; callers fill the rest through setters. The protected Parcel
 * constructor and writeToParcel share one fixed order of nine values. CREATOR hands Android that
 * constructor for unparcelling.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebRoomJoinBean implements Parcelable {
    private String room_code;
    private String nick;
    /**
     * This initializer runs in both constructors, but the Parcel constructor then overwrites it
     * with whatever was written. An instance whose endtype was set to null therefore comes back
     * null, not "android".
     */
    private String endtype = "android";
    private String avatar_url;
    private long corp_id;
    private String corp_name;
    private boolean is_chairman;
    private long user_id;
    private String title;

    public WebRoomJoinBean(){

    }

    /**
     * Reads in the order writeToParcel writes: room_code, nick, endtype, avatar_url, corp_id,
     * corp_name, is_chairman, user_id, title. The reader is declared far above the writer, so keep
     * both lists in step when adding a field.
     */
    protected WebRoomJoinBean(Parcel in) {
        this.room_code = in.readString();
        this.nick = in.readString();
        this.endtype = in.readString();
        this.avatar_url = in.readString();
        this.corp_id = in.readLong();
        this.corp_name = in.readString();
        // The flag travels as one byte, and any non-zero value reads as true.
        this.is_chairman = in.readByte() != 0;
        this.user_id = in.readLong();
        this.title = in.readString();
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * user_id and title are not part of this text.
     */
    @Override
    public String toString() {
        return "WebRoomJoinBean{" +
                "room_code='" + room_code + '\'' +
                ", nick='" + nick + '\'' +
                ", endtype='" + endtype + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", corp_id=" + corp_id +
                ", corp_name='" + corp_name + '\'' +
                ", is_chairman=" + is_chairman +
                '}';
    }

    public boolean isIs_chairman() {
        return is_chairman;
    }

    public void setIs_chairman(boolean is_chairman) {
        this.is_chairman = is_chairman;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getEndtype() {
        return endtype;
    }

    public void setEndtype(String endtype) {
        this.endtype = endtype;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public long getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(long corp_id) {
        this.corp_id = corp_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.room_code);
        dest.writeString(this.nick);
        dest.writeString(this.endtype);
        dest.writeString(this.avatar_url);
        dest.writeLong(this.corp_id);
        dest.writeString(this.corp_name);
        // Written as 1 or 0 between corp_name and user_id. It must stay at this position, because
        // the reader expects exactly one byte before the user_id long.
        dest.writeByte(this.is_chairman ? (byte) 1 : (byte) 0);
        dest.writeLong(this.user_id);
        dest.writeString(this.title);
    }

    public static final Creator<WebRoomJoinBean> CREATOR = new Creator<WebRoomJoinBean>() {
        @Override
        public WebRoomJoinBean createFromParcel(Parcel source) {
            return new WebRoomJoinBean(source);
        }

        @Override
        public WebRoomJoinBean[] newArray(int size) {
            return new WebRoomJoinBean[size];
        }
    };
}

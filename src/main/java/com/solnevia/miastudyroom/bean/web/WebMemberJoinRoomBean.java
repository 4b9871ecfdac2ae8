/*
 * Describes a member who joined a room: nick, avatar URL, an endtype string, two separate long ids
 * (user_id and UserID), a chairman flag and an is_im_blacked flag. Values are filled through
 * setters and move between components as a Parcel. writeToParcel and the protected constructor
 * mirror each other field for field. The two booleans are stored as bytes after the two longs.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebMemberJoinRoomBean implements Parcelable {

    /**
     * endtype : android
     * avatar_url :
     * user_id :
     * nick :
     */
    private boolean is_chairman;
    private String endtype;
    private String avatar_url;
    private String nick;
    private long user_id;
    /**
     * A second id independent of user_id. Each has its own getter, setter and parcel slot, and
     * nothing here keeps the two equal.
     */
    private long UserID;

    /**
     * The class has no getter or setter for this flag, so its value is set only by the Parcel
     * constructor and otherwise stays false.
     */
    private boolean is_im_blacked;

    public boolean isIs_chairman() {
        return is_chairman;
    }

    public void setIs_chairman(boolean is_chairman) {
        this.is_chairman = is_chairman;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getEndtype() {
        return endtype;
    }

    public void setEndtype(String endtype) {
        this.endtype = endtype;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    /**
     * Prints avatar_url, endtype, nick and user_id only; UserID and the two flags do not appear.
     */
    @Override
    public String toString() {
        return "WebMemberJoinRoomBean{" +
                ", avatar_url='" + avatar_url + '\'' +
                ", endtype='" + endtype + '\'' +
                ", nick='" + nick + '\'' +
                ", user_id=" + user_id +
                '}';
    }

    public WebMemberJoinRoomBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar_url);
        dest.writeString(this.endtype);
        dest.writeString(this.nick);
        dest.writeLong(this.user_id);
        dest.writeLong(this.UserID);
        // Booleans go through writeByte as 1 for true and 0 for false. The reader treats any
        // non-zero byte as true, so is_chairman true writes 1 and reads back true.
        dest.writeByte(this.is_chairman ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_im_blacked ? (byte) 1 : (byte) 0);
    }

    protected WebMemberJoinRoomBean(Parcel in) {
        this.avatar_url = in.readString();
        this.endtype = in.readString();
        this.nick = in.readString();
        // The two longs must stay in this order, user_id then UserID. Both have the same type, so
        // swapping them would not misalign later reads, but it would silently exchange the ids.
        this.user_id = in.readLong();
        this.UserID = in.readLong();
        this.is_chairman = in.readByte() != 0;
        this.is_im_blacked = in.readByte() != 0;
    }

    public static final Creator<WebMemberJoinRoomBean> CREATOR = new Creator<WebMemberJoinRoomBean>() {
        @Override
        public WebMemberJoinRoomBean createFromParcel(Parcel source) {
            return new WebMemberJoinRoomBean(source);
        }

        @Override
        public WebMemberJoinRoomBean[] newArray(int size) {
            return new WebMemberJoinRoomBean[size];
        }
    };
}

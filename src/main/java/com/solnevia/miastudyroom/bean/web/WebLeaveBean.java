/*
 * Carries the data of a leave event as a mutable holder that Android can flatten into a Parcel and
 * rebuild: a room code, a nick, an avatar URL, a user id, a list of nicks and a member count.
 * Setters and getters each touch one field. writeToParcel and the protected Parcel constructor are
 * a pair that must agree on the order and type of every value. CREATOR is how Android reaches that
 * constructor when unparcelling.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WebLeaveBean implements Parcelable {
    private String nick;
    private String avatar_url;
    private List<String> nick_list;
    private int member_count;
    private String room_code;
    private long user_id;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public List<String> getNick_list() {
        return nick_list;
    }

    public void setNick_list(List<String> nick_list) {
        this.nick_list = nick_list;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public WebLeaveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is room_code, nick, avatar_url, user_id, nick_list, member_count, which
        // differs from the declaration order. The Parcel constructor must read in exactly this
        // sequence: swapping two writeString calls silently swaps values, and moving writeLong
        // past a string misaligns every later read.
        dest.writeString(this.room_code);
        dest.writeString(this.nick);
        dest.writeString(this.avatar_url);
        dest.writeLong(this.user_id);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(this.nick_list);
        dest.writeInt(this.member_count);
    }

    protected WebLeaveBean(Parcel in) {
        this.room_code = in.readString();
        this.nick = in.readString();
        this.avatar_url = in.readString();
        this.user_id = in.readLong();
        // Yields a new ArrayList, or null, whatever List implementation was set before parcelling.
        this.nick_list = in.createStringArrayList();
        this.member_count = in.readInt();
    }

    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray returns an array filled with nulls.
     */
    public static final Parcelable.Creator<WebLeaveBean> CREATOR = new Parcelable.Creator<WebLeaveBean>() {
        @Override
        public WebLeaveBean createFromParcel(Parcel source) {
            return new WebLeaveBean(source);
        }

        @Override
        public WebLeaveBean[] newArray(int size) {
            return new WebLeaveBean[size];
        }
    };
}

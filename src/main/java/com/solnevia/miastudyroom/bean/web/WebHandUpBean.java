/*
 * Holds a user's id, nick and avatar url together with action and operation strings. It implements
 * Parcelable by writing action, user_id, nick and avatar_url in a fixed order, and CREATOR
 * rebuilds the bean from them.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebHandUpBean implements Parcelable {

    private long user_id;
    private String action;
    private String nick;
    private String avatar_url;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    private String operation;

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

    public WebHandUpBean() {
    }

    /**
     * The order is action, user_id, nick, avatar_url. The Parcel constructor reads in that same
     * order, so any new parceled field must be appended to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeLong(this.user_id);
        dest.writeString(this.nick);
        dest.writeString(this.avatar_url);
    }

    /**
     * Called by CREATOR to rebuild the bean from a parcel written by writeToParcel.
     */
    protected WebHandUpBean(Parcel in) {
        this.action = in.readString();
        this.user_id = in.readLong();
        this.nick = in.readString();
        this.avatar_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator resolves to Parcelable.Creator through the implemented interface, the same type the
     * other beans spell out in full.
     */
    public static final Creator<WebHandUpBean> CREATOR = new Creator<WebHandUpBean>() {
        @Override
        public WebHandUpBean createFromParcel(Parcel source) {
            return new WebHandUpBean(source);
        }

        @Override
        public WebHandUpBean[] newArray(int size) {
            return new WebHandUpBean[size];
        }
    };
}

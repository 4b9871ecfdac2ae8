/*
 * Pairs a status string with a user id and makes the pair Parcelable, so it can be passed between
 * Android components.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebHandResultUpBean implements Parcelable {

    private String status;
    private long user_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }


    /**
     * Writes status and then user_id. The Parcel constructor reads a string and then a long in the
     * same order, and a null status comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeLong(this.user_id);
    }

    public WebHandResultUpBean() {
    }

    /**
     * Called by CREATOR. Its read order must stay in step with writeToParcel.
     */
    protected WebHandResultUpBean(Parcel in) {
        this.status = in.readString();
        this.user_id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WebHandResultUpBean> CREATOR = new Parcelable.Creator<WebHandResultUpBean>() {
        @Override
        public WebHandResultUpBean createFromParcel(Parcel source) {
            return new WebHandResultUpBean(source);
        }

        @Override
        public WebHandResultUpBean[] newArray(int size) {
            return new WebHandResultUpBean[size];
        }
    };
}

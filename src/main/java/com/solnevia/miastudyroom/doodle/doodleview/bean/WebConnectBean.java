/*
 * Bundles the connection parameters and makes them Parcelable so they can cross Android component
 * boundaries. The parameters are a token, a force flag, device and OS descriptions, two client
 * version strings and a user id. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebConnectBean implements Parcelable {
    /**
     * token :
     * force : true
     * device :
     * device_os :
     * app_version :
     * wechat_version :
     * user_id : long
     */
    private String token;
    private boolean force;
    private String device;
    private String device_os;
    private String app_version;
    private String wechat_version;
    private long user_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getWechat_version() {
        return wechat_version;
    }

    public void setWechat_version(String wechat_version) {
        this.wechat_version = wechat_version;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        // The boolean goes into the parcel as one byte, 1 or 0, right after the token.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeString(this.device);
        dest.writeString(this.device_os);
        dest.writeString(this.app_version);
        dest.writeString(this.wechat_version);
        // user_id is written last as a long, and the constructor reads it last with readLong.
        dest.writeLong(this.user_id);
    }

    public WebConnectBean() {
    }

    /**
     * The order must match writeToParcel exactly. Reading device_os before device would silently
     * swap the two strings, because both are read with readString.
     */
    protected WebConnectBean(Parcel in) {
        this.token = in.readString();
        this.force = in.readByte() != 0;
        this.device = in.readString();
        this.device_os = in.readString();
        this.app_version = in.readString();
        this.wechat_version = in.readString();
        this.user_id = in.readLong();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Required by Android under exactly this name for unparcelling.
     */
    public static final Creator<WebConnectBean> CREATOR = new Creator<WebConnectBean>() {
        @Override
        public WebConnectBean createFromParcel(Parcel source) {
            return new WebConnectBean(source);
        }

        @Override
        public WebConnectBean[] newArray(int size) {
            // Only allocates an array of nulls of the given size; no beans are created.
            return new WebConnectBean[size];
        }
    };
}

/*
 * Carries a status update for one member in a room: user id, room code, audio and video status
 * strings, an action string, and two long counters named up and down. It is a plain mutable
 * holder. toString renders every field for logging. The Parcel write and read methods move the
 * seven fields in the same fixed order so the object can be passed between Android components.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebMemberStatusBean implements Parcelable {
    private long user_id;
    private String room_code;
    private String audio_status;
    private String video_status;
    private String action;
    /**
     * up and down are raw longs copied as they are through the setters and the parcel; no range or
     * unit is checked here.
     */
    private long up;
    private long down;

    @Override
    public String toString() {
        // Lists all seven fields, with strings quoted. A null string prints as null inside the
        // quotes, for example room_code='null'.
        return "WebMemberStatusBean{" +
                "user_id=" + user_id +
                ", room_code='" + room_code + '\'' +
                ", audio_status='" + audio_status + '\'' +
                ", video_status='" + video_status + '\'' +
                ", action='" + action + '\'' +
                ", up=" + up +
                ", down=" + down +
                '}';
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

    public String getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(String audio_status) {
        this.audio_status = audio_status;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getUp() {
        return up;
    }

    public void setUp(long up) {
        this.up = up;
    }

    public long getDown() {
        return down;
    }

    public void setDown(long down) {
        this.down = down;
    }

    public WebMemberStatusBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order on the wire is user_id, room_code, audio_status, video_status, action, up,
        // down. The three status strings sit next to each other, so reordering them in only one of
        // the two methods would not fail. It would instead hand, say, the audio value to
        // video_status.
        dest.writeLong(this.user_id);
        dest.writeString(this.room_code);
        dest.writeString(this.audio_status);
        dest.writeString(this.video_status);
        dest.writeString(this.action);
        dest.writeLong(this.up);
        dest.writeLong(this.down);
    }

    protected WebMemberStatusBean(Parcel in) {
        this.user_id = in.readLong();
        this.room_code = in.readString();
        this.audio_status = in.readString();
        this.video_status = in.readString();
        this.action = in.readString();
        // up is read before down, matching the write order. Both are longs, so a swap here would
        // go unnoticed at runtime.
        this.up = in.readLong();
        this.down = in.readLong();
    }

    public static final Creator<WebMemberStatusBean> CREATOR = new Creator<WebMemberStatusBean>() {
        @Override
        public WebMemberStatusBean createFromParcel(Parcel source) {
            return new WebMemberStatusBean(source);
        }

        @Override
        public WebMemberStatusBean[] newArray(int size) {
            return new WebMemberStatusBean[size];
        }
    };
}

/*
 * Models one room member for display. It holds identity (user id, nick, avatar, endtype), role and
 * state flags (chairman, im-blacked, hand-up, host, voice), and string statuses for audio, video
 * and online state. It also holds rendering state: a quality int, a network video-disable flag, an
 * invited flag, a video-available flag and a playing flag. The checks canRenderVideo,
 * isEnableVideo, isEnableAudio and isOnline compare status strings case-insensitively against
 * fixed words and combine them with the flags. writeToParcel and the Parcel constructor move
 * fifteen fields in one shared order.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebRoomMemberBean implements Parcelable {
    private String audio_status;
    private String avatar_url;
    private String endtype;
    private boolean is_chairman;
    private boolean is_im_blacked;


    private boolean is_handup;
    private String nick;
    private String online_status;
    private long user_id;
    private String video_status;
    private boolean isHost;

    /**
     * A new instance starts with type 0 and isVoice false; the Parcel constructor replaces both
     * with the written values.
     */
    private int type=0;
    private boolean isVoice=false;


    private int mia_quality;
    private boolean mia_disableVideoByNetwork;


    private boolean mia_isInvited;

    private boolean isVideoTrtcAvalible;
    private boolean isStartPlaying;



    /**
     * The accessor names drop the mia_ prefix: getQuality and setQuality read and write
     * mia_quality, and the next pair does the same for mia_disableVideoByNetwork.
     */
    public int getQuality() {
        return mia_quality;
    }

    public void setQuality(int quality) {
        this.mia_quality = quality;
    }

    public boolean isDisableVideoByNetwork() {
        return mia_disableVideoByNetwork;
    }

    public void setDisableVideoByNetwork(boolean disableVideoByNetwork) {
        this.mia_disableVideoByNetwork = disableVideoByNetwork;
    }

    public boolean isMia_isInvited() {
        return mia_isInvited;
    }

    public void setMia_isInvited(boolean mia_isInvited) {
        this.mia_isInvited = mia_isInvited;
    }

    public boolean isIs_im_blacked() {
        return is_im_blacked;
    }

    public void setIs_im_blacked(boolean is_im_blacked) {
        this.is_im_blacked = is_im_blacked;
    }


    public boolean isVideoTrtcAvalible() {
        return isVideoTrtcAvalible;
    }

    public void setVideoTrtcAvalible(boolean videoTrtcAvalible) {
        isVideoTrtcAvalible = videoTrtcAvalible;
    }

    /**
     * All three conditions must hold, and the && chain short-circuits. With
     * mia_disableVideoByNetwork true or isVideoTrtcAvalible false, it returns false without
     * reading video_status. Otherwise video_status must be non-null, or equalsIgnoreCase throws a
     * NullPointerException. Example: flag false, available true and status "Opened" gives true;
     * the same with status "closed" gives false.
     */
    public boolean canRenderVideo(){
        return !mia_disableVideoByNetwork && isVideoTrtcAvalible && video_status.equalsIgnoreCase("opened");
    }

    /**
     * Unlike canRenderVideo, this checks only the status string, so it can be true while the
     * network flag blocks rendering. video_status must be non-null.
     */
    public boolean isEnableVideo(){
        return video_status.equalsIgnoreCase("opened");
    }
    /**
     * Uses the same case-insensitive match as for video, so "OPENED" counts. A null audio_status
     * throws a NullPointerException.
     */
    public boolean isEnableAudio(){
        return audio_status.equalsIgnoreCase("opened");
    }

    public boolean isStartPlaying() {
        return isStartPlaying;
    }

    public void setStartPlaying(boolean startPlaying) {
        isStartPlaying = startPlaying;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }


    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(String audio_status) {
        this.audio_status = audio_status;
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

    public boolean isIs_chairman() {
        return is_chairman;
    }

    public void setIs_chairman(boolean is_chairman) {
        this.is_chairman = is_chairman;
    }

    public boolean isIs_handup() {
        return is_handup;
    }

    public void setIs_handup(boolean is_handup) {
        this.is_handup = is_handup;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOnline_status() {
        return online_status;
    }
    /**
     * Matches against "online" ignoring case. Any other value, including "offline", gives false,
     * and a null online_status throws a NullPointerException.
     */
    public boolean isOnline() {
        return online_status.equalsIgnoreCase("online");
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    @Override
    public String toString() {
        // Prints the fifteen parcelled fields but none of the three mia_ fields.
        return "WebRoomMemberBean{" +
                "audio_status='" + audio_status + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", endtype='" + endtype + '\'' +
                ", is_chairman=" + is_chairman +
                ", is_im_blacked=" + is_im_blacked +
                ", is_handup=" + is_handup +
                ", nick='" + nick + '\'' +
                ", online_status='" + online_status + '\'' +
                ", user_id=" + user_id +
                ", video_status='" + video_status + '\'' +
                ", type=" + type +
                ", isHost=" + isHost +
                ", isVoice=" + isVoice +
                ", isVideoTrtcAvalible=" + isVideoTrtcAvalible +
                ", isStartPlaying=" + isStartPlaying +
                '}';
    }

    public WebRoomMemberBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audio_status);
        dest.writeString(this.avatar_url);
        dest.writeString(this.endtype);
        // Each boolean goes through writeByte as 1 or 0. The writes interleave strings, bytes, a
        // long and an int, so each one must keep its exact type and position against the Parcel
        // constructor, or every later read lands on the wrong value.
        dest.writeByte(this.is_chairman ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_im_blacked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_handup ? (byte) 1 : (byte) 0);
        dest.writeString(this.nick);
        dest.writeString(this.online_status);
        dest.writeLong(this.user_id);
        dest.writeString(this.video_status);
        // type is written after video_status and before the four trailing flags, and the reader
        // expects the int exactly here.
        dest.writeInt(this.type);
        dest.writeByte(this.isHost ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoTrtcAvalible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStartPlaying ? (byte) 1 : (byte) 0);
    }

    protected WebRoomMemberBean(Parcel in) {
        // Mirrors writeToParcel step for step. mia_quality, mia_disableVideoByNetwork and
        // mia_isInvited are not assigned here, so a rebuilt copy holds 0 and false for them.
        this.audio_status = in.readString();
        this.avatar_url = in.readString();
        this.endtype = in.readString();
        this.is_chairman = in.readByte() != 0;
        this.is_im_blacked = in.readByte() != 0;
        this.is_handup = in.readByte() != 0;
        this.nick = in.readString();
        this.online_status = in.readString();
        this.user_id = in.readLong();
        this.video_status = in.readString();
        this.type = in.readInt();
        this.isHost = in.readByte() != 0;
        this.isVoice = in.readByte() != 0;
        this.isVideoTrtcAvalible = in.readByte() != 0;
        this.isStartPlaying = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name. createFromParcel delegates to the protected
     * constructor, and newArray returns an array filled with nulls.
     */
    public static final Creator<WebRoomMemberBean> CREATOR = new Creator<WebRoomMemberBean>() {
        @Override
        public WebRoomMemberBean createFromParcel(Parcel source) {
            return new WebRoomMemberBean(source);
        }

        @Override
        public WebRoomMemberBean[] newArray(int size) {
            return new WebRoomMemberBean[size];
        }
    };
}

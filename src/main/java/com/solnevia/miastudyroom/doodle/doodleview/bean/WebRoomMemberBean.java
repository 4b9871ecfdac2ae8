/*
 * Models one room member as received from the web side. The received data covers status strings,
 * avatar, end type, chairman, hand-up and IM-blocked flags, nick and user id. It also keeps
 * client-side state: video quality, host, in-room, render-window and playback flags. The helper
 * checks compare the status strings case-insensitively with "opened" and "online", and
 * canRenderVideo combines three conditions to decide whether video can be drawn. The Parcelable
 * form moves fifteen fields in one fixed order. The three mia_ fields are not written, so a copy
 * rebuilt from a parcel has mia_quality 0 and both mia_ flags false.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebRoomMemberBean implements Parcelable {

    /**
     * audio_status : opened
     * avatar_url : xxxxxxxx
     * endtype : android /ios /web/ipad /ipad_cd /a320android / a320ios / appAndroid / android3 / ios3
     * is_chairman : true
     * is_handup : true
     * nick : xxxx
     * online_status : offline
     * user_id : long
     * video_status : opened
     */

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
    /**
     * 视频质量：1——优，2——好，3——一般，4——差，5——很差
     */
    private int mia_quality;
    /**
     * 当前网络质量差导致的强制关闭视频
     */
    private boolean mia_disableVideoByNetwork;
    /**
     * 当前成员是否被邀请上台
     */
    private boolean mia_isInvited;

    /**
     * The accessor name drops the mia_ prefix but reads and writes mia_quality.
     */
    public int getQuality() {
        return mia_quality;
    }

    public void setQuality(int mia_quality) {
        this.mia_quality = mia_quality;
    }

    /**
     * Backed by mia_disableVideoByNetwork, despite the shorter accessor name.
     */
    public boolean isDisableVideoByNetwork() {
        return mia_disableVideoByNetwork;
    }

    public void setDisableVideoByNetwork(boolean mia_disableVideoByNetwork) {
        this.mia_disableVideoByNetwork = mia_disableVideoByNetwork;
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

    /**
     * 1：擦，2：管，3：班
     */
    private int type = 0;

    /**
     * 是否在房间
     */
    private boolean isVoice = false;
    /**
     * 是否是owner
     */
    private boolean isHost;
    /**
     * 视频trtc窗口是否可用
     */
    private boolean isVideoTrtcAvalible;
    /**
     * 是否开始播放
     */
    private boolean isStartPlaying;

    public WebRoomMemberBean() {
    }

    public boolean isVideoTrtcAvalible() {
        return isVideoTrtcAvalible;
    }

    public void setVideoTrtcAvalible(boolean videoTrtcAvalible) {
        isVideoTrtcAvalible = videoTrtcAvalible;
    }

    /**
     * Evaluates left to right and stops at the first false, so when video was disabled by the
     * network, video_status is never read. Example: not disabled, window available, status
     * "OPENED" gives true; the same with status "closed" gives false. Once the first two checks
     * pass, video_status must be non-null.
     */
    public boolean canRenderVideo(){
        return !mia_disableVideoByNetwork && isVideoTrtcAvalible && video_status.equalsIgnoreCase("opened");
    }

    /**
     * The comparison ignores case, so "Opened" counts and any other value gives false.
     * video_status must be set before this is called.
     */
    public boolean isEnableVideo() {
        return video_status.equalsIgnoreCase("opened");
    }

    /**
     * Applies the same rule to audio_status, which likewise must be non-null.
     */
    public boolean isEnableAudio() {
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
     * True only for "online" in any letter case; online_status must be set first.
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
        // Prints the wire fields and the client flags but not the three mia_ fields.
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

    /**
     * This sequence is the parcel layout, and the Parcel constructor reads the same sequence. Each
     * boolean takes one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audio_status);
        dest.writeString(this.avatar_url);
        dest.writeString(this.endtype);
        dest.writeByte(this.is_chairman ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_im_blacked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_handup ? (byte) 1 : (byte) 0);
        dest.writeString(this.nick);
        dest.writeString(this.online_status);
        dest.writeLong(this.user_id);
        dest.writeString(this.video_status);
        // type is written as an int, between video_status and the four client-side flags.
        dest.writeInt(this.type);
        dest.writeByte(this.isHost ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoTrtcAvalible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStartPlaying ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in writeToParcel's order. The mia_ fields are never read here, so they keep their
     * defaults.
     */
    protected WebRoomMemberBean(Parcel in) {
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
     * The platform finds this field by name when unparcelling; newArray only allocates nulls.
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

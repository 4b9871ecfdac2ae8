/*
 * Holds the state of a joined room. This covers host and assistant ids and nicks, board, screen
 * and share operators, lock, mute and video flags, room code and url, category values and a nested
 * login-info bean. Beyond plain accessors, it answers role and sharing questions by comparing its
 * ids with the current user's id from SpUtil.get().ownUid(), which isHost, isShareOwner and
 * canStopShare read fresh on each call. The whole bean is Parcelable, and the nested login-info
 * bean travels inside the parcel through Java serialization.
 */
package com.solnevia.miastudyroom.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.Serializable;

public class WebJoinRoomBean implements Parcelable {
    private static final long serialVersionUID = System.currentTimeMillis();
    private boolean is_recording;
    private String activate_time;
    private String avatar_text;
    /**
     * board_operator_id, screen_operator_id and sharer_id are the three ids isShareOwner compares
     * against the current user. All of them default to 0 when never set.
     */
    private long board_operator_id;
    private String board_operator_nick;

    /**
     * Both host_id and assistant_id make isHost true, but canStopShare treats them differently:
     * the host can always stop a share, and the assistant only when the sharer is not the host.
     */
    private long host_id;
    private String host_nick;
    private long assistant_id;
    private String assistant_nick;

    private long sharer_id;
    private boolean is_board_started;
    private boolean is_board_locked;
    private boolean is_close_host_video;
    private boolean is_close_member_audio;
    private boolean is_close_member_video;
    private boolean is_example;
    private boolean is_locked;
    private boolean is_muted;
    private boolean is_screen_started;
    private int max_member;
    private boolean open_board_preview;
    private String start_time;
    private boolean close_board_edit;
    private String room_code;
    private String room_url;
    private long screen_operator_id;
    private TencentLoginInfoBean tencent_login_info;
    private String title;
    private long version;
    /**
     * Read through isIs_chairman, which returns this stored value only when sub_category is 2.
     */
    private boolean is_chairman;
    private int online_num;
    /**
     * category and sub_category are only ever compared against 2 here. category 2 makes isClass
     * true. sub_category 2 makes isOpenClass true and switches isIs_chairman to the stored flag.
     */
    private int category;
    private int sub_category;
    private boolean is_wall_closed;
    private String corp_name;
    private boolean is_corp_admin;
    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public boolean isIs_corp_admin() {
        return is_corp_admin;
    }

    public void setIs_corp_admin(boolean is_corp_admin) {
        this.is_corp_admin = is_corp_admin;
    }
    public String getHost_nick() {
        return host_nick;
    }

    public String getAssistant_nick() {
        return assistant_nick;
    }

    public void setAssistant_nick(String assistant_nick) {
        this.assistant_nick = assistant_nick;
    }

    public void setHost_nick(String host_nick) {
        this.host_nick = host_nick;
    }
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isIs_wall_closed() {
        return is_wall_closed;
    }

    public void setIs_wall_closed(boolean is_wall_closed) {
        this.is_wall_closed = is_wall_closed;
    }

    /**
     * True only when category is exactly 2. Any other value, including the default 0, gives false.
     */
    public boolean isClass() {
        if (category == 2) {
            return true;
        }
        return false;
    }

    /**
     * Reads the current uid on each call and returns true if it equals host_id or assistant_id.
     * Example: uid 42 with host 7 and assistant 42 gives true; uid 42 with host 7 and assistant 8
     * gives false.
     */
    public boolean isHost() {
        long user_id = SpUtil.get().ownUid();
        return user_id == host_id || user_id == assistant_id;
    }

    /**
     * Outside sub_category 2, every user counts as chairman, so this returns true whatever was
     * set. For sub_category 2 it returns the stored flag; for example, sub_category 2 with
     * is_chairman false gives false.
     */
    public boolean isIs_chairman() {
        if (sub_category == 2) {
            return is_chairman;
        }
        return true;
    }

    public void setIs_chairman(boolean is_chairman) {
        this.is_chairman = is_chairman;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    /**
     * Same test as the branch in isIs_chairman. The two must change together if the meaning of
     * sub_category 2 changes.
     */
    public boolean isOpenClass() {
        return (sub_category == 2);
    }

    public String getBoard_operator_nick() {
        return board_operator_nick;
    }

    public void setBoard_operator_nick(String board_operator_nick) {
        this.board_operator_nick = board_operator_nick;
    }

    public int getSub_category() {
        return sub_category;
    }

    public void setSub_category(int sub_category) {
        this.sub_category = sub_category;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public boolean isIs_recording() {
        return is_recording;
    }

    public boolean isClose_board_edit() {
        return close_board_edit;
    }

    public void setClose_board_edit(boolean close_board_edit) {
        this.close_board_edit = close_board_edit;
    }

    public void setIs_recording(boolean is_recording) {
        this.is_recording = is_recording;
    }

    public String getActivate_time() {
        return activate_time;
    }

    public void setActivate_time(String activate_time) {
        this.activate_time = activate_time;
    }

    public String getAvatar_text() {
        return avatar_text;
    }

    public void setAvatar_text(String avatar_text) {
        this.avatar_text = avatar_text;
    }

    public long getBoard_operator_id() {
        return board_operator_id;
    }

    public void setBoard_operator_id(long board_operator_id) {
        this.board_operator_id = board_operator_id;
    }

    public long getSharer_id() {
        return sharer_id;
    }

    public void setSharer_id(long sharer_id) {
        this.sharer_id = sharer_id;
    }

    public long getHost_id() {
        return host_id;
    }

    public void setHost_id(long host_id) {
        this.host_id = host_id;
    }

    public long getAssistant_id() {
        return assistant_id;
    }

    public void setAssistant_id(long assistant_id) {
        this.assistant_id = assistant_id;
    }

    public boolean isIs_board_started() {
        return is_board_started;
    }

    public void setIs_board_started(boolean is_board_started) {
        this.is_board_started = is_board_started;
    }

    public boolean isIs_board_locked() {
        return is_board_locked;
    }

    public void setIs_board_locked(boolean is_board_locked) {
        this.is_board_locked = is_board_locked;
    }

    public boolean isIs_close_host_video() {
        return is_close_host_video;
    }

    public void setIs_close_host_video(boolean is_close_host_video) {
        this.is_close_host_video = is_close_host_video;
    }

    public boolean isIs_close_member_audio() {
        return is_close_member_audio;
    }

    public void setIs_close_member_audio(boolean is_close_member_audio) {
        this.is_close_member_audio = is_close_member_audio;
    }

    public boolean isIs_close_member_video() {
        return is_close_member_video;
    }

    public void setIs_close_member_video(boolean is_close_member_video) {
        this.is_close_member_video = is_close_member_video;
    }

    public boolean isIs_example() {
        return is_example;
    }

    public void setIs_example(boolean is_example) {
        this.is_example = is_example;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public boolean isIs_muted() {
        return is_muted;
    }

    public void setIs_muted(boolean is_muted) {
        this.is_muted = is_muted;
    }

    public boolean isIs_screen_started() {
        return is_screen_started;
    }

    public void setIs_screen_started(boolean is_screen_started) {
        this.is_screen_started = is_screen_started;
    }

    /**
     * True if any of is_screen_started, is_board_started or is_board_locked is set. A locked board
     * counts as sharing even when is_board_started is false.
     */
    public boolean isInSharing() {
        if (is_screen_started) {
            return true;
        }
        if (is_board_started) {
            return true;
        }
        if (is_board_locked) {
            return true;
        }
        return false;
    }

    /**
     * The uid > 0 check stops a missing own id (0 or negative) from matching operator ids left at
     * their default 0. Example: uid 42 with board_operator_id 0 and screen_operator_id 42 gives
     * true, while uid 0 gives false whatever the ids are.
     */
    public boolean isShareOwner() {
        long user_id = SpUtil.get().ownUid();
        boolean own = false;
        if (user_id > 0) {
            if (board_operator_id == user_id
                    || screen_operator_id == user_id
                    || sharer_id == user_id) {
                own = true;
            }
        }
        return own;
    }

    /**
     * Checks in order: own share, then host, then assistant. Example: take uid 9 as the assistant,
     * host_id 5, and no operator id equal to 9. sharer_id 5 gives false because the host is
     * sharing, while sharer_id 12 gives true.
     */
    public boolean canStopShare() {
        long user_id = SpUtil.get().ownUid();
        if (isShareOwner()) {
            return true;
        } else if (host_id == user_id) {
            return true;
        } else if (assistant_id == user_id && sharer_id != host_id) {
            return true;
        }
        return false;
    }

    public int getMax_member() {
        return max_member;
    }

    public void setMax_member(int max_member) {
        this.max_member = max_member;
    }

    public boolean isOpen_board_preview() {
        return open_board_preview;
    }

    public void setOpen_board_preview(boolean open_board_preview) {
        this.open_board_preview = open_board_preview;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getRoom_url() {
        return room_url;
    }

    public void setRoom_url(String room_url) {
        this.room_url = room_url;
    }

    public long getScreen_operator_id() {
        return screen_operator_id;
    }

    public void setScreen_operator_id(long screen_operator_id) {
        this.screen_operator_id = screen_operator_id;
    }

    public TencentLoginInfoBean getTencent_login_info() {
        return tencent_login_info;
    }

    public void setTencent_login_info(TencentLoginInfoBean tencent_login_info) {
        this.tencent_login_info = tencent_login_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public WebJoinRoomBean() {
    }

    /**
     * Fields are written in a fixed order that does not follow their declaration order, and the
     * Parcel constructor reads them back in exactly this sequence. Any new field must be appended
     * at the same position in both. Each boolean is written as one byte, 1 for true and 0 for
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.is_recording ? (byte) 1 : (byte) 0);
        dest.writeString(this.activate_time);
        dest.writeString(this.avatar_text);
        dest.writeLong(this.board_operator_id);
        dest.writeString(this.board_operator_nick);
        dest.writeLong(this.host_id);
        dest.writeString(this.host_nick);
        dest.writeLong(this.sharer_id);
        dest.writeByte(this.is_board_started ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_board_locked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_close_host_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_close_member_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_close_member_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_example ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_locked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_muted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_screen_started ? (byte) 1 : (byte) 0);
        dest.writeInt(this.max_member);
        dest.writeByte(this.open_board_preview ? (byte) 1 : (byte) 0);
        dest.writeString(this.start_time);
        dest.writeByte(this.close_board_edit ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_code);
        dest.writeString(this.room_url);
        dest.writeLong(this.screen_operator_id);
        // The nested login-info bean is written through Java serialization, which works because it
        // implements Serializable. A null value comes back as null.
        dest.writeSerializable(this.tencent_login_info);
        dest.writeString(this.title);
        dest.writeLong(this.version);
        // assistant_id and the fields after it sit at the end of the stream rather than next to
        // related fields such as host_id. The constructor mirrors this placement.
        dest.writeLong(this.assistant_id);
        dest.writeInt(this.category);
        dest.writeByte(this.is_corp_admin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sub_category);
        dest.writeByte(this.is_chairman ? (byte) 1 : (byte) 0);
        dest.writeInt(this.online_num);
        dest.writeByte(this.is_wall_closed ? (byte) 1 : (byte) 0);
        dest.writeString(this.assistant_nick);
        dest.writeString(this.corp_name);
    }

    /**
     * Mirrors writeToParcel field for field. Any byte other than 0 is read back as true.
     */
    protected WebJoinRoomBean(Parcel in) {
        this.is_recording = in.readByte() != 0;
        this.activate_time = in.readString();
        this.avatar_text = in.readString();
        this.board_operator_id = in.readLong();
        this.board_operator_nick = in.readString();
        this.host_id = in.readLong();
        this.host_nick = in.readString();
        this.sharer_id = in.readLong();
        this.is_board_started = in.readByte() != 0;
        this.is_board_locked = in.readByte() != 0;
        this.is_close_host_video = in.readByte() != 0;
        this.is_close_member_audio = in.readByte() != 0;
        this.is_close_member_video = in.readByte() != 0;
        this.is_example = in.readByte() != 0;
        this.is_locked = in.readByte() != 0;
        this.is_muted = in.readByte() != 0;
        this.is_screen_started = in.readByte() != 0;
        this.max_member = in.readInt();
        this.open_board_preview = in.readByte() != 0;
        this.start_time = in.readString();
        this.close_board_edit = in.readByte() != 0;
        this.room_code = in.readString();
        this.room_url = in.readString();
        this.screen_operator_id = in.readLong();
        // readSerializable returns a Serializable, so the cast restores the nested bean type.
        // Reading fails if the parcel positions drift out of step with writeToParcel.
        this.tencent_login_info = (TencentLoginInfoBean) in.readSerializable();
        this.title = in.readString();
        this.version = in.readLong();
        this.assistant_id = in.readLong();
        this.category = in.readInt();
        this.is_corp_admin = in.readByte() != 0;
        this.sub_category = in.readInt();
        this.is_chairman = in.readByte() != 0;
        this.online_num = in.readInt();
        this.is_wall_closed = in.readByte() != 0;
        this.assistant_nick = in.readString();
        this.corp_name = in.readString();
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when reading this bean from a
     * parcel.
     */
    public static final Parcelable.Creator<WebJoinRoomBean> CREATOR = new Parcelable.Creator<WebJoinRoomBean>() {
        @Override
        public WebJoinRoomBean createFromParcel(Parcel source) {
            return new WebJoinRoomBean(source);
        }

        @Override
        public WebJoinRoomBean[] newArray(int size) {
            return new WebJoinRoomBean[size];
        }
    };

    /**
     * Five string values: account type, room id, app id, user id and a signature. The class
     * implements Serializable so the outer writeToParcel can embed it with writeSerializable
     * instead of parceling each field.
     */
    public static class TencentLoginInfoBean implements Serializable {
        private String account_type;
        private String room_id;
        private String sdk_app_id;
        /**
         * user_id here is a String, unlike the long user ids compared in the outer bean, so the
         * two are never compared directly.
         */
        private String user_id;
        private String user_sig;

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getSdk_app_id() {
            return sdk_app_id;
        }

        public void setSdk_app_id(String sdk_app_id) {
            this.sdk_app_id = sdk_app_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_sig() {
            return user_sig;
        }

        public void setUser_sig(String user_sig) {
            this.user_sig = user_sig;
        }
    }

}

/*
 * Serializable summary of one student's study result. It includes ids, gender, transfer and
 * consult counts, consult duration, name, avatar, goal status, a finished flag, a replay id and a
 * goal id. Counts, duration and profile values are private with accessors, while the ids and goal
 * status are public fields.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class StudyResultBean implements Serializable {
    public long attendance_id;
    public int gender;
    private long user_id;
    private int transfer_count;//转移次数
    private int consult_count;//进线答疑
    private int consult_duration;//答疑时长
    private String nick;
    private String avatar_url;
    public int goal_status;//1-2-3
    private boolean is_finished;
    /**
     * The only camel-case field in this class.
     */
    public long recordId;//回放id，必须传
    public long study_goal_id;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getConsult_count() {
        return consult_count;
    }

    public void setConsult_count(int consult_count) {
        this.consult_count = consult_count;
    }

    public int getConsult_duration() {
        return consult_duration;
    }

    public void setConsult_duration(int consult_duration) {
        this.consult_duration = consult_duration;
    }

    /**
     * The getter name keeps the field's own is_ prefix after the boolean "is" prefix.
     */
    public boolean isIs_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public void setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}

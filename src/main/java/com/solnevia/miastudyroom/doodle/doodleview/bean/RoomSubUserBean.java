/*
 * Serializable data holder for one room member. Identity and contact fields are private behind
 * getters and setters; gender, grade and course lists are public; and a flag records selection in
 * pick lists. There is no logic here: the pinyin fields are stored as given, and nothing in this
 * class computes them.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import com.solnevia.miastudyroom.bean.GradeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间成员(老师、学生)：id、昵称、头像，以及按拼音排序用的拼音
 */
public class RoomSubUserBean implements Serializable {
    /**
     * user_id is a primitive long, so a bean whose id was never set reports 0.
     */
    private long user_id;
    private String nick;
    private String name;
    private String avatar_url;
    private String pinyin;
    private String pinyin_index;
    private String region;
    private String phone;
    public int gender;
    /**
     * These lists are public with no initializer, so they stay null until someone assigns them.
     */
    public List<GradeBean> grade_list;
    public List<GradeBean> course_list;
    // 选择列表中是否选中
    public boolean isCheack;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin_index() {
        return pinyin_index;
    }

    public void setPinyin_index(String pinyin_index) {
        this.pinyin_index = pinyin_index;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Carries a student's nickname, avatar URL and gender for one practice entry, exposed through
 * getters only.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 学生练习
 */
public class StudyWorkBean implements Serializable {

    private String nick;
    private String avatar_url;
    private int gender;

    public String getNick() {
        return nick;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getGender() {
        return gender;
    }
}

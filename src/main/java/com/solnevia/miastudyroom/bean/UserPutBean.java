/*
 * Carries editable user settings as private fields, each with a plain getter/setter pair and no
 * validation.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class UserPutBean implements Serializable {
    /**
     * Every field except nick is a primitive int, so an unset value reads back as 0 (nick as
     * null), and the getters cannot tell it apart from an explicit 0.
     */
    private int beauty_value;
    private int city_id;
    private int course_record;
    private int gender;
    /**
     * grade is a bare int here, unlike the GradeBean objects that UserBean and TeacherBean hold.
     */
    private int grade;
    private int guide;
    private String nick;
    private int picture_id;
    private int ring_value;
    private int room_record;

    public int getBeauty_value() {
        return beauty_value;
    }

    public void setBeauty_value(int beauty_value) {
        this.beauty_value = beauty_value;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getCourse_record() {
        return course_record;
    }

    public void setCourse_record(int course_record) {
        this.course_record = course_record;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGuide() {
        return guide;
    }

    public void setGuide(int guide) {
        this.guide = guide;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public int getRing_value() {
        return ring_value;
    }

    public void setRing_value(int ring_value) {
        this.ring_value = ring_value;
    }

    public int getRoom_record() {
        return room_record;
    }

    public void setRoom_record(int room_record) {
        this.room_record = room_record;
    }
}

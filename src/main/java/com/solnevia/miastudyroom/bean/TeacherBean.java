/*
 * Holds one teacher's profile as a serializable bean: identity, nick and avatar, organisation
 * membership and audit state, classroom and call figures, and the grades and courses taught. Most
 * fields are public and also have getter/setter pairs, so callers may use either route and see the
 * same value. The two list getters protect callers from null but never store the list they create.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherBean implements Serializable {
    public long user_id;
    public String name;
    public int gender;
    public String nick;
    public boolean online;
    public int corp_audit_status;
    public int teacher_audit_status;
    public String corp_name;
    /**
     * classroom_id and teacher_id are longs, while corp_id below is an int; UserBean keeps its own
     * corp_id as a long, so copying that value into setCorp_id needs a narrowing cast.
     */
    public long classroom_id;
    public String tag;
    public boolean is_like;
    public int call_count;
    public int corp_id;
    /**
     * A single grade, separate from course_list and grade_list below; getGrade returns the field
     * as is, so it can be null.
     */
    public GradeBean grade;
    public String avatar_url;
    public String desc;
    public long teacher_id;
    public int corp_role;
    public boolean is_host;

    /**
     * isIs_host and setIs_host read and write the public is_host field, so direct field writes are
     * seen through them too.
     */
    public boolean isIs_host() {
        return is_host;
    }

    public void setIs_host(boolean is_host) {
        this.is_host = is_host;
    }

    public String apply_time;
    public String credential_code;
    /**
     * is_auditing is the only private field, so it can be reached only through isIs_auditing and
     * setIs_auditing.
     */
    private boolean is_auditing;
    public int years;
    public List<GradeBean> course_list;
    public List<GradeBean> grade_list;


    @Override
    public String toString() {
        // Prints only the application and organisation fields and the two lists; user_id,
        // teacher_id, name and nick are left out, so a logged instance does not show which teacher
        // it is.
        return "TeacherInfoBean{" +
                "apply_time='" + apply_time + '\'' +
                ", corp_audit_status=" + corp_audit_status +
                ", corp_id=" + corp_id +
                ", corp_role=" + corp_role +
                ", corp_name='" + corp_name + '\'' +
                ", credential_code='" + credential_code + '\'' +
                ", desc='" + desc + '\'' +
                ", is_auditing=" + is_auditing +
                ", years=" + years +
                ", course_list=" + course_list +
                ", grade_list=" + grade_list +
                '}';
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public GradeBean getGrade() {
        return grade;
    }

    public void setGrade(GradeBean grade) {
        this.grade = grade;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public int getCorp_audit_status() {
        return corp_audit_status;
    }

    public void setCorp_audit_status(int corp_audit_status) {
        this.corp_audit_status = corp_audit_status;
    }

    public int getTeacher_audit_status() {
        return teacher_audit_status;
    }

    public void setTeacher_audit_status(int teacher_audit_status) {
        this.teacher_audit_status = teacher_audit_status;
    }

    public int getCorp_role() {
        return corp_role;
    }

    public void setCorp_role(int corp_role) {
        this.corp_role = corp_role;
    }

    public int getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(int corp_id) {
        this.corp_id = corp_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCredential_code() {
        return credential_code;
    }

    public void setCredential_code(String credential_code) {
        this.credential_code = credential_code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isIs_auditing() {
        return is_auditing;
    }

    public void setIs_auditing(boolean is_auditing) {
        this.is_auditing = is_auditing;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public List<GradeBean> getCourse_list() {
        // A null list yields a new empty ArrayList that is not stored back, so items added to it
        // are lost until setCourse_list is called; a set list is returned by reference, and
        // changes to it reach this bean.
        if (course_list == null) {
            return new ArrayList<>();
        }
        return course_list;
    }

    public void setCourse_list(List<GradeBean> course_list) {
        this.course_list = course_list;
    }

    public List<GradeBean> getGrade_list() {
        // Same rule as getCourse_list: a throwaway empty list for null, the live list otherwise.
        if (grade_list == null) {
            return new ArrayList<>();
        }
        return grade_list;
    }

    public void setGrade_list(List<GradeBean> grade_list) {
        this.grade_list = grade_list;
    }
}

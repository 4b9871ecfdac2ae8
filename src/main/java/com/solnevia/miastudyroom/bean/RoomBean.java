/*
 * Serializable description of a study room. It covers id, schedule, times, title, region, grade
 * and course lists, subscription and online flags, teachers, organisation fields and seats left.
 * The teacher id, name and avatar accessors all go through getTeacher. That getter creates and
 * keeps an empty TeacherBean when none is set, so those reads never meet a null teacher.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable {

    public TeacherBean teacher;
    private long id;
    public long schedule_id;
    public String begin_time;
    public String end_time;
    private String title;
    public Province region;

    /**
     * Both lists are declared together and are filled separately by whatever populates the bean.
     */
    public List<GradeBean> grade_list, course_list;
    public boolean subscribe, teacher_online;//是否订阅，老师在线状况
    public List<TeacherBean> teacher_list;

    public long corp_id;
    public String corp_name, corp_short_name,corp_logo;
    public int left_seat_count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TeacherBean getTeacher() {
        if (teacher == null)
            teacher = new TeacherBean();
        return teacher;
    }

    public long getTeacher_id() {
        return getTeacher().user_id;
    }

    public String getTeacher_name() {
        return getTeacher().name;
    }

    public String getTeacher_avatar_url() {
        return getTeacher().avatar_url;
    }


}

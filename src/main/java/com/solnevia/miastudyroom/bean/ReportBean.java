/*
 * Serializable report of a classroom session. It holds times, durations, teacher, study goal,
 * tutored questions, per-subject knowledge points and practice answers. Two getters guard against
 * null: the study goal getter hands back a fresh unstored Study, while the teacher getter creates
 * a TeacherBean once and keeps it. The teacher nick and avatar getters both read through that
 * teacher getter.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.exercise.RoomTaskBean;

import java.io.Serializable;
import java.util.List;

public class ReportBean implements Serializable {
    private String begin_time;
    private String end_time;
    private int rest_duration;//课间时长
    private int guide_duration;//辅导
    private int teacher_id;
    public TeacherBean teacher;
    //课堂目标
    public StudentBean.Study study_goal;
    //辅导题目
    private int question_count;
    private List<QuestionBean> question_list;

    //单次课堂记录
    public List<Point> knowledge_point_list;
    public String classroom_name;

    //练习
    public List<RoomTaskBean> answer_list;
    public long attendance_id;

    /**
     * Groups knowledge items under one subject. count is filled separately and is not computed
     * from knowledge_list.
     */
    public static class Point implements Serializable {
        public String subject;
        public List<KnowBean> knowledge_list;
        public int count;
    }

    /**
     * Builds a new Study on every call while the field is null and does not store it, so changes
     * made to the returned object are not kept.
     */
    public StudentBean.Study getStudy_goal() {
        return study_goal == null ? new StudentBean.Study() : study_goal;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getRest_duration() {
        return rest_duration;
    }

    public void setRest_duration(int rest_duration) {
        this.rest_duration = rest_duration;
    }

    public int getGuide_duration() {
        return guide_duration;
    }

    public void setGuide_duration(int guide_duration) {
        this.guide_duration = guide_duration;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Stores an empty TeacherBean when none is set, so getTeacher_nick and getTeacher_avatar_url
     * return whatever that empty bean holds instead of failing.
     */
    public TeacherBean getTeacher() {
        if (teacher == null) {
            teacher = new TeacherBean();
        }
        return teacher;
    }

    public String getTeacher_nick() {
        return getTeacher().nick;
    }

    public String getTeacher_avatar_url() {
        return getTeacher().avatar_url;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public List<QuestionBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionBean> question_list) {
        this.question_list = question_list;
    }
}

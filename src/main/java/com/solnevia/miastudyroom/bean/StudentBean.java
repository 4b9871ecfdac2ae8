/*
 * Serializable record of one student in a room. It covers attendance, calling and hand-up state,
 * the current question and answers, durations, homework and a nested Study goal. Public fields are
 * set directly, while the private ones go through accessors. getStudy_goal creates and keeps an
 * empty Study when none is set. getBegin_study_time and getFinish_study_time read through it, so
 * they return null rather than fail when no goal exists. The nested Study derives a duration in
 * seconds from its own begin and end time strings.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

//学生答疑工单
public class StudentBean implements Serializable {
    /**
     * rank : 6
     * is_guest : false
     * need_audio_msg : false
     * classroom_id : 1033
     * attendance_id : 1
     * to_user_id : 2
     * gender : 0
     * content : null
     * duration : 0
     * create_time : null
     * id : 1029
     */

    public boolean is_new_student, is_inactive;
    /**
     * Filled directly and printed by toString, but none of the shown accessors read it.
     */
    public List<AnswerBean> answer_list;
    public QuestionSubBean question;
    public CallBean call;
    public int rank;
    public boolean is_guest;
    public boolean need_audio_msg;
    public boolean in_classroom;
    public long id;
    public long classroom_id;
    public long attendance_id;
    public long to_user_id;
    public int gender;
    public int type;//答疑类型
    public String content;
    public String create_time;
    public long call_id;
    public long question_id;
    public boolean hand_up;
    public String call_time;
    public int play_duration;
    public int guide_duration;
    public boolean offline;
    /**
     * A StudentBean can hold further StudentBean objects in user_call and student. toString prints
     * user_call through its own toString, so a chain of calls is printed in full.
     */
    public StudentBean user_call;
    public List<TeacherBean> teacher_list;

    private String avatar_url;
    private int duration;
    private int goal;
    /**
     * Typed Object, so any value is stored and returned unchanged.
     */
    private Object goal_courses;
    public GradeBean grade;
    public String join_time;
    private String mood;
    private String nick;
    private String study_status;
    public long user_id;
    /**
     * A numeric status, separate from the string study_status.
     */
    private long status;
    public StudentBean student;
    public String review_time;
    public Study study_goal;
    public long attendance_duration;
    public long attendance_times;
    public long consult_duration;
    public int consult_times;
    public int homework_count;
    public String consult_time;
    /**
     * String values in the same form as study_status, which is also a String.
     */
    public static final String STATUS_FINISH = "finish";//已下课
    public static final String STATUS_STUDY = "studying"; //上课中..
    public static final String STATUS_REST = "resting";//课间休息
    public HomeWorkBean homework;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public boolean isIs_new_student() {
        return is_new_student;
    }

    public void setIs_new_student(boolean is_new_student) {
        this.is_new_student = is_new_student;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Goes through getStudy_goal, which may create and store an empty Study as a side effect of
     * this read.
     */
    public String getBegin_study_time() {
        return getStudy_goal().begin_time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Goes through getStudy_goal like getBegin_study_time, so it also may store an empty Study.
     */
    public String getFinish_study_time() {
        return getStudy_goal().end_time;
    }

    public long getCall_id() {
        return call_id;
    }

    public void setCall_id(long call_id) {
        this.call_id = call_id;
    }

    public int getGoal() {
        return goal;
    }

    public boolean isHand_up() {
        return hand_up;
    }

    public void setHand_up(boolean hand_up) {
        this.hand_up = hand_up;
    }

    public String getCall_time() {
        return call_time;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    public int getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(int play_duration) {
        this.play_duration = play_duration;
    }

    public int getGuide_duration() {
        return guide_duration;
    }

    public void setGuide_duration(int guide_duration) {
        this.guide_duration = guide_duration;
    }

    /**
     * The empty Study created here is kept, so later calls and the begin and finish time getters
     * all see the same instance.
     */
    public Study getStudy_goal() {
        if (study_goal == null)
            study_goal = new Study();
        return study_goal;
    }

    public void setStudy_goal(Study study_goal) {
        this.study_goal = study_goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public Object getGoal_courses() {
        return goal_courses;
    }

    public void setGoal_courses(Object goal_courses) {
        this.goal_courses = goal_courses;
    }

    public GradeBean getGrade() {
        return grade;
    }

    public void setGrade(GradeBean grade) {
        this.grade = grade;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getStudy_status() {
        return study_status;
    }

    public void setStudy_status(String study_status) {
        this.study_status = study_status;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Reads study_goal as a field, so it prints null without creating a Study. Study has no
        // toString of its own, so a set goal prints as the default class name and hash. The field
        // student is left out, while user_call is included.
        return "StudentBean{" +
                "is_new_student=" + is_new_student +
                ", is_inactive=" + is_inactive +
                ", answer_list=" + answer_list +
                ", question=" + question +
                ", call=" + call +
                ", rank=" + rank +
                ", is_guest=" + is_guest +
                ", need_audio_msg=" + need_audio_msg +
                ", in_classroom=" + in_classroom +
                ", id=" + id +
                ", classroom_id=" + classroom_id +
                ", attendance_id=" + attendance_id +
                ", to_user_id=" + to_user_id +
                ", gender=" + gender +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", call_id=" + call_id +
                ", question_id=" + question_id +
                ", hand_up=" + hand_up +
                ", call_time='" + call_time + '\'' +
                ", play_duration=" + play_duration +
                ", guide_duration=" + guide_duration +
                ", offline=" + offline +
                ", user_call=" + user_call +
                ", teacher_list=" + teacher_list +
                ", avatar_url='" + avatar_url + '\'' +
                ", duration=" + duration +
                ", goal=" + goal +
                ", goal_courses=" + goal_courses +
                ", grade=" + grade +
                ", join_time='" + join_time + '\'' +
                ", mood='" + mood + '\'' +
                ", nick='" + nick + '\'' +
                ", study_status='" + study_status + '\'' +
                ", user_id=" + user_id +
                ", status=" + status +
                ", homework=" + homework +
                ", review_time='" + review_time + '\'' +
                ", study_goal=" + study_goal +
                ", attendance_duration=" + attendance_duration +
                ", attendance_times=" + attendance_times +
                ", consult_duration=" + consult_duration +
                ", consult_times=" + consult_times +
                ", homework_count=" + homework_count +
                ", consult_time='" + consult_time + '\'' +
                '}';
    }

    /**
     * Goal details for one study session: profile values, times, homework lists and flags, and
     * status.
     */
    public static class Study implements Serializable {
        /**
         * is_inactive is a String here, while the outer class declares it as a boolean.
         */
        public String nick, begin_time, end_time, avatar_url, is_inactive;
        public long id, user_id, attendance_id, goal;

        //作业检查
        public boolean is_all_homework_add, is_all_homework_review;
        public List<HomeWorkBean> homework_list;
        public int status;
        public HomeWorkBean homework;//鞭策

        public boolean is_new_student;

        public List<GradeBean> course_list;

        /**
         * Returns a new HomeWorkBean on every call while the field is null and does not store it,
         * so edits to that object are lost.
         */
        public HomeWorkBean getHomework() {
            return homework==null?new HomeWorkBean():homework;
        }

        /**
         * Converts both time strings with AddClassDialogNew.formatServerToDate and subtracts their
         * millisecond values. It then divides by 1000 with integer truncation. For example, times
         * 90 minutes apart give 5,400,000 ms and so 5400, and a 1,500 ms gap gives 1. An end time
         * earlier than the begin time gives a negative result.
         */
        public long getStudy_duration() {
            //服务器上时间数据格式，变为Date类型
            Date e = AddClassDialogNew.formatServerToDate(end_time);
            Date s = AddClassDialogNew.formatServerToDate(begin_time);
            long used = (e.getTime() - s.getTime()) / 1000;//时长
            return used;
        }
    }


}

/*
 * Holds the work statistics the server returns for a tutoring room or a teacher: actual start and
 * end times, duration totals, and counts of students, questions, homework, reviews and posted
 * answers. Public fields are read directly; the private times, coach_count and coach_duration have
 * getters and no setters.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 辅导室 / 老师工作统计
 */
public class RoomResultBean implements Serializable {

    public String actual_begin_time;
    public String actual_end_time;
    public long attendance_duration;
    public long accompany_duration;
    public long consult_duration;
    public int answer_posted_count;
    public int homework_count;
    public int homework_review_count;
    public int question_count;
    public int student_count;
    private String begin_time;
    private String end_time;
    private int coach_count;
    private long coach_duration;

    public int getStudent_count() {
        return student_count;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getCoach_count() {
        return coach_count;
    }

    public long getCoach_duration() {
        return coach_duration;
    }
}

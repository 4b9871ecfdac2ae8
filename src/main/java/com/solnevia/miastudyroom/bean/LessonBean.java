/*
 * Serializable lesson record that mixes two access styles. Times, duration, record id and student
 * and question counts sit in private fields behind getters and setters. Homework, answer and
 * actual attendance values are public fields read and written directly.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class LessonBean implements Serializable {

    /**
     * These six values are reached only through the getters and setters below, which store and
     * return the field unchanged.
     */
    private String begin_time;
    private String end_time;
    private long duration;
    private long record_id;
    private int student_count;
    private int question_count;

    /**
     * Public counters with no accessors; unset values stay at the int default of 0.
     */
    public int homework_review_count;
    public int homework_count;
    public int answer_posted_count;

    /**
     * Actual times and attendance duration are separate from begin_time, end_time and duration
     * above, and nothing here keeps them in step.
     */
    public String actual_begin_time;
    public String actual_end_time;
    public long attendance_duration;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }
}

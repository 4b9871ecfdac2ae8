/*
 * Serializable holder for work data tied to one attendance. It bundles the study goal, exercise
 * answer, record time, the student, the question, homework, a calling student, teachers and a
 * schedule. Only some fields have accessors, and the rest are read directly. Unlike the study goal
 * getters elsewhere in this package, getStudy_goal here adds no fallback.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.exercise.AnswerBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: RoomWorkBean.java
 * @Description: 作业数据
 */
public class RoomWorkBean implements Serializable {
    /**
     * Typed int here, whereas other beans in this package store attendance_id as a long.
     */
    private int attendance_id;
    public StudentBean.Study study_goal;
    private AnswerBean exercise_answer;
    private String record_time;
    private StudentBean student;//小黑板读取数据
    public QuestionSubBean question;
    public HomeWorkBean homework;//作业检查
    public StudentBean user_call;
    public List<TeacherBean> teacher_list;//点赞
    public RoomTime schedule;//点评 星星

    public int getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(int attendance_id) {
        this.attendance_id = attendance_id;
    }

    public AnswerBean getExercise_answer() {
        return exercise_answer;
    }

    public void setExercise_answer(AnswerBean exercise_answer) {
        this.exercise_answer = exercise_answer;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    /**
     * Returns the field unchanged, so it is null when absent. There is no setter, so the field is
     * set only by direct assignment.
     */
    public StudentBean.Study getStudy_goal() {
        return study_goal;
    }

}

/*
 * Serializable order record with public fields. It links course, grade, homework and question
 * summaries, an image, student and teacher info, and numeric ids, status, score and counts.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    public String add_time;
    public GradeBean course;
    public String date;
    public GradeBean grade;
    public boolean has_feedback;
    public boolean has_not_read;
    public HomeWorkBean homework_summary;
    public ImagesBean image;
    public QuestionSubBean question_summary;
    public UserBean student_info;
    public UserBean teacher_info;
    public String title;
    public int homework_id;
    public int score;
    public int status;
    public int total_count;
    public int type;
    public int user_question_id;
    public int id;
}

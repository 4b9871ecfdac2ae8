/*
 * Serializable homework record with public fields for ids, dates, mark and wrong-question counts,
 * submitted and reviewed images, question lists, and teacher comment text and audio. It also holds
 * nested pages that are themselves HomeWorkBeans. getId resolves which of two id fields identifies
 * the homework.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes every non-transient nested object, so each referenced bean type
 * must implement Serializable or writing throws NotSerializableException.
 */
public class HomeWorkBean implements Serializable {

    public long id;
    public long type;
    public long room_id;
    public long classroom_id;
    public long study_goal_id;
    public long user_id, course_id, job_id;

    public TeacherBean teacher;
    public String course_name;
    public String begin_date;
    public String end_date;
    public int count;
    public int wrong_question_count;
    public int wrong_mark_count;
    public int total_mark_count;
    public int wrong_count;

    public long homework_id;
    public long test_id;
    public String test_title;
    public String key;
    public ImagesBean image_file;
    public ImagesBean review_image_file;
    /**
     * 当前作答内容，错题所在题目ID值列表
     */
    public List<Long> wrong_question_ids;
    public String subject;
    /**
     * 作业标题
     */
    public String book_homework_title;
    public int status;
    public int mode;
    public int review_status;
    public String review_time;
    /**
     * 作业时长
     */
    public long duration;

    public String post_time;
    public List<String> image_url_list;

    public ArrayList<ImagesBean> image_file_list;
    public List<String> review_image_url_list;
    public ArrayList<ImagesBean> review_image_file_list;
    public String share_key;
    /**
     * 错题内容列表
     */
    public List<QuestionSubBean> wrong_question_list;
    public ArrayList<ImagesBean> wrong_question_file_list;


    public ArrayList<HomeWorkBean> homework_page_list;

    public long file_id;
    public int dispatch_type;
    /**
     * 题目列表
     */
    public List<QuestionSubBean> question_list;

    public String share_url;
    public boolean isMore;
    public boolean needMore;
    public GradeBean grade, course;
    public StudentBean student_info;

    public WeekWorkBean week_test, weekly_study_info;


    public String comment_audio_url;
    public String comment_text;

    public int audio_duration;


    /**
     * Falls back to homework_id when id is 0: id 0 with homework_id 42 gives 42, while id 7 gives
     * 7 whatever homework_id holds. Reading the id field directly skips this fallback.
     */
    public long getId() {
        if (id == 0) {
            return homework_id;
        }
        return id;
    }
}

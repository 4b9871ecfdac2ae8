/*
 * Question group that is both serializable and a SectionEntity from the
 * BaseRecyclerViewAdapterHelper library, so it can stand in adapter sections. It holds a date, a
 * subject name and count, a user id and three lists of QuestionSubBean. The three list getters
 * treat null in three ways, which callers need to know before changing a returned list.
 */
package com.solnevia.miastudyroom.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean extends SectionEntity implements Serializable {


    private String question_date;
    private String subject_name;
    private int subject_question_count;
    private List<QuestionSubBean> subject_question_list;

    /**
     * Public and without accessors, unlike the other fields.
     */
    public int total_count;

    private long user_id;
    private List<QuestionSubBean> question_list;
    private List<QuestionSubBean> user_question_list;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public List<QuestionSubBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionSubBean> question_list) {
        this.question_list = question_list;
    }

    public List<QuestionSubBean> getUser_question_list() {
        // A null list yields a new empty list that is not stored, so items added to it are lost.
        if (user_question_list==null){
            return new ArrayList<>();
        }
        return user_question_list;
    }

    public void setUser_question_list(List<QuestionSubBean> user_question_list) {
        this.user_question_list = user_question_list;
    }

    /**
     * Calls SectionEntity with true and an empty header, so every instance is built as a header
     * entry.
     */
    public QuestionBean() {
        super(true, "");
    }

    public String getQuestion_date() {
        return question_date;
    }

    public void setQuestion_date(String question_date) {
        this.question_date = question_date;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getSubject_question_count() {
        return subject_question_count;
    }

    public void setSubject_question_count(int subject_question_count) {
        this.subject_question_count = subject_question_count;
    }

    public List<QuestionSubBean> getSubject_question_list() {
        // Unlike getUser_question_list, this stores the new list, so later additions through the
        // getter persist.
        if (subject_question_list==null){
            subject_question_list = new ArrayList<>();
        }
        return subject_question_list;
    }

    public void setSubject_question_list(List<QuestionSubBean> subject_question_list) {
        this.subject_question_list = subject_question_list;
    }
}

/*
 * Wraps a list of QuestionSubBean items under the field name question_list, with a plain getter
 * and setter and no null handling. The list is stored and returned as passed.
 */
package com.solnevia.miastudyroom.bean.board;

import com.solnevia.miastudyroom.bean.QuestionSubBean;

import java.io.Serializable;
import java.util.List;

public class BoardQuestionListBean implements Serializable {
    private List<QuestionSubBean> question_list;

    public List<QuestionSubBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionSubBean> question_list) {
        this.question_list = question_list;
    }
}

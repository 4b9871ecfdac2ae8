/*
 * Serializable answer to a test question, with image, text list, duration and review status. The
 * nested ReviewBean holds the review result, image, text and type.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswerBean implements Serializable {
    public ImagesBean answer_img;
    public int duration;
    public int id;
    public int test_question_id;
    public int review_status;
    public ReviewBean review;
    public List<String> answer_text_list;
    /**
     * The review is a separate object, so review may be null while review_status is set.
     */
    public static class ReviewBean implements Serializable {
        public int result;
        public ImagesBean review_img;
        public String review_text;
        public int review_type;
    }
}

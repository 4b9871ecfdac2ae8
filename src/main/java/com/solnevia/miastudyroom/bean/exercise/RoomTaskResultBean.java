/*
 * Holds one exercise with all of its answers and the counts of reviewed and unreviewed answers.
 */
package com.solnevia.miastudyroom.bean.exercise;

import java.io.Serializable;
import java.util.List;

public class RoomTaskResultBean implements Serializable {



    private ExerciseBean exercise;

    /**
     * Set separately from answer_list, so nothing here keeps these counts equal to the reviewed
     * and unreviewed entries of that list.
     */
    private int review_count;
    private int unreview_count;


    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }

    public int getReview_count() {
        return review_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public int getUnreview_count() {
        return unreview_count;
    }

    public void setUnreview_count(int unreview_count) {
        this.unreview_count = unreview_count;
    }
    /**
     * Null until set; the getter returns this same list, so edits through it change the bean.
     */
    private List<AnswerBean> answer_list;

    public List<AnswerBean> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<AnswerBean> answer_list) {
        this.answer_list = answer_list;
    }
}

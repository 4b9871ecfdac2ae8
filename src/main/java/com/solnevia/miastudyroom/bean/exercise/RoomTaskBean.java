/*
 * Pairs one exercise with a single answer and two review counters.
 */
package com.solnevia.miastudyroom.bean.exercise;

import java.io.Serializable;

public class RoomTaskBean implements Serializable {

    private AnswerBean answer;

    private ExerciseBean exercise;
    /**
     * Public long fields with no accessors, unlike RoomTaskResultBean, which keeps its counters as
     * private int.
     */
    public  long review_count;
    public  long unreview_count;
    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }





    public ExerciseBean getExercise() {
        return exercise;
    }

    public void setExercise(ExerciseBean exercise) {
        this.exercise = exercise;
    }
}

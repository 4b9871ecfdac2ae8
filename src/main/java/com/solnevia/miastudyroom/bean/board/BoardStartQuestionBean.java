/*
 * Pairs a room code string with a long question id, both plain fields with getters and setters and
 * no checks.
 */
package com.solnevia.miastudyroom.bean.board;

public class BoardStartQuestionBean {
    private String room_code;
    private long question_id;

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public long getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }
}

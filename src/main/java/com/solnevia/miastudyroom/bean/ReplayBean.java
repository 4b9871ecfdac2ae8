/*
 * Serializable public-field record of one replay: teacher, question and board ids, duration,
 * times, room code and replay URL.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class ReplayBean implements Serializable {
    public TeacherBean teacher;
    public int user_question_id, board_id;
    public int duration;
    public String begin_time;
    public String room_code;
    public String end_time;
    public String replay_url;
}

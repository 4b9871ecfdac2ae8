/*
 * Describes one scheduled tutoring slot: its ids, classroom, status, host flag, invited teachers
 * and participation counts. Begin and end times are kept as server-format strings behind
 * accessors; AddClassDialogNew turns them into Date with formatServerToDate, and uses id to update
 * or delete the slot.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 辅导室排期
 */
public class RoomTime implements Serializable {

    public long id;
    public long classroom_id;
    public String classroom_name;
    public RoomBean classroom;
    public long schedule_id;
    public long record_id;
    public int status;
    public boolean is_host;
    public List<TeacherBean> consult_teacher_list;
    public int study_user_count;
    public int student_count;
    public int asked_user_count;
    public int posted_homework_user_count;
    private String begin_time;
    private String end_time;
    private boolean oen;

    public long getId() {
        return id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isOen() {
        return oen;
    }
}

/*
 * Holds a parsed message payload: the related homework, answer, goal and question ids, plus
 * homework and teacher objects.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class UserMsgContentBean implements Serializable {
    public long homework_id;
    public String end_time;
    public long answer_id;
    public HomeWorkBean homework;
    public TeacherBean teacher;
    public long study_goal_id;
    public long question_id;
}

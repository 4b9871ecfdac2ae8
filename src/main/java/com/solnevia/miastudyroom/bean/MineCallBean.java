/*
 * Serializable record of one call: ids, time, status, caller and callee, and the question
 * involved.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class MineCallBean implements Serializable {

    public int call_id;
    public String call_time;
    public int classroom_id;
    public StudentBean from_user;
    public int record_id;
    public int status;
    public StudentBean to_user;
    public QuestionSubBean question;

    @Override
    public String toString() {
        // Nested from_user, to_user and question are printed through their own toString, and null
        // ones print as null.
        return "MineCallBean{" +
                "call_id=" + call_id +
                ", call_time='" + call_time + '\'' +
                ", classroom_id=" + classroom_id +
                ", from_user=" + from_user +
                ", record_id=" + record_id +
                ", status=" + status +
                ", to_user=" + to_user +
                ", question=" + question +
                '}';
    }
}

/*
 * Serializable push message with a target user id, an action string and a Param block of related
 * ids and types.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    public Param param;
    public long to_user_id;
    public String action;

    /**
     * Holds every id the message may refer to; unset long fields stay 0.
     */
    public static class Param implements Serializable{
        public long call_id;
        public long classroom_id;
        public long question_id;
        public long study_goal_id;
        public long user_message_id;
        public long question_order_id;
        public long answer_id;
        public long user_id;
        public long homework_id;
        public String type;
        public String sub_type;
    }
}

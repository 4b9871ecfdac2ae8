/*
 * Describes a transfer between two TeacherBean users, tied to a question, call and classroom id.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class TransferBean implements Serializable {
    public TeacherBean to_user;
    public TeacherBean transfer_user;
    public long question_id;
    public long call_id;
    public long classroom_id;
}

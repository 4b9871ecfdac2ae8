/*
 * Serializable holder for a type string, an int status and a question_order_id.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class ChatMsgTypeBean implements Serializable {
    public String type;

    public int status;

    public long question_order_id;


}

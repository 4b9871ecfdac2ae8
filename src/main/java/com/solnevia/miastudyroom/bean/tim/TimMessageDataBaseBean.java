/*
 * Holds one chat message: its delivery state, a content type, a payload bean, sender and receiver
 * user beans, two identifiers and a timestamp. The string constants are the values that state and
 * type are compared against. The helper methods turn missing data into defaults: false for
 * isFailed, and 0 for the sender and receiver ids.
 */
package com.solnevia.miastudyroom.bean.tim;

import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;

public class TimMessageDataBaseBean {
    /**
     * Delivery-state values for the state field. isFailed compares against STATE_FAIL ignoring
     * case.
     */
    public static String STATE_FAIL = "fail";
    public static String STATE_SEND = "send";
    public static String STATE_SUCCESS = "success";
    /**
     * Content-type values for the type field. isType matches them ignoring case, so "TEXT" and
     * "text" both count as TYPE_TEXT.
     */
    public static String TYPE_TEXT = "text";
    public static String TYPE_GIFT = "gift";
    public static String TYPE_IMAGE = "image";
    public static String TYPE_VECTOR = "vector";
    public static String TYPE_SWITCHPAGE = "switchPage";
    private String state;
    private String type;
    private TimMessageDataInfoBean data;

    private RoomSubUserBean senderInfo;
    private RoomSubUserBean receiverInfo;
    /**
     * message_id is numeric and defaults to 0, while msg_id is a separate string identifier that
     * stays null until set.
     */
    private long message_id;
    /**
     * ts is a boxed Double, so it can be null when no timestamp was given.
     */
    private Double ts;
    private String msg_id;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * A null state counts as not failed. Otherwise the state is matched against STATE_FAIL
     * ignoring case, so "FAIL" also returns true.
     */
    public boolean isFailed() {
        if (state != null) {
            return state.equalsIgnoreCase(STATE_FAIL);
        }
        return false;
    }

    /**
     * Compares the stored type with the argument ignoring case. The stored type is dereferenced
     * directly, so it must be set before this is called.
     */
    public boolean isType(String type) {
        return this.type.equalsIgnoreCase(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TimMessageDataInfoBean getData() {
        return data;
    }

    public void setData(TimMessageDataInfoBean data) {
        this.data = data;
    }

    public RoomSubUserBean getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(RoomSubUserBean senderInfo) {
        this.senderInfo = senderInfo;
    }

    /**
     * Returns 0 when no sender bean is set, otherwise the sender's user id.
     */
    public long getSenderId() {
        if (senderInfo != null) {
            return senderInfo.getUser_id();
        }
        return 0;
    }

    public RoomSubUserBean getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(RoomSubUserBean receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    /**
     * Returns 0 when no receiver bean is set, otherwise the receiver's user id.
     */
    public long getReceiverId() {
        if (receiverInfo != null) {
            return receiverInfo.getUser_id();
        }
        return 0;
    }

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public Double getTs() {
        return ts;
    }

    public void setTs(Double ts) {
        this.ts = ts;
    }
}

/*
 * Carries message sequence numbers: last_msg_seq can be read and written, timestamp can only be
 * read, and start_seq and end_seq can only be set from outside.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 心跳 / 拉取消息的序号
 */
public class HeartbeatBean implements Serializable {

    private long last_msg_seq;
    private long timestamp;
    private long start_seq;
    private long end_seq;

    public long getLast_msg_seq() {
        return last_msg_seq;
    }

    public void setLast_msg_seq(long last_msg_seq) {
        this.last_msg_seq = last_msg_seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setStart_seq(long start_seq) {
        this.start_seq = start_seq;
    }

    public void setEnd_seq(long end_seq) {
        this.end_seq = end_seq;
    }
}

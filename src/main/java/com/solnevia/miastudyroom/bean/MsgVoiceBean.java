/*
 * Serializable record of a voice message in a classroom, with sender, receiver, audio, viewed flag
 * and type.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

public class MsgVoiceBean implements Serializable {

    public long id;
    public long classroom_id;
    public StudentBean sender;
    public StudentBean receiver;
    public AudioBean audio;
    public boolean is_viewed;
    public String create_time;
    public long receiver_id;
    public String type;
}

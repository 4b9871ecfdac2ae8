/*
 * Room notice record: classroom_id, file_url and audio_duration are public fields. id can only be
 * read and file_id can only be set. record_id, type, content and view have both a getter and a
 * setter, so a loaded notice can be edited locally.
 */
package com.solnevia.miastudyroom.bean;

import java.io.Serializable;

/**
 * 辅导室公告
 */
public class RoomNoticeBean implements Serializable {

    public long classroom_id;
    public String file_url;
    public int audio_duration;
    private long id;
    private long record_id;
    private int type;
    private String content;
    private int view;
    private int file_id;

    public long getId() {
        return id;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }
}

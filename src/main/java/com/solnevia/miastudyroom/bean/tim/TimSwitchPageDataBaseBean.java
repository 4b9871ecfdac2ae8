/*
 * Envelope whose data is already an object, a BoardSwitchPageBean, unlike
 * TimReceiveMessageBaseBean where data is a string; type and data have getters and setters for
 * building and reading it.
 */
package com.solnevia.miastudyroom.bean.tim;

import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;

/**
 * 通过IM发送的翻页消息：type为switchPage，data为翻页矢量
 */
public class TimSwitchPageDataBaseBean {
    private String type;
    private BoardSwitchPageBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BoardSwitchPageBean getData() {
        return data;
    }

    public void setData(BoardSwitchPageBean data) {
        this.data = data;
    }
}

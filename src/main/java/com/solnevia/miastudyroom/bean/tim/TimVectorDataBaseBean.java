/*
 * Envelope pairing a type string with a BoardSendTimBaseBean payload held as an object rather than
 * as text; both have getters and setters.
 */
package com.solnevia.miastudyroom.bean.tim;

import com.solnevia.miastudyroom.bean.board.BoardSendTimBaseBean;

/**
 * 通过IM发送的矢量消息：type为vector，data为一页的矢量
 */
public class TimVectorDataBaseBean {
    private String type;
    private BoardSendTimBaseBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BoardSendTimBaseBean getData() {
        return data;
    }

    public void setData(BoardSendTimBaseBean data) {
        this.data = data;
    }
}

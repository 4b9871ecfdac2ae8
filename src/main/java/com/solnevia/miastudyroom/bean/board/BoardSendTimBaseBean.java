/*
 * Groups a page number, a list of vector beans and a wbid into one payload, each held by a plain
 * field with a getter and setter. The vectors list may hold any BoardVectorBean subtype and is
 * stored exactly as passed.
 */
package com.solnevia.miastudyroom.bean.board;

import java.util.List;

public class BoardSendTimBaseBean {
    private int page;
    private List<BoardVectorBean> vectors;
    private long wbid;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getWbid() {
        return wbid;
    }

    public void setWbid(long wbid) {
        this.wbid = wbid;
    }

    public List<BoardVectorBean> getVectors() {
        return vectors;
    }

    public void setVectors(List<BoardVectorBean> vectors) {
        this.vectors = vectors;
    }
}

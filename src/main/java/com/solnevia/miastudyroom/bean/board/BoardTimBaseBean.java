/*
 * Holds one page number, a long board id named wbid, and the page's vectors kept as a raw Gson
 * JsonArray. All of these are plain getters and setters with no checks, so vectors stays null
 * until it is set.
 */
package com.solnevia.miastudyroom.bean.board;

import com.google.gson.JsonArray;

public class BoardTimBaseBean {
    private int page;
    private long wbid;
    private JsonArray vectors;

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

    public JsonArray getVectors() {
        return vectors;
    }

    public void setVectors(JsonArray vectors) {
        this.vectors = vectors;
    }
}

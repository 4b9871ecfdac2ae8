/*
 * Carries a whiteboard page change: the room code, the whiteboard id and the page number, with
 * plain accessors and no checks.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

/**
 * 白板翻页
 */
public class WebBoardPageBean {
    /**
     * room_code
     *         : yqhytnb
     * wb_id : 5152481219530768
     * page_no : 1
     */
    private String room_code;
    /**
     * Kept as a long because ids like the example value above exceed the int range.
     */
    private long wb_id;
    private int page_no;

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public long getWb_id() {
        return wb_id;
    }

    public void setWb_id(long wb_id) {
        this.wb_id = wb_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}

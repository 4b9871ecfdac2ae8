/*
 * Plain holder for a room code, a board id, a page number and start and end values. Nothing here
 * checks that start is not after end or that the room code is set. The snake_case field names are
 * the JSON keys a name-based mapper such as Gson uses by default.
 */
package com.solnevia.miastudyroom.bean.board;

public class WebBoardVectorBean {
    private String room_code;
    private long board_id;
    private int page_no;
    private long start;
    private long end;

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public long getBoard_id() {
        return board_id;
    }

    public void setBoard_id(long board_id) {
        this.board_id = board_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}

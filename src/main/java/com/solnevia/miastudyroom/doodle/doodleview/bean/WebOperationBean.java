/*
 * Plain holder for one whiteboard operation message: room code, board id, page number, operation
 * type, timestamp and a content payload. It has getters and setters, plus a toString for logging.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

/**
 * 白板操作(consultroom.board.operation)：vector、snapshot或switchpage，content为矢量列表或翻页矢量
 */
public class WebOperationBean {
    private String room_code;
    private long board_id;
    private int page_no;
    private String type;
    private long timestamp;
    /**
     * Typed as Object because the payload differs by type. A reader has to check type before
     * casting it.
     */
    private Object content;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Includes content through its own toString, so a large vector list makes a long line.
        return "WebOperationBean{" +
                "room_code='" + room_code + '\'' +
                ", board_id=" + board_id +
                ", page_no=" + page_no +
                ", type='" + type + '\'' +
                ", timestamp=" + timestamp +
                ", content=" + content +
                '}';
    }
}

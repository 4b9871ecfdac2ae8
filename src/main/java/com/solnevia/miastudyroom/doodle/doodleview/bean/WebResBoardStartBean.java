/*
 * Holds the reply data for starting a whiteboard: title, material id, whether editing is closed,
 * whether preview is open, room code, user id and whiteboard id. It is a plain holder with
 * accessors; the booleans default to false and the ids to 0 until set.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

public class WebResBoardStartBean {
    /**
     * title : AppStore页面对比
     * close_edit : true
     * room_code : yqhytnb
     * user_id : 1152481219530768
     * wb_id : 5152481219530768
     * open_preview:false
     */

    private String title;
    /**
     * Not listed in the example above, so it stays 0 when the sender leaves it out.
     */
    private long material_id;
    private boolean close_edit;
    private boolean open_preview;
    private String room_code;
    private long user_id;
    private long wb_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(long material_id) {
        this.material_id = material_id;
    }

    public boolean isClose_edit() {
        return close_edit;
    }

    public void setClose_edit(boolean close_edit) {
        this.close_edit = close_edit;
    }

    public boolean isOpen_preview() {
        return open_preview;
    }

    /**
     * The parameter is named preview, but the value is stored in open_preview.
     */
    public void setOpen_preview(boolean preview) {
        this.open_preview = preview;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getWb_id() {
        return wb_id;
    }

    public void setWb_id(long wb_id) {
        this.wb_id = wb_id;
    }

    @Override
    public String toString() {
        // Lists only open_preview, room_code, user_id and wb_id. Title, material_id and close_edit
        // never appear in this output.
        return "WebResBoardStartBean{" +
                "open_preview=" + open_preview +
                ", room_code='" + room_code + '\'' +
                ", user_id=" + user_id +
                ", wb_id=" + wb_id +
                '}';
    }
}

/*
 * Holds the data for starting a whiteboard session: title, room code, edit-closed and preview
 * flags, material id, and whether the material is still converting. It has plain accessors only.
 * Unlike the start reply, it carries a conversion flag but no user or whiteboard id.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

public class WebStartBean {
    /**
     * title : aaa
     * room_code : 123456
     * close_edit : false
     * material_id : 234
     * is_material_converting:true
     * preview:false
     */

    private String title;
    private String room_code;
    private boolean close_edit;
    private long material_id;
    /**
     * The example above calls this field preview; its setter's parameter uses that name too, but
     * the value is stored here.
     */
    private boolean open_preview;
    /**
     * Stays false when the sender leaves it out.
     */
    private boolean is_material_converting;

    public boolean isIs_material_converting() {
        return is_material_converting;
    }

    public void setIs_material_converting(boolean is_material_converting) {
        this.is_material_converting = is_material_converting;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public boolean isClose_edit() {
        return close_edit;
    }

    public void setClose_edit(boolean close_edit) {
        this.close_edit = close_edit;
    }

    public long getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(long material_id) {
        this.material_id = material_id;
    }

    public boolean isOpen_preview() {
        return open_preview;
    }

    public void setOpen_preview(boolean preview) {
        this.open_preview = preview;
    }
}

/*
 * Holds a start and end page, a finish flag, a material id, a wb id, a list of ImagesBean and a
 * convert flag as plain fields. It is a standalone Parcelable that does not extend the vector
 * bean, so writeToParcel and the Parcel constructor alone define its field order. These two must
 * be edited together.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BoardServiceAppend implements Parcelable {

    private int end_page;
    private boolean is_finish;
    private int material_id;
    private int start_page;
    private long wb_id;
    private ArrayList<ImagesBean> image_list;
    private int convert_flag;

    public int getEnd_page() {
        return end_page;
    }

    public void setEnd_page(int end_page) {
        this.end_page = end_page;
    }

    public boolean isIs_finish() {
        return is_finish;
    }

    public void setIs_finish(boolean is_finish) {
        this.is_finish = is_finish;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public int getStart_page() {
        return start_page;
    }

    public void setStart_page(int start_page) {
        this.start_page = start_page;
    }

    public long getWb_id() {
        return wb_id;
    }

    public void setWb_id(long wb_id) {
        this.wb_id = wb_id;
    }

    public ArrayList<ImagesBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<ImagesBean> image_list) {
        this.image_list = image_list;
    }

    public int getConvert_flag() {
        return convert_flag;
    }

    public void setConvert_flag(int convert_flag) {
        this.convert_flag = convert_flag;
    }

    /**
     * Lists every field except convert_flag, so that value does not appear in logs built from this
     * text.
     */
    @Override
    public String toString() {
        return "BoardServiceAppend{" +
                "end_page=" + end_page +
                ", is_finish=" + is_finish +
                ", material_id=" + material_id +
                ", start_page=" + start_page +
                ", wb_id=" + wb_id +
                ", image_list=" + image_list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is end_page, is_finish, material_id, start_page, wb_id, then image_list, and
        // the Parcel constructor reads the same order. A bean rebuilt from a parcel has
        // convert_flag 0, since only these six fields travel.
        dest.writeInt(this.end_page);
        // The boolean travels as a single byte, 1 for true and 0 for false, and reading treats any
        // non-zero byte as true.
        dest.writeByte(this.is_finish ? (byte) 1 : (byte) 0);
        dest.writeInt(this.material_id);
        dest.writeInt(this.start_page);
        dest.writeLong(this.wb_id);
        dest.writeList(this.image_list);
    }

    public BoardServiceAppend() {
    }

    protected BoardServiceAppend(Parcel in) {
        this.end_page = in.readInt();
        this.is_finish = in.readByte() != 0;
        this.material_id = in.readInt();
        this.start_page = in.readInt();
        this.wb_id = in.readLong();
        // image_list starts as a fresh empty list that readList fills, so the field is never null
        // after unparcelling. The ImagesBean class loader lets the list items be rebuilt as that
        // type.
        this.image_list = new ArrayList<ImagesBean>();
        in.readList(this.image_list, ImagesBean.class.getClassLoader());
    }

    public static final Creator<BoardServiceAppend> CREATOR = new Creator<BoardServiceAppend>() {
        @Override
        public BoardServiceAppend createFromParcel(Parcel source) {
            return new BoardServiceAppend(source);
        }

        @Override
        public BoardServiceAppend[] newArray(int size) {
            return new BoardServiceAppend[size];
        }
    };
}

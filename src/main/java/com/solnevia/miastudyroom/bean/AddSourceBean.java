/*
 * Parcelable bean carrying a source item's ids, title, type, category, size, duration and page
 * images so it can pass between Android components. writeToParcel and the Parcel constructor form
 * a pair that must keep the same field order. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package com.solnevia.miastudyroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.util.ArrayList;
import java.util.List;

public class AddSourceBean implements Parcelable {
    private long corp_id;
    private String room_code;
    private String title;
    private int type;
    private int category;
    private long size;
    private long file_id;
    private long duration;
    private List<ImagesBean> images;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFile_id() {
        return file_id;
    }

    public void setFile_id(long file_id) {
        this.file_id = file_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(long corp_id) {
        this.corp_id = corp_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Leaves all numbers at 0 and the strings and images null until setters fill them.
     */
    public AddSourceBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format: the Parcel constructor reads fields back strictly in this
     * sequence. Adding or moving a field means editing both places, or every later field reads the
     * wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.corp_id);
        dest.writeString(this.room_code);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.category);
        dest.writeLong(this.size);
        dest.writeLong(this.file_id);
        dest.writeLong(this.duration);
        // writeList passes each element to Parcel.writeValue, so ImagesBean elements must be a
        // type Parcel can write; a null list is written as a -1 length marker.
        dest.writeList(this.images);
    }

    protected AddSourceBean(Parcel in) {
        this.corp_id = in.readLong();
        this.room_code = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.category = in.readInt();
        this.size = in.readLong();
        this.file_id = in.readLong();
        this.duration = in.readLong();
        // A fresh list is created before readList fills it, so a null images value comes back as
        // an empty list rather than null.
        this.images = new ArrayList<ImagesBean>();
        in.readList(this.images, ImagesBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<AddSourceBean> CREATOR = new Creator<AddSourceBean>() {
        @Override
        public AddSourceBean createFromParcel(Parcel source) {
            return new AddSourceBean(source);
        }

        @Override
        public AddSourceBean[] newArray(int size) {
            return new AddSourceBean[size];
        }
    };

    @Override
    public String toString() {
        return "AddSourceBean{" +
                "corp_id=" + corp_id +
                ", room_code='" + room_code + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", category=" + category +
                ", size=" + size +
                ", file_id=" + file_id +
                ", duration=" + duration +
                ", images=" + images +
                '}';
    }
}

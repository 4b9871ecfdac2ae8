/*
 * Parcelable file record holding ids, title, URL, size, timestamps, conversion and status codes,
 * page images, a page count and a wb_id. isSuccess and isPureWhiteboard derive flags from
 * convert_flag and id. writeToParcel and the Parcel constructor must list fields in identical
 * order, and CREATOR is how Android rebuilds the bean.
 */
package com.solnevia.miastudyroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.util.ArrayList;

public class DetailRequestBean implements Parcelable {

    private long id;
    private long user_id;
    private String title;
    private String file_url;
    private long file_size;
    private long file_id;
    private long add_time;
    private long update_time;
    private int error_no;
    private int convert_flag;
    private int status;

    private ArrayList<ImagesBean> images;

    /**
     * The explicit 0 matches the Java default; a parcel round trip carries this and wb_id after
     * the images list.
     */
    private int totalPage = 0;
    private long wb_id = 0;

    @Override
    public String toString() {
        return "DetailRequestBean{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", title='" + title + '\'' +
                ", file_url='" + file_url + '\'' +
                ", file_size=" + file_size +
                ", file_id=" + file_id +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", error_no=" + error_no +
                ", convert_flag=" + convert_flag +
                ", status=" + status +
                ", images=" + images +
                ", totalPage=" + totalPage +
                ", wb_id=" + wb_id +
                '}';
    }

    /**
     * All fields stay at their defaults, so a bean built this way reports isPureWhiteboard true
     * until setId gives it a nonzero id.
     */
    public DetailRequestBean() {
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public long getWb_id() {
        return wb_id;
    }

    public void setWb_id(long wb_id) {
        this.wb_id = wb_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public long getFile_id() {
        return file_id;
    }

    public void setFile_id(long file_id) {
        this.file_id = file_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public int getConvert_flag() {
        return convert_flag;
    }

    /**
     * Only convert_flag values 0 and 3 count as success: 3 gives true, while 1 or -1 gives false.
     */
    public boolean isSuccess() {
        return convert_flag == 0 || convert_flag == 3;
    }

    public void setConvert_flag(int convert_flag) {
        this.convert_flag = convert_flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True whenever id is 0, including a bean whose id was never set.
     */
    public boolean isPureWhiteboard() {
        return id == 0;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public ArrayList<ImagesBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImagesBean> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order below is the parcel format, and the Parcel constructor reads it back in the
     * same sequence. Any added or reordered field must change both places, or every later read
     * shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeString(this.title);
        dest.writeString(this.file_url);
        dest.writeLong(this.file_size);
        dest.writeLong(this.file_id);
        dest.writeLong(this.add_time);
        dest.writeLong(this.update_time);
        dest.writeInt(this.error_no);
        dest.writeInt(this.convert_flag);
        dest.writeInt(this.status);
        // images sits between status and totalPage; writeList writes a -1 length for null and
        // passes each element to writeValue.
        dest.writeList(this.images);
        dest.writeInt(this.totalPage);
        dest.writeLong(this.wb_id);
    }

    protected DetailRequestBean(Parcel in) {
        this.id = in.readLong();
        this.user_id = in.readLong();
        this.title = in.readString();
        this.file_url = in.readString();
        this.file_size = in.readLong();
        this.file_id = in.readLong();
        this.add_time = in.readLong();
        this.update_time = in.readLong();
        this.error_no = in.readInt();
        this.convert_flag = in.readInt();
        this.status = in.readInt();
        // Reading into a new list means a null images value comes back as an empty list.
        this.images = new ArrayList<ImagesBean>();
        in.readList(this.images, ImagesBean.class.getClassLoader());
        this.totalPage = in.readInt();
        this.wb_id = in.readLong();
    }

    /**
     * Android finds this field by name when unparcelling; newArray yields a null-filled array of
     * the given size.
     */
    public static final Creator<DetailRequestBean> CREATOR = new Creator<DetailRequestBean>() {
        @Override
        public DetailRequestBean createFromParcel(Parcel source) {
            return new DetailRequestBean(source);
        }

        @Override
        public DetailRequestBean[] newArray(int size) {
            return new DetailRequestBean[size];
        }
    };
}

/*
 * Holds one file entry with its server fields, plus local upload state (progress, uploaded size
 * and an uploading flag) and a selection flag, and carries all of them through a Parcel. isSuccess
 * combines the upload flag with convert_flag to tell whether the file is ready. The Parcel
 * constructor reads values in exactly the order writeToParcel writes them.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FileListBean implements Parcelable {

    /**
     * isSelect : false
     * id : 120211
     * user_id : 1095294
     * title : sh
     * corp_id : 0
     * file_id : 700591
     * add_time : 1551252449
     * update_time : 0
     * error_no : 0
     * convert_flag : 0
     * status : 1
     * file_size : 4187
     */

    public boolean isSelect;
    /**
     * Field names follow the keys listed in the sample above.
     */
    private long id;
    private long user_id;
    private String title;
    private long corp_id;
    private long file_id;
    private int add_time;
    private int update_time;
    private int error_no;
    private int convert_flag;
    private int status;
    private long file_size;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    //文件时长
    private int duration;

    /**
     * isUploading feeds isSuccess, so a file stays unsuccessful while this flag is true, whatever
     * its convert_flag.
     */
    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    //上传进度
    private int progress;
    //已上传文件大小
    private String progressSize;
    //文件是否正在上传
    private boolean isUploading;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressSize() {
        return progressSize;
    }

    public void setProgressSize(String progressSize) {
        this.progressSize = progressSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(long corp_id) {
        this.corp_id = corp_id;
    }

    public long getFile_id() {
        return file_id;
    }

    public void setFile_id(long file_id) {
        this.file_id = file_id;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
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
     * True only when not uploading and convert_flag is 0 or 3: for example convert_flag 3 with
     * isUploading false gives true, convert_flag 1 gives false, and convert_flag 0 while still
     * uploading gives false.
     */
    public boolean isSuccess() {
        return !isUploading && (convert_flag == 0 || convert_flag == 3);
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

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    /**
     * Fields hold 0, false and null until the setters fill them.
     */
    public FileListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 or 0. Adding, removing or moving a field here needs
        // the same change in the Parcel constructor, or later values are read from the wrong
        // positions.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeString(this.title);
        dest.writeLong(this.corp_id);
        dest.writeLong(this.file_id);
        dest.writeInt(this.add_time);
        dest.writeInt(this.update_time);
        dest.writeInt(this.error_no);
        dest.writeInt(this.convert_flag);
        dest.writeInt(this.status);
        dest.writeLong(this.file_size);
        dest.writeInt(this.progress);
        dest.writeInt(this.duration);
        dest.writeString(this.progressSize);
        dest.writeByte(this.isUploading ? (byte) 1 : (byte) 0);
    }

    protected FileListBean(Parcel in) {
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.isSelect = in.readByte() != 0;
        this.id = in.readLong();
        this.user_id = in.readLong();
        this.title = in.readString();
        this.corp_id = in.readLong();
        this.file_id = in.readLong();
        this.add_time = in.readInt();
        this.update_time = in.readInt();
        this.error_no = in.readInt();
        this.convert_flag = in.readInt();
        this.status = in.readInt();
        this.file_size = in.readLong();
        this.progress = in.readInt();
        this.duration = in.readInt();
        this.progressSize = in.readString();
        this.isUploading = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<FileListBean> CREATOR = new Creator<FileListBean>() {
        @Override
        public FileListBean createFromParcel(Parcel source) {
            return new FileListBean(source);
        }

        @Override
        public FileListBean[] newArray(int size) {
            return new FileListBean[size];
        }
    };

    @Override
    public String toString() {
        // Title and progressSize are wrapped in single quotes, so a null prints as 'null'.
        return "FileListBean{" +
                "isSelect=" + isSelect +
                ", id=" + id +
                ", user_id=" + user_id +
                ", title='" + title + '\'' +
                ", corp_id=" + corp_id +
                ", file_id=" + file_id +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", error_no=" + error_no +
                ", convert_flag=" + convert_flag +
                ", status=" + status +
                ", file_size=" + file_size +
                ", progress=" + progress +
                ", duration=" + duration +
                ", progressSize='" + progressSize + '\'' +
                ", isUploading=" + isUploading +
                '}';
    }
}

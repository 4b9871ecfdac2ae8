/*
 * Holds file storage details (bucket, region, key, URL, file id, start and expiry times and
 * temporary credentials) and passes them between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the ten fields in one fixed sequence, and CREATOR calls that
 * constructor to rebuild instances. The public no-argument constructor and setters build instances
 * directly.
 */
package com.solnevia.miastudyroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {
    private String bucket;
    /**
     * expired_time and start_time are ints; nothing here gives their unit.
     */
    private int expired_time;
    private int file_id;
    private String file_url;
    private String key;
    private String region;
    private int start_time;
    private String tmp_secret_id;
    private String tmp_secret_key;
    private String token;

    @Override
    public String toString() {
        return "VideoBean{" +
                "bucket='" + bucket + '\'' +
                ", expired_time=" + expired_time +
                ", file_id=" + file_id +
                ", file_url='" + file_url + '\'' +
                ", key='" + key + '\'' +
                ", region='" + region + '\'' +
                ", start_time=" + start_time +
                ", tmp_secret_id='" + tmp_secret_id + '\'' +
                ", tmp_secret_key='" + tmp_secret_key + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public int getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
    }

    public int getFile_id() {
        return file_id;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getTmp_secret_id() {
        return tmp_secret_id;
    }

    public void setTmp_secret_id(String tmp_secret_id) {
        this.tmp_secret_id = tmp_secret_id;
    }

    public String getTmp_secret_key() {
        return tmp_secret_key;
    }

    public void setTmp_secret_key(String tmp_secret_key) {
        this.tmp_secret_key = tmp_secret_key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must equal the read order in VideoBean(Parcel): a field added, removed
        // or moved here must change there the same way, or every later field is read into the
        // wrong slot.
        dest.writeString(this.bucket);
        dest.writeInt(this.expired_time);
        dest.writeInt(this.file_id);
        dest.writeString(this.file_url);
        dest.writeString(this.key);
        dest.writeString(this.region);
        dest.writeInt(this.start_time);
        dest.writeString(this.tmp_secret_id);
        dest.writeString(this.tmp_secret_key);
        dest.writeString(this.token);
    }

    /**
     * Builds an empty bean to be filled through the setters; the Parcel constructor is separate.
     */
    public VideoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: strings and ints alternate
     * as bucket, expired_time, file_id, and so on.
     */
    protected VideoBean(Parcel in) {
        this.bucket = in.readString();
        this.expired_time = in.readInt();
        this.file_id = in.readInt();
        this.file_url = in.readString();
        this.key = in.readString();
        this.region = in.readString();
        this.start_time = in.readInt();
        this.tmp_secret_id = in.readString();
        this.tmp_secret_key = in.readString();
        this.token = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; without it a VideoBean
     * cannot be read back from a Parcel or Bundle.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as Parcelable.Creator requires
            // for typed arrays.
            return new VideoBean[size];
        }
    };
}

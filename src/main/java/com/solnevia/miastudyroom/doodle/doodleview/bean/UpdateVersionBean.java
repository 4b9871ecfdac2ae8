/*
 * Holds an app update notice and passes it between Android components as a Parcelable. The notice
 * has a version code and name, release notes, a download link and billing-notice settings.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order, and CREATOR
 * lets the platform rebuild an instance from that stream. Any field added later must be written
 * and read at the same position in both.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateVersionBean  implements Parcelable {

    /**
     * app版本号
     */
    private String versionCode;

    /**
     * app版本名称
     */
    private String versionName;

    /**
     * 发布的更新日志
     */
    private String releaseNotes;

    /**
     * 是否需要显示计费提示，true表示产生计费提示。
     */
    private boolean showBillingNotify;
    /**
     * 倒计时
     */
    private int notifyCountdown;
    /**
     * 计费开始时间
     */
    private String billingStartTime;

    public boolean isShowBillingNotify() {
        return showBillingNotify;
    }

    public void setShowBillingNotify(boolean showBillingNotify) {
        this.showBillingNotify = showBillingNotify;
    }

    public int getNotifyCountdown() {
        return notifyCountdown;
    }

    public void setNotifyCountdown(int notifyCountdown) {
        this.notifyCountdown = notifyCountdown;
    }

    public String getBillingStartTime() {
        return billingStartTime;
    }

    public void setBillingStartTime(String billingStartTime) {
        this.billingStartTime = billingStartTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Declared after its accessors, but its parcel position is fourth, between releaseNotes and
     * showBillingNotify.
     */
    private String downloadUrl;


    public UpdateVersionBean() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.releaseNotes);
        dest.writeString(this.downloadUrl);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.showBillingNotify ? (byte) 1 : (byte) 0);
        dest.writeInt(this.notifyCountdown);
        dest.writeString(this.billingStartTime);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two string reads, such as
     * versionCode and versionName, would silently put each value in the other field, with no
     * error.
     */
    protected UpdateVersionBean(Parcel in) {
        this.versionCode = in.readString();
        this.versionName = in.readString();
        this.releaseNotes = in.readString();
        this.downloadUrl = in.readString();
        // Any non-zero byte counts as true, which matches the 1/0 encoding used when writing.
        this.showBillingNotify = in.readByte() != 0;
        this.notifyCountdown = in.readInt();
        this.billingStartTime = in.readString();
    }

    /**
     * The platform finds this field by name when unparcelling. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<UpdateVersionBean> CREATOR = new Creator<UpdateVersionBean>() {
        @Override
        public UpdateVersionBean createFromParcel(Parcel source) {
            return new UpdateVersionBean(source);
        }

        @Override
        public UpdateVersionBean[] newArray(int size) {
            return new UpdateVersionBean[size];
        }
    };
}

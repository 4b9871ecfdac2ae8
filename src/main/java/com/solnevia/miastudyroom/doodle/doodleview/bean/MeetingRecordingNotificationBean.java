/*
 * Carries a recording notification with an action string and two flags, and passes it through a
 * Parcel with the action first and each flag as one byte.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingRecordingNotificationBean implements Parcelable {

    /**
     * action : on
     * is_auto_summary : true
     * is_local_record : false
     */

    private String action;
    private boolean is_auto_summary;
    private boolean is_local_record;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Getter names put is in front of field names that already start with is_.
     */
    public boolean isIs_auto_summary() {
        return is_auto_summary;
    }

    public void setIs_auto_summary(boolean is_auto_summary) {
        this.is_auto_summary = is_auto_summary;
    }

    public boolean isIs_local_record() {
        return is_local_record;
    }

    public void setIs_local_record(boolean is_local_record) {
        this.is_local_record = is_local_record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is action, is_auto_summary, is_local_record; the Parcel constructor must read in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeByte(this.is_auto_summary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_local_record ? (byte) 1 : (byte) 0);
    }

    /**
     * A fresh bean has a null action and both flags false.
     */
    public MeetingRecordingNotificationBean() {
    }

    protected MeetingRecordingNotificationBean(Parcel in) {
        this.action = in.readString();
        // A nonzero byte means true, matching the 1 written for true.
        this.is_auto_summary = in.readByte() != 0;
        this.is_local_record = in.readByte() != 0;
    }

    /**
     * Rebuilds single beans, and arrays of them, from a Parcel for Android.
     */
    public static final Parcelable.Creator<MeetingRecordingNotificationBean> CREATOR = new Parcelable.Creator<MeetingRecordingNotificationBean>() {
        @Override
        public MeetingRecordingNotificationBean createFromParcel(Parcel source) {
            return new MeetingRecordingNotificationBean(source);
        }

        @Override
        public MeetingRecordingNotificationBean[] newArray(int size) {
            return new MeetingRecordingNotificationBean[size];
        }
    };
}

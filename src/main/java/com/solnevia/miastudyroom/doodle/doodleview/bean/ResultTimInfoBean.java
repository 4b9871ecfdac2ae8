/*
 * Holds four strings, user_id, user_sig, sdk_app_id and account_type, and passes them through a
 * Parcel in that order.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultTimInfoBean implements Parcelable {

    private String user_id;
    private String user_sig;
    /**
     * sdk_app_id and account_type are kept as strings, not numbers.
     */
    private String sdk_app_id;
    private String account_type;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public String getSdk_app_id() {
        return sdk_app_id;
    }

    public void setSdk_app_id(String sdk_app_id) {
        this.sdk_app_id = sdk_app_id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }


    /**
     * All four fields are null until set.
     */
    public ResultTimInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor's reads; since all four values are strings,
        // swapping two writes would swap those values on the other side with no error.
        dest.writeString(this.user_id);
        dest.writeString(this.user_sig);
        dest.writeString(this.sdk_app_id);
        dest.writeString(this.account_type );
    }

    /**
     * Reads back in the write order: user_id, user_sig, sdk_app_id, account_type.
     */
    protected ResultTimInfoBean(Parcel in) {
        this.user_id = in.readString();
        this.user_sig = in.readString();
        this.sdk_app_id = in.readString();
        this.account_type  = in.readString();
    }

    /**
     * Used by Android to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<ResultTimInfoBean> CREATOR = new Parcelable.Creator<ResultTimInfoBean>() {
        @Override
        public ResultTimInfoBean createFromParcel(Parcel source) {
            return new ResultTimInfoBean(source);
        }

        @Override
        public ResultTimInfoBean[] newArray(int size) {
            return new ResultTimInfoBean[size];
        }
    };
}

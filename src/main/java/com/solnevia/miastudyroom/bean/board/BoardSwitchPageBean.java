/*
 * Describes a page switch on the board: url, size, resource, total and current page, a WBID and an
 * image mode flag, added to the inherited vector fields. getW and getH fall back to a 16 by 9 size
 * when either side is not positive. getResizeUrl asks for a scaled copy of large pages. The
 * Parcelable pair writes and reads these fields in one shared order after the parent's data.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

public class BoardSwitchPageBean extends BoardVectorBean {

    // Pages larger than 3000x3000 pixels are scaled down by the OSS resize service
    public String getResizeUrl() {
        if (url != null) {
            // This reads the raw w and h fields, not the getters, so the 16x9 fallback does not
            // apply here. With either side zero, the area is 0 and the url comes back unchanged.
            // The limit is 3000*3000 = 9,000,000, so 4000x2000 (8,000,000) is not resized.
            if (w * h > 3000 * 3000) {
                int resizeW = 0;
                int resizeH = 0;
                // For 6000x4000, w > h gives h_2000,w_3000. Equal sides take the else branch, and
                // both become 3000.
                if (w > h) {
                    resizeH = (int) (h * 3000 / w);
                    resizeW = 3000;
                } else {
                    resizeW = (int) (w * 3000 / h);
                    resizeH = 3000;
                }

                return url + "?x-oss-process=image/resize,m_fixed,h_" + resizeH + ",w_" + resizeW;
            }
        }
        return url;
    }

    private String url;
    private float w;
    private float h;
    private long resource;
    private int totalPage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getW() {
        // The getter writes both fields when either side is zero or negative. After setW(1920) and
        // setH(0), getW returns 16 and a later getH returns 9, and the 1920 is gone.
        if (w <= 0 || h <= 0) {
            w = 16;
            h = 9;
        }
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        // This is the same fallback as getW, so whichever getter runs first sets both fields to 16
        // and 9.
        if (w <= 0 || h <= 0) {
            w = 16;
            h = 9;
        }
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public long getResource() {
        return resource;
    }

    public void setResource(long resource) {
        this.resource = resource;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Gson maps this flag through MiaBooleanTypeAdapter, and in a parcel it travels as a byte, 1
     * for true.
     */
    @JsonAdapter(value = MiaBooleanTypeAdapter.class)
    private boolean imageMode;
    public boolean getImageMode() {
        return imageMode;
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    private long WBID;
    private int curPage;

    public long getWBID() {
        return WBID;
    }

    public void setWBID(long WBID) {
        this.WBID = WBID;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public BoardSwitchPageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the parent come w, h, resource, totalPage, imageMode, WBID, curPage and url, and
        // the constructor reads them in this order. The raw fields are written, so a size that was
        // never set stays 0 in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
        dest.writeLong(this.resource);
        dest.writeInt(this.totalPage);

        dest.writeByte(this.imageMode ? (byte)1 : 0);
        dest.writeLong(this.WBID);
        dest.writeInt(this.curPage);
        dest.writeString(this.url);
    }

    protected BoardSwitchPageBean(Parcel in) {
        super(in);
        this.w = in.readFloat();
        this.h = in.readFloat();
        this.resource = in.readLong();

        this.totalPage = in.readInt();

        this.imageMode = in.readByte() != 0;
        this.WBID = in.readLong();
        this.curPage = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<BoardSwitchPageBean> CREATOR = new Parcelable.Creator<BoardSwitchPageBean>() {
        @Override
        public BoardSwitchPageBean createFromParcel(Parcel source) {
            return new BoardSwitchPageBean(source);
        }

        @Override
        public BoardSwitchPageBean[] newArray(int size) {
            return new BoardSwitchPageBean[size];
        }
    };
}

/*
 * Models a video element on the whiteboard. It adds a url, duration, owner, the original width and
 * height as floats, manual and automatic play timestamps, title, status, kind, ps and rotation to
 * the base vector fields. newVideo copies a source into a new bean and mergeFrom applies an update
 * in place; each filters zero, negative or empty values so that they do not overwrite.
 * getResizeUrl adds a resize query when the original area is larger than 3000 × 3000. Parcel
 * writing and reading keep one shared order after the base fields.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 这里的 w && h 标识的是原始大小
 * */
public class BoardVideoBean extends BoardVectorBean implements Parcelable {
    //视频地址
    private String url;
    //时长
    private int duration;
    //播放器拥有者
    private long owner;
    //视频原始大小
    private float w, h;
    //手动播放时间
    private long manualPlayTs;
    //自动播放时间
    private long autoPlayTs;
    //标题
    private String title;
    //状态
    private String status;
    //类型
    private String kind;

    /**
     * Both the copy and the merge take these values only when positive, so a 0 in the source never
     * replaces a stored ps or rotation.
     */
    private int ps,rotation;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Returns null for a null source. Height, width, owner, ps and rotation are copied only when
     * positive. Manual play time and duration are copied when zero or more, and strings only when
     * non-empty. ID, ts, type, x, y and kind are copied as they are, and end is reset to false.
     */
    public static BoardVideoBean newVideo(BoardVideoBean video) {
        if (video == null) {
            return null;
        }

        BoardVideoBean boardVideoBean = new BoardVideoBean();

        if (video.getH() > 0) {
            boardVideoBean.setH(video.getH());
        }
        if (video.getOwner() > 0) {
            boardVideoBean.setOwner(video.getOwner());
        }
        if (video.getManualPlayTs() >= 0) {
            boardVideoBean.setManualPlayTs(video.getManualPlayTs());
        }

        // The automatic play time is copied with no check, so 0 or a negative value still carries
        // over.
        boardVideoBean.setAutoPlayTs(video.getAutoPlayTs());

        if (video.getW() > 0) {
            boardVideoBean.setW(video.getW());
        }
        if (video.getPs() > 0) {
            boardVideoBean.setPs(video.getPs());
        }
        if (video.getRotation() > 0) {
            boardVideoBean.setRotation(video.getRotation());
        }

        if (video.getDuration() >= 0) {
            boardVideoBean.setDuration(video.getDuration());
        }
        if (video.getColor() != null && video.getColor().length() > 0) {
            boardVideoBean.setColor(video.getColor());
        }
        if (video.getStatus() != null && video.getStatus().length() > 0) {
            boardVideoBean.setStatus(video.getStatus());
        }
        if (video.getTitle() != null && video.getTitle().length() > 0) {
            boardVideoBean.setTitle(video.getTitle());
        }
        if (video.getUrl() != null && video.getUrl().length() > 0) {
            boardVideoBean.setUrl(video.getUrl());
        }

        boardVideoBean.setEnd(false);
        boardVideoBean.setID(video.getID());
        boardVideoBean.setTs(video.getTs());
        boardVideoBean.setType(video.getType());
        boardVideoBean.setX(video.getX());
        boardVideoBean.setY(video.getY());
        boardVideoBean.setKind(video.getKind());
        return boardVideoBean;
    }

    /**
     * Expects a non-null update, because the first getter call on null throws
     * NullPointerException. The filters match newVideo with two differences: duration is merged
     * only when greater than 0, and kind whenever it is non-null.
     */
    public void mergeFrom(BoardVideoBean video) {
        if (video.getH() > 0) {
            setH(video.getH());
        }
        if (video.getOwner() > 0) {
            setOwner(video.getOwner());
        }
        if (video.getManualPlayTs() >= 0) {
            setManualPlayTs(video.getManualPlayTs());
        }

        setAutoPlayTs(video.getAutoPlayTs());

        if(video.getW()>0){
            setW(video.getW());
        }
        if (video.getPs()> 0) {
            setPs(video.getPs());
        }
        if (video.getRotation()> 0) {
            setRotation(video.getRotation());
        }
        // A stricter check than in newVideo: an update with duration 0 keeps the current duration.
        if (video.getDuration() > 0) {
            setDuration(video.getDuration());
        }
        if (video.getColor() != null && video.getColor().length() > 0) {
            setColor(video.getColor());
        }
        if (video.getStatus() != null && video.getStatus().length() > 0) {
            setStatus(video.getStatus());
        }
        if (video.getTitle() != null && video.getTitle().length() > 0) {
            setTitle(video.getTitle());
        }
        if (video.getUrl() != null && video.getUrl().length() > 0) {
            setUrl(video.getUrl());
        }
        if (video.getKind() != null) {
            setKind(video.getKind());
        }

        // ID and type are replaced from the update even when they are null, unlike the text bean's
        // merge, which keeps them.
        setID(video.getID());
        setType(video.getType());
        setEnd(false);
        setTs(video.getTs());
        setX(video.getX());
        setY(video.getY());

    }

    /*
     * 修正 3000 * 3000 最大分辨率
     * */
    public String getResizeUrl() {
        // Only an area above 9,000,000 triggers a resize, so 3000 × 3000 exactly returns the url
        // unchanged. The longer side is set to 3000 and the other side is scaled to keep the
        // aspect ratio, with the cast cutting off the fraction. Example: 4000 × 3000 has an area
        // of 12,000,000, so w is 3000 and h is (int)(3000 × 3000 / 4000) = 2250, and the query
        // adds h_2250 and w_3000.
        if (url != null && w * h > 9000000) {
            int rW = 0, rH = 3000;
            if (w > h) {
                rW = 3000;
                rH = (int) (3000 * h / w);
            } else {
                rW = (int) (3000 * w / h);
                rH = 3000;
            }
            return url +
                    "?x-oss-process=image/resize,m_fixed,h_" + rH + ",w_" + rW + "";
        }
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getManualPlayTs() {
        return manualPlayTs;
    }

    public void setManualPlayTs(long manualPlayTs) {
        this.manualPlayTs = manualPlayTs;
    }

    public long getAutoPlayTs() {
        return autoPlayTs;
    }

    public void setAutoPlayTs(long autoPlayTs) {
        this.autoPlayTs = autoPlayTs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public BoardVideoBean() {
    }


    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status is written before title, and the Parcel constructor reads them in that same
        // order; any change must be made on both sides together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
        dest.writeLong(this.owner);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
        dest.writeLong(this.manualPlayTs);
        dest.writeLong(this.autoPlayTs);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.kind);
        dest.writeInt(this.ps);
        dest.writeInt(this.rotation);
    }

    /**
     * Mirrors writeToParcel exactly, after super(in) has read the base fields.
     */
    protected BoardVideoBean(Parcel in) {
        super(in);
        this.url = in.readString();
        this.duration = in.readInt();
        this.owner = in.readLong();
        this.w = in.readFloat();
        this.h = in.readFloat();
        this.manualPlayTs = in.readLong();
        this.autoPlayTs = in.readLong();
        this.status = in.readString();
        this.title = in.readString();
        this.kind = in.readString();
        this.ps = in.readInt();
        this.rotation = in.readInt();
    }

    /**
     * Android uses this creator to rebuild a BoardVideoBean through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BoardVideoBean> CREATOR = new Parcelable.Creator<BoardVideoBean>() {

        @Override
        public BoardVideoBean createFromParcel(Parcel in) {
            return new BoardVideoBean(in);
        }

        @Override
        public BoardVideoBean[] newArray(int size) {
            return new BoardVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

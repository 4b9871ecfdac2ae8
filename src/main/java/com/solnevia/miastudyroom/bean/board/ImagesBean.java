/*
 * Describes one image and the state kept while editing it. getUrl and getResizeUrl work out the
 * address to load, and getResizeUrl adds a resize query for large images. setBitmap stores a
 * Bitmap as PNG bytes. Only id, file_id, url, file_url, width, height, degree, review_status and
 * the bitmap bytes go through the Parcel; duiNum, cuoNum, checked, update, regionList and tempMap
 * are not written, so a copy rebuilt from a Parcel has them at their defaults.
 */
package com.solnevia.miastudyroom.bean.board;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * An image file as the server lists it (id, url, size), plus the local-only bitmap bytes and
 * rotation the screens keep while editing.
 */
public class ImagesBean implements Parcelable {
    public long id;
    public long file_id;
    public String url;
    public String file_url;
    public int width;
    public int height;
    public int degree;
    public int review_status;
    /**
     * PNG-encoded bytes set through setBitmap, or null; parcelled as a byte array.
     */
    public byte[] bitmap;
    // 批改：对、错的个数
    private int duiNum;
    private int cuoNum;
    // 列表中是否选中
    private boolean checked;
    // 换图时是替换已有题目(true)还是新加
    public boolean update;
    // 识别出的题目区域(每个8个数：四个角的x,y)，以及老师调整后的框：区域序号 -> [中心x, 中心y, 宽, 高]
    public List<List<Integer>> regionList;
    public Map<Integer, float[]> tempMap;

    public ImagesBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFile_id() {
        return file_id;
    }

    public void setFile_id(long file_id) {
        this.file_id = file_id;
    }

    /**
     * Falls back to file_url when url is not set.
     */
    public String getUrl() {
        return url != null ? url : file_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Resize query for images over 45000*200 pixels: the longer side becomes 3000.
     */
    public String getResizeUrl() {
        // Works from getUrl, so an image with only file_url set is resized as well.
        String u = getUrl();
        // The product is taken as long so that a large width times height cannot overflow int; the
        // limit works out to 9,000,000 pixels.
        if (u != null && (long) width * height > 45000 * 200) {
            int w;
            int h;
            // Example: 4000 by 3000 is 12,000,000 pixels, over the limit; width is longer, so w =
            // 3000 and h = 3000 * 3000 / 4000 = 2250. A 2500 by 5000 image gives w = 2500 * 3000 /
            // 5000 = 1500 and h = 3000.
            if (width > height) {
                w = 3000;
                h = (int) ((float) height * 3000 / width);
            } else {
                w = (int) ((float) width * 3000 / height);
                h = 3000;
            }
            return u + "?x-oss-process=image/resize,m_fixed,h_" + h + ",w_" + w;
        }
        // Small images, an unknown 0 by 0 size and a null url all return getUrl unchanged.
        return u;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    /**
     * Kept as PNG bytes; null clears it.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            this.bitmap = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole bitmap is encoded on every call and only the bytes are kept, not the Bitmap
        // object.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        this.bitmap = out.toByteArray();
    }

    public int getDuiNum() {
        return duiNum;
    }

    public void setDuiNum(int duiNum) {
        this.duiNum = duiNum;
    }

    public int getCuoNum() {
        return cuoNum;
    }

    public void setCuoNum(int cuoNum) {
        this.cuoNum = cuoNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Shows the url through getUrl, so the file_url fallback appears when url is null.
     */
    @Override
    public String toString() {
        return "ImagesBean{" +
                "id=" + id +
                ", file_id=" + file_id +
                ", url='" + getUrl() + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.file_id);
        dest.writeString(this.url);
        dest.writeString(this.file_url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.degree);
        dest.writeInt(this.review_status);
        // A null array is allowed; createByteArray reads it back as null.
        dest.writeByteArray(this.bitmap);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected ImagesBean(Parcel in) {
        this.id = in.readLong();
        this.file_id = in.readLong();
        this.url = in.readString();
        this.file_url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.degree = in.readInt();
        this.review_status = in.readInt();
        this.bitmap = in.createByteArray();
    }

    public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
        @Override
        public ImagesBean createFromParcel(Parcel source) {
            return new ImagesBean(source);
        }

        @Override
        public ImagesBean[] newArray(int size) {
            return new ImagesBean[size];
        }
    };
}

/*
 * Unpacks the Intent the crop screen returns into an immutable pair of output Uri and error, read
 * from the Intent's data and from the extra under CROP_IMAGE_EXTRA_ERROR.
 */
package com.solnevia.corp;

import android.content.Intent;
import android.net.Uri;

/**
 * 图片裁剪流程的结果：裁剪页以 203 请求启动，成功时 data 为结果图 Uri，失败（204）时附带异常
 */
public final class CropImage {

    /**
     * Extra key under which the failure Exception has to be stored; getActivityResult reads it
     * with getSerializableExtra and casts it to Exception.
     */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /**
     * 从裁剪页返回的 Intent 中取出结果，data 为空时返回 null
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    /**
     * Either field may be null: uri when the Intent has no data, error when the extra is absent.
     */
    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}

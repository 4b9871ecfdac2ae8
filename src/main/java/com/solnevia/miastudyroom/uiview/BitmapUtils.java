/*
 * Static helpers that convert a Bitmap to PNG bytes and back, rotate it, and shrink it so its
 * longer side fits a limit. Rotation and shrinking return the input object unchanged when there is
 * nothing to do.
 */
package com.solnevia.miastudyroom.uiview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 图片字节、旋转、缩放
 */
public class BitmapUtils {

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 空数据返回 null
     */
    public static Bitmap byteTobitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // Bytes that do not form a decodable image also yield null, from decodeByteArray.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Any multiple of 360, including 0 and -720, returns the same object. -90 stays -90 under
        // % and so still rotates.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 等比缩小到长边不超过 maxSize，本来就小的原样返回
     */
    public static Bitmap compressImageSize(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int max = Math.max(w, h);
        if (max <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / max;
        // For example, 4000x3000 with maxSize 1000 gives scale 0.25 and a 1000x750 result. A
        // 5000x2 strip gives 1000 by 0.4, which rounds to 0 and is raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}

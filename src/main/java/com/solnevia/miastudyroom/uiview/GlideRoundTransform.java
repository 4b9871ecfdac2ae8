/*
 * Glide transformation that center-crops the loaded image to the requested size, then redraws it
 * through a bitmap shader as a rounded rectangle with radius-pixel corners. equals, hashCode and
 * updateDiskCacheKey depend on radius alone. Glide therefore treats two instances with the same
 * radius as the same transformation for memory and disk caching.
 */
package com.solnevia.miastudyroom.uiview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪到目标大小，再以 radius 像素的圆角绘制
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.solnevia.miastudyroom.uiview.GlideRoundTransform";

    private int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The pooled ARGB_8888 bitmap matches the cropped source's size. setHasAlpha is set
        // because the rounded shape does not cover the corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Detaching the canvas drops its reference to result before the bitmap is handed back to
        // Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as 4 big-endian bytes after the id, so a different radius gives a
        // different disk cache key. Any change to how the output looks must also change what is
        // fed into the digest here.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}

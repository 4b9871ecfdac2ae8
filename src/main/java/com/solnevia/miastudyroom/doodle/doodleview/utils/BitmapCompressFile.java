/*
 * Static helpers for bitmaps: converting between byte arrays and Bitmap, rendering a view into a
 * bitmap, and moving a view from one view's centre to another's. Two savers write a JPEG into the
 * shared Pictures collection, either through MediaStore or as a file followed by a media-scan
 * broadcast. The methods share no state, and each saver returns null on failure instead of
 * throwing.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片与字节转换、保存到相册
 */
public class BitmapCompressFile {

    private static final String TAG = "BitmapCompressFile";

    public static Bitmap Bytes2Bimap(byte[] b) {
        // Null or empty input returns null without calling the decoder. decodeByteArray itself
        // returns null for bytes it cannot decode.
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the bytes decode back through
        // Bytes2Bimap to the same pixels.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap decodeBitmapResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * 把控件画成图片
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        // A view that has not been laid out has zero width or height, and createBitmap rejects
        // zero. The size is therefore clamped to at least 1×1.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把ball从fromView的位置移动到toView的位置，结束后隐藏
     */
    public static void startAnim(Activity activity, View fromView, View toView, final View ball) {
        // Returns quietly when any view is missing or the activity is finishing.
        if (activity == null || activity.isFinishing() || fromView == null || toView == null || ball == null) {
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        int[] self = new int[2];
        fromView.getLocationInWindow(from);
        toView.getLocationInWindow(to);
        ball.getLocationInWindow(self);
        // 不带平移时的位置
        float baseX = self[0] - ball.getTranslationX();
        float baseY = self[1] - ball.getTranslationY();
        // Translation is measured from the untranslated spot, so the start is fromView's centre
        // minus half the ball minus the base. For example, fromView at x=100 with width 40, a ball
        // of width 20 and baseX 10 give 100+20−10−10 = 100.
        ball.setTranslationX(from[0] + fromView.getWidth() / 2f - ball.getWidth() / 2f - baseX);
        ball.setTranslationY(from[1] + fromView.getHeight() / 2f - ball.getHeight() / 2f - baseY);
        ball.setVisibility(View.VISIBLE);
        // Animates over 500 ms to the same centring formula applied to toView.
        ball.animate()
                .translationX(to[0] + toView.getWidth() / 2f - ball.getWidth() / 2f - baseX)
                .translationY(to[1] + toView.getHeight() / 2f - ball.getHeight() / 2f - baseY)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the ball and clears the listener, because the view's
                        // ViewPropertyAnimator would otherwise keep it for later animations.
                        ball.setVisibility(View.GONE);
                        ball.animate().setListener(null);
                    }
                })
                .start();
    }

    /**
     * 通过MediaStore保存到相册(Pictures)
     */
    public static Uri saveBitmapToSdCard(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // A time-stamped name keeps saves from colliding, and insert adds the row to the external
        // images collection.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "mia_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider refuses the row, and nothing is written then.
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream even if compress throws; any exception makes the
        // method return null.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            Log.e(TAG, "saveBitmapToSdCard", e);
            return null;
        }
        return uri;
    }

    /**
     * 保存到外部存储的Pictures目录并通知相册扫描
     */
    public static File saveSignImage(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Returns null when the Pictures directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "mia_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "saveSignImage", e);
            return null;
        }
        // The scan broadcast asks the media scanner to index the new file so that it shows up in
        // the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}

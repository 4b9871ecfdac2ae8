/*
 * Supplies images for Html img tags. Each request immediately returns a LevelListDrawable that
 * shows the launcher icon as a placeholder, while an AsyncTask downloads the source URL. When a
 * bitmap decodes, it is added as level 1, the drawable's bounds are set to the bitmap size, and
 * the TextView's text is set again so the layout picks up the new size. The drawable returned to
 * Html is the same object the task later updates.
 */
package com.solnevia.miastudyroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Html中使用img标签动态加载文字中的图片
 */

public class HtmlImageGetter implements Html.ImageGetter {

    private TextView textView;
    private Context  context;

    public HtmlImageGetter(Context context, TextView textView) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable mDrawable = new LevelListDrawable();
        Drawable source2 = context.getResources().getDrawable(R.drawable.ic_launcher);
        mDrawable.addLevel(0, 0, source2);
        // Placeholder is 10px wide and as tall as the icon. These bounds are replaced by the
        // loaded bitmap size once the loaded level replaces it.
        mDrawable.setBounds(0, 0, 10, source2.getIntrinsicHeight());
        // The parameter order matters: doInBackground casts params[0] to the URL string and
        // params[1] to the drawable.
        new LoadImage().execute(source, mDrawable);

        return mDrawable;
    }

    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // The drawable is kept in a field so onPostExecute, which runs on the main thread
            // after this returns, updates the same placeholder Html already holds.
            mDrawable = (LevelListDrawable) params[1];
            try {
                InputStream is = new URL(source).openStream();
                // decodeStream returns null for data it cannot decode, and each caught failure
                // also ends in null. In all of these cases the placeholder stays as it is.
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Bitmap bitmapit = changeBitmapSize(bitmap);//设置大小

                BitmapDrawable d = new BitmapDrawable(bitmapit);
                mDrawable.addLevel(1, 1, d);
                // Switching to level 1 makes the loaded bitmap the visible child. The bounds must
                // change too, because the image span takes its size from the drawable's bounds.
                mDrawable.setLevel(1);
                mDrawable.setBounds(0, 0, bitmapit.getWidth(), bitmapit.getHeight());
                HtmlImageGetter.this.textView.invalidate();
                CharSequence t = HtmlImageGetter.this.textView.getText();
                // invalidate alone only redraws the view. Setting the same text again forces a new
                // layout, so the larger image gets its space.
                HtmlImageGetter.this.textView.setText(t);
            }
        }


        private Bitmap changeBitmapSize(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float w = 0;

            float h = 0;

            w = width;
            h = height;
            // Each factor divides a value by itself, so both are 1 and the copy keeps the decoded
            // width and height.
            float scaleWidth = (w / w);
            float scaleHeight = (h / h);
            Matrix m = new Matrix();
            m.postScale(scaleWidth, scaleHeight);
            Bitmap bitmapTmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);

            int bitmapwidth;
            bitmapwidth = bitmapTmp.getWidth();
            int bitmapheight;
            bitmapheight = bitmapTmp.getHeight();
            return bitmapTmp;
        }

        /**
         * Fixes the width at 100 and scales the height with integer division to keep the line's
         * aspect ratio: 300 by 150 gives 100 by 50. A linewidth of 0 throws ArithmeticException.
         */
        public LevelListDrawable getDrawableAdapter(Context mContext,
                                                    LevelListDrawable mDrawable, int linewidth, int lineheight) {
            int width = 100;
            int height = (int) (long) ((lineheight * 100) / linewidth);
            mDrawable.setBounds(0, 0, width, height);
            return mDrawable;
        }

    }

}

/*
 * Provides an Html.ImageGetter that gives Html.fromHtml an empty drawable for each image source,
 * loads the source with Glide, and fills that same drawable object once the bitmap arrives. After
 * each fill, the TextView's current text is set again so the spans are laid out with the new
 * bounds. Loaded originals are kept per getter, keyed by source, so a repeated source is filled at
 * once. When built with msg true, every image that finishes (loaded, cached or failed) advances a
 * counter. An IMG_TEXT_OK event is posted when that counter reaches the number of <img tags in the
 * body.
 */
package com.solnevia.miastudyroom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.miastudyroom.bean.event.MsgEvent;

import java.util.HashMap;

import org.xutils.x;

public class ImageGetterUtils {

    /**
     * Uses the two-argument constructor, so msg stays false and checkFinish never posts the
     * completion event.
     */
    public static MyImageGetter getImageGetter(Context context, TextView textView){
        return new MyImageGetter(context , textView);
    }

    public static class MyImageGetter implements Html.ImageGetter{

        private String old_url = "";
        private String body = "";
        private TextView textView;
        private Context context;
        private int quesNumber = 0;
        /**
         * Keyed by the exact source string and scoped to this getter. It holds the unscaled
         * bitmap, so a cache hit is shown at original size while a fresh load is shown at 1.4
         * times.
         */
        HashMap<String, Bitmap> hashMap = new HashMap<>() ;


        // 为true时全部图片加载完毕后发送事件
        boolean msg ;
        // 图片数量
        int imgLen ;
        // 图片当前位置
        int imgPos;

        public MyImageGetter(Context context, TextView textView){
            this.textView = textView;
            this.context = context;
        }

        public MyImageGetter(Context context, TextView textView , boolean msg , String body){
            this.textView = textView;
            this.context = context;
            this.msg = msg;
            this.body = body;
            // Counts the <img tags in the body, so "a <img b <img c" splits into 3
            // parts and gives 2; other "img" text in the body does not count.
            imgLen = body.split("(?i)<img\\b", -1).length-1;
        }

        /**
         * imgPos grows on every call, even when msg is false. The event fires only on exact
         * equality, so with a body holding 2 tags it is posted when the second image finishes and
         * not again on a third.
         */
        private void checkFinish(){
            imgPos++;
            if (!msg){
                return;
            }
            if (imgPos == imgLen){
                MiaLog.logE("rv_ques:IMG_TEXT_OK");
                new MsgEvent(MsgEvent.IMG_TEXT_OK).post();
            }
        }

        @Override
        public Drawable getDrawable(final String source) {
            // The span keeps this object, so the Glide callback can later set its bitmap and
            // bounds on it; until then its bounds are empty.
            final URLDrawable urlDrawable = new URLDrawable();
            if (hashMap.get(source) == null){
                Log.i("TAG", "kkkkkkkk-----：source:" + source);

                Glide.with(textView)
                        .asBitmap()
                        .load(source)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // 放大后的图片用于显示，缓存中保存原图
                                Bitmap scaled = changeBitmapSize(bitmap);

                                hashMap.put(source , bitmap);
                                old_url = null;
                                urlDrawable.bitmap = scaled;
                                urlDrawable.setBounds(0, 0, scaled.getWidth(), scaled.getHeight());
                                Log.i("TAG", "kkkkkkkk-----：H:" + scaled.getHeight() + " W:" + scaled.getWidth());
                                x.task().autoPost(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.invalidate();
                                        // Setting the same Spanned again makes the TextView
                                        // measure the image spans anew, while invalidate alone
                                        // would only redraw with the old bounds. The text is
                                        // reused as it is, so getDrawable is not called again.
                                        CharSequence text = textView.getText();
                                        textView.setText(text);
                                        checkFinish();
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Log.i("TAG", "kkkkkkkk 加载失败" );
                                checkFinish();    // 加载失败也是加载完毕，为了保证流程正常运转，才做此处理
                            }
                        });
            }else {
                // On a cache hit the drawable is filled before it is returned, so the span has its
                // size from the start and the image counts as finished at once.
                urlDrawable.bitmap = hashMap.get(source);
                urlDrawable.setBounds(0 , 0 , hashMap.get(source).getWidth() , hashMap.get(source).getHeight());
                textView.invalidate();
                CharSequence text = textView.getText();
                textView.setText(text);
                checkFinish();
            }


            return urlDrawable;
        }

        public class URLDrawable extends BitmapDrawable {
            public Bitmap bitmap;

            @Override
            public void draw(Canvas canvas) {
                // The bitmap field is drawn at the top-left with the drawable's paint; before the
                // load completes it is null and only the superclass draw runs.
                super.draw(canvas);
                if (bitmap != null ){
                    canvas.drawBitmap(bitmap , 0 , 0 , getPaint());
                }
            }
        }

        // 图文混排的图片大小
        private Bitmap changeBitmapSize(Bitmap bitmap){
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scales both sides by 1.4 with filtering, so a 100x50 bitmap becomes 140x70.
            matrix.postScale(1.4f , 1.4f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,(int) (width) , (int) (height), matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            return bitmap;
        }
    }
}

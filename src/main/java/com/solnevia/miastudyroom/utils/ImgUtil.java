/*
 * Collects image helpers built around Glide and Android bitmaps. get() creates one shared instance
 * whose constructor raises Glide's memory category and calls Glide.init with larger caches and
 * RGB_565 decoding. The loading methods of that instance then put urls, resource ids or bitmaps
 * into views through the application context, with circle, rounded-corner, placeholder or fallback
 * options; most of them catch exceptions and log them through MiaLog instead of throwing. The
 * static helpers work without the instance: subsampled resource decoding, RenderScript blur,
 * rotation, video duration lookup, default drawable ids, and a GIF loader that sums frame delays
 * to report when playback should end.
 */
package com.solnevia.miastudyroom.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.GlideRoundTransform;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * desc : 图片
 */
public class ImgUtil {
    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25, and 20 sits inside that range.
     */
    private static final int BLUR_RADIUS = 20;
    /**
     * The blur input is squashed to 100x100 whatever its aspect ratio, which keeps the blur cheap;
     * the ImageView scales the small result back up.
     */
    private static final int SCALED_WIDTH = 100;
    private static final int SCALED_HEIGHT = 100;

    /**
     * Sets the memory category on the Glide instance current at that moment. It then calls
     * Glide.init with a builder holding a 200 MB memory cache (209715200 bytes), a 30 MB bitmap
     * pool, and RGB_565 decoding with hardware bitmaps turned off.
     */
    private ImgUtil() {
        MemoryCategory highMemoryCategory = MemoryCategory.HIGH;
        Glide.get(MiaApplication.getApp()).setMemoryCategory(highMemoryCategory);

        GlideBuilder glideBuilder = new GlideBuilder();
        glideBuilder.setMemoryCache(new LruResourceCache(200 * 1024 * 1024));
        glideBuilder.setBitmapPool(new LruBitmapPool(30 * 1024 * 1024));
        //RGB_565 相比较ARGB_8888 内存少一半
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig();
        glideBuilder.setDefaultRequestOptions(requestOptions);
        Glide.init(MiaApplication.getApp(), glideBuilder);
    }

    private static ImgUtil util;
    public static ImgUtil get(){
        // Created on the first get() call, so the Glide settings in the constructor take effect
        // then rather than at application start.
        if (util == null){
            util = new ImgUtil();
        }
        return util;
    }

    /**
     * Adds an image-processing query asking the server for a copy resized to 120 pixels high, so
     * a.jpg becomes a.jpg?x-oss-process=image/resize,h_120. Null and empty urls come back
     * unchanged.
     */
    public String getResizeUrl(String url){
        if (url == null || TextUtils.isEmpty(url)){
            return url;
        }
        return url + "?x-oss-process=image/resize,h_120";
    }

    /**
     * Loads with the application context into a SimpleTarget, so the request is not bound to the
     * view's lifecycle, and sets the result as the view's background instead of an image.
     */
    public void loadBg(String url, final View iv) {
        Glide.with(MiaApplication.getApp()).load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        iv.setBackground(resource);

                    }
                });

    }

    /**
     * Public and mutable; images narrower than this are decoded without subsampling.
     */
    public static int MIN_WIDTH = 100;

    /**
     * 根据id获取缩放后的图片
     */
    public static Bitmap scaleImage(Resources res, int id, int rw) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight without allocating
        // pixels; the second pass decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        // 解析图资
        BitmapFactory.decodeResource(res, id, options);
        // The same value is passed for both sides, so the target is an rw by rw square.
        options.inSampleSize = calculateInSampleSize(options, rw, rw);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, id, options);
    }
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Narrow images are never subsampled, however tall they are.
        if (width < MIN_WIDTH) {
            return 1;
        }
        // Pairs the image's longer side with the longer requested side: the two requested values
        // are swapped unless image and request have opposite orientations. For the square request
        // from scaleImage the swap always runs and changes nothing.
        if (!(width > height && reqWidth < reqHeight || width < height
                && reqWidth > reqHeight)) {
            int temp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = temp;
        }
        if (height > reqWidth || width > reqHeight) {
            int heightRatio = Math.round((float) height / (float) reqWidth);
            int widthRatio = Math.round((float) width / (float) reqHeight);
            // The side furthest over its target decides. A 1000x800 image with rw 200 gives a
            // height ratio of 4 and a width ratio of 5, so inSampleSize is 5.
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 图片高斯模糊
     *
     * @param imageView 要显示的ImageView
     * @param bitmap 要模糊的图片
     */
    public static void blur(ImageView imageView, Bitmap bitmap) {
        blur(imageView, bitmap, BLUR_RADIUS);
    }

    /**
     * 图片高斯模糊
     *
     * @param imageView 要显示的ImageView
     * @param bitmap 要模糊的图片
     * @param radius 模糊半径
     */
    public static void blur(ImageView imageView, Bitmap bitmap, int radius) {
        Context context = imageView.getContext();
        bitmap = getBlurBitmap(context, bitmap, radius);
        imageView.setImageBitmap(bitmap);
    }
    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap) {
        return getBlurBitmap(context, bitmap, BLUR_RADIUS);
    }
    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap, int radius) {
        // Nearest-neighbour scaling (filter false) to the fixed 100x100 size; blurBitmap is used
        // as the output buffer.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap,
                SCALED_WIDTH, SCALED_HEIGHT, false);
        Bitmap blurBitmap = Bitmap.createBitmap(scaleBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, scaleBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, blurBitmap);
        // forEach blurs allIn into allOut, and copyTo writes the result back into blurBitmap's
        // pixels.
        blurScript.setRadius(radius);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(blurBitmap);
        // A RenderScript context is created and destroyed on every call, and the allocations and
        // the script are destroyed before it to free their native memory.
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return blurBitmap;
    }

    /**
     * 旋转Bitmap
     */
    public static Bitmap rotate(Bitmap b, int rotateDegree, boolean recycle) {
        Matrix matrix = new Matrix();
        // Rotates about the centre; createBitmap with a matrix sizes the result to the rotated
        // bounds, so a 200x100 bitmap turned 90 degrees comes back 100x200.
        matrix.setRotate(rotateDegree, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
        try {
            Bitmap rotaBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                    b.getHeight(), matrix, true);
            // The source is recycled only after the rotated copy exists; on OutOfMemoryError null
            // is returned and the source is left alone.
            if (recycle)
                b.recycle();
            return rotaBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加载图片
     */
    public void load(String url, ImageView iv) {
        // Passes 0 as both the placeholder and the fallback resource id.
        load(url, iv, 0);
    }

    /**
     * The placeholder shows while loading and the fallback shows when url is null; exceptions are
     * logged instead of thrown.
     */
    public void load(String url, ImageView iv, int def) {
        try {
            Glide.with(MiaApplication.getApp()).load(url)
                    .fallback(def)
                    .placeholder(def)
                    .into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadCircle");
        }
    }

    /**
     * 获取本地文件视频长度
     */
    public static long getLocalVideoDuration(String filePath) {
        int time = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            // Any exception, including a missing duration that makes parseInt fail, gives 0.
            time = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//时长(毫秒)
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Integer division truncates, so 5999 ms gives 5 seconds.
        return time / 1000;
    }

    /**
     * 加载圆形
     */
    public void loadCircle(String url, ImageView iv) {
        // Uses the circular default head drawable as placeholder and fallback.
        loadCircle(url, iv, defHeadC());
    }

    public void loadCircle(String url, ImageView iv, int def) {
        try {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new CircleCrop());
            requestOptions.dontAnimate();
            requestOptions.fallback(def);
            requestOptions.placeholder(def);
            Glide.with(MiaApplication.getApp()).load(url).apply(requestOptions).into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadCircle");
        }
    }

    /**
     * 加载圆形,不带边框
     */
    public void loadCircleNoBor(String url, ImageView iv, int error) {
        try {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new CircleCrop());
            // Only an error drawable is set, so nothing shows while loading and the error image
            // appears if the load fails.
            Glide.with(MiaApplication.getApp()).load(url)
                    .apply(requestOptions)
                    .error(error)
                    .into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadCircle");
        }
    }


    /**
     * 加载圆角
     */
    public void loadrd(String url, ImageView iv, int radius) {
        loadrd(url, iv, radius, 0);
    }

    /**
     * 加载Bitmap圆角
     */
    public void loadrd(Bitmap bitmap, ImageView iv, int radius) {
        try {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new GlideRoundTransform(radius));
            Glide.with(MiaApplication.getApp()).load(bitmap)
                    .apply(requestOptions)
                    .into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadrd");
        }
    }

    /**
     * 加载圆角
     */
    public void loadrd(String url, ImageView iv, int radius, int def) {
        try {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            options.dontAnimate();
            options.centerCrop();
            options.fallback(def);
            options.placeholder(def);
            // The transform call made after apply sets CenterCrop followed by RoundedCorners. The
            // image is cropped to the view before its corners are rounded, so the rounded corners
            // stay visible.
            Glide.with(MiaApplication.getApp()).load(url)
                    .apply(options)
                    .transform(new CenterCrop() , roundedCorners)
                    .into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadrd");
        }
    }

    /**
     * 加载视频回放圆角
     */
    public void loadrdVideo(String url, ImageView iv, int radius) {
        try {
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(radius);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(glideRoundTransform);
            Glide.with(MiaApplication.getApp()).load(url).apply(requestOptions)
                    .transform(glideRoundTransform)
                    .into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadrd");
        }
    }

    /**
     * 加载圆角
     */
    public void loadrd(int url, ImageView iv, int radius) {
        try {
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            // This overload loads a drawable resource id, with the same crop-then-round order but
            // no placeholder or fallback.
            Glide.with(MiaApplication.getApp()).load(url)
                    .apply(options)
                    .transform(new CenterCrop() , roundedCorners)
                    .into(iv);
        } catch (Exception e) {
            MiaLog.logE("glide 报错 loadrd");
        }
    }

    /**
     * 写死默认图
     */
    public static int defCompany() {
        // Each default has a plain and a C variant; loadCircle uses defHeadC.
        return R.drawable.ic_nor_company;
    }

    public static int defCompanyC() {
        return R.drawable.ic_nor_company_c;
    }

    public static int defHead() {
        return R.drawable.ic_nor_head;
    }

    public static int defHeadC() {
        return R.drawable.ic_nor_head_c;
    }


    /**
     * 性别转换
     *
     * @param sex 1是男，2是女
     */
    public static int getSex(int sex) {
        // Any value other than 1 or 2 returns 0, which is not a drawable id.
        if (sex == 1) {
            return R.drawable.ic_sex_man_32;
        } else if (sex == 2) {
            return R.drawable.ic_sex_wuman_32;
        }
        return 0;
    }

    public void loadGif(int url, ImageView iv) {
        Glide.with(MiaApplication.getApp())
                .asGif()
                .load(url)
                .into(iv);
    }

    /**
     * Plays a GIF loopNum times and calls gifListener after the summed frame delays of one pass.
     * Three 100 ms frames give a 300 ms wait whatever loopNum is.
     */
    public static void loadOneTimeGif(final Context context, Object res, final ImageView view, final int loopNum, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(res)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling;
                        // gifListener is not called in this case.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Reaches the decoder by reflection through GifDrawable.state,
                            // GifState.frameLoader and GifFrameLoader.gifDecoder, then calls
                            // getDelay(i) for every frame index.
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            //state 是GifState
                            Object state = stateField.get(resource);
                            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);
                            Object frameLoader = frameLoaderField.get(state);
                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Object gifDecoder = gifDecoderField.get(frameLoader);
                            Class<?> gifDecodeClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            //获取每帧delay时间，累加得到一次播放的总时长
                            Method getDelay = gifDecodeClass.getDeclaredMethod("getDelay", new Class[]{int.class});
                            getDelay.setAccessible(true);
                            resource.setLoopCount(loopNum);
                            int count = resource.getFrameCount();
                            int sumDuration =0;
                            for (int i = 0 ; i < count ; i ++){
                                int d = (int) getDelay.invoke(gifDecoder,new Object[]{i});
                                sumDuration+=d;
                            }
                            // Posted through the view, so the callback runs on the UI thread after
                            // sumDuration milliseconds.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener != null) {
                                        gifListener.gifPlayComplete();
                                    }
                                }
                            }, sumDuration);
                        } catch (Exception e) {
                            // If any reflective lookup or call fails, for example because a field
                            // name differs, the listener is called at once instead of after the
                            // playback time.
                            if (gifListener != null) {
                                gifListener.gifPlayComplete();
                            }
                        }
                        // Returning false lets Glide go on to put the drawable into the view.
                        return false;
                    }
                })
                .into(view);
    }
    public interface GifListener {
        void gifPlayComplete();
    }
}

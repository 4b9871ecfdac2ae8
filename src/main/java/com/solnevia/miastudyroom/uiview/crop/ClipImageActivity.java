/*
 * Shows one of three crop layouts chosen by the intent's type extra and loads the image from the
 * intent's data Uri into it. On confirm it writes the cropped bitmap as a JPEG to the path extra
 * and returns that file's Uri as the result. startCustom launches it in type 3 with an output
 * width and height, which are passed to the ClipViewLayoutNew before its image is set. Status and
 * navigation bars are hidden on create and again on every window focus change.
 */
package com.solnevia.miastudyroom.uiview.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.aries.ui.helper.navigation.NavigationBarUtil;
import com.aries.ui.util.StatusBarUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.crop.view.ClipViewLayout;
import com.solnevia.miastudyroom.uiview.crop.view.ClipViewLayoutNew;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "ClipImageActivity";

    /**
     * 裁剪图片结果RequestCode
     */
    public static final int RESULT_REQUEST_CODE = 111;

    private ClipViewLayout clipViewLayout1;
    private ClipViewLayout clipViewLayout2;
    private ClipViewLayoutNew clipViewLayout3;
    private int type;
    private ImageView back;

    private int height = 0;
    private int width = 0;
    private String path;

    /**
     * Launches the screen for a result with RESULT_REQUEST_CODE; the caller gets RESULT_OK with
     * the saved file's Uri as data only when cropping and saving succeed. hidth is stored as the
     * height extra.
     */
    public static void startCustom(Activity context, String path,
                                   Uri imageUri, int width, int hidth)
    {
        Intent intent = new Intent();
        intent.setClass(context, ClipImageActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("width", width);
        intent.putExtra("height", hidth);
        intent.putExtra("path", path);
        intent.setData(imageUri);
        context.startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        uiStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a type extra the default is 2; width and height stay 0 unless the type is 3.
        type = getIntent().getIntExtra("type", 2);
        path = getIntent().getStringExtra("path");

        if (type == 3) {
            height = getIntent().getIntExtra("height", 0);
            width = getIntent().getIntExtra("width", 0);
        }
        initView();
    }

    /**
     * 初始化view控件
     */
    public void initView() {
        clipViewLayout1 = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        clipViewLayout2 = (ClipViewLayout) findViewById(R.id.clipViewLayout2);
        clipViewLayout3 = (ClipViewLayoutNew) findViewById(R.id.clipViewLayout3);
        back = (ImageView) findViewById(R.id.iv_back);

        // Setting this as the back button's listener replaces the anonymous one from onCreate;
        // both end in finish().
        back.setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        // Only the layout matching type is made visible here and given the image; for any other
        // type no image is loaded.
        if (type == 1) {
            clipViewLayout1.setVisibility(View.VISIBLE);
            clipViewLayout1.setImageSrc(getIntent().getData());
        } else if (type == 2) {
            clipViewLayout2.setVisibility(View.VISIBLE);
            clipViewLayout2.setImageSrc(getIntent().getData());

        } else if (type == 3) {
            clipViewLayout3.setVisibility(View.VISIBLE);
            // The requested output size is handed to the layout before the image.
            clipViewLayout3.initSize(width, height);
            clipViewLayout3.setImageSrc(getIntent().getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            generateUriAndReturn();
        } else {
            finish();
        }
    }

    /**
     * 裁剪图片，保存到path并返回其Uri
     */
    private void generateUriAndReturn() {

        // 调用返回剪切图
        Bitmap zoomedCropBitmap = null;
        // clip() is called only on the layout chosen in initView; for any other type the bitmap
        // stays null and the method returns without a result.
        if (type == 1) {
            zoomedCropBitmap = clipViewLayout1.clip();
        } else if (type == 2) {
            zoomedCropBitmap = clipViewLayout2.clip();
        } else if (type == 3) {
            zoomedCropBitmap = clipViewLayout3.clip();
        }

        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        Uri mSaveUri = Uri.fromFile(new File(path));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                // If opening or compressing fails, the error is logged and the screen stays open
                // with no result set, so no missing or incomplete file is returned.
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // JPEG at quality 90; compress returns false if encoding fails, which keeps
                    // saved false.
                    saved = zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // A failure on close also counts as not saved, so no result is set.
                        saved = false;
                        e.printStackTrace();
                    }
                }
            }
            if (!saved) {
                return;
            }
            // Only after a successful write is the Uri returned with RESULT_OK and the screen
            // closed; the back button finishes without setting a result, so the caller gets the
            // default canceled result.
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Runs uiStyle on every focus change, whether focus is gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        uiStyle();
    }

    private void uiStyle() {
        StatusBarUtil.hideStatusBar(this, true);
        NavigationBarUtil.hideNavigationBar(this, true);
    }

}

/*
 * Shows a captured bitmap full-width in a dialog that back and outside taps cannot close. The
 * reset button only dismisses it. Confirm writes the bitmap as a PNG into the app cache directory
 * and opens StuPhotoAnserActivity with that file path and 0, and it does not dismiss the dialog
 * itself.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.student.activity.StuPhotoAnserActivity;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.io.File;

/**
 * 拍单题预览：确认后进入拍照提问，重拍则关闭。StuPhotoAnserActivity 里选择重拍时由事件 622 关闭。
 */
public class CropPhotoDialog extends BaseDialog {

    @BindView(R.id.iv_img)
    ImageView iv_img;

    /**
     * Passed in by the caller; a null bitmap makes confirm do nothing.
     */
    Bitmap bitmap;

    public CropPhotoDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop_photo);
        setMatch(1.0f);
        setCancelable(false);
        ButterKnife.bind(this);
        iv_img.setImageBitmap(bitmap);
    }

    @OnClick({R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (bitmap == null) return;
                // A millisecond timestamp names the file, so repeated confirms normally write new
                // files rather than overwrite an earlier one.
                File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".png");
                MiaUtil.saveBitmap(file.getAbsolutePath(), bitmap);
                // The activity receives the absolute path, so the file must already be written
                // when it starts.
                StuPhotoAnserActivity.start(activity, file.getAbsolutePath(), 0);
                break;
        }
    }
}

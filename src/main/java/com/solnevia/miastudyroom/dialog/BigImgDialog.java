/*
 * Shows one image in a dialog, chooses the image source in onCreate, and closes when the image or
 * the root view is tapped.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.ImgUtil;

/**
 * 全屏查看一张图片（网络地址、Bitmap 或资源），点击关闭
 */
public class BigImgDialog extends BaseDialog {

    @BindView(R.id.iv_img)
    ImageView iv_img;

    String url;
    Bitmap bitmap;
    /**
     * Zero means no resource was given. The url and Bitmap constructors leave it at 0.
     */
    int resId;

    public BigImgDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    public BigImgDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public BigImgDialog(Context context, int resId) {
        super(context);
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_big_img);
        setMatch(0.8f);
        ButterKnife.bind(this);
        // The image source is chosen in this order: bitmap first, then a non-zero resId, then the
        // URL. For example, new BigImgDialog(ctx, "…") leaves bitmap null and resId 0, so the
        // image is loaded through ImgUtil.
        if (bitmap != null) {
            iv_img.setImageBitmap(bitmap);
        } else if (resId != 0) {
            iv_img.setImageResource(resId);
        } else {
            ImgUtil.get().load(url, iv_img);
        }
    }

    @OnClick({R.id.iv_img, R.id.root})
    public void onViewClicked() {
        dismiss();
    }
}

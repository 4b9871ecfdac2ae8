/*
 * Shows the poster bitmap that TeacPosterActivity left in its static bitmapFromView field, and
 * lets the user save it to the gallery or pass it to WXUtils for sharing. No data travels in the
 * Intent. This screen relies on that static field being set before start is called and still being
 * set when a button is pressed.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.wxapi.WXUtils;

/**
 * 海报完成：预览 TeacPosterActivity.bitmapFromView，保存到相册或分享到微信
 */
public class TeacPosterSaveActivity extends BaseActivity {

    @BindView(R.id.iv_poster)
    ImageView iv_poster;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TeacPosterSaveActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_poster_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("保存海报");
        // A null bitmap leaves the image view empty, and the screen still opens.
        iv_poster.setImageBitmap(TeacPosterActivity.bitmapFromView);
    }

    @OnClick({R.id.tv_save, R.id.ll_wx, R.id.ll_pyq})
    public void onViewClicked(View view) {
        // This guards all three buttons, so with no poster every click does nothing and shows no
        // toast.
        if (TeacPosterActivity.bitmapFromView == null) return;
        switch (view.getId()) {
            case R.id.tv_save:
                // insertImage returns the new entry's content URI as a string, or null on failure,
                // and that result picks the toast. The millisecond suffix keeps titles distinct
                // across repeated saves.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), TeacPosterActivity.bitmapFromView,
                        "poster" + System.currentTimeMillis(), "");
                ToastUtil.show(uri != null ? "已保存到相册" : "保存失败");
                break;
            case R.id.ll_wx:
                WXUtils.getInstance().WXBitmapShare(TeacPosterActivity.bitmapFromView, activity, "wx");
                break;
            case R.id.ll_pyq:
                WXUtils.getInstance().WXBitmapShare(TeacPosterActivity.bitmapFromView, activity, "pyq");
                break;
        }
    }
}

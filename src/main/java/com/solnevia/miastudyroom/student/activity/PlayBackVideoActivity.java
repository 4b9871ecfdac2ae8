/*
 * Plays one video URL from the intent in the plain player vv_qs, hiding the board player that
 * shares the layout with PlayBackActivity. The URL is read from the play_url extra before initView
 * configures the player. Back asks for confirmation before releasing the player and finishing, and
 * the player is paused on pause and released on destroy.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.uiview.BoardVideoView;
import com.solnevia.miastudyroom.uiview.NewQSVideoView;

import org.song.videoplayer.media.BaseMedia;

public class PlayBackVideoActivity extends BaseActivity {
    @BindView(R.id.bvv) BoardVideoView demoVideoView;
    @BindView(R.id.vv_qs) NewQSVideoView vv_qs;
    String url;
    Class<? extends BaseMedia> decodeMedia;

    @Override
    public int getContentLayout() {
        // A missing play_url extra leaves url null, and that null is passed to setUp unchanged.
        url=getIntent().getStringExtra("play_url");
        return R.layout.act_play_back;
    }

    public static void start(Context mContext, String url) {
        Intent intent = new Intent(mContext, PlayBackVideoActivity.class);
        intent.putExtra("play_url",url);
        mContext.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        vv_qs.setVisibility(View.VISIBLE);
        // The layout holds both players; only vv_qs is used here, and demoVideoView is only
        // hidden.
        demoVideoView.setVisibility(View.GONE);

        vv_qs.enterFullMode = 30;
        vv_qs.isWindowGesture= true;
        decodeMedia = org.song.videoplayer.media.AndroidMedia.class;
        vv_qs.enterWindowFullscreen();
        vv_qs.release();
        vv_qs.setDecodeMedia(decodeMedia);
        vv_qs.setUp(url, "返回");
        vv_qs.openCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // vv_qs may already be null after the back-key dialog released it.
        if (vv_qs!=null)vv_qs.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showWarning(this, "确定关闭回放", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {

                    if (vv_qs != null) {
                        vv_qs.pause();
                        vv_qs.release();
                    }
                    // Nulling the field lets onPause and onDestroy skip the player that was
                    // already released.
                    vv_qs = null;
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vv_qs!=null){
            vv_qs.pause();
            vv_qs.release();
        }
        vv_qs = null;
    }
}

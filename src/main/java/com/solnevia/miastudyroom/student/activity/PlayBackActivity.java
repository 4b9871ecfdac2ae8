/*
 * Plays back a recorded lesson for one question and reports billing to the server while it plays.
 * The question and a start offset arrive in the intent. A non-empty video_url selects the plain
 * player vv_qs; otherwise the board player demoVideoView loads replay_url and is set up with the
 * room code, a begin time and the offset. Billing follows MsgEvent codes: 148 starts a report
 * every 10 seconds, and 149 stops it and sends a final report. The bid field carries the id from
 * each server reply into the next request, and both players and the timer are released on destroy.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.BoardVideoView;
import com.solnevia.miastudyroom.uiview.NewQSVideoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.song.videoplayer.media.BaseMedia;
import org.xutils.x;

public class PlayBackActivity extends BaseActivity {
    @BindView(R.id.bvv) BoardVideoView demoVideoView;
    @BindView(R.id.vv_qs) NewQSVideoView vv_qs;
    String url;
    Class<? extends BaseMedia> decodeMedia;

    QuestionSubBean mQuestion;
    /**
     * Start offset from the play_time extra, 0 when absent. It is passed to the board player's
     * vector manager.
     */
    long playtime;
    /**
     * Billing record id from the latest server reply, sent back on each putBilling call. It is 0
     * until the first reply and becomes 0 again if a reply has no id.
     */
    long bid=0;

    @Override
    public int getContentLayout() {
        // initView reads mQuestion and playtime, so these extras must be loaded before it runs. A
        // missing data extra leaves mQuestion null.
        mQuestion=(QuestionSubBean)getIntent().getSerializableExtra("data");
        playtime=getIntent().getLongExtra("play_time",0);
        return R.layout.act_play_back;
    }

    /**
     * Builds the intent carrying the extras that getContentLayout reads; the QuestionSubBean
     * travels as a Serializable.
     */
    public static void start(Context mContext, QuestionSubBean mQuestion, long playtime) {
        Intent intent = new Intent(mContext, PlayBackActivity.class);
        intent.putExtra("data",mQuestion);
        intent.putExtra("play_time",playtime);
        mContext.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
         // Without a question there is nothing to play, so the screen finishes and shows a toast
         // saying the replay address is wrong.
         if(mQuestion==null) {
             finish();
             ToastUtil.show("回放地址有误");
             return;
         }
        // A non-empty video_url wins. For example, a question with both video_url and replay_url
        // plays video_url in vv_qs, and the board player is never set up.
        if (mQuestion.video_url!=null&&!TextUtils.isEmpty(mQuestion.video_url)){
            vv_qs.setVisibility(View.VISIBLE);
            demoVideoView.setVisibility(View.GONE);

            vv_qs.enterFullMode = 30;
            vv_qs.isWindowGesture= true;
            decodeMedia = org.song.videoplayer.media.AndroidMedia.class;
            vv_qs.enterWindowFullscreen();
            // release runs before setDecodeMedia and setUp, the same order play() follows for the
            // board player.
            vv_qs.release();
            vv_qs.setDecodeMedia(decodeMedia);
            vv_qs.setUp(mQuestion.video_url, "返回");
            vv_qs.openCache();

        }else {
            demoVideoView.setVisibility(View.VISIBLE);
            vv_qs.setVisibility(View.GONE);

            // begin_time2 is used when it is non-empty; otherwise getBegin_time() is used.
            demoVideoView.initMiaVectorManager(this,mQuestion.getRoom_code(),!TextUtils.isEmpty(mQuestion.begin_time2)?mQuestion.begin_time2:mQuestion.getBegin_time(),playtime);

            demoVideoView.enterFullMode = 30;
            demoVideoView.isWindowGesture= true;
            demoVideoView.enterWindowFullscreen();
            play(mQuestion.getReplay_url(), org.song.videoplayer.media.AndroidMedia.class);
            // Tapping the help start view calls clickPlay on the board player.
            demoVideoView.getHelp_start().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    demoVideoView.clickPlay();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msg) {
        int code=msg.getCode();
        if (code==148){
            // Removing before posting keeps a single 10-second chain running even if code 148
            // arrives twice.
            x.task().removeCallbacks(runnable);
            x.task().post(runnable);
        }else if (code==149){
            // With id 0 nothing is sent and nothing is stopped here, since the runnable never
            // reschedules itself for id 0.
            if (mQuestion.id != 0){
                x.task().removeCallbacks(runnable);

                // The third argument is 2 here and 1 in the periodic report, and the reply's id
                // replaces bid.
                NetManage.get().putBilling(mQuestion.id,bid,2, new NetListener(false){
                    @Override
                    public void onResult(JSONObject json) {
                        bid = json.optLong("id");
                    }
                });
            }
        }
    }

    // Reports billing for the running replay every 10 seconds
    Runnable runnable= new Runnable() {
        // Sends with the current bid, then schedules itself 10000 ms later. The next post is made
        // at once rather than after the reply, so a slow reply can let the next report go out with
        // the older bid.
        @Override
        public void run() {
            if (mQuestion.id != 0){
                NetManage.get().putBilling(mQuestion.id,bid,1,new NetListener(false){
                    @Override
                    public void onResult(JSONObject json) {
                        bid=json.optLong("id");
                    }
                });
                x.task().postDelayed(runnable,1000*10);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // These fields can already be null after the back-key dialog released them.
        if (demoVideoView!=null)demoVideoView.pause();
        if (vv_qs!=null)vv_qs.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed by returning true. The players are released and the screen finishes
            // only when the user confirms the dialog.
            DialogUtil.showWarning(this, "确定关闭回放", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    if (demoVideoView != null) {
                        demoVideoView.pause();
                        demoVideoView.release();
                    }
                    demoVideoView = null;
                    if (vv_qs != null) {
                        vv_qs.pause();
                        vv_qs.release();
                    }
                    vv_qs = null;
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Resets the board player, sets its decoder and source, enables caching, and remembers the url
     * and decoder in the fields.
     */
    private void play(String url, Class<? extends BaseMedia> medial) {
        demoVideoView.release();
        demoVideoView.setDecodeMedia(medial);
        demoVideoView.setUp(url, "返回");
        demoVideoView.openCache();
        this.url = url;
        this.decodeMedia = medial;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (demoVideoView!=null)     {
            demoVideoView.pause();
            demoVideoView.release();
        }
        demoVideoView = null;
        if (vv_qs!=null){
            vv_qs.pause();
            vv_qs.release();
        }
        vv_qs = null;
        // Removes the pending billing report so none is posted after the screen is destroyed.
        x.task().removeCallbacks(runnable);
    }
}

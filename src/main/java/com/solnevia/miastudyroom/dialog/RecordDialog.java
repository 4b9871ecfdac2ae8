/*
 * A dialog for rating a homework result on one of four rows and recording a voice comment, which
 * hands the rating, audio path and duration to a listener on confirm. start asks for microphone
 * permission and builds the dialog only once it is granted. record_status drives the record button
 * through a cycle: idle (0), recording (1), recorded (2), and back to idle after a confirmed
 * delete. While recording, runTime reposts itself each second through the xUtils task handler to
 * count seconds and stops at the configured maximum. dismiss stops playback and recording.
 */
package com.solnevia.miastudyroom.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.io.File;
import java.util.List;

import org.xutils.x;

public class RecordDialog extends BaseDialog {
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_play)
    ImageView iv_play;//播放
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_record_ready)//准备录音
            View ll_record_ready;
    @BindView(R.id.fl_record)//已经准备好录音舞台
            View fl_record;

    ObjListener listener;
    String filePath;
    /**
     * Row i stands for the rating value i + 1.
     */
    LinearLayout[] llcommemt = new LinearLayout[4];
    /**
     * 0 means no row picked yet; 1 to 4 are the picked row index plus one.
     */
    int result_finish = 0;//作业完成情况
    /**
     * Seeded by setData, reset when a recording starts, shown as N'' and sent as audio_duration.
     */
    int time = 0;//时间秒数
    /**
     * Changed only in onViewClicked, runTime and the startRecord failure path; the confirm button
     * needs state 2.
     */
    int record_status;//0:未录制;1:录制中，点击后，状态2;2:停止录制，已录制；点击：删除录音，状态0

    public RecordDialog(Context context) {
        super(context);
    }

    public RecordDialog setListener(ObjListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Call before show, since onCreate reads filePath and time to restore the recorded state; for
     * example a non-empty path with duration 12 opens in state 2 showing 12''.
     */
    public RecordDialog setData(int result_finish, String filePath, int audio_duration) {
        this.result_finish = result_finish;
        this.filePath = filePath;
        this.time = audio_duration;
        return this;
    }

    public static void start(Activity activity, int result_finish, String filePath, int audio_duration, ObjListener objListener) {
        // The dialog is built only in hasPermission; if the user chose never to be asked, the
        // permission settings page opens for the denied permissions.
        XXPermissions.with(activity).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                new RecordDialog(activity).setData(result_finish, filePath, audio_duration).setListener(objListener).show();
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                if (never) {
                    ToastUtils.show("无法获取麦克风权限，请手动打开麦克风权限");
                    XXPermissions.startPermissionActivity(activity, denied);
                } else {
                    ToastUtils.show("无法获取麦克风权限");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record);
        ButterKnife.bind(this);
        initDialog();

        llcommemt[0] = (LinearLayout) findViewById(R.id.ll_comment_0);
        llcommemt[1] = (LinearLayout) findViewById(R.id.ll_comment_1);
        llcommemt[2] = (LinearLayout) findViewById(R.id.ll_comment_2);
        llcommemt[3] = (LinearLayout) findViewById(R.id.ll_comment_3);
        // Each row's second child must be a TextView, as both the highlight and the reset cast
        // getChildAt(1).
        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            llcommemt[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the old highlight first; for example result_finish 3 gives oldIndex
                    // 2, while 0 gives -1 and skips the reset.
                    int oldIndex = result_finish - 1;
                    if (oldIndex > -1 && oldIndex < 4) {
                        TextView tv_cent = (TextView) llcommemt[oldIndex].getChildAt(1);
                        tv_cent.setTextColor(MiaUtil.color(R.color.color_5B3830));
                        llcommemt[oldIndex].setBackgroundResource(R.drawable.bg_fff_r_12);
                    }
                    result_finish = finalI + 1;
                    TextView tv_cent = (TextView) llcommemt[finalI].getChildAt(1);
                    tv_cent.setTextColor(MiaUtil.color(R.color.color_fff));
                    llcommemt[finalI].setBackgroundResource(R.drawable.bg_535ef1_r_12);
                    updateBtUi();
                }
            });
        }
        // A recording passed in through setData opens ready to play or delete instead of to
        // record.
        if (!TextUtils.isEmpty(filePath)) {
            record_status = 2;
            ll_record_ready.setVisibility(View.GONE);
            fl_record.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.VISIBLE);
            ivRecord.setImageResource(R.drawable.ic_record_del);
            tv_text.setText(time + "''");
        }
        // Gives the confirm button the right look for any values passed in through setData.
        updateBtUi();
    }

    private void initDialog() {
        // With cancelable false, back and outside touches don't close the dialog, so closing goes
        // through the close button's recording check.
        setCancelable(false);
        setTitle("点评一下作业吧!");
    }

    MediaRecorder mMediaRecorder;

    private void startRecord() {
        // The recorder is created lazily; stopRecord and the failure path release it and set it to
        // null, so each recording gets a new one.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare, then start; a wrong order throws and is caught below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The name uses the current time in milliseconds, so each recording gets its own file.
            String string = System.currentTimeMillis() + ".aac";

            File file = new File(MiaUtil.fileRootPath() + "/record/");
            if (!file.exists()) file.mkdirs();
            filePath = MiaUtil.fileRootPath() + "record/" + string;

            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The counter restarts only after start succeeds; a failed prepare or start resets the
            // recorder and the UI below.
            time = 0;
            // Removes any pending tick first so two chains can't both add to the counter.
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        } catch (Exception e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            // Undoes the switch to state 1 that the iv_record click made before calling this
            // method, and drops the path of the file that never started.
            mMediaRecorder.release();
            mMediaRecorder = null;
            filePath = null;
            record_status = 0;
            ll_record_ready.setVisibility(View.VISIBLE);
            fl_record.setVisibility(View.GONE);
            ivRecord.setImageResource(R.drawable.ic_record_nor);
            ToastUtil.show("录音失败");
        }

    }

    /**
     * Adds one second per tick; for example with a maximum of 60, the tick that makes time 60
     * fails the check and ends the recording just like a manual stop.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            time++;
            tv_text.setText(time + "''");
            if (time < MiaApplication.config.homeworkAudioMaxDuration) {//小于最大录音时长
                x.task().postDelayed(runTime, 1000);
            } else {//停止录音
                iv_play.setVisibility(View.VISIBLE);
                ivRecord.setImageResource(R.drawable.ic_record_del);
                record_status = 2;
                updateBtUi();
                stopRecord();
            }
        }
    };

    private void stopRecord() {
        // The null check lets dismiss and a stop after the limit both call this without harm; the
        // counter is cancelled before the recorder stops.
        if (mMediaRecorder == null) return;
        x.task().removeCallbacks(runTime);

        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_record, R.id.iv_play, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closes at once unless a recording is running; otherwise it asks first.
                if (mMediaRecorder == null || record_status != 1) {
                    dismiss();
                } else {
                    DialogUtil.showConfirm(activity, "正在录制中，是否退出录制?", new ConfirmListener() {
                        @Override
                        public void onRight() {
                            // recording may have stopped on its own while the confirm was shown;
                            // stopRecord then does nothing
                            stopRecord();
                            dismiss();
                        }
                    });
                }
                break;
            case R.id.iv_record:
                if (record_status == 0) {//0:未录制
                    // The UI switches to recording before startRecord so its catch block can
                    // switch it back if the recorder fails.
                    ll_record_ready.setVisibility(View.GONE);
                    fl_record.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.GONE);
                    ivRecord.setImageResource(R.drawable.ic_record_stop);
                    record_status = 1;
                    startRecord();
                } else if (record_status == 1) {//1:录制中
                    iv_play.setVisibility(View.VISIBLE);
                    ivRecord.setImageResource(R.drawable.ic_record_del);
                    record_status = 2;
                    updateBtUi();
                    stopRecord();
                } else if (record_status == 2) {//2:停止录制，已录制
                    // Deleting stops playback and returns to idle; the confirm check then fails on
                    // record_status until a new recording finishes.
                    DialogUtil.showConfirm(activity, "确认删除？", new ConfirmListener() {
                        @Override
                        public void onRight() {
                            clearPlayer();
                            record_status = 0;
                            tv_text.setText("0''");
                            ll_record_ready.setVisibility(View.VISIBLE);
                            fl_record.setVisibility(View.GONE);
                            ivRecord.setImageResource(R.drawable.ic_record_nor);
                        }
                    });
                }
                break;
            case R.id.iv_play:
                // play reports whether audio is now playing; the callback resets the icon only
                // when the path it reports equals this dialog's file.
                boolean playing = RecordPlayUtil.get().play(filePath, new StringListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.equals(result, filePath)) {
                            iv_play.setImageResource(R.drawable.ic_record_play);
                        }
                    }
                });
                iv_play.setImageResource(playing ? R.drawable.ic_record_pause : R.drawable.ic_record_play);
                break;
            case R.id.tv_confirm:
                // The rating is checked before the recording, so the user sees the rating prompt
                // first.
                if (result_finish == 0) {
                    ToastUtil.show("请点评作业完成情况");
                    return;
                }
                if (TextUtils.isEmpty(filePath) || record_status != 2) {
                    ToastUtil.show("请录制语音评语");
                    return;
                }
                // The listener receives result_finish, filePath and audio_duration as JSON
                // properties.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("result_finish", result_finish);
                jsonObject.addProperty("filePath", filePath);
                jsonObject.addProperty("audio_duration", time);
                listener.onResult(jsonObject);
                dismiss();

                break;
        }
    }

    private void updateBtUi() {
        // Uses the same conditions as the confirm click, so the button looks active only when
        // confirm will be accepted.
        boolean enable = result_finish != 0;
        enable = enable && !TextUtils.isEmpty(filePath) && record_status == 2;
        tv_confirm.setBackgroundResource(enable ? R.drawable.bg_ff535_r_40 : R.drawable.bg_d8_r_40);
    }

    private void clearPlayer() {
        RecordPlayUtil.get().clearPlayer();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close goes through this override, so playback and the recorder are stopped whether
        // the dialog was closed, confirmed or abandoned.
        clearPlayer();
        stopRecord();
    }
}

/*
 * A dialog where the teacher views, edits and publishes the classroom notice, either as text or as
 * a recorded audio clip. loadNotify fetches the current notice and sets the mode flags
 * (isFirstEdt, isText, isEdt); EditMode then labels the bottom button, and EditType reads that
 * label and the flags to show or hide each view. Click handlers change the flags, record or play
 * audio through the shared fields filePath, time and record_status, and call sendNotice.
 * sendNotice posts text directly, but uploads audio first and then posts the returned file id. A
 * server push on "classroom.notice.new", or a successful post, closes the dialog, and dismiss
 * releases the recorder, the player and the push listener.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.RoomNoticeBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.uiview.ShadowFrameLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class TeacNotifyDialog extends BaseDialog {

    /**
     * Set to true by loadNotify only when the server reports record_id 0, meaning no notice exists
     * yet, so the dialog opens straight into publish mode.
     */
    boolean isFirstEdt = false;//记录是否第一次编辑
    boolean isText = true;//true 文本 false 语音
    /**
     * Taken from isText when editing starts, so that the cancel button can restore the type that
     * was shown before.
     */
    boolean oldTypeIsText = false;//上一次的类型

    boolean isEdt = false;//是否编辑中

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edt_cancel)
    TextView tvEdtCancel;
    @BindView(R.id.tv_edt_confirm)
    TextView tvEdtConfirm;
    @BindView(R.id.rl_two_btn)
    RelativeLayout rl_two_btn;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ly_txt_notify_img)
    ImageView ly_txt_notify_img;
    @BindView(R.id.ly_txt_notify_txt)
    TextView ly_txt_notify_txt;
    @BindView(R.id.ly_mic_notify_img)
    ImageView ly_mic_notify_img;
    @BindView(R.id.ly_mic_notify_txt)
    TextView ly_mic_notify_txt;


    //文本编辑框 输入文本
    @BindView(R.id.et_msg)
    EditText et_msg;

    //文本展示 非编辑状态下显示
    @BindView(R.id.tv_no_edt_txt)
    TextView tv_no_edt_txt;


    //语音
    @BindView(R.id.sl_btn_record)
    ShadowFrameLayout sl_btn_record;
    @BindView(R.id.ly_luyin)
    LinearLayout ly_luyin;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.ly_mic_notify)
    LinearLayout lyMicNotify;
    @BindView(R.id.ly_txt_notify)
    LinearLayout ly_txt_notify;
    @BindView(R.id.rl_mic_all)
    RelativeLayout rl_mic_all;
    @BindView(R.id.rl_text_all)
    RelativeLayout rl_text_all;
    @BindView(R.id.fl_record)
    ShadowFrameLayout flRecord;
    /**
     * Created lazily in startRecord, then released and set to null in stopRecord or when recording
     * fails; null means no recording is in progress.
     */
    MediaRecorder mMediaRecorder;
    /**
     * Local path of the new recording. It is null when there is none, and playback falls back to
     * oldfilePath in that case.
     */
    String filePath;
    /**
     * Seconds of the current recording, counted by runTime, and sent as audio_duration when an
     * audio notice is published.
     */
    int time = 0;
    /**
     * Duration of the already published audio notice from loadNotify; a value above 0 makes
     * EditType show the playback row instead of the record button.
     */
    int oldtime = 0;
    /**
     * URL of the published audio notice. clearPlayer keeps it and only resets the record state
     * when it is null.
     */
    String oldfilePath;
    int record_status;//0 未录制 1开始录制 2录制停止

    public TeacNotifyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify);
        ButterKnife.bind(this);


        setTitle("公告");


        // Swallows hardware Enter key events so they do nothing in the notice box; every other
        // editor action falls through with false.
        et_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        setCenter();
        setMatch();
        // Runs before the fetch returns, with the defaults isFirstEdt false, isText true and isEdt
        // false, so the read-only "编辑" layout shows until loadNotify redraws it.
        EditMode();
        loadNotify();
        // A server push for a new notice is handled like a successful publish; `this` is the key
        // that dismiss uses to remove the listener again.
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.notice.new", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object body) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before dismiss so that it does not stay open over the
                // activity.
                imm.hideSoftInputFromWindow(et_msg.getWindowToken(), 0);

                dismiss();
                ToastUtil.show("发布成功");
            }
        });
    }

    private void loadNotify() {
        NetManage.get().classNotice(RoomManager.getInstance().mRecordId, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                RoomNoticeBean bean = GsonUtils.getGson().fromJson(jsonObject.toString(), RoomNoticeBean.class);
                // A record_id of 0 means no notice has been published, so the text editor opens
                // directly in first-publish mode.
                if (bean.getRecord_id() == 0) {
                    isFirstEdt = true;
                    isText = true;
                    isEdt = true;
                    EditMode();
                    return;
                }
                isFirstEdt = false;
                isEdt = false;
                // Type 0 is a text notice; any other type is treated as audio.
                if (bean.getType() == 0) {
                    isText = true;
                    tv_no_edt_txt.setText(bean.getContent());
                } else {
                    isText = false;
                    oldtime = bean.audio_duration;
                    oldfilePath = bean.file_url;
                    // Marks the published audio as a finished recording, so iv_record, which now
                    // shows the delete icon, acts as delete (case 2 in onClicked).
                    record_status = 2;
                    iv_record.setImageResource(R.drawable.ic_record_del);
                }
                EditMode();
            }
        });
    }

    /**
     * 编辑布局
     */
    private void EditMode() {
        // isEdt is forced to true here and the label is set to "发布", so tapping tv_confirm
        // publishes at once. The label must be set before EditType runs, because EditType picks
        // its branch from that text.
        if (isFirstEdt) {
            isEdt = true;
            tv_no_edt_txt.setText("");
            tv_confirm.setText("发布");
            //底部按钮字体颜色
            tv_confirm.setTextColor(MiaUtil.color(R.color.color_fff));
            //底部按钮背景色
            tv_confirm.setBackgroundResource(R.drawable.bg_ff535_r_40);
            EditType();
        } else {
            //底部按钮文字
            tv_confirm.setText("编辑");
            //底部按钮字体颜色
            tv_confirm.setTextColor(MiaUtil.color(R.color.color_5B3830));
            //底部按钮背景色
            tv_confirm.setBackgroundResource(R.drawable.bg_e6dbc6_r_40);
            EditType();
        }

    }

    private void EditType() {
        // Layout mode is told apart by the button label. With "编辑", the button shows only outside
        // edit mode and the type tabs show only inside it; in publish mode both tabs are always
        // shown.
        if (tv_confirm.getText().toString().equalsIgnoreCase("编辑")) {
            tv_confirm.setVisibility(!isEdt ? View.VISIBLE : View.GONE);
            lyMicNotify.setVisibility(isEdt ? View.VISIBLE : View.GONE);
            ly_txt_notify.setVisibility(isEdt ? View.VISIBLE : View.GONE);
        } else {
            lyMicNotify.setVisibility(View.VISIBLE);
            ly_txt_notify.setVisibility(View.VISIBLE);
        }

        if (isText) {
            ly_txt_notify_txt.setTextColor(MiaUtil.color(R.color.color_fff));
            ly_txt_notify_img.setImageResource(R.drawable.ic_dialog_notify_txt);
            ly_txt_notify.setBackgroundResource(R.drawable.bg_ff535_r_40);


            ly_mic_notify_img.setImageResource(R.drawable.ic_dialog_notify_mic);
            lyMicNotify.setBackgroundResource(R.drawable.bg_fff_r_40);
            ly_mic_notify_txt.setTextColor(MiaUtil.color(R.color.color_5B3830));


            rl_mic_all.setVisibility(View.GONE);
            rl_text_all.setVisibility(View.VISIBLE);

            // Entering edit mode copies the displayed notice text into the input box; when there
            // is no text, the box keeps whatever it already holds.
            if (!MiaUtil.isNull(tv_no_edt_txt.getText().toString())) {
                et_msg.setText(tv_no_edt_txt.getText().toString());
            }
            et_msg.setVisibility(isEdt ? View.VISIBLE : View.GONE);
            tv_no_edt_txt.setVisibility(!isEdt ? View.VISIBLE : View.GONE);

        } else {
            ly_txt_notify_img.setImageResource(R.drawable.ic_dialog_notify_txt_un);
            ly_txt_notify.setBackgroundResource(R.drawable.bg_fff_r_40);
            ly_txt_notify_txt.setTextColor(MiaUtil.color(R.color.color_5B3830));


            ly_mic_notify_txt.setTextColor(MiaUtil.color(R.color.color_fff));
            ly_mic_notify_img.setImageResource(R.drawable.ic_dialog_notify_mic_un);
            lyMicNotify.setBackgroundResource(R.drawable.bg_ff535_r_40);


            rl_mic_all.setVisibility(View.VISIBLE);
            rl_text_all.setVisibility(View.GONE);
            // tv_confirm is hidden only while an existing notice is being edited. If a published
            // clip exists (oldtime > 0), the new recording's length decides the layout, for
            // example time 0 shows the record button again.
            if (tv_confirm.getVisibility() == View.GONE && oldtime > 0) {
                sl_btn_record.setVisibility(time > 0 ? View.GONE : View.VISIBLE);
                ly_luyin.setVisibility(time > 0 ? View.VISIBLE : View.GONE);
                iv_play.setVisibility(time > 0 ? View.VISIBLE : View.GONE);
                iv_record.setVisibility(isEdt ? View.VISIBLE : View.GONE);
                tv_text.setText(time + "''");
            } else {
                // Publish or view mode with no new-recording logic: for example, oldtime 12 shows
                // the playback row with 12'' and hides the record button, while oldtime 0 shows
                // the record button.
                sl_btn_record.setVisibility(oldtime > 0 ? View.GONE : View.VISIBLE);
                ly_luyin.setVisibility(oldtime > 0 ? View.VISIBLE : View.GONE);
                iv_play.setVisibility(oldtime > 0 ? View.VISIBLE : View.GONE);
                iv_record.setVisibility(isEdt ? View.VISIBLE : View.GONE);
                tv_text.setText(oldtime + "''");
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.ly_txt_notify, R.id.ly_mic_notify, R.id.sl_btn_record, R.id.iv_play, R.id.iv_record, R.id.tv_edt_cancel, R.id.tv_edt_confirm})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.sl_btn_record://语音按钮
                // Recording starts only after the RECORD_AUDIO permission is granted;
                // record_status is set to 1 before startRecord, which sets it back to 0 if the
                // recorder fails.
                XXPermissions.with(activity)
                        .permission(Permission.RECORD_AUDIO)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                // The record button is swapped for the timer row, and the stop
                                // icon is shown while play stays hidden until recording stops.
                                sl_btn_record.setVisibility(View.GONE);
                                ly_luyin.setVisibility(View.VISIBLE);
                                iv_play.setVisibility(View.GONE);
                                iv_record.setImageResource(R.drawable.ic_record_stop);
                                record_status = 1;
                                startRecord();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // With "never", the system denies without asking, so the app
                                // permission settings page is opened for the user to grant it
                                // manually.
                                if (never) {
                                    ToastUtils.show("无法获取麦克风权限，请手动打开麦克风权限");
                                    XXPermissions.startPermissionActivity(activity, denied);
                                } else {
                                    ToastUtils.show("无法获取麦克风权限");
                                }
                            }
                        });
                break;
            case R.id.tv_confirm://编辑按钮
                // The same label check as in EditType: "编辑" enters edit mode and shows the cancel
                // and send pair, while any other label (publish) sends directly.
                if (tv_confirm.getText().toString().equalsIgnoreCase("编辑")) {
                    isEdt = true;
                    oldTypeIsText = isText;
                    EditMode();
                    rl_two_btn.setVisibility(View.VISIBLE);
                } else {
                    sendNotice();
                }
                break;
            case R.id.tv_edt_confirm://编辑-发送按钮
                sendNotice();
                break;
            case R.id.tv_edt_cancel://编辑-取消按钮
                // Cancelling is blocked while recording (status 1), so the recorder is never left
                // running behind the view layout.
                if (record_status == 1) {
                    ToastUtil.show("请先停止录音后再取消");
                    return;
                }
                isText = oldTypeIsText;
                // The unsent recording is discarded before the layout returns to view mode.
                //清理录音
                clearPlayer();
                //清理录音布局
                isEdt = false;
                EditMode();
                tv_confirm.setVisibility(View.VISIBLE);
                rl_two_btn.setVisibility(View.GONE);
                break;
            case R.id.ly_txt_notify://文本
                if (record_status == 1) {
                    ToastUtil.showFailed("请先停止录音后再切换");
                    return;
                }
                // If the new recording is playing, it is passed to play again, the same call
                // iv_play uses to toggle, and the icon is reset before switching to text.
                if (RecordPlayUtil.get().isPlay(filePath)) {//试听结束
                    RecordPlayUtil.get().play(filePath, new StringListener() {
                        @Override
                        public void onResult(String s) {
                            if(TextUtils.equals(s,filePath)){
                                iv_play.setImageResource(R.drawable.ic_record_play);
                            }
                        }
                    });
                    iv_play.setImageResource(R.drawable.ic_record_play);
                }
                isText = true;
                EditMode();
                break;
            case R.id.ly_mic_notify://语音
                // Already in audio mode, so there is nothing to redraw.
                if (!isText) {
                    return;
                }
                isText = false;
                EditMode();
                break;
            case R.id.iv_play://音频播放
                {
                    // Plays the new recording if one exists, otherwise the published clip. The
                    // returned flag picks the pause or play icon, and the callback restores the
                    // play icon when the reported path matches the current source.
                    boolean isplay = RecordPlayUtil.get().play(filePath== null ? oldfilePath : filePath, new StringListener() {
                        @Override
                        public void onResult(String s) {
                            if(TextUtils.equals(s,filePath== null ?oldfilePath:filePath)){
                                iv_play.setImageResource(R.drawable.ic_record_play);
                            }
                        }
                    });
                    iv_play.setImageResource(isplay ? R.drawable.ic_record_pause : R.drawable.ic_record_play);
                }

                break;
            case R.id.iv_record:
                // record_status 1 means stop, and 2 means confirm and then delete; with 0 (nothing
                // recorded), the tap does nothing.
                switch (record_status) {
                    case 1://停止
                        record_status = 2;
                        stopRecord();
                        iv_play.setVisibility(View.VISIBLE);
                        iv_record.setImageResource(R.drawable.ic_record_del);
                        break;
                    case 2://清理
                        // clearPlayer drops the new recording; when a published clip exists, its
                        // oldtime and oldfilePath stay, so that clip remains the playback source.
                        DialogUtil.showConfirm(activity, "确认删除？", new ConfirmListener() {
                            @Override
                            public void onRight() {
                                clearPlayer();
                            }
                        });

                        break;
                }


                break;
        }
    }

    private void sendNotice() {
        if (isText) {
            String msg = et_msg.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.show("请输入文字公告");
                return;
            }
            // Length is checked on the trimmed text: for example, "ab" (2) and a 41-character
            // notice are both rejected, while 3 to 40 characters pass.
            if (msg.length() < 3 || msg.length() > 40) {
                ToastUtil.show("公告字数不能大于40个字或小于3个字");
                return;
            }
            // The request is built only after the teacher confirms, and msg is captured from the
            // checks above.
            DialogUtil.showConfirm(activity, "该公告将会通知班级所有学员， 是否发布？", new ConfirmListener() {
                @Override
                public void onRight() {
                    RoomNoticeBean bean = new RoomNoticeBean();
                    bean.setType(0);
                    bean.setContent(msg);
                    bean.classroom_id = RoomManager.getInstance().mRid;
                    bean.setRecord_id(RoomManager.getInstance().mRecordId);
                    NetManage.get().addClassNotice(bean, new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            ToastUtil.show("发布成功");
                            dismiss();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).hideLoad();
                            }
                        }
                    });
                }
            });
        } else {//语音公告
            // An audio notice needs a new local recording; a published clip alone (oldfilePath)
            // cannot be sent again from here.
            if (TextUtils.isEmpty(filePath)) {
                ToastUtil.show("请录制语音公告");
                return;
            }
            // Sending while recording is refused, so the uploaded file is always a finished
            // recording.
            if (record_status == 1) {
                ToastUtil.show("请先停止录音后再取消");
                return;
            }
            DialogUtil.showConfirm(activity, "该公告将会通知班级所有学员， 是否发布？", new ConfirmListener() {
                @Override
                public void onRight() {
                    // The loading indicator is shown once the user confirms; it is hidden only when
                    // upload fails or the notice request finishes.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showLoad();
                    }
                    // The upload runs first, and its result supplies the file id that the notice
                    // request refers to.
                    BoardManagerControl.getInstance().sendFile(activity, filePath, new ObjListener() {
                        @Override
                        public void onResult(Object object) {
                            // A null result means the upload failed; the loading indicator is
                            // hidden here because no notice request will follow.
                            if (object == null) {
                                ToastUtil.showFailed("上传语音评语失败,请重新尝试");
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).hideLoad();
                                }
                            } else {
                                VideoBean bean = (VideoBean) object;
                                RoomNoticeBean bean1 = new RoomNoticeBean();
                                bean1.setFile_id(bean.getFile_id());
                                bean1.setType(1);
                                bean1.classroom_id = RoomManager.getInstance().mRid;
                                bean1.setRecord_id(RoomManager.getInstance().mRecordId);
                                // The duration sent is the new recording's time in seconds, not
                                // oldtime.
                                bean1.audio_duration = time;
                                NetManage.get().addClassNotice(bean1, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject jsonObject) {
                                        ToastUtil.show("发布成功");
                                        dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (activity instanceof BaseActivity) {
                                            ((BaseActivity) activity).hideLoad();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
        isEdt = false;
    }


    /**
     * Ticks once per second while recording, updates the counter and stops on its own at 60
     * seconds.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            time++;
            tv_text.setText(time + "''");//秒
            // For example, after the 59th tick time is 59 and the next tick is posted; on the 60th
            // tick time is 60, so recording stops and status becomes 2.
            if ((time < 60)) {
                x.task().postDelayed(runTime, 1000);
            } else {
                iv_play.setVisibility(View.VISIBLE);
                iv_record.setImageResource(R.drawable.ic_record_del);
                record_status = 2;
                stopRecord();
            }


        }
    };


    private void startRecord() {
        // An existing recorder is reused; stopRecord and the catch below set it back to null after
        // releasing it.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        try {

            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//麦克风
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);//输出文件的格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//录音编码格式

            // Each recording gets a new file named by the current millisecond, so earlier clips
            // are not overwritten.
            String audioFileName = System.currentTimeMillis() + ".aac";
            File mAudioFile = new File(MiaUtil.fileRootPath() + "/record/");
            if (!mAudioFile.exists()) {
                mAudioFile.mkdirs();
            }

            filePath = MiaUtil.fileRootPath() + "record/" + audioFileName;
            mMediaRecorder.setOutputFile(filePath);

            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // The timer restarts from 0, and any pending tick is removed first so that only one
            // chain of runTime posts runs.
            time = 0;
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        } catch (Exception es) {
            MiaLog.logE("mMediaRecorder:" + es.getMessage());
            // On any setup or start failure, the recorder is released and the state is reset to
            // not recorded (0), undoing the status 1 set by the permission callback.
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
            clearPlayer();
            record_status = 0;
            ToastUtil.showFailed("录音失败");
        }

    }


    private void stopRecord() {
        // Returns at once when nothing is recording, so dismiss can call this at any time.
        if (mMediaRecorder == null)
            return;

        // The tick chain is cancelled first, so time stops counting even if stop() throws.
        x.task().removeCallbacks(runTime);

        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example if stopped right after start; the catch then resets and releases the
            // recorder.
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

    /**
     * Stops playback, drops the new recording and resets time; the rest depends on whether a
     * published clip exists.
     */
    private void clearPlayer() {
        RecordPlayUtil.get().clearPlayer();
        filePath = null;
        time = 0;
        // With no published clip, the state returns to not recorded, and the record button shows
        // only in audio mode.
        if (oldfilePath == null) {
            record_status = 0;
            oldtime = 0;
            sl_btn_record.setVisibility(isText ? View.GONE : View.VISIBLE);
            ly_luyin.setVisibility(View.GONE);
        } else {
            // time was set to 0 just above, so this branch always shows the record button and
            // hides the playback row.
            sl_btn_record.setVisibility(time == 0 ? View.VISIBLE : View.GONE);
            ly_luyin.setVisibility(time == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Playback is cleared and the recorder stopped after the window closes, and the push
        // listener is removed, so a later push cannot dismiss it again.
        clearPlayer();
        stopRecord();
        WebSocketUtils.getInstance().removeServerRequestListener(this, "classroom.notice.new");
    }
}

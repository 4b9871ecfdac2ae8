/*
 * Shows a bottom dialog with the voice-message thread between the current user and one other
 * member. onCreate binds the views and an adapter, then loadData fetches two message lists one
 * after the other, merges them and sorts them by create_time; addMsg appends pushed or just-sent
 * messages. Tapping a row plays its audio and marks an unread incoming message as viewed. Tapping
 * the record label alternates between startRecord (after a microphone permission request) and
 * stopRecord, which uploads the file and posts the message. A non-null mMediaRecorder is the
 * shared marker that a recording is running, and runTime counts its seconds.
 */
package com.solnevia.miastudyroom.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.AudioBean;
import com.solnevia.miastudyroom.bean.MsgVoiceBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 辅导班里和某个人的语音留言：收听（标记已读），点击录音、再点击发送
 */
public class VoiceDialog extends BaseDialog {

    /**
     * Recording stops and sends on its own once the per-second counter reaches this many seconds.
     */
    private static final int MAX_DURATION = 60;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_record)
    TextView tv_record;

    StudentBean other;
    BaseQuickAdapter<MsgVoiceBean, BaseViewHolder> adapter;
    /**
     * Non-null only from a successful start until the next stop or failure. onViewClicked checks
     * it to choose between starting and stopping.
     */
    MediaRecorder mMediaRecorder;
    String filePath;
    /**
     * Seconds recorded so far, advanced by runTime. The same value is sent as the message
     * duration.
     */
    int time;

    public VoiceDialog(Activity activity, StudentBean other) {
        super(activity);
        this.other = other;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);
        setBottom();
        ButterKnife.bind(this);
        tv_name.setText(other.getNick());
        adapter = new BaseQuickAdapter<MsgVoiceBean, BaseViewHolder>(R.layout.item_voice_msg) {
            @Override
            protected void convert(BaseViewHolder helper, MsgVoiceBean item) {
                boolean mine = isMine(item);
                // Own messages use the current user's avatar. Others use the sender's avatar, or
                // the other member's avatar when no sender is attached.
                String avatar = mine ? UserBean.get().getAvatar_url() : (item.sender != null ? item.sender.getAvatar_url() : other.getAvatar_url());
                ImgUtil.get().loadCircle(avatar, helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_time, item.audio == null ? "" : DateUtils.sec2time(item.audio.duration));
                helper.setText(R.id.tv_from, mine ? "我" : other.getNick());
                // The unread marker shows only for incoming messages not yet viewed. play clears
                // is_viewed and rebinds this row to hide it.
                helper.setVisible(R.id.view_lite, !mine && !item.is_viewed);
                // Every bind resets the icon to the static frame, so a recycled row never keeps
                // another row's running animation.
                helper.setImageResource(R.id.iv_anim, R.drawable.ic_audio_play3);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Passes the row's animation icon to play. findViewById gives null if the item
                // layout lacks that id, and play checks for null before using it.
                play(position, view.findViewById(R.id.iv_anim));
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        loadData();
    }

    private boolean isMine(MsgVoiceBean item) {
        // A message without a sender never counts as mine.
        return item.sender != null && item.sender.getUser_id() == UserBean.get().getUser_id();
    }

    /**
     * 双方的留言：发给对方的和对方发给我的，按时间排列
     */
    private void loadData() {
        // Both responses fill this one list. The second request starts only inside the first
        // callback, so the sort and setNewData always see both halves.
        final List<MsgVoiceBean> all = new ArrayList<>();
        final long recordId = RoomManager.getInstance().mRecordId;
        NetManage.get().voiceList(recordId, UserBean.get().getUser_id(), new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // From the list fetched with the current user's id, this keeps only messages with
                // no sender or sent by the other member.
                for (MsgVoiceBean m : parse(object)) {
                    if (m.sender == null || m.sender.getUser_id() == other.getUser_id()) all.add(m);
                }
                NetManage.get().voiceList(recordId, other.getUser_id(), new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        // From the list fetched with the other member's id, only messages sent by
                        // the current user are kept.
                        for (MsgVoiceBean m : parse(object)) {
                            if (isMine(m)) all.add(m);
                        }
                        Collections.sort(all, new Comparator<MsgVoiceBean>() {
                            @Override
                            public int compare(MsgVoiceBean o1, MsgVoiceBean o2) {
                                // Sorts ascending by the string form of create_time. scrollToEnd
                                // then shows the last entry of that order.
                                return String.valueOf(o1.create_time).compareTo(String.valueOf(o2.create_time));
                            }
                        });
                        adapter.setNewData(all);
                        scrollToEnd();
                    }
                });
            }
        });
    }

    private static List<MsgVoiceBean> parse(JSONObject object) {
        List<MsgVoiceBean> list = GsonUtils.getGson().fromJson(object.optString("msg_list"), new TypeToken<List<MsgVoiceBean>>() {
        }.getType());
        // When msg_list is missing, optString gives an empty string and Gson returns null. Callers
        // therefore always get a list they can iterate.
        return list == null ? new ArrayList<MsgVoiceBean>() : list;
    }

    /**
     * 推送来的新留言（StuClassActivity 收到时调用）
     */
    public void addMsg(MsgVoiceBean msg) {
        // A push that arrives before onCreate has built the adapter is dropped.
        if (adapter == null) return;
        adapter.addData(msg);
        scrollToEnd();
    }

    private void scrollToEnd() {
        // The guard avoids scrolling to position -1 when the list is empty.
        if (adapter.getItemCount() > 0) rv_list.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void play(int position, final ImageView ivAnim) {
        final MsgVoiceBean item = adapter.getItem(position);
        if (item == null || item.audio == null) return;
        // Marks an incoming unread message as viewed locally first so the row updates at once. It
        // then reports the id to the server and rebinds the row.
        if (!isMine(item) && !item.is_viewed) {
            item.is_viewed = true;
            NetManage.get().putViewedMsg(item.id, new NetListener(false));
            adapter.notifyItemChanged(position);
        }
        final String url = item.audio.url;
        // play returns whether playback started. Its callback resets this icon only when the
        // reported url equals this item's url, so a report for another clip leaves this row's
        // animation running.
        boolean playing = RecordPlayUtil.get().play(url, new StringListener() {
            @Override
            public void onResult(String s) {
                if (TextUtils.equals(s, url) && ivAnim != null) {
                    ivAnim.setImageResource(R.drawable.ic_audio_play3);
                }
            }
        });
        if (ivAnim == null) return;
        // The wave animation runs only when playback started; otherwise the icon is set back to
        // the static frame.
        if (playing) {
            AnimationDrawable anim = MiaUtil.getAudioAnim();
            ivAnim.setImageDrawable(anim);
            anim.start();
        } else {
            ivAnim.setImageResource(R.drawable.ic_audio_play3);
        }
    }

    @OnClick({R.id.tv_record, R.id.iv_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
            return;
        }
        // No recorder means idle, so this asks for the microphone and then starts. An existing
        // recorder means a recording is running, so this tap stops it and sends it.
        if (mMediaRecorder == null) {
            XXPermissions.with(activity).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    startRecord();
                }

                @Override
                public void noPermission(List<String> denied, boolean never) {
                    ToastUtil.show("无法获取麦克风权限");
                }
            });
        } else {
            stopRecord(true);
        }
    }

    private void startRecord() {
        // Clears the shared player before the microphone takes over.
        RecordPlayUtil.get().clearPlayer();
        try {
            File dir = new File(MiaUtil.fileRootPath() + "record/");
            if (!dir.exists()) dir.mkdirs();
            // The file name is the current time in milliseconds, so each recording gets its own
            // .aac file under record/.
            filePath = MiaUtil.fileRootPath() + "record/" + System.currentTimeMillis() + ".aac";
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs source, then format, then encoder and output file before prepare
            // and start. A different order throws IllegalStateException, which the catch turns
            // into a failure toast.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            time = 0;
            tv_record.setText("录音中 0'' 点击发送");
            // Removing first keeps at most one ticker pending, even if an earlier one was still
            // queued.
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        } catch (Exception e) {
            // A failed prepare or start leaves mMediaRecorder released and null, so the next tap
            // tries to start again.
            releaseRecorder();
            ToastUtil.show("录音失败");
        }
    }

    /**
     * Ticks once a second. Each tick updates the label and reschedules itself until MAX_DURATION
     * is reached, then stops and sends instead.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            time++;
            tv_record.setText("录音中 " + time + "'' 点击发送");
            // Example: time runs 1, 2 … 59 with a reschedule each time, and the tick that makes it
            // 60 calls stopRecord(true).
            if (time < MAX_DURATION) {
                x.task().postDelayed(runTime, 1000);
            } else {
                stopRecord(true);
            }
        }
    };

    private void stopRecord(boolean send) {
        // Cancels the ticker first so it cannot fire after the recorder is released.
        x.task().removeCallbacks(runTime);
        boolean ok = mMediaRecorder != null;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when it is stopped right after start. The recording then counts as failed.
            if (mMediaRecorder != null) mMediaRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        // Resets the label whether or not the clip will be sent.
        if (tv_record != null) tv_record.setText("点击录音");
        if (!send) return;
        // A clip stopped before the first tick is discarded with a toast, for example one stopped
        // at 0.8 s while time is still 0.
        if (!ok || time < 1) {
            ToastUtil.show("说话时间太短");
            return;
        }
        send(filePath, time);
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void send(String path, final int duration) {
        // Uploads the file first. The message is posted only after the upload callback supplies
        // the file url and id.
        BoardManagerControl.getInstance().sendFile(activity, path, new ObjListener() {
            @Override
            public void onResult(Object obj) {
                VideoBean file = (VideoBean) obj;
                final MsgVoiceBean msg = new MsgVoiceBean();
                msg.classroom_id = RoomManager.getInstance().mRid;
                msg.receiver_id = other.getUser_id();
                msg.type = "audio";
                msg.audio = new AudioBean(duration, file.getFile_url());
                msg.audio.file_id = file.getFile_id();
                NetManage.get().postMsg(msg, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        // The server's reply is shown if it parses with an audio part; otherwise
                        // the locally built message is shown.
                        MsgVoiceBean sent = GsonUtils.getGson().fromJson(object.toString(), MsgVoiceBean.class);
                        if (sent == null || sent.audio == null) {
                            sent = msg;
                        }
                        // A missing sender is filled with the current user's id, so isMine treats
                        // the row as the user's own in both convert and play.
                        if (sent.sender == null) {
                            sent.sender = new StudentBean();
                            sent.sender.setUser_id(UserBean.get().getUser_id());
                        }
                        addMsg(sent);
                    }
                });
            }
        });
    }

    @Override
    public void dismiss() {
        // Closing mid-recording stops the recording without sending it, then clears the player.
        if (mMediaRecorder != null) stopRecord(false);
        RecordPlayUtil.get().clearPlayer();
        super.dismiss();
    }
}

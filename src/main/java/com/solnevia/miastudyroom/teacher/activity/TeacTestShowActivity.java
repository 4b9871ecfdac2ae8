/*
 * Lets a teacher review students' exercise answers: it shows one answer's images in a horizontal
 * list, takes one of four ratings and a recorded voice comment, and publishes them as a review.
 * The answer list and starting position come from the launching Intent, and the next button
 * fetches each following answer's detail and rebuilds the screen from it. Publishing runs in two
 * steps: the confirm button checks the inputs and opens a progress dialog, then a MsgEvent with
 * code 601 uploads the audio file and posts the review. Recording state is shared across dialog,
 * timer and buttons through filePath, time, record_status, postion and resultIndex, and
 * clearPlayer resets all of them together. Answers that already have a review are shown read-only,
 * with the saved rating and the review's audio.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.RegionBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseResultBean;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.adapter.TeacTestShowAdapter;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class TeacTestShowActivity extends BaseActivity {

    /**
     * Wraps the single answer in a one-element list at position 0, so initView disables the next
     * button because the list size is 1.
     */
    public static void start(Context context, AnswerBean bean) {
        List<AnswerBean> list = new ArrayList();
        list.add(bean);
        start(context, list, 0);
    }

    /**
     * The list is cast to Serializable for the Intent extra, so the runtime list type must be
     * serializable; ArrayList is. index must be a valid position, because initView calls
     * get(index) with no bounds check.
     */
    public static void start(Context context, List<AnswerBean> list, int index) {
        Intent intent = new Intent(context, TeacTestShowActivity.class);
        intent.putExtra("answer_list", (Serializable) list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    @Override
    public int getContentLayout() {
        return R.layout.act_teac_test_show;
    }


    @BindView(R.id.tv_next_test)
    RelativeLayout tvNextTest;
    @BindView(R.id.tv_yuanti)
    LinearLayout tvYuanti;
    @BindView(R.id.rl_quick_txt)
    LinearLayout rl_quick_txt;
    @BindView(R.id.ic_right)
    LinearLayout ic_right;
    @BindView(R.id.ll_reference)
    TextView ll_reference;
    @BindView(R.id.ly_orders)
    View ly_orders;
    @BindView(R.id.re_view)
    RecyclerView reView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_n_show)
    TextView tv_n_show;
    @BindView(R.id.tv_w_show)
    TextView tv_w_show;

    @Override
    public void initView(Bundle savedInstanceState) {
        ly_orders.setVisibility(View.GONE);
        // Both extras are read back with the keys written in start; a missing answer_list makes
        // the next line's get throw.
        answer_list = (List<AnswerBean>) getIntent().getSerializableExtra("answer_list");
        index = getIntent().getIntExtra("index", 0);
        answer = answer_list.get(index);
        if (answer.getStudent() != null) {
            tvTitle.setText(answer.getStudent().getNick() + "的练习答案");
        }
        // On the last entry there is no next answer, so the button is greyed and disabled; for
        // example size 3 and index 2 disables it.
        if (answer_list.size() == 1 || index == answer_list.size() - 1) {
            tvNextTest.setBackgroundResource(R.drawable.bg_d8d8_r_32);
            tvNextTest.setEnabled(false);
        }
        adapter = new TeacTestShowAdapter(activity);
        reView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // initFootBtn must run before selectBgSwitch and checkBtnEnabled, because it fills lyList
        // and tvList, which both of those iterate.
        initFootBtn();
        // Index -1 matches no rating, so all four buttons get the unselected look and resultIndex
        // becomes 0, which makes the confirm button refuse to publish until a rating is picked.
        selectBgSwitch(-1);
        reView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_check) {
                    // Opens the editing screen for the tapped image position.
                    TeacTestEdtActivity.start(activity, position, null, true);
                } else if (view.getId() == R.id.iv_item_image) {
                    // The guard checks only the answer's own images, but the viewer prefers the
                    // review's annotated images when the review has them, matching what the
                    // adapter shows.
                    if (answer.getImage_file_list() == null)
                        return;
                    DialogUtil.showImgList(activity, null, answer.getReview() != null && answer.getReview().getImage_file_list() != null ? answer.getReview().getImage_file_list() : answer.getImage_file_list(), position);
                }
            }
        });
        adapter.setNewData(answer.getReview() != null && answer.getReview().getImage_file_list() != null ? answer.getReview().getImage_file_list() : answer.getImage_file_list());

        // An answer that already has a review switches to read-only mode: the confirm and delete
        // buttons are hidden, the ratings are locked and the record button gives way to the saved
        // clip's length.
        if (answer.getReview() != null) {
            tv_n_show.setText("查\n看\n点\n评");
            tv_w_show.setText("查\n看\n点\n评");
            findViewById(R.id.tv_ok).setVisibility(View.GONE);
            findViewById(R.id.iv_close).setVisibility(View.GONE);

            findViewById(R.id.tv_yuyin_txt).setVisibility(View.VISIBLE);
            // The stored result is 1-based; a result of 2 highlights index 1, hides the other
            // three choices and sets resultIndex back to 2.
            selectBgSwitch(answer.getReview().getResult() - 1, false);
            checkBtnEnabled(false);

            findViewById(R.id.rl_speak_1).setVisibility(View.GONE);
            findViewById(R.id.rl_speak_3).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(answer.getReview().getAudio_duration()));
            // filePath now holds the review's audio URL instead of a local recording, so the play
            // button plays the saved comment.
            filePath = answer.getReview().getAudio_url();
        }

        if (MiaUtil.hasNotchInScreen(this)) {
            FrameLayout frameLayout = findViewById(R.id.root);
            int notchHeight = MiaUtil.getStatusBarHeight(activity);
            // Pads the left and right edges by the status bar height, so the notch insets the
            // horizontal sides of the layout.
            frameLayout.setPadding(notchHeight, 0, notchHeight, 0);
        }
    }

    MediaRecorder mMediaRecorder;
    String filePath;
    ImageView iv_stop;
    TeacTestShowAdapter adapter;
    List<AnswerBean> answer_list;

    @BindView(R.id.et_comment)
    EditText et_comment;

    /**
     * time is reset so a publish attempt without a new recording fails the time > 0 check.
     */
    private void initFootBtn() {
        time = 0;
        findViewById(R.id.tv_ok).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_yuyin_txt).setVisibility(View.GONE);
        // Each tap builds a new dialog and rebinds the rl_speak_1, rl_speak_2, iv_stop, tvTime and
        // level-bar fields to that dialog's views, so the timer and selectBgAlp always update the
        // dialog that is open.
        findViewById(R.id.rl_speak_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseDialog dialog = new BaseDialog(activity);
                dialog.setCenter();
                final View view = View.inflate(activity, R.layout.dialog_speak1, null);
                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Cancelling the dialog during a recording keeps the clip: it is stopped
                        // and shown, just as when the stop button is used.
                        if (record_status == 1) {
                            showRecorded();
                        }
                    }
                });
                rl_speak_1 = view.findViewById(R.id.rl_speak_1);
                rl_speak_2 = view.findViewById(R.id.rl_speak_2);
                iv_stop = view.findViewById(R.id.iv_stop);
                tvTime = view.findViewById(R.id.tv_time);
                lyLList = new ArrayList<>();
                lyLList.add(view.findViewById(R.id.view_l_1));
                lyLList.add(view.findViewById(R.id.view_l_2));
                lyLList.add(view.findViewById(R.id.view_l_3));
                lyLList.add(view.findViewById(R.id.view_l_4));
                lyLList.add(view.findViewById(R.id.view_l_5));
                lyRList = new ArrayList<>();
                lyRList.add(view.findViewById(R.id.view_r_1));
                lyRList.add(view.findViewById(R.id.view_r_2));
                lyRList.add(view.findViewById(R.id.view_r_3));
                lyRList.add(view.findViewById(R.id.view_r_4));
                lyRList.add(view.findViewById(R.id.view_r_5));
                rl_speak_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording starts only once microphone permission is granted; then the
                        // dialog switches to its recording view and record_status becomes 1 before
                        // startRecord runs.
                        XXPermissions.with(activity).permission(Permission.RECORD_AUDIO).request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                rl_speak_1.setVisibility(View.GONE);
                                rl_speak_2.setVisibility(View.VISIBLE);
                                tvTime.setText("00:00");
                                record_status = 1;
                                startRecord();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // If the permission was refused for good, the app can no longer
                                // ask for it, so the user is sent to the system settings page
                                // instead.
                                if (never) {
                                    ToastUtils.show("无法获取麦克风权限，请手动打开麦克风权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(activity, denied);
                                } else {
                                    ToastUtils.show("无法获取麦克风权限");
                                }
                            }
                        });
                    }
                });
                iv_stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The recording is finished first, so time and the length label are final
                        // before the dialog closes.
                        showRecorded();
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });

        ivRecordAnim = (ImageView) findViewById(R.id.ivRecordAnim);
        findViewById(R.id.rl_yuyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // play reports whether playback started. The listener resets the icon only when
                // the path it reports matches the current filePath, so a report for an older clip
                // does not stop the current animation.
                boolean isPlay = RecordPlayUtil.get().play(filePath, new StringListener() {
                    @Override
                    public void onResult(String s) {
                        if (TextUtils.equals(s, filePath)) {
                            ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                        }
                    }
                });
                if (isPlay) {
                    AnimationDrawable anim = MiaUtil.getAudioAnim();
                    ivRecordAnim.setImageDrawable(anim);
                    anim.start();
                } else {
                    ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(activity, "确认删除？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        // clearPlayer sets resultIndex to -1, so the rating is saved and restored;
                        // deleting the voice comment keeps the chosen rating.
                        int cindex = resultIndex;
                        clearPlayer();
                        resultIndex = cindex;
                        findViewById(R.id.rl_speak_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_speak_3).setVisibility(View.GONE);
                    }
                });
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing is blocked while a recording is running, because time and the file
                // are still changing.
                if (record_status == 1) {
                    ToastUtil.showFailed("请先停止录音后再切换");
                    return;
                }
                // resultIndex stays 0 or -1 until a rating is picked, and 1 to 4 after one is.
                if (resultIndex <= 0) {
                    ToastUtil.showFailed("请选择评价");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoad();
                    }
                    return;
                }

                // Both a recorded length and a file path are required. The upload itself starts
                // later, from the 601 event.
                if (time > 0 && filePath != null) {
                    showLoad();
                    DialogUtil.showProgress(activity, answer.getImage_file_list(), 3);
                } else {
                    ToastUtil.show("请先录制点评");
                }
            }
        });

        // List order fixes the rating numbers: ly_good_1 sits at index 0, and selecting it gives
        // resultIndex 1.
        lyList = new ArrayList<>();
        lyList.add(findViewById(R.id.ly_good_1));
        lyList.add(findViewById(R.id.ly_good_2));
        lyList.add(findViewById(R.id.ly_good_3));
        lyList.add(findViewById(R.id.ly_good_4));

        tvList = new ArrayList<>();
        tvList.add(findViewById(R.id.tv_good_1));
        tvList.add(findViewById(R.id.tv_good_2));
        tvList.add(findViewById(R.id.tv_good_3));
        tvList.add(findViewById(R.id.tv_good_4));

        checkBtnEnabled(true);
        findViewById(R.id.ly_good_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(0);
            }
        });
        findViewById(R.id.ly_good_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(1);
            }
        });
        findViewById(R.id.ly_good_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(2);
            }
        });
        findViewById(R.id.ly_good_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBgSwitch(3);
            }
        });
    }

    private List<ViewGroup> lyList;
    private List<TextView> tvList;

    /**
     * Runs on the main thread because it updates views. Code 600 reloads the answer's images; code
     * 601 carries the image list that is attached to the review.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        int code = event.getCode();
        if (code == 600) {
            adapter.setNewData(answer.getImage_file_list());
        } else if (code == 601) {
            List list = (List) event.getData();
            // The audio is uploaded first because the review needs the file_id the upload returns;
            // a null result ends the publish and leaves the screen as it was.
            BoardManagerControl.getInstance().sendFile(activity, filePath, new ObjListener() {
                @Override
                public void onResult(Object object) {
                    hideLoad();
                    if (object == null) {
                        ToastUtil.showFailed("上传语音评语失败,请重新尝试");
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideLoad();
                        }
                        return;
                    }
                    VideoBean vb = (VideoBean) object;
                    int file_id = vb.getFile_id();
                    ExerciseResultBean answer2 = new ExerciseResultBean();
                    // time counts the seconds of recording ticked off by runTime, so it is sent as
                    // the clip's duration.
                    answer2.setAudio_duration(time);
                    answer2.setAudio_file_id(file_id);
                    answer2.setAnswer_id(answer.getId());
                    answer2.setResult(resultIndex);
                    answer2.setImage_file_list(list);
                    NetManage.get().postAnswerReview(activity, answer2, new ResultListener() {
                        @Override
                        public void onSuccess(ResultSupport resultSupport) {
                            // After a successful post the controls are switched to read-only with
                            // the chosen rating, and then the screen closes.
                            ToastUtil.showSuccess("发布成功");
                            findViewById(R.id.tv_ok).setVisibility(View.GONE);
                            findViewById(R.id.iv_close).setVisibility(View.GONE);
                            findViewById(R.id.tv_yuyin_txt).setVisibility(View.VISIBLE);
                            selectBgSwitch(resultIndex - 1, false);
                            checkBtnEnabled(false);
                            finish();
                        }

                        @Override
                        public void onError(NetError netError) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Locks or unlocks all four rating buttons; read-only mode passes false.
     */
    private void checkBtnEnabled(boolean enabled) {
        for (int i = 0; i < lyList.size(); i++) {
            lyList.get(i).setEnabled(enabled);
        }
    }

    /**
     * index runs from 0 to 3 for a rating, or -1 for none. It restyles every button and sets
     * resultIndex to index + 1; for example index 2 highlights the third button and gives
     * resultIndex 3.
     */
    private void selectBgSwitch(int index) {
        resultIndex = index + 1;
        for (int i = 0; i < lyList.size(); i++) {
            if (i == index) {
                lyList.get(i).getChildAt(0).setBackgroundResource(R.drawable.bg_535ef1_r_32);
                tvList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                lyList.get(i).getChildAt(0).setBackgroundResource(R.drawable.bg_fffff_r_32);
                tvList.get(i).setTextColor(getResources().getColor(R.color.color_5B3830));
            }
        }
    }

    /**
     * Unselected choices only have their visibility changed, and their backgrounds are left as
     * they were. That is why the next-answer path calls the one-argument version first to reset
     * colours, then this one with true to show the choices again.
     */
    private void selectBgSwitch(int index, boolean show) {
        resultIndex = index + 1;
        for (int i = 0; i < lyList.size(); i++) {
            if (i == index) {
                lyList.get(i).getChildAt(0).setBackgroundResource(R.drawable.bg_535ef1_r_32);
                tvList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                lyList.get(i).getChildAt(0).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void selectBgAlp() {
        // the level bars exist only once the recording dialog has been opened
        if (lyLList == null || lyRList == null)
            return;
        // The first postion bars on each side are dark and the rest are light; postion 0 makes all
        // five light, and postion 5 makes all five dark.
        for (int i = 0; i < 5; i++) {
            if (i < postion) {
                lyLList.get(i).setBackgroundResource(R.color.color_5B3830);
                lyRList.get(i).setBackgroundResource(R.color.color_5B3830);
            } else {
                lyLList.get(i).setBackgroundResource(R.color.color_DAD1C4);
                lyRList.get(i).setBackgroundResource(R.color.color_DAD1C4);
            }
        }
    }

    private List<View> lyLList;
    private List<View> lyRList;

    /**
     * Level-bar step, cycled from 0 to 5 by runTime and reset to 0 by clearPlayer.
     */
    private int postion = 0;

    /**
     * Position in answer_list of the answer on screen; only the next button advances it.
     */
    private int index = 0;

    @OnClick({R.id.iv_vback, R.id.tv_yuanti, R.id.tv_n_show, R.id.tv_w_show, R.id.rl_quick_txt, 2131296971, R.id.tv_next_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_vback:
                finish();
                break;
            case R.id.rl_quick_txt:
                // The server returns the comment list as a JSON string under list, parsed into
                // strings; the picked entry replaces the text in et_comment.
                NetManage.get().getQuickComment("0", new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        String version = result.optString("version");
                        Gson gson = GsonUtils.getGson();
                        String listJson = result.optString("list");
                        List<String> list = gson.fromJson(listJson, new TypeToken<List<String>>() {
                        }.getType());
                        DialogUtil.showQuickList(activity, list, new ConfirmListener() {
                            @Override
                            public void onClick(Object object) {
                                String con = (String) object;
                                et_comment.setText(con);
                            }
                        });
                    }
                });
                break;
            case R.id.tv_yuanti:
                // Fetches the exercise behind this answer and shows its images; the viewer title
                // is built from the exercise title when there is one.
                NetManage.get().getExercise(answer.exercise_id, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        ExerciseBean exerciseBean = GsonUtils.getGson().fromJson(result.toString(), ExerciseBean.class);
                        if (exerciseBean == null || exerciseBean.getImage_file_list() == null)
                            return;
                        DialogUtil.showImgList(activity, exerciseBean.getTitle() != null ? exerciseBean.getTitle() + "原题详情" : null, exerciseBean.getImage_file_list(), 0);
                    }
                });

                break;
            case R.id.tv_n_show:
                // These two cases toggle the right-hand panel; tv_w_show is the button that brings
                // it back.
                ic_right.setVisibility(View.GONE);
                tv_w_show.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_w_show:
                ic_right.setVisibility(View.VISIBLE);
                tv_w_show.setVisibility(View.GONE);
                break;

            case R.id.tv_next_test:
                // index is increased before the fetch, and the button is disabled once the new
                // index reaches the last entry, so index never goes past the end.
                index++;
                if (index == answer_list.size() - 1) {
                    tvNextTest.setBackgroundResource(R.drawable.bg_d8d8_r_32);
                    tvNextTest.setEnabled(false);
                }
                NetManage.get().getAnswerDetail(answer_list.get(index).getId(), new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        // The fetched detail replaces the shared answer, and the controls are
                        // reset to editable before the reviewed case below turns them read-only
                        // again.
                        answer = GsonUtils.getGson().fromJson(result.toString(), AnswerBean.class);
                        adapter.setNewData(answer.getReview() != null && answer.getReview().getImage_file_list() != null ? answer.getReview().getImage_file_list() : answer.getImage_file_list());
                        findViewById(R.id.tv_ok).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_yuyin_txt).setVisibility(View.GONE);
                        // Resets colours and resultIndex first; the two-argument call then makes
                        // all four choices visible again after a read-only answer hid them.
                        selectBgSwitch(-1);
                        selectBgSwitch(-1, true);
                        checkBtnEnabled(true);
                        // Drops the previous answer's clip path and playback, then stops any
                        // running recorder and timer, so nothing carries over to the new answer.
                        clearPlayer();
                        stopRecord();
                        if(answer.getStudent()!=null){
                            tvTitle.setText(answer.getStudent().getNick() + "的练习答案");
                        }
                        if (answer.getReview() != null) {
                            tv_n_show.setText("查\n看\n点\n评");
                            tv_w_show.setText("查\n看\n点\n评");
                            findViewById(R.id.tv_ok).setVisibility(View.GONE);
                            findViewById(R.id.iv_close).setVisibility(View.GONE);

                            findViewById(R.id.tv_yuyin_txt).setVisibility(View.VISIBLE);
                            selectBgSwitch(answer.getReview().getResult() - 1, false);
                            checkBtnEnabled(false);

                            findViewById(R.id.rl_speak_1).setVisibility(View.GONE);
                            findViewById(R.id.rl_speak_3).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(answer.getReview().getAudio_duration()));
                            filePath = answer.getReview().getAudio_url();
                        } else {
                            // Answers without a review get the other label and the record button.
                            tv_n_show.setText("点\n评\n答\n卷");
                            tv_w_show.setText("点\n评\n答\n卷");
                            findViewById(R.id.rl_speak_1).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_speak_3).setVisibility(View.GONE);
                        }
                    }
                });


                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and recorder and stops the timer, then clears the static answer so
        // it does not outlive the screen.
        clearPlayer();
        stopRecord();
        answer = null;
    }


    /**
     * Static, so it stays set beyond any single instance until onDestroy clears it.
     */
    public static AnswerBean answer;


    private ImageView ivRecordAnim;
    TextView tvTime;

    /**
     * Seconds recorded so far. runTime increases it, and startRecord and clearPlayer reset it.
     */
    private int time = 0;

    /**
     * Ticks once a second while recording. Bars are drawn with the current postion before it
     * advances, and postion wraps after 5. time counts up to the configured maximum; with a
     * maximum of 60, the 60th tick calls showRecorded instead of posting again.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            selectBgAlp();
            postion++;
            if (postion == 6) {
                postion = 0;
            }
            time++;
            if (tvTime != null)
                tvTime.setText(DateUtils.getTime(time));
            int max = MiaApplication.config.exerciseAudioMaxDuration;
            if (time < max) {
                x.task().postDelayed(runTime, 1000);
            } else {
                showRecorded();
            }
        }
    };

    private void startRecord() {
        // The recorder is reused if one exists; stopRecord and the failure path set it to null, so
        // a new one is made after either.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The file is named after the current time in milliseconds, giving each recording its
            // own .aac file.
            String audioFileName = System.currentTimeMillis() + ".aac";
            File file2 = new File(MiaUtil.fileRootPath() + "/record/");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            String tempPath = MiaUtil.fileRootPath() + "record/";
            filePath = tempPath + audioFileName;
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Any pending tick is removed before the new one is posted, so two timers never count
            // time twice.
            time = 0;
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        } catch (Exception e) {
            // On failure the recorder is released and filePath and record_status are cleared, so
            // the publish checks reject the clip, and the dialog goes back to its record button.
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            mMediaRecorder.release();
            mMediaRecorder = null;
            filePath = null;
            record_status = 0;
            rl_speak_1.setVisibility(View.VISIBLE);
            rl_speak_2.setVisibility(View.GONE);
            ToastUtil.show("录音失败");
        }
    }

    /**
     * 1 while a recording is running, 0 otherwise; it gates the cancel handler and the confirm
     * button.
     */
    private int record_status = 0;//录音状态

    /** Stops the recording and shows its length in place of the record button. */
    private void showRecorded() {
        stopRecord();
        findViewById(R.id.rl_speak_1).setVisibility(View.GONE);
        findViewById(R.id.rl_speak_3).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(time));
    }

    private void stopRecord() {
        // record_status is cleared even when no recorder exists, so the method is safe to call on
        // any path.
        record_status = 0;
        if (mMediaRecorder == null)
            return;
        x.task().removeCallbacks(runTime);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when it is stopped right after starting, so the recorder is reset and
            // released in the catch block.
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            if (null != mMediaRecorder) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        }
    }

    /**
     * Resets all recording and rating state together: the clip path, length and level bars are
     * cleared and resultIndex becomes -1. selectBgAlp then runs with postion 0, which lightens
     * every bar in an open dialog.
     */
    private void clearPlayer() {
        record_status = 0;
        RecordPlayUtil.get().clearPlayer();
        filePath = null;
        time = 0;
        postion = 0;
        resultIndex = -1;
        selectBgAlp();
    }

    /**
     * These refer to the recording dialog's buttons, not to the activity's rl_speak_1, which is
     * always reached through findViewById.
     */
    private LinearLayout rl_speak_1, rl_speak_2;
    /**
     * 1 to 4 for the chosen rating; 0 or -1 means none is chosen.
     */
    private int resultIndex = -1;
}

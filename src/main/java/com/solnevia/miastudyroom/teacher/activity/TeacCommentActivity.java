/*
 * Runs the teacher's review screen for one submitted homework or weekly test, which arrives as a
 * serialized HomeWorkBean. The teacher picks a rating, toggles praise, criticism and wrong-reason
 * tags, writes text and may record a voice note, then submits. Each tag click sends the current
 * selections to the server and replaces the edit box with the generated comment text. Recording
 * uses a MediaRecorder plus a one-second ticker (runTime) posted on the xUtils task handler. The
 * fields filePath and time are shared by recording, playback, preview and submission, and
 * submission uploads the audio first when a recording exists.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * Screen state lives in plain fields: pos_biaoqing holds the rating, tag_chooses and
 * tag_chooses_wrong hold the tag toggles, and filePath with time describes the current recording.
 */
public class TeacCommentActivity extends BaseActivity {

    /**
     * Assigned from the intent extra in getContentLayout and read by almost every handler below,
     * so it must not be null.
     */
    private HomeWorkBean homeWork;
    /**
     * Not bound by ButterKnife; it points into the recording dialog and is reassigned each time
     * showRecordDialog builds a new dialog, which is why the ticker null-checks it.
     */
    TextView tvTime;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    @BindView(R.id.tv_review_num)
    TextView tv_review_num;
    @BindView(R.id.tv_strong_num)
    TextView tv_strong_num;
    @BindView(R.id.tv_review_ok_num)
    TextView tv_review_ok_num;
    @BindView(R.id.tv_ok_lv)
    TextView tv_ok_lv;

    @BindView(R.id.ll_voice_start)
    LinearLayout ll_voice_start;
    @BindView(R.id.rl_yuyin)
    View rl_yuyin;


    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.ll_comment_open)
    View ll_comment_open;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.ll_all_tag)
    LinearLayout ll_all_tag;
    @BindView(R.id.ll_tag1)
    LinearLayout ll_tag1;
    @BindView(R.id.ll_tag2)
    LinearLayout ll_tag2;

    @BindView(R.id.vg_tag_wrong)
    ViewGroup vg_tag_wrong;
    @BindView(R.id.ll_biaoqing)
    LinearLayout ll_biaoqing;

    @BindView(R.id.ll_view)
    FrameLayout ll_view;

    @BindView(R.id.ll_view_voice)
    LinearLayout ll_view_voice;

    @BindView(R.id.tv_view_comment)
    TextView tv_view_comment;
    @BindView(R.id.iv_result_img)
    ImageView iv_result_img;
    @BindView(R.id.tv_result_text)
    TextView tv_result_text;
    @BindView(R.id.ivRecordAnim_view)
    ImageView ivRecordAnim_view;



    /**
     * Static, so the debounce in start holds across all instances of this screen.
     */
    static long time_open;

    /**
     * Ignores any call within 3000 ms of the last accepted one. A double tap at t and t+500 opens
     * one screen. Only accepted calls move time_open forward.
     */
    public static void start(Context context, HomeWorkBean homeWork) {
        if (System.currentTimeMillis() - time_open < 3000)
            return;
        time_open = System.currentTimeMillis();
        Intent intent = new Intent(context, TeacCommentActivity.class).putExtra("homeWork", homeWork);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homeWork");
        return R.layout.act_teac_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Root height is the app height minus twice the size_px_20_w750 dimension.
        setRootHeight(MiaUtil.getAppHeight(this) - MiaUtil.size(R.dimen.size_px_20_w750) * 2);
        String nick = "";
        if (homeWork.student_info != null) {
            nick = homeWork.student_info.getNick();
        }
        // Type 2 (weekly test) hides the mark counts and tag rows and shows the quick-comment
        // opener; every other type is treated as homework with statistics and tags.
        if (homeWork.type == 2) {
            setTitle("点评周测");
            tv_nick.setText(Html.fromHtml("<u>" + nick + "周测详情</u>"));
            ll_num.setVisibility(View.GONE);
            ll_all_tag.setVisibility(View.GONE);
            ll_comment_open.setVisibility(View.VISIBLE);
        } else {
            setTitle("点评作业");
            tv_nick.setText(Html.fromHtml("<u>" + nick + "作业详情</u>"));
            ll_comment_open.setVisibility(View.GONE);
            ll_num.setVisibility(View.VISIBLE);
            tv_review_num.setText(String.format("%s", homeWork.total_mark_count));
            tv_strong_num.setText(String.format("%s", homeWork.wrong_mark_count));
            // Correctly answered marks are derived as total minus wrong.
            tv_review_ok_num.setText(String.format("%s", homeWork.total_mark_count - homeWork.wrong_mark_count));
            int lv;
            if (homeWork.total_mark_count != 0) {
                // Integer percentage, truncated. With total 7 and wrong 2 it gives 5*100/7 = 71,
                // not 71.4.
                lv = (homeWork.total_mark_count - homeWork.wrong_mark_count) * 100 / homeWork.total_mark_count;
                tv_ok_lv.setText(lv + "%");
                // Only an exact 100 prefills the stock praise text; 99 leaves the box empty.
                if (lv == 100) {
                    et_comment.setText(
                            "今天的作业完成得非常棒，可以看出这段时间，你在课堂上认真听讲，老师所教的知识都掌握了，" +
                                    "继续加油，相信你可以继续保持！");
                    et_comment.setSelection(58);
                }
            } else {
                lv = 0;
                tv_ok_lv.setText("0%");
            }

            // Because && binds tighter than ||, tags show when any mark is wrong or when there are
            // no marks at all; they hide only when marks exist and none are wrong.
            if ((homeWork.wrong_mark_count > 0 || homeWork.wrong_mark_count == 0 && homeWork.total_mark_count == 0)) {
                ll_all_tag.setVisibility(View.VISIBLE);
            } else {
                ll_all_tag.setVisibility(View.GONE);
            }

            // Preselects a rating from the percentage: 90 and up gives 0, 70–89 gives 1, 50–69
            // gives 2, anything lower gives 3. With no marks lv is 0, so it lands on 3. For weekly
            // tests this block is skipped and pos_biaoqing stays -1 until the teacher picks one.
            if (lv >= 90) {
                pos_biaoqing = 0;
            } else if (lv >= 70) {
                pos_biaoqing = 1;
            } else if (lv >= 50) {
                pos_biaoqing = 2;
            } else {
                pos_biaoqing = 3;
            }
            // Each rating child is expected to be a LinearLayout whose second child is its label
            // TextView.
            LinearLayout child = (LinearLayout) ll_biaoqing.getChildAt(pos_biaoqing);
            TextView childText = (TextView) child.getChildAt(1);
            child.setBackgroundResource(R.drawable.bg_535ef1_r_40);
            childText.setTextColor(MiaUtil.color(R.color.color_fff));
        }

        // Rating options act as a single choice. Tapping the selected one does nothing, and
        // tapping another restyles the old one as unselected first. Once set, a rating can be
        // changed but never cleared.
        for (int i = 0; i < ll_biaoqing.getChildCount(); i++) {
            int index = i;
            LinearLayout child = (LinearLayout) ll_biaoqing.getChildAt(index);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pos_biaoqing == index)
                        return;
                    if (pos_biaoqing != -1) {
                        LinearLayout child = (LinearLayout) ll_biaoqing.getChildAt(pos_biaoqing);
                        TextView childText = (TextView) child.getChildAt(1);
                        child.setBackgroundResource(R.drawable.bg_fffff_r_32);
                        childText.setTextColor(MiaUtil.color(R.color.color_5B3830));
                    }
                    pos_biaoqing = index;
                    LinearLayout child = (LinearLayout) ll_biaoqing.getChildAt(pos_biaoqing);
                    TextView childText = (TextView) child.getChildAt(1);
                    child.setBackgroundResource(R.drawable.bg_535ef1_r_40);
                    childText.setTextColor(MiaUtil.color(R.color.color_fff));
                }
            });
        }

        // Four tag pairs share an index: row 0 (ll_tag1) is praise and row 1 (ll_tag2) is the
        // matching criticism. Selecting one side clears the other at the same index. Deselecting
        // leaves both off. Each row needs at least four TextView children.
        for (int i = 0; i < 4; i++) {
            TextView tv1 = (TextView) ll_tag1.getChildAt(i);
            TextView tv2 = (TextView) ll_tag2.getChildAt(i);
            int index = i;
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tag_chooses[0][index] = !tag_chooses[0][index]; //点击一次取反
                    boolean choose = tag_chooses[0][index];
                    tv1.setTextColor(MiaUtil.color(choose ? R.color.color_09b121 : R.color.color_5B3830));
                    tv1.setBackgroundResource(choose ? R.drawable.bg_cbf1d9_r_40 : R.drawable.bg_efe9dc_r_40);
                    if (choose) {
                        tag_chooses[1][index] = false;
                        tv2.setTextColor(MiaUtil.color(R.color.color_5B3830));
                        tv2.setBackgroundResource(R.drawable.bg_efe9dc_r_40);
                    }
                    // Every toggle triggers a server request whose reply overwrites whatever the
                    // teacher has typed.
                    getComment();
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tag_chooses[1][index] = !tag_chooses[1][index]; //点击一次取反
                    boolean choose = tag_chooses[1][index];
                    tv2.setTextColor(MiaUtil.color(choose ? R.color.color_09b121 : R.color.color_5B3830));
                    tv2.setBackgroundResource(choose ? R.drawable.bg_cbf1d9_r_40 : R.drawable.bg_efe9dc_r_40);
                    if (choose) {
                        tag_chooses[0][index] = false;
                        tv1.setTextColor(MiaUtil.color(R.color.color_5B3830));
                        tv1.setBackgroundResource(R.drawable.bg_efe9dc_r_40);
                    }
                    getComment();
                }
            });
        }
        // Child i of vg_tag_wrong maps to tag_wrong[i]. Toggling it flips the flag and switches
        // between the red selected style and the neutral style.
        for (int i = 0; i < vg_tag_wrong.getChildCount(); i++) {
            int index = i;
            TextView tv = (TextView) vg_tag_wrong.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tag_chooses_wrong[index] = !tag_chooses_wrong[index]; //点击一次取反
                    if (!tag_chooses_wrong[index]) {
                        TextView tv = (TextView) vg_tag_wrong.getChildAt(index);
                        tv.setTextColor(MiaUtil.color(R.color.color_5B3830));
                        tv.setBackgroundResource(R.drawable.bg_efe9dc_r_40);
                    } else {
                        TextView tv = (TextView) vg_tag_wrong.getChildAt(index);
                        tv.setTextColor(MiaUtil.color(R.color.color_f76262));
                        tv.setBackgroundResource(R.drawable.bg_fadddd_r_40);
                    }
                    getComment();
                }
            });
        }

        // Deletes the voice note after confirmation and returns the layout to the record button.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(activity, "确认删除？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        // clearPlayer resets resultIndex to -1, so its value is saved and put back
                        // around that call while the other recording state is cleared.
                        int index = resultIndex;
                        clearPlayer();
                        resultIndex = index;

                        ll_voice_start.setVisibility(View.VISIBLE);
                        rl_yuyin.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Collects selected praise labels, then criticism labels, in index order. It then collects the
     * selected wrong reasons and sends all of them with the homework id. A loading indicator stays
     * up until onFinish. The reply's comment_text is parsed as HTML into the edit box.
     */
    private void getComment() {
        List<String> tag = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (tag_chooses[0][i]) {
                tag.add(tag_str[0][i]);
            }
        }

        for (int i = 0; i < 4; i++) {
            if (tag_chooses[1][i]) {
                tag.add(tag_str[1][i]);
            }
        }

        List<String> wrong_reason = new ArrayList<>();
        for (int i = 0; i < tag_chooses_wrong.length; i++) {
            if (tag_chooses_wrong[i]) {
                wrong_reason.add(tag_wrong[i]);
            }
        }

        showLoad();
        NetManage.get().commentFormat(homeWork.id, tag, wrong_reason, new NetListener() {
            @Override
            public void onFinish() {
                hideLoad();
            }

            @Override
            public void onResult(JSONObject data) {
                String text = data.optString("comment_text");
                et_comment.setText(Html.fromHtml(text));
            }
        });
    }

    /**
     * Back presses are ignored.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick({R.id.ll_comment_open, R.id.tv_watch, R.id.tv_nick, R.id.rl_yuyin,

            R.id.tv_confirm, R.id.tv_close_view, R.id.ll_voice_start, R.id.rl_yuyin_view
    })
    public void onViewClicked(View view) {
        // Routes the ButterKnife-bound clicks: preview, record, play in edit mode or in preview,
        // close preview, submit, quick comments, and viewing the original work.
        switch (view.getId()) {
            case R.id.tv_watch://点击预览
                watch();
                break;
            case R.id.ll_voice_start:
                showRecordDialog();
                break;
            case R.id.rl_yuyin:
                playRecord();
                break;
            case R.id.rl_yuyin_view:
                playRecordView();
                break;
            // Closing the preview undoes what watch() did: it restores the edit box's
            // focusability, stops any playback and restores the title for the current type.
            case R.id.tv_close_view: //关闭预览界面
                ll_view.setVisibility(View.GONE);
                fl_content.setVisibility(View.VISIBLE);

                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                et_comment.requestFocus();
                RecordPlayUtil.get().clearPlayer();
                setTitle(homeWork.type == 2 ? "点评周测" : "点评作业");
                break;
            case R.id.tv_confirm: //点评
                comment();
                break;
            // The quick-comment list is fetched with "0" on first use and cached in listtxt; later
            // opens reuse the cache. A chosen phrase is inserted at the cursor rather than
            // replacing the text.
            case R.id.ll_comment_open:
                if (listtxt != null) {
                    DialogUtil.showQuickList(activity, listtxt, new ConfirmListener() {
                        @Override
                        public void onClick(Object s) {
                            String i = (String) s;
                            et_comment.getText().insert(et_comment.getSelectionStart(), i);
                        }
                    });
                } else {
                    NetManage.get().getQuickComment("0", new NetListener() {
                        @Override
                        public void onResult(JSONObject obj) {
                            obj.optString("version");
                            listtxt = GsonUtils.getGson().fromJson(obj.optString("list"), new TypeToken<List<String>>() {
                            }.getType());
                            DialogUtil.showQuickList(activity, listtxt, new ConfirmListener() {
                                @Override
                                public void onClick(Object s) {
                                    String i = (String) s;
                                    et_comment.getText().insert(et_comment.getSelectionStart(), i);
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_nick: //查看原作业
                // Weekly tests in mode 2 open an online answer page. The service base key loses
                // its last character and is URL-encoded, then passed with the saved token and the
                // test id.
                if (homeWork.type == 2 && homeWork.mode == 2) {//周测跳转在线答案
                    String baseUrl = ServiceHelper.buildHttpKey();
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    baseUrl = URLEncoder.encode(baseUrl);
                    String url = "banban.example/analyze/testAnswer?token=" + SpUtil.get().getString("token") +
                            "&baseUrl=" + baseUrl + "&testId=" + homeWork.test_id + "&type=checked";
                    JSOnlineActivity.startStu(activity, url, true, homeWork);
                    return;
                }
                // Otherwise shows the reviewed images when that list is non-empty, else the
                // original submission images, starting at index 0.
                ArrayList<ImagesBean> image_file_list = homeWork.image_file_list;
                if (homeWork.review_image_file_list != null && homeWork.review_image_file_list.size() > 0) {
                    image_file_list = homeWork.review_image_file_list;
                }
                DialogUtil.showImgList(activity, "", image_file_list, 0);

                break;
        }
    }

    /**
     * Runs the same checks as comment() and then swaps the edit area for a preview of rating,
     * voice note and text without submitting anything.
     */
    private void watch() {
        int time = this.time;
        String comment_text = et_comment.getText().toString();
        // pos_biaoqing + 1 turns the "none" value -1 into 0, which is what the check below
        // rejects.
        int result = pos_biaoqing + 1;
        int[] r_res = new int[]{R.drawable.ic_lv_very_good, R.drawable.ic_lv_good,
                R.drawable.ic_lv_good_ok, R.drawable.ic_lv_come_on};
        String[] r_text = new String[]{"非常棒！", "棒棒哒！", "继续努力！", "加油！"};
        if (result == 0) {
            ToastUtil.show("请点评" + (homeWork.type == 2 ? "周测" : "作业") + "完成情况");
            return;
        }
        // Homework (type 1) needs text. Other types accept text or a recording, and a recording
        // counts only when time is above 0 and filePath is set.
        if (homeWork.type == 1) {
            if (TextUtils.isEmpty(comment_text)) {
                ToastUtil.show("你还没有输入文本点评");
                return;
            }
        } else {
            if (TextUtils.isEmpty(comment_text) && (time == 0 || TextUtils.isEmpty(filePath))) {
                ToastUtil.show("请录制语音评语,或填写评语");
                return;
            }
        }

        setTitle("预览");
        et_comment.setFocusable(false);
        ll_view.setVisibility(View.VISIBLE);
        fl_content.setVisibility(View.INVISIBLE);
        // Maps ratings 1–4 to icon and caption; pos_biaoqing 1 gives result 2 and the second entry
        // of each array.
        if (result > 0 && result < 5) {
            iv_result_img.setImageResource(r_res[result - 1]);
            tv_result_text.setText(r_text[result - 1]);
        }
        // The preview voice row shows only for a usable recording, and any current playback is
        // stopped so the preview starts from a clean player.
        if (time > 0 && !TextUtils.isEmpty(filePath)) {
            ll_view_voice.setVisibility(View.VISIBLE);
            RecordPlayUtil.get().clearPlayer();
        } else {
            ll_view_voice.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(comment_text)) {
            tv_view_comment.setText("暂无评语");
        } else {
            tv_view_comment.setText(comment_text);
        }
    }

    /**
     * Timestamp of the last accepted submit tap; comment() ignores taps less than 1000 ms apart.
     */
    long clickTime;

    private void comment() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - clickTime < 1000)
            return;
        clickTime = nowTime;
        // Values are captured into locals before the async calls, so the callbacks use what was on
        // screen at tap time even if fields change meanwhile.
        String baseFile = filePath;
        int time = this.time;
        String comment_text = et_comment.getText().toString();
        long homework_id = homeWork.id;//作业id
        int result = pos_biaoqing + 1;
        if (result == 0) {
            ToastUtil.show("请点评" + (homeWork.type == 2 ? "周测" : "作业") + "完成情况");
            return;
        }
        if (homeWork.type == 1) {
            if (TextUtils.isEmpty(comment_text)) {
                ToastUtil.show("你还没有输入文本点评");
                return;
            }
        } else {
            if (TextUtils.isEmpty(comment_text) && (time == 0 || TextUtils.isEmpty(filePath))) {
                ToastUtil.show("请录制语音评语,或填写评语");
                return;
            }
        }
        // With a recording, the file must still exist on disk. It is uploaded first and the
        // returned file id goes into the review. Without a recording, the review is sent with file
        // id 0. A recording is uploaded for homework too, even though homework only requires text.
        if (baseFile != null) {
            File f = new File(baseFile);
            if (!f.exists()) {
                ToastUtil.show("本地音频文件已被删除，请重新录制");
                return;
            }
            showLoad();
            MiaLog.logE("开始上传 音频：" + baseFile);
            BoardManagerControl.getInstance().sendFile(activity, baseFile, new ObjListener() {
                @Override
                public void onResult(Object obj) {
                    int audio_duration = time;
                    int file_id = ((VideoBean) obj).getFile_id();
                    NetManage.get().homeWorkComment(audio_duration, file_id, comment_text, homework_id, result, new NetListener() {
                        @Override
                        public void onFinish() {
                            hideLoad();
                        }

                        @Override
                        public void onFailMsg(int code) {
                            // Server code 2055 is routed to onResult(null). That closes the screen
                            // without opening the wrong-question editor, while other codes keep
                            // the default failure handling.
                            if (code == 2055) {
                                onResult(null);
                            } else {
                                super.onFailMsg(code);
                            }
                        }

                        @Override
                        public void onResult(JSONObject data) {
                            // The screen is finished first. On a real result with wrong questions,
                            // the list and user id are handed over through static fields on other
                            // activities before the editor is opened.
                            finish();
                            if (data == null)
                                return;
                            if (homeWork.wrong_question_list != null && homeWork.wrong_question_list.size() != 0) {
                                TeacEditWrongActivity.listQues = homeWork.wrong_question_list;
                                TeacOrdersActivity.user_id = homeWork.user_id;
                                TeacEditWrongActivity.startFinish(activity, homeWork);
                            }
                        }
                    });
                }
            });
        } else {
            // This branch shows no loading indicator, unlike the upload branch.
            NetManage.get().homeWorkComment(time, 0, comment_text, homework_id, result, new NetListener() {
                @Override
                public void onFailMsg(int code) {
                    if (code == 2055) {
                        onResult(null);
                    } else {
                        super.onFailMsg(code);
                    }
                }

                @Override
                public void onResult(JSONObject data) {
                    finish();
                    if (data == null)
                        return;
                    if (homeWork.wrong_question_list != null && homeWork.wrong_question_list.size() != 0) {
                        TeacEditWrongActivity.listQues = homeWork.wrong_question_list;
                        TeacOrdersActivity.user_id = homeWork.user_id;
                        TeacEditWrongActivity.startFinish(activity, homeWork);
                    }
                }
            });
        }
    }

    /**
     * Five bar views on each side of the recording dialog's level meter, rebuilt with every new
     * dialog and repainted by selectBgAlp.
     */
    List<View> lyLList;
    List<View> lyRList;
    BaseDialog voiceDialog;

    /**
     * 打开录音对话框
     */
    private void showRecordDialog() {
        // A fresh dialog is built on every open, so tvTime and the bar lists always point at the
        // dialog currently shown.
        voiceDialog = new BaseDialog(activity);
        voiceDialog.setCenter();
        View view = View.inflate(activity, R.layout.dialog_speak1, null);
        voiceDialog.setContentView(view);
        voiceDialog.setCancelable(true);
        final View rl_speak_1 = view.findViewById(R.id.rl_speak_1);
        final View rl_speak_2 = view.findViewById(R.id.rl_speak_2);
        View iv_stop = view.findViewById(R.id.iv_stop);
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
                // Recording starts only after the microphone permission is granted. The dialog
                // then switches from the start panel to the recording panel with the timer reset
                // to 00:00.
                XXPermissions.with(activity)
                        .permission("android.permission.RECORD_AUDIO")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // While recording, the dialog cannot be dismissed from outside; it
                                // closes through the stop button, the time limit or a failed start.
                                voiceDialog.setCancelable(false);
                                rl_speak_1.setVisibility(View.GONE);
                                rl_speak_2.setVisibility(View.VISIBLE);
                                tvTime.setText("00:00");
                                record_status = 1;
                                startRecord();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // A quick denial means the permission was denied permanently, so
                                // the system settings screen is opened for the user to grant it
                                // there.
                                if (quick) {//永久拒绝，跳转设置界面
                                    ToastUtils.show("无法获取麦克风权限，请手动打开麦克风权限");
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
            public void onClick(View view) {
                // Stop needs at least one ticker tick, so a tap within the first second is refused
                // with a toast and recording continues.
                if (time < 1) {
                    ToastUtil.show("请至少录制1秒");
                    return;
                }
                stopRecord();
                // After stopping, the record button is swapped for the playable voice row, and the
                // duration is written to both the edit-mode and preview labels.
                ll_voice_start.setVisibility(View.GONE);
                rl_yuyin.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(time));
                voiceDialog.dismiss();
                ((TextView) findViewById(R.id.tv_all_time_view)).setText(DateUtils.getTime(time));
            }
        });

        voiceDialog.show();
    }

    /**
     * 根据时间变化颜色
     */
    private void selectBgAlp() {
        // Paints the first postion bars dark and the rest light on both sides. With postion 3,
        // bars 0–2 are dark and 3–4 light; with postion 0, all are light. It does nothing before
        // any dialog has been shown.
        if (lyLList == null || lyRList == null)
            return;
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

    /**
     * Meter step, cycling 0 to 5. A value of 5 darkens all five bars before it wraps to 0.
     */
    private int postion = 0;
    private int time = 0;
    /**
     * Runs once per second while recording. It paints the bars for the current step before
     * advancing, so the meter lags one step behind. It then bumps the elapsed seconds and
     * refreshes the label. It reposts itself until time reaches the configured maximum, then stops
     * and finishes the same way the stop button does.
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
            if (tvTime != null) {
                tvTime.setText(DateUtils.getTime(time));
            }
            // The limit is read on every tick; a maximum of 1 or less ends the recording on the
            // first tick.
            int maxDuration = MiaApplication.config.exerciseAudioMaxDuration;
            if (time < maxDuration) {
                x.task().postDelayed(runTime, 1000);
            } else {
                stopRecord();
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
                ll_voice_start.setVisibility(View.GONE);
                rl_yuyin.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_all_time)).setText(DateUtils.getTime(time));
                ((TextView) findViewById(R.id.tv_all_time_view)).setText(DateUtils.getTime(time));
            }
        }
    };
    /**
     * Reset to -1 by clearPlayer; the delete handler saves and restores it around that reset.
     */
    private int resultIndex = -1;
    /**
     * Set to 1 when recording begins and back to 0 by stopRecord, clearPlayer and a failed start.
     */
    private int record_status = 0;
    MediaRecorder mMediaRecorder;

    /**
     * Reuses the recorder if there is one. The file name uses the current millisecond timestamp,
     * so each take gets a new file. Any failure releases the recorder, clears the path, shows a
     * message and closes the dialog, and the ticker is not started.
     */
    private void startRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(1);
            mMediaRecorder.setOutputFormat(6);
            mMediaRecorder.setAudioEncoder(3);
            String name = System.currentTimeMillis() + ".aac";
            // The record directory is created on demand before the output path is set.
            File f = new File(MiaUtil.fileRootPath() + "/record/");
            if (!f.exists()) {
                f.mkdirs();
            }
            filePath = MiaUtil.fileRootPath() + "record/" + name;
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The counter is reset only after start() succeeds, so a failed start leaves the
            // previous value in place.
            time = 0;
            // Pending ticks are removed before posting, so only one ticker chain runs at a time.
            x.task().removeCallbacks(runTime);
            x.task().postDelayed(runTime, 1000);
        } catch (Exception e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            filePath = null;
            record_status = 0;
            ToastUtil.show("录音失败，请重试");
            if (voiceDialog != null) {
                voiceDialog.dismiss();
            }
        }
    }

    /**
     * Marks recording as stopped and cancels the ticker before stopping the recorder. stop() can
     * throw a RuntimeException, for example when almost no audio was captured. In that case the
     * recorder is reset and released instead. filePath is kept either way.
     */
    private void stopRecord() {
        record_status = 0;
        if (mMediaRecorder == null) {
            return;
        }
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

    @BindView(R.id.ivRecordAnim)
    ImageView ivRecordAnim;

    /**
     * Path of the current recording: set by startRecord, cleared on a failed start or on delete.
     * Preview, playback and upload all read it.
     */
    String filePath;

    /**
     * RecordPlayUtil.play reports whether playback started. The icon animates while playing and
     * returns to the static icon when the listener reports a finished path equal to the current
     * filePath; otherwise it is set static at once.
     */
    private void playRecord() {
        boolean isPlay = RecordPlayUtil.get().play(filePath, new StringListener() {
            @Override
            public void onResult(String data) {
                if (TextUtils.equals(data, filePath)) {
                    ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
                }
            }
        });
        if (isPlay) {
            AnimationDrawable audioAnim = MiaUtil.getAudioAnim();
            ivRecordAnim.setImageDrawable(audioAnim);
            audioAnim.start();
        } else {
            ivRecordAnim.setImageResource(R.drawable.ic_audio_play3);
        }
    }

    /**
     * Same as playRecord but drives the icon in the preview layout.
     */
    private void playRecordView() {
        boolean isPlay = RecordPlayUtil.get().play(filePath, new StringListener() {
            @Override
            public void onResult(String data) {
                if (TextUtils.equals(data, filePath)) {
                    ivRecordAnim_view.setImageResource(R.drawable.ic_audio_play3);
                }
            }
        });
        if (isPlay) {
            AnimationDrawable audioAnim = MiaUtil.getAudioAnim();
            ivRecordAnim_view.setImageDrawable(audioAnim);
            audioAnim.start();
        } else {
            ivRecordAnim_view.setImageResource(R.drawable.ic_audio_play3);
        }
    }

    /**
     * Forgets the current recording: playback stops, path, duration and meter step reset, and the
     * bars repaint all light if a dialog was shown. The audio file itself is not deleted.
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
     * Selected rating index 0–3, or -1 when none is chosen.
     */
    int pos_biaoqing = -1;

    /**
     * tag_chooses[row][i] mirrors the tag views: row 0 praise, row 1 criticism, with labels in
     * tag_str at the same positions.
     */
    boolean tag_chooses[][] = new boolean[2][4];
    String[][] tag_str = new String[][]{{"字迹工整", "页面整洁", "完成度高", "基础扎实"},
            {"字迹潦草", "页面不够整洁", "存在漏答题目", "基础有待提升"}};

    String[] tag_wrong = new String[]{"基础知识点未掌握", "计算错误", "缺乏阅读技巧", "审题不清", "书写错误", "答题不规范", "语法错误"};
    /**
     * One flag per entry of tag_wrong, in the same order, sized from that array.
     */
    boolean[] tag_chooses_wrong = new boolean[tag_wrong.length];
    /**
     * Cached quick-comment phrases; null until the first successful fetch.
     */
    List<String> listtxt;
}

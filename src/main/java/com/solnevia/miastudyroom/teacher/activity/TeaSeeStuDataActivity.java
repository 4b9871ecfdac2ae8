/*
 * Shows a teacher one student's study status in a tutoring room: profile, timers, study goal, a
 * homework list with review results, and a button that either accepts the student's call or
 * invites them to a video session. The intent extras read in getContentLayout seed the student and
 * ids. initView draws that student, sets up the homework adapter, reads hand-up state from
 * RoomManager's student map, and then calls updateStu. updateStu's listener calls updateUi from
 * onFinish. updateUi derives `state` from currentHandup, the goal status and the homework counts,
 * and uses it to drive the tag, the call button and a one-second runnable that keeps the elapsed
 * hand-up time current. EventBus messages and the callUpdate and callCancelUpdate methods change
 * the hand-up state or visibility and draw the screen again.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.dialog.VoiceDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.adapter.StuResultAdapter;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

/**学生学习情况
 */
public class TeaSeeStuDataActivity extends BaseActivity {
    /**
     * Views bound from act_tea_see_stu_data. updateUi, the runnable and the call methods
     * null-check some of them (llTag, tvTarget, tvTag, rlCall, tv_call) before use, because they
     * also run from network callbacks and posted ticks.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * The call button container. Its visibility is set in initView, updateUi, leaveUpdate and the
     * click handler, so whichever of these runs last decides what the teacher sees.
     */
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_abs_time)
    TextView tvAbsTime;
    @BindView(R.id.tv_study_time)
    TextView tvStudyTime;
    @BindView(R.id.tv_coach_time)
    TextView tvCoachTime;

    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;

    @BindView(R.id.tv_coach_num)
    TextView tvCoachNum;

    @BindView(R.id.fl_target)
    RelativeLayout flTarget;
    @BindView(R.id.fl_work)
    View fl_work;
    @BindView(R.id.rv_work)
    RecyclerView rv_work;
    @BindView(R.id.fl_live)
    RelativeLayout flLive;
    /**
     * Its text also records the call mode: updateUi and onViewClicked compare it against the two
     * labels that updateUi sets, to choose between accepting a call and sending an invitation.
     */
    @BindView(R.id.tv_call)
    TextView tv_call;

    /**
     * Shown only in state 1 and hidden in state 3; the other states leave it as it was.
     */
    @BindView(R.id.iv_isover)
    ImageView iv_isover;
    /**
     * Made visible only by problemList, and only when the server returns at least one question.
     */
    @BindView(R.id.ly_see_question)
    View lySeeQuestion;//习题

    /**
     * Starts as the serialized student from the intent. Each updateStu response replaces it with a
     * newly parsed object rather than merging, so later reads see only what that response
     * contained.
     */
    private StudentBean mStudent;
    /**
     * Room id from the intent, 0 when the extra is missing; it is sent with stuWorkInfo and with
     * the call message.
     */
    private long mRid;
    /**
     * Scopes both the question list request and the work info request to this attendance.
     */
    private long attendance_id;
    private long mRecordId;
    private List<QuestionSubBean> mQuestionList=new ArrayList<>();//习题列表
    /**
     * Created in initView and filled by updateUi, only when the goal is set and has homework.
     */
    BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapterhw;
    /**
     * Set from the room map in initView and changed by callUpdate and callCancelUpdate; in
     * updateUi it alone produces state 0, ahead of any goal check.
     */
    boolean currentHandup;//当前学生是否在举手中

    /**
     * Packs the ids and the Serializable student under the keys that getContentLayout reads back,
     * so the key strings must match on both sides.
     */
    public static void start(Context context, long recordId, long attendanceId,long rid, StudentBean studentBean) {
        Intent starter = new Intent(context, TeaSeeStuDataActivity.class);
        starter.putExtra("recordId", recordId);
        starter.putExtra("attendance_id", attendanceId);
        starter.putExtra("rid", rid);
        starter.putExtra("stu_data", studentBean);
        context.startActivity(starter);
    }


    /**
     * Reads the extras alongside returning the layout. Missing long extras default to 0, and a
     * missing student leaves mStudent null, which initView then dereferences.
     */
    @Override
    public int getContentLayout() {
        mRid = getIntent().getLongExtra("rid", 0);
        mRecordId=getIntent().getLongExtra("recordId",0);
        attendance_id=getIntent().getLongExtra("attendance_id",0);
        mStudent = (StudentBean) getIntent().getSerializableExtra("stu_data");
        return R.layout.act_tea_see_stu_data;
    }

    /**
     * Requests the student's questions for this attendance. A null or empty result returns early
     * and leaves the question entry as it was; otherwise the list is replaced with a fresh copy.
     * The dialog in onViewClicked receives whichever list object is current at click time.
     */
    private void problemList() {
        NetManage.get().quesList(0,attendance_id,mStudent.getUser_id(), new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                QuestionBean question = GsonUtils.getGson().fromJson(object.toString(), QuestionBean.class);
                    if (question==null||question.getQuestion_list()==null||question.getQuestion_list().size()<=0){
                        return;
                    }else {
                        mQuestionList=new ArrayList<>();
                        mQuestionList.addAll(question.getQuestion_list());
                        lySeeQuestion.setVisibility(View.VISIBLE);
                    }
            }
        });
    }

    /**
     * The header is filled first from the intent's student; updateUi overwrites it with server
     * data once updateStu's request finishes.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();

        problemList();
        tvName.setText(mStudent.getNick());
        // Default target text; updateUi replaces it only when the goal status is positive.
        tvTarget.setText(mStudent.getNick() + "\u6682\u672a\u8bbe\u7f6e\u5b66\u4e60\u76ee\u6807\u54e6~");
        ImgUtil.get().loadCircle(mStudent.getAvatar_url(), ivHead);
        ivSex.setImageResource(ImgUtil.getSex(mStudent.gender));
        // First pass at the call button's visibility, based on room membership. The checks at the
        // end of this method and in updateUi can override it.
        boolean inTheRoom = RoomManager.getInstance().isInTheRoom(mStudent.getUser_id());
        rlCall.setVisibility(inTheRoom ? View.VISIBLE : View.GONE);


        // Binds one homework row. Rows are recycled, so each branch sets the visibility of both
        // the review views and the pending views instead of relying on layout defaults.
        adapterhw = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_home_work) {

            @Override
            protected void convert(BaseViewHolder helper, HomeWorkBean item) {
                GradeBean course = item.course;
                TeacherBean teacher = item.teacher;
                if (course != null) {
                    helper.setText(R.id.tv_couse, course.getName());
                    helper.setTextColor(R.id.tv_couse, DpUtil.subTextColor(course.getName()));
                    helper.setBackgroundColor(R.id.tv_couse, DpUtil.subTextBgColor(course.getName()));
                }
                helper.setText(R.id.tv_time, "\u65f6\u957f:" + DateUtils.getDurationStr(item.duration));
                // The flag lives in a one-element array so the anonymous click listener can change
                // it. It resets to collapsed on every bind, so an expanded comment does not
                // survive recycling.
                if (!TextUtils.isEmpty(item.comment_text)) {
                    helper.setVisible(R.id.ll_quick, true);
                    boolean isExpandDescripe[] = {false};
                    TextView tv_tea_txt = helper.getView(R.id.tv_tea_txt);
                    tv_tea_txt.setText(item.comment_text);
                    DpUtil.toggleEllipsize(activity, tv_tea_txt, 2, item.comment_text, "\u5c55\u5f00 ", R.color.color_535ef1, isExpandDescripe[0]);
                    tv_tea_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each click flips between a two-line limit and no limit, then applies
                            // the ellipsis again for the new state.
                            if (isExpandDescripe[0]) {
                                isExpandDescripe[0] = false;
                                tv_tea_txt.setMaxLines(2);
                            } else {
                                isExpandDescripe[0] = true;
                                tv_tea_txt.setMaxLines(Integer.MAX_VALUE);
                            }

                            DpUtil.toggleEllipsize(activity, tv_tea_txt, 2, item.comment_text, "\u5c55\u5f00 ", R.color.color_535ef1, isExpandDescripe[0]);
                        }
                    });
                }else {
                    helper.setVisible(R.id.ll_quick, false);
                }

                int status = item.status;
                if (status == 0) {//待批改
                    helper.setGone(R.id.ll_teacher, false);
                    helper.setGone(R.id.ll_record, false);
                    helper.setGone(R.id.tv_no_review, true);
                    helper.getView(R.id.tv_no_review).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeacOrdersActivity.start(activity, item, mStudent.user_id);
                        }
                    });
                    // The label names another teacher only when one is assigned and that teacher
                    // is not the signed-in user. Otherwise dispatch_type decides: 2 selects the
                    // first of the two generic labels, and any other value selects the second.
                    if (teacher != null && teacher.getUser_id() != UserBean.get().getUser_id()) {
                        helper.setText(R.id.tv_no_review, "\u7b49\u5f85" + teacher.nick + "\u8001\u5e08\u6279\u6539");
                    } else {
                        if (item.dispatch_type==2){
                            helper.setText(R.id.tv_no_review, "\u5f85\u63a5\u5355");
                        }else {
                            helper.setText(R.id.tv_no_review, "\u5f85\u6279\u6539");
                        }
                    }
                } else {
                    // A non-zero status means a review exists, so the teacher block and the audio
                    // block replace the pending label.
                    helper.setGone(R.id.ll_teacher, true);
                    helper.setGone(R.id.ll_record, true);
                    helper.setGone(R.id.tv_no_review, false);
                    ImgUtil.get().loadCircle(teacher.avatar_url, (ImageView) helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_nick, teacher.nick + "\u8001\u5e08");

                    // Statuses 1 to 4 index both arrays at status - 1; for example, status 3 picks
                    // the third message and the third icon. Any other non-zero value leaves the
                    // result text and icon from an earlier bind.
                    if (status > 0 && status < 5) {//1非常棒！ 2棒棒哒！ 3继续努力！ 4加油！
                        String[] msgs = {"\u975e\u5e38\u68d2\uff01", "\u68d2\u68d2\u54d2\uff01", "\u7ee7\u7eed\u52aa\u529b\uff01", "\u52a0\u6cb9\uff01"};
                        TextView view = helper.getView(R.id.tv_work_result);
                        ImageView iv_work_result = helper.getView(R.id.iv_work_result);
                        view.setText(msgs[status - 1]);
                        int[] result = {R.drawable.ic_lv_very_good, R.drawable.ic_lv_good, R.drawable.ic_lv_good_ok, R.drawable.ic_lv_come_on};
                        iv_work_result.setImageResource(result[status - 1]);
                    }
                    helper.setText(R.id.tv_record_text, "" + item.audio_duration);
                    helper.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // play returns whether playback started. The listener resets this
                            // row's icon only when the path it reports equals this row's audio
                            // URL.
                            boolean play = RecordPlayUtil.get().play(item.comment_audio_url, new StringListener() {
                                @Override
                                public void onResult(String path) {
                                    if (TextUtils.equals(path, item.comment_audio_url)) {
                                        ((ImageView) helper.getView(R.id.iv_play)).setImageResource(R.drawable.ic_record_play);
                                    }
                                }
                            });
                            ((ImageView) helper.getView(R.id.iv_play)).setImageResource(play ? R.drawable.ic_record_pause : R.drawable.ic_record_play);
                            // playPos holds the adapter position of the row last started. When a
                            // different row starts, the previous row is bound again before playPos
                            // moves; for example, starting row 2 and then row 5 rebinds row 2 and
                            // sets playPos to 5.
                            if (play) {
                                int adapterPosition = helper.getAdapterPosition();
                                if (playPos != adapterPosition) {
                                    if (playPos != -1) {
                                        adapterhw.notifyItemChanged(playPos);
                                    }
                                    playPos = helper.getAdapterPosition();
                                }
                            }
                        }
                    });
                }

                // Reviewed images take priority; the submitted images are used only when the
                // review list is null or empty.
                List<ImagesBean> image_file_list = item.review_image_file_list;
                if (image_file_list == null || image_file_list.size() <= 0) {
                    image_file_list = item.image_file_list;
                }
                LinearLayout ll_imgs = helper.getView(R.id.ll_imgs);
                if (image_file_list == null || image_file_list.size() <= 0) {
                    ll_imgs.setVisibility(View.GONE);
                } else {
                    ll_imgs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TeacOrdersActivity.start(activity, item, mStudent.user_id);
                        }
                    });
                    // ll_imgs holds three frames, each wrapping an ImageView at child 0. Both
                    // extra slots are made visible first because the row may be recycled from one
                    // that hid them. Then one image hides slots 2 and 3, two images hide slot 3,
                    // and three or more fill all three slots and ignore the rest.
                    ll_imgs.setVisibility(View.VISIBLE);
                    ll_imgs.getChildAt(1).setVisibility(View.VISIBLE);
                    ll_imgs.getChildAt(2).setVisibility(View.VISIBLE);
                    FrameLayout fl_img1 = (FrameLayout) ll_imgs.getChildAt(0);
                    ImageView img1 = (ImageView) fl_img1.getChildAt(0);
                    ImgUtil.get().load(image_file_list.get(0).getUrl(), img1);
                    if (image_file_list.size() == 1) {
                        ll_imgs.getChildAt(1).setVisibility(View.INVISIBLE);
                        ll_imgs.getChildAt(2).setVisibility(View.INVISIBLE);
                    } else if (image_file_list.size() == 2) {
                        ll_imgs.getChildAt(2).setVisibility(View.INVISIBLE);
                        FrameLayout fl_img2 = (FrameLayout) ll_imgs.getChildAt(1);
                        ImageView img2 = (ImageView) fl_img2.getChildAt(0);
                        ImgUtil.get().load(image_file_list.get(1).getUrl(), img2);
                    } else {
                        FrameLayout fl_img2 = (FrameLayout) ll_imgs.getChildAt(1);
                        ImageView img2 = (ImageView) fl_img2.getChildAt(0);
                        ImgUtil.get().load(image_file_list.get(1).getUrl(), img2);

                        FrameLayout fl_img3 = (FrameLayout) ll_imgs.getChildAt(2);
                        ImageView img3 = (ImageView) fl_img3.getChildAt(0);
                        ImgUtil.get().load(image_file_list.get(2).getUrl(), img3);
                    }
                }

            }
        };

        rv_work.setLayoutManager(new LinearLayoutManager(activity));
        rv_work.setAdapter(adapterhw);

        // Hand-up state comes from the room's live student map, not from the intent; a student
        // missing from the map counts as not raising a hand.
        StudentBean studentBean = RoomManager.getInstance().mapAllStu.get(mStudent.getUser_id());
        if (studentBean != null && studentBean.hand_up) {
            currentHandup = true;
        } else {
            currentHandup = false;
        }
        updateStu();
        // Any non-zero room id in RoomManager shows the call button. The guest check runs after
        // it, so guests end with the button hidden here; updateUi recomputes it later.
        if (RoomManager.getInstance().mRid != 0) {
            rlCall.setVisibility(View.VISIBLE);
        }
        if (mStudent.is_guest) {
            rlCall.setVisibility(View.GONE);
        }

    }

    /**
     * The goal id is read from the current mStudent, so getStudy_goal() must be non-null. onResult
     * replaces mStudent, and onFinish calls updateUi, which draws whatever mStudent holds at that
     * moment.
     */
    private void updateStu() {
        long activityId = mStudent.getStudy_goal().id;
        NetManage.get().stuWorkInfo(mStudent.getUser_id(), mRid, activityId ,attendance_id,new NetListener(false) {

            @Override
            public void onFinish() {
                updateUi();
            }

            @Override
            public void onResult(JSONObject object) {
                StudentBean studentBean = GsonUtils.getGson().fromJson(object.toString(), StudentBean.class);
                mStudent=studentBean;
            }
        });


    }

    /**
     * Returns early when llTag is null, because every step below touches the bound views.
     */
    private void updateUi() {
        if (llTag == null) {
            return;
        }
        // State is chosen with hand-up first: a raised hand gives 0. Without one, a set goal with
        // finished homework gives 1, a set goal without finished homework gives 3, and no goal
        // gives 4.
        boolean hasGoal = mStudent.getStudy_goal().status > 0;//是否设置了目标
        boolean homeWorkFinish = false;//作业是否完成

        // Homework counts as finished only for a student still in the room map whose homework and
        // course lists are both non-null and equal in size. For example, 3 courses with 2 homework
        // entries stays unfinished.
        if (RoomManager.getInstance().mapAllStu.get(mStudent.getUser_id()) != null) {
            List<HomeWorkBean> homework_list = mStudent.getStudy_goal().homework_list;
            List<GradeBean> course_list = mStudent.study_goal.course_list;
            if (course_list != null && homework_list != null && homework_list.size() == course_list.size()) {
                homeWorkFinish = true;
            }
        }

        if (currentHandup) {
            state = 0;
        } else {
            if (hasGoal) {
                if (homeWorkFinish) {
                    state = 1;
                } else {
                    state = 3;
                }
            } else {
                state = 4;
            }
        }

        // Styling pass. State 0 gets the hand-up background and the label that makes a click
        // accept the call; every other state gets the plain tag and the invitation label.
        llTag.setVisibility(View.VISIBLE);
        if (state == 0) {
            llTag.setBackgroundResource(R.drawable.bg_ff535_r_32);
            tvTag.setTextColor(MiaUtil.color(R.color.color_fff));
            ivTag.setVisibility(View.VISIBLE);
            tv_call.setText("\u53bb\u8f85\u5bfc");
            rlCall.setBackgroundResource(R.drawable.bg_ff535_r_32);//举手背景
        } else {
            llTag.setBackgroundResource(R.drawable.bg_fffff_r_32);
            tvTag.setTextColor(MiaUtil.color(R.color.color_ff7120));
            ivTag.setVisibility(View.GONE);
            tv_call.setText("\u9080\u8bf7\u89c6\u9891\u8f85\u5bfc");
            rlCall.setBackgroundResource(R.drawable.bg_ff29c977_r_36);
        }

        // Visibility pass, run after the styling pass. A student missing from the room map hides
        // both the tag and the button. Otherwise the button shows when the student's call targets
        // this teacher, or when the label is the invitation text set above, which is the case
        // whenever the student is not raising a hand.
        StudentBean studentBean = RoomManager.getInstance().mapAllStu.get(mStudent.getUser_id());
        if (studentBean == null) {
            llTag.setVisibility(View.GONE);
            rlCall.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            if (studentBean.call != null && studentBean.call.to_user_id == UserBean.get().getUser_id()) {
                rlCall.setVisibility(View.VISIBLE);
            } else {
                String tv_call_txt = tv_call.getText().toString();
                if (tv_call_txt.equalsIgnoreCase("\u9080\u8bf7\u89c6\u9891\u8f85\u5bfc")) {
                    rlCall.setVisibility(View.VISIBLE);
                } else {
                    rlCall.setVisibility(View.GONE);
                }
            }
        }

        // The tick is removed before every render, so only state 0 starts it again; the other
        // states stop the hand-up timer.
        x.task().removeCallbacks(runnable);
        switch (state) {
            case 0://举手中
                // Shows elapsed hand-raise seconds from the student's call_time in the room map.
                // Reaching this case implies currentHandup, but the student may already be gone
                // from the room map. Example: 95,000 ms elapsed gives 95 seconds.
                if (studentBean != null) {
                    tvTag.setText("\u5df2\u4e3e\u624b " + TeacClassActivity.getCurrentDurationStr((int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(studentBean.call_time).getTime()) / 1000));
                }
                x.task().removeCallbacks(runnable);
                x.task().postDelayed(runnable, 1000);
                tv_call.setText("\u53bb\u8f85\u5bfc");
                break;
            case 3://作业进行中
                iv_isover.setVisibility(View.GONE);
                tvTag.setText("\u4f5c\u4e1a\u8fdb\u884c\u4e2d");
                break;
            case 2://休息中
                tvTag.setText("\u4f11\u606f\u4e2d");
                break;
            case 1://作业完成
                iv_isover.setVisibility(View.VISIBLE);
                tvTag.setText("\u4f5c\u4e1a\u76ee\u6807\u5b8c\u6210");
                break;
            case 4://未设置目标
                // In state 4, a null tvTarget ends updateUi here and skips the header and duration
                // updates below.
                if (tvTarget == null) {
                    return;
                }
                if (mStudent != null) {
                    tvTarget.setText(mStudent.getNick() + "\u6682\u672a\u8bbe\u7f6e\u5b66\u4e60\u76ee\u6807\u54e6~");
                }
                tvTag.setText("\u95f2\u901b\u4e2d");
                break;
        }

        // The header is drawn again from the refreshed mStudent; getGrade() must be non-null.
        ImgUtil.get().loadCircle(mStudent.getAvatar_url(), ivHead);
        tvName.setText(mStudent.getNick());
        tvGrade.setText(mStudent.getGrade().getName());

        // Each duration shows a placeholder label when it is zero or below, and otherwise shows
        // the value formatted by StuResultAdapter.getTime.
        if (mStudent.getPlay_duration() <= 0) {
            tvAbsTime.setText("\u65e0");
        } else {
            tvAbsTime.setText(StuResultAdapter.getTime(mStudent.getPlay_duration()));
        }

        // The placeholder check reads the goal's begin_time, but the elapsed value is measured in
        // seconds from getBegin_study_time to now.
        if (MiaUtil.isNull(mStudent.getStudy_goal().begin_time)) {
            tvStudyTime.setText("\u65e0");
        } else {
            int studyTime = (int) ((System.currentTimeMillis() - DateUtils.forStringZoneTimeToToMillis(mStudent.getBegin_study_time())) / 1000);
            tvStudyTime.setText(StuResultAdapter.getTime(studyTime));
        }

        if (mStudent.getGuide_duration() <= 0) {
            tvCoachTime.setText("\u65e0");
        } else {
            tvCoachTime.setText(StuResultAdapter.getTime(mStudent.getGuide_duration()));
        }

        // When a goal is set, course names are joined in list order with the separator, so courses
        // A and B give A, then the separator, then B. That string and the goal time fill the
        // target format. A null course list yields an empty subject string.
        StudentBean.Study study_goal = mStudent.study_goal;
        if (study_goal.status > 0) {
            StringBuilder subjects = new StringBuilder();
            List<GradeBean> course_list = study_goal.course_list;
            if (course_list == null) {
                course_list = new ArrayList<>();
            }
            for (int i = 0; i < course_list.size(); i++) {
                if (i == 0) {
                    subjects.append(course_list.get(i).getName());
                } else {
                    subjects.append("\u3001" + course_list.get(i).getName());
                }
            }
            tvTarget.setText(String.format("%s\u5b8c\u6210%s\u4f5c\u4e1a", DateUtils.timeToStringChina(study_goal.goal), subjects.toString()));
            List<HomeWorkBean> homework_list = mStudent.getStudy_goal().homework_list;
            // With no homework the section hides. When the goal status is zero or below, this
            // block is skipped and the section keeps its earlier visibility.
            if (homework_list != null && homework_list.size() > 0) {
                fl_work.setVisibility(View.VISIBLE);
                adapterhw.setNewData(homework_list);
            } else {
                fl_work.setVisibility(View.GONE);
            }
        }

        // A final check hides the call button for a student no longer in the room map, whichever
        // branch ran above.
        StudentBean studentBean1 = RoomManager.getInstance().mapAllStu.get((mStudent.getUser_id()));
        if (studentBean1 == null) {
            if (rlCall != null) {
                rlCall.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Adapter position of the row whose audio was last started; -1 means none has started yet.
     */
    int playPos = -1;
    /**
     * Posts itself again every second for as long as tvTag is non-null, each time recomputing
     * elapsed hand-up seconds from the map entry's call_time. If the entry is missing, it keeps
     * ticking without changing the text. updateUi and onDestroy remove it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tvTag != null) {
                if (RoomManager.getInstance().mapAllStu != null && mStudent != null && mStudent.getUser_id() > 0) {
                    if (RoomManager.getInstance().mapAllStu.get(mStudent.getUser_id()) != null) { //获取当前用户举手的时间
                        tvTag.setText("\u5df2\u4e3e\u624b " + TeacClassActivity.getCurrentDurationStr((int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(RoomManager.getInstance().mapAllStu.get((mStudent.getUser_id())).call_time).getTime()) / 1000));
                    }
                }
                x.task().postDelayed(this, 1000);
            }
        }
    };
    /**
     * Starts at 4 and is assigned again on every updateUi call before anything reads it.
     */
    private int state = 4;//0举手中 1作业目标完成 2休息中 3作业进行中 4未设置目标


    /**
     * The voice and question entries open dialogs with the current student and the current
     * question list.
     */
    @OnClick({R.id.ly_see_question,R.id.ll_voice,R.id.rl_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_voice:
                new VoiceDialog(activity,mStudent).show();
                break;
            case R.id.ly_see_question:
                new ProblemSetDiaog(TeaSeeStuDataActivity.this,mQuestionList).show();
                break;
            // Room membership is checked again at click time, because the student may have left
            // after the button was drawn.
            case R.id.rl_call:
                if (!RoomManager.getInstance().isInTheRoom(mStudent.getUser_id())) {
                    ToastUtil.show("\u5b66\u751f\u5df2\u79bb\u5f00\u8f85\u5bfc\u5ba4");
                    rlCall.setVisibility(View.GONE);
                    return;
                }
                String tv_call_txt = tv_call.getText().toString();
                // The label decides the action. The hand-up label accepts the student's pending
                // call, using the call id stored on their room map entry. Any other label sends a
                // consultroom.call message and shows the loading view until onFinish.
                if (tv_call_txt.equalsIgnoreCase("\u53bb\u8f85\u5bfc")) {//点击接听
                    RoomManager.getInstance().setToUser(mStudent);
                    StudentBean studentBean = RoomManager.getInstance().mapAllStu.get(mStudent.getUser_id());
                    RoomManager.getInstance().mCall_id = studentBean.getCall_id();
                    RoomManager.getInstance().callAccept(mStudent.getUser_id(),RoomManager.getInstance().mCall_id);
                } else {//主动邀请
                    showLoad();
                    NetManage.get().sendMsg("consultroom.call",MsgUtil.call(mRid, 0, mStudent.getUser_id()), new NetListener() {
                        @Override
                        public void onFinish() {
                            hideLoad();
                        }

                        @Override
                        public void onMsg(Object msg) {
                            callback((JsonObject) msg);
                        }
                    });
                }
                break;
        }

    }

    /**
     * Takes call_id from the reply and stores it, along with the target student, in RoomManager.
     * It then opens TeaCallActivity and closes this screen.
     */
    private void callback(JsonObject msg) {
        RoomManager.getInstance().mCall_id = msg.get("call_id").getAsLong();
        ToastUtil.show("\u53d1\u9001\u9080\u8bf7\u6210\u529f\uff0c\u7b49\u5f85\u5bf9\u65b9\u63a5\u542c");
        RoomManager.getInstance().setToUser(mStudent);
        RoomManager.getInstance().mToUid = mStudent.getUser_id();
        TeaCallActivity.start(activity, mStudent, RoomManager.getInstance().mCall_id);
        finish();
    }

    /**
     * UPDATE_LEAVE carries a Long user id, and TEAC_HOME_WORK reloads the student from the server;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_LEAVE:
                leaveUpdate((Long) event.getData());
                break;
            case MsgEvent.TEAC_HOME_WORK:
                updateStu();
                break;
        }
    }

    /**
     * Releases the shared audio player and removes the hand-up tick so it stops posting itself.
     */
    @Override
    protected void onDestroy() {
        RecordPlayUtil.get().clearPlayer();
        super.onDestroy();
        x.task().removeCallbacks(runnable);
    }

    /**
     * status_code is compared against the user id, so it carries a user id here; on a match the
     * screen switches to hand-up mode. The background and label set after updateUi match state 0's
     * styling, and they still apply when updateUi returned early because llTag was null.
     */
    public void callUpdate(long status_code) {
        if (mStudent != null && status_code == mStudent.getUser_id()) {
            currentHandup = true;
            updateUi();
            if (rlCall != null) {
                rlCall.setBackgroundResource(R.drawable.bg_ff535_r_32);//举手背景
            }
            if (tv_call != null) {
                tv_call.setText("\u53bb\u8f85\u5bfc");
            }
        }
    }

    /**
     * The counterpart of callUpdate: on a matching user id it clears the hand-up flag, draws the
     * screen again and restores the invitation styling. studentBean must be non-null.
     */
    public void callCancelUpdate(StudentBean studentBean) {
        if (mStudent != null && studentBean.getUser_id() == mStudent.getUser_id()) {
            currentHandup = false;
            updateUi();
            if (rlCall != null) {
                rlCall.setBackgroundResource(R.drawable.bg_ff29c977_r_36);
            }
            if (tv_call != null) {
                tv_call.setText("\u9080\u8bf7\u89c6\u9891\u8f85\u5bfc");
            }
        }
    }

    /**
     * Acts only when the leaving user is this student, hiding the call button and the status tag.
     */
    private void leaveUpdate(long userId) {
        if (mStudent != null && userId == mStudent.getUser_id()) {
            if (rlCall != null) {
                rlCall.setVisibility(View.GONE);
            }
            if (llTag != null) {
                llTag.setVisibility(View.GONE);
            }
        }

    }

}

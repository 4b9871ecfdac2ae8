/*
 * Shows the classroom's students as a list for the teacher and turns each student's state into
 * status text, tags and action buttons. Rows come from RoomManager's shared student list through
 * updateData, and remove drops one row; both refresh the empty-list placeholder. Taps on a row's
 * child views, registered in convert, are routed by view id to accepting a raised hand, a voice
 * dialog, the student profile, answer or homework review, or a confirm dialog that sends a
 * one-to-one call request. RoomManager holds the room and call state that these handlers read and
 * write.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.CallBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.DoWorkListDialog;
import com.solnevia.miastudyroom.dialog.VoiceDialog;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaSeeStuDataActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestShowActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Its view fields are filled by ButterKnife.bind in onCreateView, so they stay null until the
 * first onCreateView call.
 */
public class StuListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Built once in initStuRv. updateData and remove do nothing while it is null, which is the
     * case before the view is created.
     */
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapterStu;
    /**
     * Copied from RoomManager only on the first view creation and later passed to the student
     * profile screen.
     */
    long mRecordId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so binding, the record id
        // copy and adapter setup run once per fragment instance.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
            mRecordId = RoomManager.getInstance().mRecordId;
            initStuRv();
        }
        return rootView;
    }

    public BaseQuickAdapter<StudentBean, BaseViewHolder> getAdapter() {
        return adapterStu;
    }

    @Override
    public void updateData() {
        // Guards against calls made before onCreateView has built the adapter.
        if (adapterStu != null) {
            adapterStu.setNewData(RoomManager.getInstance().listAllStu);
            updateNoDataUi();
        }
    }

    /**
     * Out-of-range positions, including -1, are ignored so a stale index cannot reach the adapter.
     */
    public void remove(int position) {
        if (adapterStu == null || position <= -1 || position >= adapterStu.getItemCount()) {
            return;
        }
        adapterStu.remove(position);
        updateNoDataUi();
    }

    /**
     * The placeholder is shown only at zero rows, so it must be re-run after every data change.
     */
    private void updateNoDataUi() {
        if (adapterStu.getItemCount() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无学生");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initStuRv() {
        adapterStu = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_teac_class_stu) {
            @Override
            protected void convert(BaseViewHolder helper, StudentBean bean) {
                // Clicks on the avatar frame are registered here, before the rest of convert, so
                // they work for every non-null row, including guests.
                if (bean == null) return;

                helper.addOnClickListener(R.id.fl_head_click);

                ImgUtil.get().loadCircle(bean.getAvatar_url(), ((ImageView) helper.getView(R.id.iv_head)));
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(bean.gender));
                helper.setText(R.id.tv_name, bean.getNick());

                bean.getBegin_study_time();
                bean.getFinish_study_time();
                bean.getStudy_status();

                StudentBean.Study study_goal = bean.getStudy_goal();
                List<GradeBean> course_list = study_goal.course_list;
                long goal = study_goal.goal;
                StringBuffer buffer = new StringBuffer();
                if (course_list != null) {
                    // When all homework has been added, the text gives the time actually spent,
                    // taken from the goal's begin and end times. Otherwise it gives the planned
                    // goal. A goal of 0 gives upload wording with no time.
                    if (study_goal.is_all_homework_add) {//内容是完成了还是准备
                        if (goal == 0) {
                            buffer.append("已上传");
                        } else {
                            // The difference in milliseconds is turned into seconds for DateUtils.
                            // For example, a begin time of 10:00:00 and an end time of 10:45:00
                            // gives 2700 seconds.
                            buffer.append(DateUtils.getDurationStr((AddClassDialogNew.formatServerToDate(study_goal.end_time).getTime() -
                                    AddClassDialogNew.formatServerToDate(study_goal.begin_time).getTime()) / 1000L));
                            buffer.append("完成");
                        }
                    } else {
                        if (goal == 0) {
                            buffer.append("准备上传");
                        } else {
                            // The goal is divided by 60 and shown with a minutes suffix. For
                            // example, 1800 is shown as "30".
                            buffer.append(goal / 60);
                            buffer.append("分钟完成");
                        }
                    }

                    // Course names are joined with "/", and only the last one gets the homework
                    // suffix. For example, courses A and B give "A/B作业".
                    for (int i = 0; i < course_list.size(); i++) {
                        if (i == course_list.size() - 1) {
                            buffer.append(course_list.get(i).getName() + "作业");
                        } else {
                            buffer.append(course_list.get(i).getName() + "/");
                        }
                    }
                }

                // Status 0 wins over the completion flag, so the built buffer is ignored and a
                // fixed no-goal text is shown.
                if (study_goal.status == 0) {
                    helper.setText(R.id.tv_time, "未设置作业目标");
                    helper.setTextColor(R.id.tv_time, MiaUtil.color(R.color.color_5B3830));
                } else if (study_goal.is_all_homework_add) {
                    helper.setText(R.id.tv_time, "已达成：" + buffer.toString());
                    helper.setTextColor(R.id.tv_time, MiaUtil.color(R.color.color_33af72));
                } else {
                    helper.setText(R.id.tv_time, "进行中：" + buffer.toString());
                    helper.setTextColor(R.id.tv_time, MiaUtil.color(R.color.color_33af72));
                }

                helper.setGone(R.id.iv_new, bean.is_new_student);

                // Rows are recycled, so every optional view and the call text are reset here
                // before the branches below turn on only what applies to this student.
                helper.setGone(R.id.ll_watch, false);
                helper.setGone(R.id.ll_boring, false);
                helper.setVisible(R.id.ll_call, false);
                helper.setVisible(R.id.ll_do, false);

                helper.setGone(R.id.iv_tag, false);
                helper.setVisible(R.id.ll_voice, false);
                helper.setText(R.id.tv_call_text, "");

                // A raised hand takes priority. It shows the accept button and how long ago the
                // hand went up, and skips all goal, homework and exercise handling.
                if (bean.hand_up) {
                    helper.setVisible(R.id.ll_call, true);
                    helper.setGone(R.id.ll_tag, true);
                    helper.setGone(R.id.iv_tag, true);
                    helper.setImageResource(R.id.iv_tag, R.drawable.ic_jushou);
                    // The time since call_time is cast to int in milliseconds and then divided by
                    // 1000 to give whole seconds for the label.
                    helper.setText(R.id.tv_tag, "已举手 " +
                            TeacClassActivity.getCurrentDurationStr((int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(bean.call_time).getTime()) / 1000));
                    helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_535ef1));
                    helper.addOnClickListener(R.id.ll_call);

                    if (bean.call != null) {
                        CallBean callBean = bean.call;
                        // If the call is addressed to another user, this teacher's accept button
                        // is hidden. The caller's text names the matching teacher from the room's
                        // teacher list, if one is found.
                        if (callBean.to_user_id != UserBean.get().getUser_id()) {
                            helper.setVisible(R.id.ll_call, false);
                            List<TeacherBean> teacher_list = RoomManager.getInstance().teacher_list;
                            if (teacher_list != null)
                                for (int i = 0; i < teacher_list.size(); i++) {
                                    if (callBean.to_user_id == teacher_list.get(i).user_id) {
                                        helper.setText(R.id.tv_call_text, "正在呼叫" + teacher_list.get(i).getNick());
                                        break;
                                    }
                                }
                        }
                    }
                } else {
                    // The tag text and colour follow the goal status. Status 0 shows the idle tag,
                    // 1 shows homework in progress, and 5 only hides the tag. Other statuses keep
                    // the reset state.
                    if ((study_goal == null ? 0 : study_goal.status) == 0) {
                        helper.setGone(R.id.ll_tag, true);
                        helper.setText(R.id.tv_tag, "闲逛中");
                        helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_30ae70));
                    } else if (study_goal.status == 1) {
                        helper.setGone(R.id.ll_tag, false);
                        helper.setText(R.id.tv_tag, "作业进行中");
                        helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_ff7120));
                    } else if (study_goal.status == 5) {
                        helper.setGone(R.id.ll_tag, false);
                    }

                    // For a student with no goal, the idle and greet buttons appear only when the
                    // student is marked inactive.
                    if (study_goal.status == 0 && !bean.hand_up) {
                        helper.setGone(R.id.ll_boring, bean.is_inactive);
                        helper.setGone(R.id.ll_do, bean.is_inactive);

                        helper.addOnClickListener(R.id.ll_do);
                    }

                    // Any goal past status 0 whose homework is not all reviewed gets the
                    // arrange-review button. If a homework has been posted, it also gets a tag
                    // with the time since posting.
                    if (study_goal.status > 0 && !study_goal.is_all_homework_review) {//添加和提交都要批阅
                        boolean currentReview = study_goal.is_all_homework_review;
                        helper.setGone(R.id.ll_watch, true);
                        helper.addOnClickListener(R.id.ll_watch);
                        helper.setText(R.id.tv_watch, "安排批改");
                        helper.setImageResource(R.id.iv_watch, R.drawable.ic_head_mini_f);

                        helper.setGone(R.id.ll_tag, true);
                        helper.setGone(R.id.iv_tag, true);
                        helper.setImageResource(R.id.iv_tag, R.drawable.ic_min_work_1);
                        HomeWorkBean workBean = study_goal.homework;
                        if (workBean != null) {
                            helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_535ef1));
                            helper.setText(R.id.tv_tag, "已交作业 " + TeacClassActivity.getCurrentDurationStr((int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(workBean.post_time).getTime()) / 1000));
                        }
                    } else {
                        helper.setGone(R.id.ll_watch, false);
                    }

                    // Submitted exercises are checked last, so they override the greet and review
                    // buttons and the tag set above. The first answer in the list supplies the
                    // posting time, and the button switches to viewing it.
                    List<AnswerBean> answer_list = bean.answer_list;
                    if (answer_list != null && answer_list.size() > 0) {
                        AnswerBean answerBean = answer_list.get(0);

                        helper.setGone(R.id.ll_do, false);

                        helper.setGone(R.id.ll_watch, true);
                        helper.setText(R.id.tv_watch, "去查阅");
                        helper.setImageResource(R.id.iv_watch, R.drawable.ic_eye_kan);
                        helper.addOnClickListener(R.id.ll_watch);

                        helper.setGone(R.id.ll_tag, true);
                        helper.setGone(R.id.iv_tag, true);
                        helper.setImageResource(R.id.iv_tag, R.drawable.ic_edit_lan);
                        helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_535ef1));
                        helper.setText(R.id.tv_tag, "已交练习 " + TeacClassActivity.getCurrentDurationStr((int) (System.currentTimeMillis() - AddClassDialogNew.formatServerToDate(answerBean.getPost_time()).getTime()) / 1000));

                    } else if (bean.need_audio_msg && !bean.hand_up) {
                        helper.setVisible(R.id.ll_voice, true);
                        helper.addOnClickListener(R.id.ll_voice);
                    }
                }

                // Guests are handled after everything else, so their call, review and greet
                // buttons are hidden whatever branch ran, and their name gets a guest prefix.
                if (bean.is_guest) {
                    helper.setVisible(R.id.ll_call, false);
                    helper.setVisible(R.id.ll_watch, false);
                    helper.setVisible(R.id.ll_do, false);

                    helper.setText(R.id.tv_name, "(游客)" + bean.getNick());
                }
            }
        };
        // One listener serves every child view registered through addOnClickListener in convert,
        // and it dispatches on the tapped view's id.
        adapterStu.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudentBean item = adapterStu.getItem(position);
                if (view.getId() == R.id.ll_call) {
                    // Media is stopped only when the host is the class activity, before the call
                    // is accepted.
                    if (getActivity() instanceof TeacClassActivity) {
                        RoomManager.getInstance().stopMedia();
                    }
                    // The bean passed to callAccept is the adapter entry with the same user id as
                    // the tapped row. The first match wins.
                    for (StudentBean stu : adapterStu.getData()) {
                        if (item.getUser_id() == stu.getUser_id()) {
                            RoomManager.getInstance().callAccept(stu);
                            break;
                        }
                    }
                } else if (view.getId() == R.id.ll_voice) {
                    new VoiceDialog(activity, item).show();
                } else if (view.getId() == R.id.fl_head_click) {
                    TeaSeeStuDataActivity.start(activity, mRecordId, item.attendance_id, RoomManager.getInstance().mRid, item);
                } else if (view.getId() == R.id.ll_watch) {
                    // When the student has exercises, the first answer is fetched again in full.
                    // It replaces the list's first entry in place before the viewer opens at index
                    // 0.
                    List<AnswerBean> answer_list = item.answer_list;
                    if (answer_list != null && answer_list.size() > 0) {
                        NetManage.get().getAnswerDetail(answer_list.get(0).getId(), new NetListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                AnswerBean answerBean = GsonUtils.getGson().fromJson(jsonObject.toString(), AnswerBean.class);
                                answer_list.set(0, answerBean);
                                TeacTestShowActivity.start(activity, answer_list, 0);
                            }
                        });
                    } else if (!item.getStudy_goal().is_all_homework_review) {//添加批阅
                        // The goal object itself is given the student's nick, avatar and id, so
                        // the review dialog can show who it belongs to. RoomManager keeps the
                        // returned dialog.
                        StudentBean.Study study_goal = item.getStudy_goal();
                        study_goal.nick = item.getNick();
                        study_goal.avatar_url = item.getAvatar_url();
                        study_goal.user_id = item.getUser_id();
                        RoomManager.getInstance().mDoWorkListDialog = DoWorkListDialog.start(activity, study_goal);
                    }
                } else if (view.getId() == R.id.ll_do) {
                    int status = item.getStudy_goal().status;
                    // Index 1 holds the message and indexes 2 and 3 the two button labels. An
                    // inactive student with status 2 gets the most specific message. If the
                    // student is neither inactive nor at status 2, the message stays empty.
                    String[] s = new String[]{"", "", "稍后处理", "1对1打招呼"};
                    if (item.is_inactive && status == 2) {
                        s[1] = item.getNick() + "作业目标完成了，一直没有向您提问，且没有提交作业查阅，是否要呼叫" + item.getNick();
                    } else if (item.is_inactive) {
                        s[1] = item.getNick() + "进入辅导班了，快去打个招呼吧！";
                    } else if (status == 2) {
                        s[1] = item.getNick() + "作业目标完成了，但没有提交作业查阅，是否要呼叫" + item.getNick();
                    }
                    DialogUtil.showConfirmUpDown(activity, true, s, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            // The right-hand button sends a call request for this room to the
                            // student. The reply must carry a call_id, which is stored in
                            // RoomManager before the call screen starts with it.
                            NetManage.get().sendMsg("consultroom.call", MsgUtil.call(RoomManager.getInstance().mRid, 0, item.getUser_id()), new NetListener() {
                                @Override
                                public void onMsg(Object msg) {
                                    JsonObject json = (JsonObject) msg;
                                    RoomManager.getInstance().mCall_id = json.get("call_id").getAsLong();
                                    ToastUtil.show("发送邀请成功，等待对方接听");
                                    StudentBean toUser = new StudentBean();
                                    toUser.setNick(item.getNick());
                                    toUser.setUser_id(item.getUser_id());
                                    toUser.setAvatar_url(item.getAvatar_url());
                                    // The callee is copied into a new bean holding only nick, id
                                    // and avatar, and its id is also stored as mToUid.
                                    RoomManager.getInstance().setToUser(toUser);
                                    RoomManager.getInstance().mToUid = item.getUser_id();
                                    TeaCallActivity.start(activity, item, RoomManager.getInstance().mCall_id);
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                        }
                    });
                }
            }
        });
        // A zero change duration makes item updates redraw immediately instead of cross-fading.
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
    }

    /**
     * Whole hours are written first, and the remainder below 3600 is formatted recursively. For
     * example, 3725 gives "1小时" followed by the result for 125. Shorter spans are formatted with
     * SimpleDateFormat from a Date at duration times 1000 ms.
     */
    public static String getDurationStr(int duration) {
        if (duration >= 60 * 60) {
            return (duration / (60 * 60)) + "小时" +
                    getDurationStr(duration % (60 * 60));
        } else if (duration >= 60) {
            return new SimpleDateFormat("mm分ss秒").format(new Date(duration * 1000));
        } else {
            return new SimpleDateFormat("ss秒").format(new Date(duration * 1000));
        }
    }
}

/*
 * Shows the teachers of the current consult room as a list and lets a student start a one-to-one
 * call with one of them. On creation it loads room info, restores any call the student already
 * has, and checks for an open consult-room session. On each resume, at most once per second, it
 * reloads the teacher list from the schedule and checks whether a teacher is calling. Call state
 * lives in the RoomManager singleton: call id, queue count, target user, question and the
 * float-call flag that the list rows read to pick their buttons. Finishing clears the room, and
 * destroy leaves the room and resets RoomManager.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.MineCallBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also observes network state; onWebConnected re-reports whether the app is in the foreground
 * after a web socket reconnect.
 */
public class StuClassPorActivity extends BaseActivity implements NetStateChangeObserver {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Teacher rows; getSceduleInfo replaces the whole data set on each refresh.
     */
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter1v1;
    /**
     * Kept so repeated 2002 failures show at most one "teacher resting" dialog at a time.
     */
    BaseDialog cheackOutDialog;

    @Override
    public int getContentLayout() {
        // needShowDisWeb is a BaseActivity flag, set here while the layout is chosen.
        needShowDisWeb = true;
        return R.layout.act_class_por;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("选择老师");
        initTitleTop();
        initList();
        roomInfo();
        getMineCall();
        checkInCall();
    }

    /**
     * Time of the last refresh in onResume, in milliseconds; it starts at 0, so the first resume
     * always refreshes.
     */
    long time = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // If the class ended while this screen was in the background, leave at once instead of
        // refreshing.
        if (RoomManager.getInstance().isClassClosed) {
            finish();
        } else {
            // Throttle: with time=5000, a resume at 5800 gives 800 and is skipped, while a resume
            // at 6200 gives 1200 and refreshes.
            if (System.currentTimeMillis() - time > 1000) {
                time = System.currentTimeMillis();
                getSceduleInfo();
                checkCallMe();
            }
        }
    }

    /**
     * Starts loading room info into RoomManager; the callback is empty, so nothing here waits for
     * it.
     */
    private void roomInfo(){
        RoomManager.getInstance().loadRoomInfo(new Listener() {
            @Override
            public void onResult() {

            }
        });
    }

    /**
     * Asks whether a teacher is calling this student; a positive call_id opens the incoming-call
     * page for the caller and records the caller as RoomManager's target user.
     */
    private void checkCallMe() {
        NetManage.get().cheackCallMe(new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                MineCallBean call = GsonUtils.getGson().fromJson(result.toString(), MineCallBean.class);
                if (call != null && call.call_id > 0) {
                    // Copies the call id onto the caller object so StuCallActivity receives it
                    // together with the user.
                    call.from_user.call_id = call.call_id;
                    StuCallActivity.start(activity, call.from_user);
                    RoomManager.getInstance().setToUser(call.from_user);
                }
            }
        });

    }

    @Override
    public void onWebConnected(boolean isConnected, String msg) {
        super.onWebConnected(isConnected, msg);
        onForegOpen(MiaApplication.getApp().isShowing());
    }


    /**
     * Asks for an existing consult-room session; a reply stores its room code and asks whether to
     * return to the one-to-one question, where left closes the room and right reopens the RTC
     * page.
     */
    private void checkInCall() {
        NetManage.get().sendMsg("consultroom.status.get", null, new NetListener(false) {
            @Override
            public void onMsg(Object msg) {
                JsonObject status = (JsonObject) msg;
                // Stored before the dialog so it is already set whichever button is pressed.
                RoomManager.getInstance().mRtcCode = status.get("room_code").getAsString();
                DialogUtil.showConfirm(activity, false, new String[]{"提示", "是否回到1对1提问？"}, new ConfirmListener() {


                    @Override
                    public void onLeft() {
                        RoomManager.getInstance().closeRoom();
                    }

                    @Override
                    public void onRight() {
                        StuPhotographActivity.startOpenRtc(activity);
                    }
                });
            }
        });
    }

    /**
     * Restores the student's own current call: if the student is the callee the incoming-call page
     * opens, otherwise the student is the caller and the float-call state is rebuilt in
     * RoomManager.
     */
    private void getMineCall() {
        NetManage.get().getMineCall(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // A null result means there is no call to restore.
                if (result == null) {
                    return;
                }
                MineCallBean call = GsonUtils.getGson().fromJson(result.toString(), MineCallBean.class);
                Log.e(TAG, "getMineCall: " + call.toString());
                // Compares the callee with the signed-in user to tell an incoming call from an
                // outgoing one.
                if (call.to_user.getUser_id() == UserBean.get().getUser_id()) {
                    StuCallActivity.start(activity, call.from_user);
                    RoomManager.getInstance().setToUser(call.from_user);
                } else {
                    RoomManager.getInstance().isFloatCall = true;
                    RoomManager.getInstance().updateFloatCall(true);
                    // Only a positive call id overwrites the stored one; otherwise the earlier
                    // value stays.
                    if (call.call_id > 0) {
                        RoomManager.getInstance().mCall_id = call.call_id;
                    }
                    RoomManager.getInstance().setToUser(call.to_user);
                    RoomManager.getInstance().mCallCount = 0;
                    RoomManager.getInstance().setQuestionInfo(call.question);
                    // updateFloatCall(true) runs again after target user, count and question are
                    // set, so the last update sees the filled values.
                    RoomManager.getInstance().updateFloatCall(true);
                }
            }
        });
    }


    private void initList() {
        adapter1v1 = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_class_1v1) {

            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {
                // Both buttons are registered, but the click listener below handles only
                // tv_send_question and iv_float_call, so tv_transfer taps do nothing there.
                helper.addOnClickListener(R.id.tv_send_question, R.id.tv_transfer);

                ImgUtil.get().loadCircle(item.getAvatar_url(), helper.<ImageView>getView(R.id.iv_head));
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                helper.setText(R.id.tv_name, item.getNick() + "老师");
                // call_count is the number of students queued for this teacher.
                int wait = item.call_count;
                helper.setGone(R.id.tv_master, item.is_host);

                LinearLayout ll_tag = helper.getView(R.id.ll_tag);
                // Rows are recycled, so old tag views are removed before this teacher's tags are
                // added.
                ll_tag.removeAllViews();
                List<GradeBean> tags = item.course_list;
                if (tags != null && tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        GradeBean bean = tags.get(i);
                        View view = View.inflate(activity, R.layout.item_teac_tag, null);
                        TextView tv_tag = view.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_tag.getLayoutParams();
                        // Tags sit in one horizontal row with no bottom margin and a fixed gap on
                        // the right.
                        params.bottomMargin = 0;
                        params.rightMargin = MiaUtil.size(R.dimen.size_px_8_w750);
                        tv_tag.setLayoutParams(params);
                        tv_tag.setText(bean.getName());
                        // Text colour and background are both derived from the course name.
                        tv_tag.setTextColor(DpUtil.subTextColor(bean.getName()));
                        tv_tag.setBackground(DpUtil.subTextBg(bean.getName()));
                        ll_tag.addView(view);
                    }
                }

                // While the student has an outgoing call, no row offers a new call; only the
                // called teacher's row shows the float-call icon, which reopens the call page.
                if (RoomManager.getInstance().isFloatCall) {
                    if (RoomManager.getInstance().getToUser().user_id == item.user_id) {
                        helper.setGone(R.id.iv_float_call, true);
                        helper.setGone(R.id.tv_send_question, false);
                        helper.addOnClickListener(R.id.iv_float_call);
                    } else {
                        helper.setGone(R.id.iv_float_call, false);
                        helper.setGone(R.id.tv_send_question, false);
                    }
                } else {
                    helper.setGone(R.id.iv_float_call, false);
                    helper.setGone(R.id.tv_send_question, true);
                }

                // With wait 0 the line is hidden and text stays empty; with wait 3 it says
                // tutoring is in progress with 3 people queued ahead.
                String text = "";
                if (wait == 0) {
                    helper.setGone(R.id.tv_text, false);
                } else {
                    text = "辅导中，前面有" + wait + "人在排队";
                    helper.setGone(R.id.tv_text, true);
                }
                helper.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_5B3830));
                helper.setText(R.id.tv_text, text);
            }
        };
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter1v1);
        adapter1v1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TeacherBean teac = adapter1v1.getItem(position);
                if (view.getId() == R.id.tv_send_question) {
                    call(teac);
                } else if (view.getId() == R.id.iv_float_call) {
                    StuPhotographActivity.start(activity);
                }

            }
        });
    }

    /**
     * Loads the schedule for RoomManager's scheduleId and replaces the whole teacher list with its
     * consult_teacher_list.
     */
    private void getSceduleInfo() {
        NetManage.get().classInfo(RoomManager.getInstance().scheduleId, new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {
                RoomTime roomTime = GsonUtils.getGson().fromJson(result.toString(), RoomTime.class);
                adapter1v1.setNewData(roomTime.consult_teacher_list);
            }
        });
    }

    /**
     * Starts a call to a teacher: it needs the tip dialog to stay away, microphone permission and
     * a room; with a current question page it goes through callQues, otherwise it sends
     * consultroom.call with question id 0.
     */
    private void call(TeacherBean teacher) {
        // When show1v1Tip returns true, this tap ends without calling.
        if (DialogUtil.show1v1Tip(activity)) {
            return;
        }
        XXPermissions.with(activity)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // finish() sets mRoom to null; without a room no call is sent.
                        if (RoomManager.getInstance().mRoom == null) {
                            return;
                        }
                        if (RoomManager.getInstance().page_question_id != 0) {
                            callQues(teacher);
                        } else {
                            showLoad();
                            NetManage.get().sendMsg("consultroom.call", MsgUtil.call(RoomManager.getInstance().mRid, 0, teacher.getUser_id()), new NetListener() {
                                @Override
                                public void onFinish() {
                                    hideLoad();
                                }

                                @Override
                                public void onFailMsg(int failCode) {
                                    // Failure 2002 tries a rejoin in doCheackOut instead of the
                                    // default failure handling.
                                    if (failCode == 2002) {
                                        doCheackOut(failCode);
                                    } else {
                                        super.onFailMsg(failCode);
                                    }
                                }

                                @Override
                                public void onMsg(Object msg) {
                                    JsonObject call = (JsonObject) msg;
                                    // The reply's call id and queue count are stored on
                                    // RoomManager before the call page opens.
                                    RoomManager.getInstance().mCall_id = call.get("call_id").getAsLong();
                                    RoomManager.getInstance().mCallCount = call.get("call_count").getAsInt();
                                    // The teacher's nick, id and avatar are copied into a
                                    // StudentBean, the type passed to setToUser here.
                                    StudentBean toUser = new StudentBean();
                                    toUser.setNick(teacher.getNick());
                                    toUser.setUser_id(teacher.getUser_id());
                                    toUser.setAvatar_url(teacher.getAvatar_url());
                                    RoomManager.getInstance().setToUser(toUser);
                                    ToastUtil.show("发送邀请成功，等待对方接听");
                                    // The key holds the user id, so the start-call sound plays
                                    // only on this user's first call, after which the flag is
                                    // stored as false.
                                    if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                                        MiaUtil.setMedia(R.raw.startcall);
                                        SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                                    }
                                    StuPhotographActivity.start(activity);
                                }
                            });
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is set the dialog offers the permission settings screen;
                        // otherwise only a toast explains that the microphone is needed.
                        if (quick) {
                            DialogUtil.showConfirm(activity, new String[]{"权限获取", "请打开麦克风/录音权限，否则无法与老师进行音视频通话", "取消", "去获取"},
                                    new ConfirmListener() {
                                        @Override
                                        public void onLeft() {
                                            ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                                        }

                                        @Override
                                        public void onRight() {
                                            XXPermissions.startPermissionActivity(activity, denied);
                                        }
                                    });
                        } else {
                            ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                        }
                    }
                });
    }

    /**
     * Fetches the current page question, then sends consultroom.call with its id; the stored
     * question takes question_id from the reply and the images from the fetched question.
     */
    private void callQues(TeacherBean teac) {
        NetManage.get().quesInfo(RoomManager.getInstance().page_question_id, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                QuestionSubBean mQuestion = GsonUtils.getGson().fromJson(result.toString(), QuestionSubBean.class);
                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(RoomManager.getInstance().mRid, mQuestion.id, teac.user_id), new NetListener() {
                    @Override
                    public void onMsg(Object msg) {
                        // A parse failure stops the updates partway, leaving the fields set before
                        // it on RoomManager.
                        try {
                            JsonObject call = (JsonObject) msg;
                            QuestionSubBean question = new QuestionSubBean();
                            question.setId(call.get("question_id").getAsLong());
                            question.setImg_file_list(mQuestion.img_file_list);
                            question.topic_img_file = mQuestion.topic_img_file;
                            RoomManager.getInstance().setQuestionInfo(question);
                            RoomManager.getInstance().mCall_id = call.get("call_id").getAsLong();
                            RoomManager.getInstance().mCallCount = call.get("call_count").getAsInt();
                            StudentBean toUser = new StudentBean();
                            toUser.setNick(teac.nick);
                            toUser.setUser_id(teac.user_id);
                            toUser.setAvatar_url(teac.avatar_url);
                            RoomManager.getInstance().setToUser(toUser);
                            ToastUtil.show("发送邀请成功，等待对方接听");
                            if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                                MiaUtil.setMedia(R.raw.startcall);
                                SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                            }

                        } catch (Exception ce) {
                            // malformed reply: still open the call page
                        }
                        StuPhotographActivity.start(activity);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailMsg(int failCode) {
                        // Every failure code is shown as the teacher being busy with another
                        // student.
                        ToastUtil.show(teac.nick + "正在辅导其他同学，请稍后呼叫");
                    }
                });
            }
        });
    }

    /**
     * On failure 2002, tries to rejoin the room with the last student UI type; if the rejoin
     * fails, one dialog says the teacher is resting and its button closes this screen.
     */
    private void doCheackOut(int failCode) {
        if (failCode == 2002) {
            // While the resting dialog is up, repeated failures start no further rejoin.
            if (cheackOutDialog != null && cheackOutDialog.isShowing()) {
                return;
            }
            RoomManager.getInstance().joinStu(activity, 0, RoomManager.getInstance().lastStuUiType, new NetListener() {
                @Override
                public void onFailMsg(int failCode) {
                    // Checked again because another failure may have opened the dialog while this
                    // rejoin was pending.
                    if (cheackOutDialog != null && cheackOutDialog.isShowing()) {
                        return;
                    }
                    cheackOutDialog = DialogUtil.showTipOneBtn(activity, "", "老师休息啦，请过段时间再来", "我知道了", new DialogOneBtnListener() {
                        @Override
                        public void onBtnClick() {
                            finish();
                        }
                    });
                }
            });

        }
    }


    @Override
    public void finish() {
        super.finish();
        // Clearing the room means a late permission callback in call() sees null and sends
        // nothing.
        RoomManager.getInstance().mRoom = null;
    }


    /**
     * Stops playback and media, tears down the base activity, clears the meeting flag, tells the
     * student home to update, sends classroom.leave and drops the web socket listeners;
     * classroom.leave reads mRid, so reset() must stay last.
     */
    @Override
    protected void onDestroy() {
        RecordPlayUtil.get().clearPlayer();
        RoomManager.getInstance().stopMedia();
        super.onDestroy();
        ApiConstant.IS_IN_ROOM_MEETING = false;
        new MsgEvent(MsgEvent.UPDATE_STU_HOME).post();
        NetManage.get().sendMsg("classroom.leave", MsgUtil.leaveRoom(RoomManager.getInstance().mRid), new NetListener(false) {
            @Override
            public void onMsg(Object msg) {

            }
        });
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
        WebSocketUtils.getInstance().removeServerRequestListener(RoomManager.getInstance(), null);
        RoomManager.getInstance().reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msg) {
        int code = msg.getCode();
        // Event code 617 closes this screen; other codes are ignored.
        if (code == 617) {
            finish();
        }
    }
}

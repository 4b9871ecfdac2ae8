/*
 * Runs the teacher's live tutoring-room screen. It opens only after the phone-state permission is
 * granted, then loads room, call and student data into the shared RoomManager singleton and shows
 * four switchable list fragments beside a room summary. Student state is kept current mostly
 * through updateStuList and callList, which are triggered by web socket pushes registered in
 * doWebSocket on every resume and by EventBus MsgEvents handled in onMessage. A self-reposting
 * runTime task ticks once a second to show either the countdown to the start or the elapsed
 * tutoring time, and to refresh timer-bearing rows, fragments and dialogs. onDestroy stops media,
 * removes the socket listeners and resets RoomManager.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.FastStackUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.MineCallBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.QuestionDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.TeacNotifyDialog;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.teacher.frg.OrderListFragment;
import com.solnevia.miastudyroom.teacher.frg.StuListFragment;
import com.solnevia.miastudyroom.teacher.frg.StudyFragment;
import com.solnevia.miastudyroom.teacher.frg.StudyWaitFragment;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Also registered as a NetStateChangeObserver; onWebConnected re-syncs all server state after the
 * socket reconnects.
 */
public class TeacClassActivity extends BaseActivity implements NetStateChangeObserver {

    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rv_class_stu)
    RecyclerView rvClassStu;
    @BindView(R.id.tv_tab_stu_list)
    TextView tvAllStu;
    @BindView(R.id.tv_sleep_num)
    TextView tvSleepNum;
    @BindView(R.id.tv_stu_num)
    TextView tvStuNum;
    @BindView(R.id.ly_question)
    LinearLayout ly_question;
    @BindView(R.id.tv_que_num)
    TextView tv_que_num;
    @BindView(R.id.tv_ques_stu)
    TextView tv_ques_stu;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_work_num)
    TextView tv_work_num;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.vg_left)
    FrameLayout vg_left;
    @BindView(R.id.vg_right)
    FrameLayout vg_right;
    @BindView(R.id.tv_tab_1v1_list)
    TextView tv_tab_1v1_list;

    @BindView(R.id.view_time_lite)
    View view_time_lite;
    @BindView(R.id.tv_time_text)
    TextView tv_time_text;
    @BindView(R.id.ll_right_tab)
    LinearLayout ll_right_tab;


    /**
     * Schedule times passed in through the "time" extra. The rejoin path in updateStuList
     * overwrites its begin and end time, and roomInfo and runTime read them.
     */
    RoomTime mRoomTime;
    /**
     * Same singleton that RoomManager.getInstance() returns elsewhere in this class.
     */
    RoomManager mRoommanage;

    /**
     * Seconds shown by runTime. Before the start it holds the seconds left; afterwards it holds
     * the elapsed seconds, incremented each tick and re-synced from the teacher's join time
     * whenever the member list arrives.
     */
    int mTeacTime = 0;

    /**
     * Record id of the current class session, copied from RoomManager in initView and replaced
     * when the teacher rejoins after error 2002.
     */
    long mRecordId;
    StuListFragment mStuFragment;
    StudyFragment mStudyFragment;
    StudyWaitFragment mQuestionFragment;
    OrderListFragment mOrderFragment;
    /**
     * Index of the highlighted child of ll_right_tab, starting at 0 to match the student list
     * fragment shown first.
     */
    int mTabPos;


    /**
     * Launches the screen only if READ_PHONE_STATE is granted. The room id goes in the "rid" extra
     * and the schedule in the "time" extra, and getContentLayout reads them back. If the
     * permission is denied, the activity is not started.
     */
    public static void start(Context context, long roomId, RoomTime time) {
        XXPermissions.with(context).permission(Manifest.permission.READ_PHONE_STATE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {

                context.startActivity(new Intent(context, TeacClassActivity.class).putExtra("rid", roomId).putExtra("time", time));
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // When quick is true, a confirm dialog is shown whose right button opens the
                // permission settings for the denied list through startPermissionActivity.
                // Otherwise only a toast appears.
                if (quick) {
                    DialogUtil.showConfirm(context, new String[]{"权限获取", "请打开移动网络权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
                        @Override
                        public void onLeft() {
                            ToastUtils.show("请打开移动网络权限，否则无法与老师进行音视频通话");
                        }

                        @Override
                        public void onRight() {
                            XXPermissions.startPermissionActivity(context, denied);
                        }
                    });
                } else {
                    ToastUtils.show("请打开移动网络权限权限，否则无法与老师进行音视频通话");
                }
            }
        });


    }

    long mRid;

    @Override
    public int getContentLayout() {
        // A missing "rid" extra yields 0, and updateStuList then leaves RoomManager's room id
        // unchanged unless that is also 0.
        mRid = getIntent().getLongExtra("rid", 0);
        mRoomTime = (RoomTime) getIntent().getSerializableExtra("time");
        this.needShowDisWeb = true;
        return R.layout.act_teac_class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Flag cleared again in onDestroy, so it stays true for exactly this screen's lifetime.
        ApiConstant.IS_IN_ROOM_MEETING = true;
        this.mRecordId = RoomManager.getInstance().mRecordId;
        mRoommanage = RoomManager.getInstance();
        getMineCall();
        initStuRv();
        roomInfo();
        // initStuRv must run before updateStuList and callList, because their callbacks use
        // mStuFragment and mQuestionFragment, which it creates.
        updateStuList();
        callList();

        mRoommanage.loadRoomInfo(new Listener() {
            @Override
            public void onResult() {

            }
        });
        // Removing before posting keeps exactly one runTime chain alive even if initView runs
        // again. Each run reposts itself.
        x.task().removeCallbacks(runTime);
        x.task().post(runTime);
        initHeight();

        // Fetches class details for RoomManager's scheduleId and stores only its consult teacher
        // list back into RoomManager.
        NetManage.get().classInfo(RoomManager.getInstance().scheduleId, new NetListener() {
            @Override
            public void onResult(JSONObject obj) {
                RoomTime time = GsonUtils.getGson().fromJson(obj.toString(), RoomTime.class);
                RoomManager.getInstance().teacher_list = time.consult_teacher_list;
            }
        });

    }

    /**
     * Fetches the pending homework. Review status 3 opens the comment screen. Otherwise the edit
     * screen opens only when there are wrong questions, and they are handed over through static
     * fields set before the launch.
     */
    private void checkHomeWork() {
        NetManage.get().preHomeWork(new NetListener(false) {
            @Override
            public void onResult(JSONObject obj) {
                HomeWorkBean bean = GsonUtils.getGson().fromJson(obj.toString(), HomeWorkBean.class);
                if (bean.review_status == 3) {
                    TeacCommentActivity.start(activity, bean);
                } else {
                    // A null or empty wrong-question list ends here with no screen opened.
                    if (null == bean.wrong_question_list || bean.wrong_question_list.size() == 0) {
                        return;
                    }
                    TeacEditWrongActivity.listQues = bean.wrong_question_list;
                    TeacOrdersActivity.user_id = bean.user_id;
                    TeacEditWrongActivity.startFinish(activity, bean);
                }
            }
        });


    }

    /**
     * Restores an in-progress call. An empty response means there is nothing to restore.
     */
    private void getMineCall() {
        NetManage.get().getMineCall(new NetListener() {
            @Override
            public void onResult(JSONObject obj) {

                if (obj == null || obj.length() == 0) {
                    return;
                }
                MineCallBean bean = GsonUtils.getGson().fromJson(obj.toString(), MineCallBean.class);
                // When the current user is the callee, the peer is the caller. Otherwise the
                // current user placed the call, so the peer is to_user, and the call screen is
                // reopened.
                if (bean.to_user.getUser_id() == UserBean.get().getUser_id()) {
                    RoomManager.getInstance().setToUser(bean.from_user);
                } else {
                    RoomManager.getInstance().setToUser(bean.to_user);

                    // Only a positive call id replaces the one already held in RoomManager.
                    if (bean.call_id > 0) {
                        RoomManager.getInstance().mCall_id = bean.call_id;
                    }

                    // 打开接电话界面
                    TeaCallActivity.start(activity, bean.to_user, bean.call_id);
                }

            }
        });
    }

    /**
     * Gives both side panels the same fixed height: the app height minus twice the size_px_26_w750
     * dimension.
     */
    private void initHeight() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vg_left.getLayoutParams();
        final int height = MiaUtil.getAppHeight(activity) - MiaUtil.size(R.dimen.size_px_26_w750) * 2;
        params.height = height;
        vg_left.setLayoutParams(params);
        vg_left.requestLayout();

        // The right panel's width is only known after layout, so the height and the measured width
        // are applied in the first global-layout callback.
        vg_right.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because setLayoutParams and requestLayout cause another layout
                // pass, which would otherwise call this listener again.
                vg_right.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) vg_right.getLayoutParams();
                params1.height = height;
                params1.width = vg_right.getWidth();
                vg_right.setLayoutParams(params1);
                vg_right.requestLayout();
            }
        });
    }

    /**
     * Tells the server over the socket whether this member's screen is in the foreground (open)
     * for room mRid.
     */
    @Override
    protected void onForegOpen(boolean open) {
        NetManage.get().sendMsg("classroom.memberstatus.set", MsgUtil.memberstatus(mRid, open));
    }

    /**
     * Asks whether a consult room is still active. An error reply falls through to the homework
     * check.
     */
    private void checkInCall() {
        NetManage.get().sendMsg("consultroom.status.get", null, new NetListener(false) {

            @Override
            public void onMsgError() {
                super.onMsgError();
                checkHomeWork();
            }

            @Override
            public void onMsg(Object data) {
                // If the photograph screen is already in the activity stack, the user is back in
                // the one-to-one session and no prompt is needed.
                if (FastStackUtil.getInstance().getActivity(StuPhotographActivity.class) != null) {
                    return;
                }
                JsonObject obj = (JsonObject) data;
                RoomManager.getInstance().mRtcCode = obj.get("room_code").getAsString();
                // The room code is stored before the prompt so that startOpenRtc can rejoin.
                // Declining closes the room and then goes on to the homework check.
                DialogUtil.showConfirm(activity, false, new String[]{"提示", "是否回到1对1提问？"}, new ConfirmListener() {
                    @Override
                    public void onLeft() {
                        RoomManager.getInstance().closeRoom();
                        checkHomeWork();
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
     * Reloads the member list over the socket, pushes it into RoomManager and the student
     * fragment, updates the online count in the tab title, and re-syncs mTeacTime from the first
     * teacher's join time.
     */
    public void updateStuList() {
        // Overwrites RoomManager's room id when this screen has a real id, or when the manager has
        // none yet.
        if (mRid > 0 || RoomManager.getInstance().mRid == 0)
            RoomManager.getInstance().mRid = mRid;
        NetManage.get().sendMsg("classroom.memberlist.get", MsgUtil.memberlist(mRid), new NetListener(false) {
            @Override
            public void onMsg(Object data) {
                JsonObject obj = (JsonObject) data;

                // The student list is stored in RoomManager before mStuFragment.updateData,
                // because the fragment and stuSize read it from there.
                List<StudentBean> list = GsonUtils.getGson().fromJson(obj.get("student_list"), new TypeToken<List<StudentBean>>() {
                }.getType());
                RoomManager.getInstance().setData(list);
                mStuFragment.updateData();
                tvAllStu.setText(String.format("在线学生(%s)", RoomManager.getInstance().stuSize()));
                updateStuNum();

                List<StudentBean> teacherList = GsonUtils.getGson().fromJson(obj.get("teacher_list"), new TypeToken<List<StudentBean>>() {
                }.getType());
                // The first teacher entry decides the elapsed time. For example, a join 600000 ms
                // before the current server time sets mTeacTime to 600.
                StudentBean teacher = teacherList.get(0);
                Date start = AddClassDialogNew.formatServerToDate(teacher.join_time);
                mTeacTime = (int) ((MiaApplication.serverTimeStamp() - start.getTime()) / 1000);
            }

            @Override
            public void onFailMsg(int code) {
                // Code 2002 with the class still open makes the teacher join the room again. Each
                // later 2002 answer repeats this.
                if (code == 2002 && !RoomManager.getInstance().isClassClosed) {
                    // 重新以老师身份加入房间
                    NetManage.get().sendMsg("classroom.join.teacher", MsgUtil.joinRoom(mRid), new NetListener(false) {
                        @Override
                        public void onMsg(Object data) {
                            JsonObject obj = (JsonObject) data;
                            mRecordId = obj.get("record_id").getAsLong();
                            // The new record id is saved in preferences and in RoomManager before
                            // the list is reloaded, so later calls and the result-list screens use
                            // the new session.
                            SpUtil.get().putLong("current_record_id", mRecordId);
                            RoomManager.getInstance().mRecordId = mRecordId;
                            updateStuList();
                            RoomManager.getInstance().scheduleId = obj.get("schedule_id").getAsLong();
                            String begin_time = obj.get("begin_time").getAsString();
                            String end_time = obj.get("end_time").getAsString();
                            mRoomTime.setBegin_time(begin_time);
                            mRoomTime.setEnd_time(end_time);
                            roomInfo();
                        }

                        @Override
                        public void onFailMsg(int code) {
                            // When the rejoin also fails, the dialog's button opens the class
                            // result screen and closes this one.
                            DialogUtil.showTipOneBtn(TeacClassActivity.this, null, "辅导室已关闭", "我知道了", new DialogOneBtnListener() {
                                @Override
                                public void onBtnClick() {
                                    ResultClassActivity.startForClass(activity);
                                    TeacClassActivity.this.finish();
                                }
                            });
                        }
                    });

                }
            }
        });
    }

    /**
     * Walks the adapter data tallying study status and raised hands, then refreshes the question
     * list dialog if RoomManager holds one that is showing.
     */
    private void updateStuNum() {
        int num = 0, num2 = 0, num3 = 0;
        List<StudentBean> list = mStuFragment.getAdapter().getData();
        for (int i = 0; i < list.size(); i++) {
            if (android.text.TextUtils.equals(list.get(i).getStudy_status(), "studying")) {
                num++;
            } else if (android.text.TextUtils.equals(list.get(i).getStudy_status(), "resting")) {
                num2++;
            }
            if (list.get(i).hand_up) {
                num3++;
            }
        }
        if (RoomManager.getInstance().mQuestionListDialog != null && RoomManager.getInstance().mQuestionListDialog.isShowing()) {
            RoomManager.getInstance().mQuestionListDialog.update();
        }
    }

    /**
     * Hides the job badge for zero or any negative count.
     */
    public void setJobNum(int num) {
        if (num <= 0) {
            tv_order_num.setVisibility(View.GONE);
        } else {
            tv_order_num.setVisibility(View.VISIBLE);
            tv_order_num.setText(num + "");
        }
    }

    /**
     * Hides the question badge only for exactly zero, so a negative count would still be shown.
     */
    public void setQuesNum(int num) {
        if (num == 0) {
            tv_ques_stu.setVisibility(View.GONE);
        } else {
            tv_ques_stu.setVisibility(View.VISIBLE);
            tv_ques_stu.setText(num + "");
        }
    }

    /**
     * A class closed while this screen was in the background sends the teacher straight to the
     * result screen. Otherwise the listeners are registered again and every list is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (RoomManager.getInstance().isClassClosed) {
            ResultClassActivity.startForClass(activity);
            finish();
        } else {
            doWebSocket();
            updateStuList();
            callList();
            checkInCall();
        }
    }

    /**
     * Stops media only while the application still reports this activity as its top one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (MiaApplication.getApp().getTopAct() == this) {
            RoomManager.getInstance().stopMedia();
        }
    }

    /**
     * After a reconnect, server state may have changed, so calls, members and questions are
     * reloaded and the foreground status is sent again.
     */
    @Override
    public void onWebConnected(boolean r, String msg) {
        super.onWebConnected(r, msg);

        checkInCall();
        updateStuList();
        callList();
        onForegOpen(MiaApplication.getApp().isShowing());
    }


    /**
     * Registers push handlers keyed on this activity, plus call notifications through RoomManager.
     * onDestroy removes both sets.
     */
    private void doWebSocket() {
        RoomManager.getInstance().addCallServiceNotify(this);
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.member.set", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
            }
        });
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.join", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {

                // The join sound plays for every join. The toast is shown only if the student was
                // not already in RoomManager's list, which is checked before updateStuList
                // refreshes it.
                MiaUtil.setMedia(R.raw.studententer);
                StudentBean bean = GsonUtils.getGson().fromJson(data.toString(), StudentBean.class);
                if (!RoomManager.getInstance().isInTheRoom(bean.getUser_id())) {
                    MiaUtil.toastTop(bean.getNick() + "进入了房间");
                }
                updateStuList();
                callList();
            }
        });
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.leave", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                JsonObject obj = (JsonObject) data;
                MiaLog.logE("JOIN:" + obj.toString());
                StudentBean bean = GsonUtils.getGson().fromJson(obj, StudentBean.class);
                if (bean == null) {
                    return;
                }

                // Finds the leaving student by user id in the adapter. Only the first match is
                // removed, and its hand-up audio is stopped.
                for (int i = 0; i < mStuFragment.getAdapter().getData().size(); i++) {
                    if (mStuFragment.getAdapter().getItem(i).getUser_id() == bean.getUser_id()) {
                        //停止语音
                        if (mStuFragment.getAdapter().getItem(i).hand_up) {
                            RoomManager.getInstance().stopMedia();
                        }
                        MiaUtil.toastTop(mStuFragment.getAdapter().getItem(i).getNick() + "离开了辅导班");
                        mStuFragment.remove(i);
                        // Removed from the fragment and from mapAllStu, and the tab title is
                        // rebuilt from the adapter size.
                        RoomManager.getInstance().mapAllStu.remove(bean.getUser_id());
                        tvAllStu.setText(String.format("在线学生(%s)", mStuFragment.getAdapter().getData().size()));
                        updateStuNum();
                        break;
                    }
                }
                // An empty room leaves nobody to play audio for, so media is stopped.
                if (mStuFragment.getAdapter().getData().size() == 0) {
                    RoomManager.getInstance().stopMedia();
                }
                //删除后 校验正在提问
                QuestionDialog questionDialog = RoomManager.getInstance().mQuestionDialog;
                // The question dialog is closed only when it belongs to the student who left.
                if (questionDialog != null && questionDialog.isShowing() && questionDialog.getStuId() == bean.getUser_id()) {
                    questionDialog.dismiss();
                    RoomManager.getInstance().stopMedia();
                }
            }
        });
        WebSocketUtils.getInstance().addServerRequestListener(TeacClassActivity.this, "classroom.memberstatus.set", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.study.finish", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.call.update", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                callList();
            }
        });


        //人数变化
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.membercount.change", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                // Parse or view errors in this count update are swallowed, so one bad push leaves
                // the previous counters on screen.
                try {
                    RoomTime time = GsonUtils.getGson().fromJson(data.toString(), RoomTime.class);
                    tvStuNum.setText(time.study_user_count + "人");
                    tvSleepNum.setText(time.student_count + "人");
                    tv_que_num.setText(time.asked_user_count + "人");
                    tv_work_num.setText(time.posted_homework_user_count + "人");
                } catch (Exception e) {

                }
            }
        });


        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.study.start", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
            }
        });


        //更新状态
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.answer.add", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
                callList();
                JsonObject obj = (JsonObject) data;
                StudentBean stu = RoomManager.getInstance().getStu(obj.get("user_id").getAsLong());
                if (stu != null) {
                    MiaUtil.toastTop(stu.getNick() + "提交了练习答案");
                }
                new MsgEvent(MsgEvent.UPDATE_TEAC_TASK_LIST).post();
            }
        });

        //更新状态
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.homework.add", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
                callList();
                JsonObject obj = (JsonObject) data;
                StudentBean stu = RoomManager.getInstance().getStu(obj.get("user_id").getAsLong());
                if (stu != null) {
                    MiaUtil.toastTop(stu.getNick() + "提交了作业");
                }
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.expire.alert", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                JsonObject obj = (JsonObject) data;
                long room_id = obj.get("room_id").getAsLong();
                // expire_time is in seconds and is shown as whole minutes through integer
                // division, so 300 gives 5 and 90 gives 1.
                int time = obj.get("expire_time").getAsInt();

                // The alert appears only for this room and only while this activity is on top.
                if (room_id == mRid && MiaApplication.getApp().getTopAct() == activity) {
                    DialogUtil.showTipOneBtn(activity, "提示", "还有" + time / 60 + "分钟辅导班将会自动关闭，请尽快解决当前所有问题！", "确定", new DialogOneBtnListener() {
                        @Override
                        public void onBtnClick() {

                        }
                    });
                }
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.call.cancel", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                Log.i(TAG, "老师页面：取消电话");
                updateStuList();

                JsonObject obj = (JsonObject) data;
                MiaLog.logE("call:" + obj.toString());
                StudentBean bean = GsonUtils.getGson().fromJson(obj, StudentBean.class);
                long to_user_id = bean.getUser_id();
                // Acts only on cancellations addressed to the current user, and dismisses the
                // question dialog only when it is from the cancelling student.
                if (bean.to_user_id == UserBean.get().getUser_id()) {
                    QuestionDialog questionDialog = RoomManager.getInstance().mQuestionDialog;
                    if (questionDialog != null && to_user_id == questionDialog.getStuId()) {
                        questionDialog.dismiss();
                        RoomManager.getInstance().stopMedia();
                    }
                }
                callList();
            }
        });


        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.student.inactive", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.homework.review", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
                callList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.answer.review", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                updateStuList();
                callList();
            }
        });


        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.homework.assign", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String action, Object data) {
                callList();
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Media is stopped before super.onDestroy. Then the running-flag is cleared, the timer
        // chain ends, and the listeners registered under this activity and under RoomManager are
        // removed before RoomManager is reset.
        RoomManager.getInstance().stopMedia();
        super.onDestroy();
        ApiConstant.IS_IN_ROOM_MEETING = false;
        x.task().removeCallbacks(runTime);
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
        WebSocketUtils.getInstance().removeServerRequestListener(RoomManager.getInstance(), null);
        RoomManager.getInstance().reset();
    }


    /**
     * Shows the day and time range from mRoomTime at once. The room title arrives later from the
     * roomInfo request.
     */
    private void roomInfo() {
        String timeRange = TeacHomeActivity.formatServerTime(mRoomTime.getBegin_time(), mRoomTime.getEnd_time());
        String day = DateUtils.getDay(AddClassDialogNew.formatServerToDate(mRoomTime.getBegin_time()));
        tvOpenTime.setText(String.format("%s  %s", day, timeRange));
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), ivHead, ImgUtil.defHeadC());
        NetManage.get().roomInfo(new NetListener(false) {
            @Override
            public void onResult(JSONObject obj) {
                RoomBean mRoom = GsonUtils.getGson().fromJson(obj.toString(), RoomBean.class);
                tvRoomName.setText(mRoom.getTitle());
            }
        });
    }

    /**
     * Wires each tab to its index, builds the four fragments once for reuse by updateTab, shows
     * the student list first, and starts loading the order fragment's data before it is ever
     * shown.
     */
    private void initStuRv() {


        for (int i = 0; i < ll_right_tab.getChildCount(); i++) {
            final int finalI = i;
            ll_right_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTab(finalI);
                }
            });
        }

        mStuFragment = new StuListFragment();
        mStudyFragment = new StudyFragment();
        mQuestionFragment = new StudyWaitFragment();
        mOrderFragment = new OrderListFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mStuFragment).commit();
        mOrderFragment.loadData();
    }

    private void updateTab(int pos) {
        // Moves the highlight background from the old tab to the new one. Re-selecting the current
        // tab still replaces the fragment and reloads.
        if (mTabPos != pos) {
            ll_right_tab.getChildAt(mTabPos).setBackgroundResource(R.drawable.bg_result_tab);
            mTabPos = pos;
            ll_right_tab.getChildAt(mTabPos).setBackgroundResource(R.drawable.bg_result_tab_fuc1);
        }

        if (pos == 0) {
            updateStuList();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mStuFragment).commit();
        } else if (pos == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mStudyFragment).commit();
        } else if (pos == 2) {
            // Tabs 2 and 3 use commitAllowingStateLoss, which does not throw if the activity state
            // is already saved. Tab 2 can be reached from a WAIT_ANSWER event.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mQuestionFragment).commitAllowingStateLoss();
            callList();
        } else if (pos == 3) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mOrderFragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.fl_close, R.id.iv_share, R.id.iv_help, R.id.iv_head, R.id.ll_head, R.id.ll_all, R.id.ly_question, R.id.ly_up_que, R.id.ll_send_task, R.id.ll_send_notice, R.id.iv_saoma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_saoma:
                MiaUtil.openSaoma(activity);
                break;
            case R.id.fl_close:
                onBackPressed();
                break;
            case R.id.ll_send_notice:
                new TeacNotifyDialog(activity).show();
                break;

            case R.id.iv_share:
                RoomBean mRoom = RoomManager.getInstance().mRoom;
                // Builds a WeChat share path with this room's id as classroomId.
                String path = "pages/index/index?classroomId=" + mRid;
                WXUtils.getInstance().shareToiWX(activity, 1, path, "老师在线辅导中，马上上传作业吧！");
                break;
            case R.id.iv_head:
            case R.id.ll_head:
                new RoomInfoDiaog(activity).show();
                break;
            case R.id.iv_help:
                DialogUtil.showQuestionList(activity);
                break;
            case R.id.ll_all:
                // Uses the activity's mRecordId, while the next two entries read RoomManager's.
                // The rejoin path keeps both equal.
                ResultListNewClassActivity.start(activity, ResultListNewClassActivity.RESULT_STUDENTS, mRecordId);
                break;

            case R.id.ly_question:
                ResultListNewClassActivity.start(activity, ResultListNewClassActivity.SUBMIT_PROBLEM, RoomManager.getInstance().mRecordId);
                break;

            case R.id.ly_up_que:
                //提交的作业
                ResultListNewClassActivity.start(activity, ResultListNewClassActivity.SUBMIT_TASK, RoomManager.getInstance().mRecordId);
                break;
            case R.id.ll_send_task:
                TeacRoomTaskActivity.start(activity, mRecordId);
                break;
            default:
                break;
        }
    }

    /**
     * Back asks for confirmation, and only the right button finishes the activity.
     */
    @Override
    public void onBackPressed() {

        DialogUtil.showConfirm(activity, new String[]{"提示", "确定要离开辅导控制界面吗？"}, new ConfirmListener() {
            @Override
            public void onRight() {
                finish();
            }
        });

    }

    //#################设置每次的倒计时#################
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            // Runs on x.task() and reposts itself every 1000 ms. Before begin_time, mTeacTime is
            // recomputed as the seconds left, shown in red. From then on it counts up by one each
            // tick, clamped at 0, and is shown in green. For example, 90 seconds before the start
            // it shows 90 seconds remaining.
            Date begin = AddClassDialogNew.formatServerToDate(mRoomTime.getBegin_time());
            Date now = new Date(MiaApplication.serverTimeStamp());
            if (now.before(begin)) {
                mTeacTime = (int) ((begin.getTime() - MiaApplication.serverTimeStamp()) / 1000);

                tvTime.setText(String.format("%s", getCurrentDurationStr(mTeacTime)));
                tv_time_text.setText("距开班");
                tvTime.setTextColor(MiaUtil.color(R.color.color_f00));
                view_time_lite.setBackgroundResource(R.drawable.circle_f00);
            } else {
                mTeacTime++;
                if (mTeacTime < 0) {
                    mTeacTime = 0;
                }
                tvTime.setText(String.format("%s", getCurrentDurationStr(mTeacTime)));

                tv_time_text.setText("已辅导");
                tvTime.setTextColor(MiaUtil.color(R.color.color_62da7b));
                view_time_lite.setBackgroundResource(R.drawable.circle_62da7b);
            }
            Date end = AddClassDialogNew.formatServerToDate(mRoomTime.getEnd_time());

            //每1秒 更新学生倒计时
            for (int i = 0; i < RoomManager.getInstance().listAllStu.size(); i++) {
                // Uses the index in listAllStu as the adapter position. Rows with a raised hand,
                // answers, or an unfinished reviewed study goal are redrawn so their timers
                // advance.
                StudentBean stu = RoomManager.getInstance().listAllStu.get(i);
                if (stu.hand_up || stu.answer_list != null) {
                    mStuFragment.getAdapter().notifyItemChanged(i);
                } else {
                    StudentBean.Study study_goal = RoomManager.getInstance().listAllStu.get(i).getStudy_goal();
                    if (study_goal.status > 0 && !study_goal.is_all_homework_review) {
                        mStuFragment.getAdapter().notifyItemChanged(i);
                    }
                }
            }

            // The question list dialog, visible question and order fragments, and the homework
            // dialog are refreshed on the same tick.
            if (RoomManager.getInstance().mQuestionListDialog != null && RoomManager.getInstance().mQuestionListDialog.isShowing()) {
                RoomManager.getInstance().mQuestionListDialog.updateTime();
            }

            if (mQuestionFragment != null && mQuestionFragment.isVisible()) {
                mQuestionFragment.update();
            }

            if (mOrderFragment != null && mOrderFragment.isVisible()) {
                mOrderFragment.update();
            }

            if (RoomManager.getInstance().mDoWorkListDialog != null && RoomManager.getInstance().mDoWorkListDialog.isShowing()) {
                RoomManager.getInstance().mDoWorkListDialog.update();
            }

            //每秒执行一次
            x.task().postDelayed(runTime, 1000);

        }
    };

    //sec:秒
    public static String getCurrentDurationStr(int sec) {
        // Formats seconds as a clock string. At 24 hours or more, the hours are written out in
        // full in front of mm:ss, so 90000 gives "25:00:00".
        String time = "";
        if (sec >= 60 * 60 * 24) {
            SimpleDateFormat df = new SimpleDateFormat("mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            time = df.format(new java.util.Date(sec * 1000));
            time = sec / (60 * 60) + ":" + time;
        } else if (sec >= 60 * 60) {
            // Between one and 24 hours, HH:mm:ss is used in GMT, so 3725 gives "01:02:05".
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            time = df.format(new java.util.Date(sec * 1000));
        } else {
            SimpleDateFormat df = new SimpleDateFormat("mm:ss");
            time = df.format(new java.util.Date(sec * 1000));
        }
        return time;
    }


    /**
     * Formats a duration with unit words. Whole hours are peeled off first and the remainder is
     * formatted recursively, so 3725 becomes 1 hour followed by the formatting of 125 seconds.
     */
    public static String getDurationStr(int sec) {
        if (sec >= 3600) {
            return sec / 3600 + "小时" + getDurationStr(sec % 3600);
        } else if (sec >= 60) {
            SimpleDateFormat df = new SimpleDateFormat("mm分ss秒");
            return df.format(new java.util.Date(sec * 1000));
        } else {
            SimpleDateFormat df = new SimpleDateFormat("ss秒");
            return df.format(new java.util.Date(sec * 1000));
        }
    }


    /**
     * Shows an incoming question dialog on the current top activity. It is skipped when the
     * photograph screen is on top, when this activity is not in the stack, when the top activity
     * is not in the foreground, or when a question dialog is already showing.
     */
    public void showQuesDialog(StudentBean stuu) {
        Context activity = MiaApplication.getApp().getTopAct();
        if (activity instanceof StuPhotographActivity) {
            return;
        }
        if (FastStackUtil.getInstance().getActivity(TeacClassActivity.class) == null) {
            return;
        }
        BaseActivity act = (BaseActivity) activity;
        if (!act.isForeground) {
            return;
        }
        QuestionDialog questionDialog = RoomManager.getInstance().mQuestionDialog;
        if (questionDialog != null && questionDialog.isShowing()) {
            return;
        }

        MiaUtil.setMedia(R.raw.studentcall);
        questionDialog = new QuestionDialog(act, stuu);

        questionDialog.show();
        // Stored in RoomManager so the leave and cancel handlers can find and dismiss it.
        RoomManager.getInstance().mQuestionDialog = questionDialog;
    }


    /**
     * Handles EventBus messages on the main thread. Most codes just reload students and questions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_TEAC_WORK_NUM:
                setQuesNum((int) event.getData());
                break;

            case MsgEvent.TEAC_HOME_WORK:
            case MsgEvent.RECV_QUES_TRANSFER_PAUSE:
            case MsgEvent.UPDATE_ROOM_CALL_REJECT_TEACCLASS:
            case MsgEvent.UPDATE_STU_LIST:
            case MsgEvent.RECV_QUES_TRANSFER:
                updateStuList();
                callList();
                break;
            case MsgEvent.WAIT_ANSWER:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Switches to the question tab at index 2.
                        updateTab(2);
                    }
                });
                break;
            case MsgEvent.UPDATE_TEAC_WORK_WAIT:
                callList();
                break;
            case MsgEvent.UPDATE_JOB_SYSTEM:
                mOrderFragment.updateJobSys(event.getData());
                break;
            case MsgEvent.UPDATE_TEAC_JOB_NUM:
                setJobNum((int) event.getData());
                break;
        }
    }

    /**
     * Reloads the question list fragment. mQuestionFragment must already exist, so this works only
     * after initStuRv.
     */
    public void callList() {
        mQuestionFragment.loadData();
    }
}

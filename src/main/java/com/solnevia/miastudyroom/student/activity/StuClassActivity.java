/*
 * Runs a student's classroom screen: it loads room, schedule, member status, notices, tasks and
 * homework over HTTP and socket messages, keeps the results in fields such as mStu, listTask and
 * consult_teacher_list, and renders them into panels that are rebuilt whole on each refresh. The
 * central work panel is chosen by uiType (0 goal and progress, 1 homework list, 2 teacher list)
 * and, for uiType 0, by the study goal status. Socket listeners are registered in doWebSocket from
 * onResume and push live updates back into the same refresh methods. Two runnables on the xutils
 * task handler drive timing: runSec ticks every second for elapsed study time and countdown tips,
 * and runInfo re-polls schedule info every 30 seconds in uiType 2. Calling a teacher asks for
 * audio permission, sends "consultroom.call", records the call in RoomManager and opens
 * StuPhotographActivity. onDestroy leaves the room, drops listeners and resets the shared
 * RoomManager.
 */
package com.solnevia.miastudyroom.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.AttendanceStatsBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.MineCallBean;
import com.solnevia.miastudyroom.bean.MsgVoiceBean;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.RoomNoticeBean;
import com.solnevia.miastudyroom.bean.RoomTime;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.TransferBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.AnswerBean;
import com.solnevia.miastudyroom.bean.exercise.ExerciseBean;
import com.solnevia.miastudyroom.bean.exercise.RoomTaskBean;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.InitStuDialog;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.dialog.QuesChangeDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.StuDymDialog;
import com.solnevia.miastudyroom.dialog.StuStartDialog;
import com.solnevia.miastudyroom.dialog.TeacListDialog;
import com.solnevia.miastudyroom.dialog.VoiceDialog;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 学生辅导班详情
 */
public class StuClassActivity extends BaseActivity implements NetStateChangeObserver {

    /**
     * Red dot on the audio notice; getNotice shows it while the notice has not been viewed and
     * hides it on the first play click.
     */
    @BindView(R.id.lite_record)
    View lite_record;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.sv_notice)
    ScrollView sv_notice;
    @BindView(R.id.iv_teac_head)
    ImageView iv_teac_head;
    @BindView(R.id.iv_teac_head2)
    ImageView iv_teac_head2;
    @BindView(R.id.iv_teac_head3)
    ImageView iv_teac_head3;
    /**
     * Three avatar slots filled in initView; getSceduleInfo indexes them by position in the
     * teacher list, so they must be set before its reply can arrive.
     */
    ImageView[] teacHeads = new ImageView[3];
    @BindView(R.id.vg_work_ban)
    FrameLayout vgWorkBan;
    @BindView(R.id.tv_dym)
    TextView tv_dym;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_name_class)
    TextView tv_name_class;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_round_time)
    TextView tv_round_time;
    @BindView(R.id.ll_notice_soud)
    LinearLayout ll_notice_soud;

    @BindView(R.id.fl_play_sound)
    View fl_play_sound;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.vg_join_play)
    TextView vg_join_play;
    @BindView(R.id.tv_teac_name)
    TextView tv_teac_name;
    @BindView(R.id.tv_teac_line)
    TextView tv_teac_line;
    @BindView(R.id.tv_open_task)
    TextView tv_open_task;
    @BindView(R.id.iv_open_task)
    ImageView iv_open_task;
    @BindView(R.id.vg_work_task)
    FrameLayout vg_work_task;
    @BindView(R.id.view_open_task)
    View view_open_task;
    @BindView(R.id.fl_notice_list)
    FrameLayout fl_notice_list;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    @BindView(R.id.ll_task_tip)
    View ll_task_tip;
    @BindView(R.id.fl_voice)
    View fl_voice;
    @BindView(R.id.ll_voice)
    View ll_voice;
    @BindView(R.id.view_voice_lite)
    View view_voice_lite;
    @BindView(R.id.ll_share_tip)
    View ll_share_tip;
    @BindView(R.id.tv_problem_list)
    TextView tv_problem_list;
    @BindView(R.id.iv_float_call)
    View iv_float_call;
    @BindView(R.id.tv_send_question)
    View tv_send_question;
    @BindView(R.id.tv_isnew)
    View tv_isnew;

    /**
     * Classroom id from the launch intent; onResume replaces it with RoomManager.mRid when that is
     * non-zero, and every socket message about the room is built from it.
     */
    long mRid;
    /**
     * Record id copied from RoomManager in initView and passed to taskList and classNotice, so it
     * must be assigned before checkTask, getTask and getNotice run.
     */
    long mRecordId;
    /**
     * Exercise id to reopen in detail view; getTask selects the matching task when it is non-zero,
     * and going back to the list resets it to 0 so a refresh stays on the list.
     */
    long currentTaskId;
    /**
     * Layout mode from the intent: 0 builds the goal and progress panel, 1 the homework list, 2
     * the teacher list; any other value leaves the work panel empty.
     */
    int uiType;
    RoomManager mRoommanage;
    /**
     * Server total of questions in this session, set by problemList; onBackPressed uses 0 to pick
     * the exit message that also mentions asking no question.
     */
    private int total_count;


    /**
     * Adapter for the uiType 2 teacher cards, kept as a field so its child-click handler can look
     * up the clicked teacher.
     */
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter1v1;
    /**
     * Teacher notice list; seeded with a local greeting in initView and appended to by the
     * "classroom.feed.teacher.new" socket listener.
     */
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapterNotice;
    /**
     * Last opened feed dialog; the "classroom.feed.new" listener appends new items to it only
     * while it is showing.
     */
    StuDymDialog stuDymDialog;

    /**
     * Launch entry: the activity starts only after the permission callback reports the phone-state
     * permission granted, carrying rid and uiType as extras. A permanent denial offers a dialog
     * whose right button opens the system permission page; a normal denial only shows a toast, and
     * the screen is not opened in either case.
     */
    public static void start(Context context, long rid, int uiType) {
        XXPermissions.with(context).permission("android.permission.READ_PHONE_STATE").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                context.startActivity(new Intent(context, StuClassActivity.class)
                        .putExtra("rid", rid)
                        .putExtra("uiType", uiType)
                );
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                if (never) {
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


    /**
     * Only delegates; getIntent is not replaced, so extras of a new intent are not read and mRid
     * and uiType keep their first values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public int getContentLayout() {
        // needShowDisWeb is a base-class flag set before the layout is used.
        needShowDisWeb = true;
        // Missing extras fall back to 0, which means no room id and the goal-panel layout.
        mRid = getIntent().getLongExtra("rid", 0);
        uiType = getIntent().getIntExtra("uiType", 0);
        return R.layout.act_stu_class;
    }

    /**
     * Converts a 0–255 brightness to the 0.0–1.0 range of the window attribute; for example 128
     * becomes about 0.502 and 255 becomes 1.0.
     */
    private void setLight(Activity context, int brightness) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 初始化信息
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Global in-meeting flag, raised for the whole life of this screen and cleared again in
        // onDestroy.
        ApiConstant.IS_IN_ROOM_MEETING = true;
        mRoommanage = RoomManager.getInstance();
        vg_join_play.setText(Html.fromHtml("<u>新手引导</u>"));
        // The guide flag key carries the user id, so each account on the device keeps its own
        // value.
        boolean firstClassUseTip = SpUtil.get().getBoolean("FIRST_CLASS_TIP" + UserBean.get().getUser_id(), true);
        if (!firstClassUseTip) {
            vg_join_play.setVisibility(View.GONE);
        } else {
            vg_join_play.setVisibility(View.GONE);
        }
        // These requests run asynchronously and their replies can arrive in any order; each reply
        // updates only its own views or fields, and updateWorkBan is called again by several of
        // them.
        getMineCall();
        checkInCall();
        roomInfo();
        // Taken from the shared manager after the room was joined; later task and notice requests
        // depend on this value.
        mRecordId = RoomManager.getInstance().mRecordId;
        checkHandup();
        updateMe();
        dymList();
        // Only the homework layout needs the list up front; onResume also calls getMyHomeWork for
        // every layout.
        if (uiType == 1) {
            getMyHomeWork();
        }
        // Clears a closed flag left from an earlier session, otherwise onResume would finish this
        // screen right away.
        mRoommanage.isClassClosed = false;
        stuList();
        // Notice rows show content plus an HH:mm time; a create_time that fails to parse leaves
        // the time empty instead of breaking the row.
        adapterNotice = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_stu_notice) {
            @Override
            protected void convert(BaseViewHolder helper, StudentBean item) {
                helper.setText(R.id.tv_text, item.content);
                try {
                    helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm").format(AddClassDialogNew.formatServerToDate(item.create_time)));
                } catch (Exception e) {
                    helper.setText(R.id.tv_time, "");
                }
            }
        };
        rv_notice.setLayoutManager(new LinearLayoutManager(activity));
        rv_notice.setAdapter(adapterNotice);

        // A locally created greeting stamped with the current time, so the notice list is never
        // empty when the screen first appears.
        StudentBean temp = new StudentBean();
        temp.content = "老师向你打招呼“欢迎你”";
        temp.create_time = AddClassDialogNew.formatDateToServer(new Date());
        adapterNotice.addData(temp);
        fl_notice_list.setVisibility(View.VISIBLE);

        // getTask and checkTask both fetch the same task list: getTask fills listTask and the task
        // panel, checkTask only decides whether the task tip is shown.
        getTask();

        checkTask();
        setRootHeight(MiaUtil.getAppHeight(this));
        // Toggles the task panel; opening it fetches the tasks again so the panel shows current
        // answers and reviews.
        view_open_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_task_tip.setVisibility(View.GONE);
                taskOpen = !taskOpen;
                tv_open_task.setText(taskOpen ? "返回作业目标" : "练习");
                iv_open_task.setImageResource(taskOpen ? R.drawable.ic_stu_time : R.drawable.ic_edit_lan);
                vg_work_task.setVisibility(taskOpen ? View.VISIBLE : View.INVISIBLE);
                if (taskOpen) {
                    getTask();
                }
            }
        });

        // The share tip shows only when the stored flag is explicitly false and the user has paid;
        // the default of true keeps it hidden when nothing was stored.
        if (!SpUtil.get().getBoolean("click_share_tip", true) && UserBean.get().is_paid) {
            ll_share_tip.setVisibility(View.VISIBLE);
            ll_share_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing true and broadcasting HIDE_SHARE_TIP hides the tip here and on any
                    // other subscriber of that event.
                    SpUtil.get().putBoolean("click_share_tip", true);
                    new MsgEvent(MsgEvent.HIDE_SHARE_TIP).post();
                }
            });
        } else {
            ll_share_tip.setVisibility(View.GONE);
        }
        teacHeads[0] = iv_teac_head;
        teacHeads[1] = iv_teac_head2;
        teacHeads[2] = iv_teac_head3;
        // In uiType 2 this call also starts the 30-second polling loop through runInfo.
        getSceduleInfo();
        checkHasLevel();
        // Hidden here by default; roomInfo attaches the subscribe click handler to the same view
        // once room data arrives.
        findViewById(R.id.vg_tip).setVisibility(View.GONE);

    }

    /**
     * Runs from onResume and affects only uiType 2: during a float call the call button's
     * container is shown and the problem-list container gets the wider right margin, otherwise the
     * button is hidden and the narrower margin is used.
     */
    private void updateUItype() {
        if (uiType == 2) {
            if (RoomManager.getInstance().isFloatCall) {
                ((FrameLayout) iv_float_call.getParent()).setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((FrameLayout) tv_problem_list.getParent()).getLayoutParams();
                lp.rightMargin = MiaUtil.size(R.dimen.size_px_412_w750);
                ((FrameLayout) tv_problem_list.getParent()).setLayoutParams(lp);
                ((FrameLayout) tv_problem_list.getParent()).requestLayout();
            } else {
                ((FrameLayout) iv_float_call.getParent()).setVisibility(View.GONE);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((FrameLayout) tv_problem_list.getParent()).getLayoutParams();
                lp.rightMargin = MiaUtil.size(R.dimen.size_px_110_w750);
                ((FrameLayout) tv_problem_list.getParent()).setLayoutParams(lp);
                ((FrameLayout) tv_problem_list.getParent()).requestLayout();
            }
        }
    }

    /**
     * Re-arms runInfo before fetching, and removing the pending callback first keeps at most one
     * poll queued even when this is called from clicks, events and runInfo itself; the result is
     * one fetch roughly every 30 seconds until stopTime cancels it.
     */
    private void getSceduleInfo() {
        if (uiType == 2) {
            x.task().removeCallbacks(runInfo);
            x.task().postDelayed(runInfo, 1000 * 30);
        }
        NetManage.get().classInfo(RoomManager.getInstance().scheduleId, new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {
                RoomTime time = GsonUtils.getGson().fromJson(object.toString(), RoomTime.class);
                // The list is kept both here and in RoomManager.teacher_list, which call() reads
                // to decide between calling directly and showing the teacher picker.
                consult_teacher_list = time.consult_teacher_list;
                updateWorkBan();
                RoomManager.getInstance().teacher_list = consult_teacher_list;
                // Slot 0 always stays visible and also holds the room teacher avatar from
                // roomInfo; only slots 1 and 2 are reset before the size check.
                teacHeads[1].setVisibility(View.GONE);
                teacHeads[2].setVisibility(View.GONE);
                if (consult_teacher_list != null && consult_teacher_list.size() > 0) {
                    int size = consult_teacher_list.size();
                    // Two teachers fill slot 1 only, one teacher fills slot 0, three or more fill
                    // slots 1 and 2; for example a list of four shows teachers two and three and
                    // leaves the fourth out.
                    if (size == 2) {
                        teacHeads[1].setVisibility(View.VISIBLE);
                        ImgUtil.get().loadCircle(consult_teacher_list.get(1).avatar_url, teacHeads[1], ImgUtil.defHeadC());
                    } else if (size == 1) {
                        ImgUtil.get().loadCircle(consult_teacher_list.get(0).avatar_url, teacHeads[0], ImgUtil.defHeadC());
                    } else if (size > 2) {
                        teacHeads[1].setVisibility(View.VISIBLE);
                        ImgUtil.get().loadCircle(consult_teacher_list.get(1).avatar_url, teacHeads[1], ImgUtil.defHeadC());
                        teacHeads[2].setVisibility(View.VISIBLE);
                        ImgUtil.get().loadCircle(consult_teacher_list.get(2).avatar_url, teacHeads[2], ImgUtil.defHeadC());
                    }
                }
            }
        });
    }

    /**
     * Shows the voice entry when the record has any messages and the unread dot when any message
     * is not viewed; the loop returns on the first unread one, so the dot is hidden only after
     * every message is checked as viewed.
     */
    final void checkHasVoiceMsg() {
        NetManage.get().voiceList(RoomManager.getInstance().mRecordId, UserBean.get().getUser_id(), new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                String jsonlist = object.optString("msg_list");
                List<MsgVoiceBean> list = GsonUtils.getGson().fromJson(jsonlist, new TypeToken<List<MsgVoiceBean>>() {
                }.getType());
                // A missing or unparsable list leaves both views as they were.
                if (list == null) {
                    return;
                }
                if (list.size() > 0) {
                    fl_voice.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).is_viewed) {
                        view_voice_lite.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                view_voice_lite.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A profile without a grade, or with grade 0, opens the student setup dialog; in both branches
     * the per-user FIRST_JOIN_CLASS flag is cleared, after the dialog closes or right away.
     */
    private void checkHasLevel() {
        NetManage.get().profile(new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                UserBean bean = GsonUtils.getGson().fromJson(object.toString(), UserBean.class);
                if (bean.getStudent_info().getGrade() == null || bean.getStudent_info().getGrade().getGrade() == 0) {
                    InitStuDialog dialog = new InitStuDialog(activity);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (SpUtil.get().getBoolean("FIRST_JOIN_CLASS" + UserBean.get().getUser_id(), true)) {
                                SpUtil.get().putBoolean("FIRST_JOIN_CLASS" + UserBean.get().getUser_id(), false);
                            }
                        }
                    });
                } else {
                    if (SpUtil.get().getBoolean("FIRST_JOIN_CLASS" + UserBean.get().getUser_id(), true)) {
                        SpUtil.get().putBoolean("FIRST_JOIN_CLASS" + UserBean.get().getUser_id(), false);
                    }
                }
            }
        });
    }

    /**
     * Restores a pending call: if the call is addressed to this user the incoming-call screen
     * opens with the caller, otherwise this user is the caller and the call is put back into
     * float-call state in RoomManager.
     */
    private void getMineCall() {
        NetManage.get().getMineCall(new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // An empty reply means there is no pending call.
                if (object == null) return;
                MineCallBean callBean = GsonUtils.getGson().fromJson(object.toString(), MineCallBean.class);
                Log.e(TAG, "getMineCall: " + callBean.toString());
                if (callBean.to_user.getUser_id() == UserBean.get().getUser_id()) {
                    StuCallActivity.start(activity, callBean.from_user);
                    RoomManager.getInstance().setToUser(callBean.from_user);
                } else {
                    RoomManager.getInstance().isFloatCall = true;
                    RoomManager.getInstance().updateFloatCall(true);
                    // A zero or negative call_id keeps the call id already stored in the manager.
                    if (callBean.call_id > 0) {
                        mRoommanage.mCall_id = callBean.call_id;
                    }
                    RoomManager.getInstance().setToUser(callBean.to_user);
                    // The queue count is reset to 0 because this reply gives no queue position.
                    RoomManager.getInstance().mCallCount = 0;
                    RoomManager.getInstance().setQuestionInfo(callBean.question);
                    RoomManager.getInstance().updateFloatCall(true);
                }
            }
        });
    }

    /**
     * Shows the task tip only when the record has at least one task; tapping the tip hides it.
     */
    private void checkTask() {
        NetManage.get().taskList(mRecordId, new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {
                String jsonlist = object.optString("answer_list");
                List<RoomTaskBean> list = GsonUtils.getGson().fromJson(jsonlist, new TypeToken<List<RoomTaskBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    ll_task_tip.setVisibility(View.VISIBLE);
                    ll_task_tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ll_task_tip.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ll_task_tip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * On a non-empty reply it stores the list, re-selects the task whose exercise id equals
     * currentTaskId and switches to detail view, then rebuilds the panel; if that id is not in the
     * list the view type is left unchanged. An empty reply hides the task entry but keeps the old
     * listTask.
     */
    private void getTask() {
        NetManage.get().taskList(mRecordId, new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {
                String jsonlist = object.optString("answer_list");
                List<RoomTaskBean> list = GsonUtils.getGson().fromJson(jsonlist, new TypeToken<List<RoomTaskBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    view_open_task.setVisibility(View.VISIBLE);
                    listTask = list;
                    if (currentTaskId != 0) {
                        for (int i = 0; i < listTask.size(); i++) {
                            if (listTask.get(i).getExercise().getId() == currentTaskId) {
                                currentTask = listTask.get(i);
                                taskViewType = 1;
                                break;
                            }
                        }
                    }
                    updateTask();
                } else {
                    view_open_task.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs mStu for its attendance id; the "new" badge shows when any question has status 4, and
     * the label uses the server total but falls back to 0 whenever the returned list is empty.
     */
    private void problemList() {
        if (mStu != null) {
            NetManage.get().quesList(0, mStu.attendance_id, UserBean.get().getUser_id(), new NetListener(false) {
                @Override
                public void onResult(JSONObject object) {
                    QuestionBean data = GsonUtils.getGson().fromJson(object.toString(), QuestionBean.class);
                    if (data == null) {
                        data = new QuestionBean();
                    }
                    List<QuestionSubBean> question_list = data.getQuestion_list();
                    if (question_list == null) {
                        question_list = new ArrayList<>();
                    }
                    tv_isnew.setVisibility(View.GONE);
                    for (int i = 0; i < question_list.size(); i++) {
                        if (question_list.get(i).getStatus() == 4) {
                            tv_isnew.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    total_count = data.total_count;
                    if (data.getQuestion_list() != null && data.getQuestion_list().size() > 0) {
                        tv_problem_list.setText("本场问题集(" + total_count + ")");
                    } else {
                        tv_problem_list.setText("本场问题集(0)");
                    }
                }
            });
        }
    }

    /**
     * After each socket connect the question count and member status are reloaded and the current
     * foreground state is reported again.
     */
    @Override
    public void onWebConnected(boolean first, String message) {
        super.onWebConnected(first, message);
        problemList();
        updateMe();
        onForegOpen(MiaApplication.getApp().isShowing());
    }

    /**
     * Requests the classroom member list over the socket for this room.
     */
    private void stuList() {
        NetManage.get().sendMsg("classroom.memberlist.get", MsgUtil.memberlist(mRid), new NetListener(false) {
            @Override
            public void onMsg(Object o) {
                JsonObject object = (JsonObject) o;
                List<StudentBean> list = GsonUtils.getGson().fromJson(object.get("teacher_list"), new TypeToken<List<StudentBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    boolean offline = list.get(0).offline;

                }
            }
        });
    }

    /**
     * Requests the room feed and shows only its first entry as "nick：content"; an empty or missing
     * list shows the no-activity text.
     */
    private void dymList() {
        NetManage.get().sendMsg("classroom.feed.list", MsgUtil.feedList(mRid, 0, 1), new NetListener() {
            @Override
            public void onMsg(Object o) {
                JsonObject object = (JsonObject) o;
                List<StudentBean> list = GsonUtils.getGson().fromJson(object.get("feed_list"), new TypeToken<List<StudentBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    StudentBean data = list.get(0);
                    tv_dym.setText(String.format("%s：%s", data.getNick(), data.content));
                } else {
                    tv_dym.setText("暂无学习动态");
                }
            }
        });
    }

    /**
     * True while the practice panel is open; drives the label, icon and visibility set in the
     * toggle handler.
     */
    boolean taskOpen;
    /**
     * Last task list from getTask; the list adapter and the detail view's back button read it.
     */
    List<RoomTaskBean> listTask;
    /**
     * Task shown in detail view; the image-answer upload event sends its exercise id.
     */
    RoomTaskBean currentTask;
    //0任务列表 1任务具体信息
    int taskViewType;

    /**
     * Consulting teachers from the schedule reply; call() may reload it from RoomManager before
     * use.
     */
    List<TeacherBean> consult_teacher_list;

    /**
     * Refreshes this student's status into mStu and rebuilds the work panel. A positive goal
     * status reports the student online, copies the chosen courses and goal length. Status 1
     * counts time from begin_study_time to now, for example 10:00:00 to 10:12:30 gives 750
     * seconds; other positive statuses use finish minus begin, and status 5 also loads the
     * homework, never leaving it null.
     */
    private void updateMe() {
        NetManage.get().sendMsg("classroom.memberstatus.get", MsgUtil.studyStatus(SpUtil.get().ownUid()), new NetListener(false) {
            @Override
            public void onMsg(Object o) {
                StudentBean data = GsonUtils.getGson().fromJson(o.toString(), StudentBean.class);
                if (data == null) {
                    data = new StudentBean();
                }
                mStu = data;
                StudentBean.Study study_goal = data.getStudy_goal();

                // problemList is called before the status branch so the question count refreshes
                // even when no goal is set.
                problemList();
                if (study_goal.status > 0) {
                    // 上报 课堂在线状态
                    NetManage.get().sendMsg("classroom.memberstatus.set", MsgUtil.memberstatus(mRid, true));

                    chooseCourse.clear();
                    chooseCourse.addAll(study_goal.course_list);
                    durationAll = (int) study_goal.goal;

                    if (study_goal.status != 1) {
                        if (!TextUtils.isEmpty(data.getBegin_study_time()) && !TextUtils.isEmpty(data.getFinish_study_time())) {
                            durationCurrent = (int) ((AddClassDialogNew.formatServerToDate(data.getFinish_study_time()).getTime() - AddClassDialogNew.formatServerToDate(data.getBegin_study_time()).getTime()) / 1000);
                        }

                        play_duration = mStu.play_duration;
                        if (mStu.getStudy_goal().status == 5) {
                            mHomeWork = study_goal.homework;
                            if (mHomeWork == null) {
                                mHomeWork = new HomeWorkBean();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.getBegin_study_time())) {
                            durationCurrent = (int) ((new Date().getTime() - AddClassDialogNew.formatServerToDate(data.getBegin_study_time()).getTime()) / 1000);
                        }
                    }
                }

                updateWorkBan();


            }

            @Override
            public void onFailMsg(int code) {
                // Code 2002 goes to the rejoin path; every other failure uses the default
                // handling.
                if (code == 2002) {
                    doCheackOut(code);
                } else {
                    super.onFailMsg(code);
                }
            }
        });
    }

    /**
     * Dialog shown when rejoining fails; kept so a second 2002 reply does not open another one.
     */
    BaseDialog cheackOutDialog;

    /**
     * Acts only on 2002 and only when the checkout dialog is not already showing: it first tries
     * to rejoin with the last student layout type, and only a failed rejoin shows the one-button
     * dialog whose button finishes this screen.
     */
    private void doCheackOut(int code) {
        if (code == 2002) {
            if (cheackOutDialog == null || !cheackOutDialog.isShowing()) {
                RoomManager.getInstance().joinStu(activity, 0, RoomManager.getInstance().lastStuUiType, new NetListener() {
                    @Override
                    public void onFailMsg(int code) {
                        if (cheackOutDialog == null || !cheackOutDialog.isShowing()) {
                            cheackOutDialog = DialogUtil.showTipOneBtn(activity, "", "老师休息啦，请过段时间再来", "我知道了", new DialogOneBtnListener() {
                                @Override
                                public void onBtnClick() {
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Goal length in seconds, 1800 by default; replaced by the server goal in updateMe and by the
     * picker in the goal panel.
     */
    int durationAll = 60 * 30;
    /**
     * Elapsed study seconds from updateMe and runSec; runSec clamps it between 0 and durationAll.
     */
    int durationCurrent;
    int play_duration;
    /**
     * Set once the audio notice has been played.
     */
    boolean isWatch;
    HomeWorkBean mHomeWork;
    /**
     * Starts as an empty bean rather than null, so problemList's null check passes before the
     * first status reply.
     */
    StudentBean mStu = new StudentBean();
    /**
     * Courses chosen for the goal; the goal panel clears and refills it on submit, and updateMe
     * replaces it from the server.
     */
    List<GradeBean> chooseCourse = new ArrayList<>();

    /**
     * 检查是否有举手记录
     */
    private void checkHandup() {
        // Sends the same status request as updateMe but only stores mStu and, when a raised hand
        // is recorded, looks up the pending call again.
        NetManage.get().sendMsg("classroom.memberstatus.get", MsgUtil.studyStatus(SpUtil.get().ownUid()), new NetListener(false) {
            @Override
            public void onMsg(Object o) {
                StudentBean data = GsonUtils.getGson().fromJson(o.toString(), StudentBean.class);
                if (data == null) {
                    data = new StudentBean();
                }
                mStu = data;
                if (data.hand_up) {
                    // 有举手记录
                    getMineCall();
                }
            }
        });
    }

    /**
     * A reply means the student still has a consult room; its code is stored and a non-cancelable
     * prompt offers to close the room on the left button or reopen the video screen on the right.
     */
    private void checkInCall() {
        NetManage.get().sendMsg("consultroom.status.get", null, new NetListener(false) {
            @Override
            public void onMsg(Object o) {
                JsonObject object = (JsonObject) o;
                RoomManager.getInstance().mRtcCode = object.get("room_code").getAsString();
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
     * Runs on the main thread, so every branch may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.UPDATE_COMMENT:
                // 添加评论
                long commentId = (long) event.getData();
                CommentDialog.start(activity, commentId);
                break;
            case MsgEvent.UPDATE_STU_TASK:
                // The number passed to showProgress differs per event: 2 for the task images, 0
                // for the work images.
                List<ImagesBean> imagesBeans = (List<ImagesBean>) event.getData();
                DialogUtil.showProgress(activity, imagesBeans, 2);
                break;
            case MsgEvent.UPLOAD_WORK_IMGS:
                List<ImagesBean> imagesBean = (List<ImagesBean>) event.getData();
                DialogUtil.showProgress(activity, imagesBean, 0);
                break;
            // Sends the answer images for the exercise currently open in detail view, then reloads
            // tasks so the detail view shows the new answer.
            case MsgEvent.UP_IMAGE_TASK_STU:
                List<ImagesBean> data = (List<ImagesBean>) event.getData();
                showLoad();
                NetManage.get().sendTaskAnswer(currentTask.getExercise().getId(), data, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        getTask();
                    }

                    @Override
                    public void onFinish() {
                        hideLoad();
                    }
                });
                break;
            // Needs currentUpGrade from upHomeWork; without a chosen course the upload is dropped.
            // On success it uploads over HTTP, refreshes status, then announces the new homework
            // id over the socket, and the loader closes when that announcement is answered.
            case MsgEvent.UP_IMAGE_WORK:
                // 提交作业
                List<ImagesBean> list = (List<ImagesBean>) event.getData();
                Log.i(TAG, "上传的图片数组：" + list.toString());
                if (currentUpGrade == null) {
                    break;
                }
                showLoad();
                int course_id = currentUpGrade.getId();
                NetManage.get().howmWork(mStu.getStudy_goal().id, RoomManager.getInstance().mRid, course_id, list, new NetListener() {
                    @Override
                    public void onFailMsg(int code) {
                        super.onFailMsg(code);
                    }

                    @Override
                    public void onResult(JSONObject object) {
                        updateMe();
                        HomeWorkBean hw = GsonUtils.getGson().fromJson(object.toString(), HomeWorkBean.class);
                        NetManage.get().sendMsg("classroom.homework.add", MsgUtil.homeWork(hw.getId()), new NetListener() {
                            @Override
                            public void onMsg(Object o) {
                                hideLoad();
                                ToastUtil.showSuccess("上传成功!\n老师将在2小时内批改回复你...");
                            }
                        });


                        if (uiType == 1) {
                            getMyHomeWork();
                        }
                    }
                });

                break;
            // During a float call the floating call button replaces the send-question button.
            case MsgEvent.STU_FLOAT_CALL_UPDATE:
                iv_float_call.setVisibility(RoomManager.getInstance().isFloatCall ? View.VISIBLE : View.GONE);
                tv_send_question.setVisibility(RoomManager.getInstance().isFloatCall ? View.GONE : View.VISIBLE);
                break;
            case MsgEvent.FINISH_STU_CLASS:
                finish();
                break;
            case MsgEvent.RECV_QUES_TRANSFER_PAUSE:
                Object data2 = event.getData();
                RoomManager.getInstance().mQuesChangeDialog = QuesChangeDialog.start(activity, (TransferBean) data2);
                break;
            // Resetting time to 0 makes the one-second throttle in onResume pass, so the direct
            // onResume call reloads everything.
            case MsgEvent.UPDATE_STU_INIT:
                time = 0;
                roomInfo();
                getSceduleInfo();
                onResume();
                break;
            // Same subscribed state that roomInfo shows when the room is already subscribed.
            case MsgEvent.OPEN_CLASS_TIP:
                iv_tip.setImageResource(R.drawable.ic_yes);
                tv_tip.setText("已订阅开班通知");
                findViewById(R.id.vg_tip).setVisibility(View.GONE);
                break;
            case MsgEvent.HIDE_SHARE_TIP:
                ll_share_tip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Refreshes the avatar and nickname when the base class reports updated user data.
     */
    @Override
    protected void updateUser(UserBean user) {
        ImgUtil.get().loadCircle(user.getAvatar_url(), ivHead, ImgUtil.defHeadC());
        tvName.setText(user.getNick());
    }

    /**
     * Shows the cached user first, then loads room info into RoomManager.mRoom; the callback loads
     * notices, sets the subscribe state, teacher avatar and title, and rebuilds the work panel,
     * which needs mRoom.course_list.
     */
    private void roomInfo() {
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), ivHead, ImgUtil.defHeadC());
        tvName.setText(UserBean.get().getNick());
        RoomManager.getInstance().loadRoomInfo(new Listener() {
            @Override
            public void onResult() {
                RoomBean data = RoomManager.getInstance().mRoom;
                getNotice();
                if (data.subscribe) {
                    findViewById(R.id.vg_tip).setVisibility(View.GONE);
                    iv_tip.setImageResource(R.drawable.ic_yes);
                    tv_tip.setText("已订阅开班通知");
                } else {
                    iv_tip.setImageResource(R.drawable.ic_jia_hao);
                    tv_tip.setText("订阅");
                    // Subscribing sends openRoomTip and, on success, flips the cached room flag
                    // too, so a later reload shows the subscribed state without asking again.
                    findViewById(R.id.vg_tip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetManage.get().openRoomTip(mRid, true, new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    ToastUtil.showSuccess("订阅开班通知成功");
                                    RoomManager.getInstance().mRoom.subscribe = true;
                                    iv_tip.setImageResource(R.drawable.ic_yes);
                                    tv_tip.setText("已订阅开班通知");
                                    findViewById(R.id.vg_tip).setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }

                ImgUtil.get().loadCircle(data.getTeacher_avatar_url(), iv_teac_head, ImgUtil.defHeadC());
                tv_teac_name.setText(data.getTeacher_name() + "老师");
                tv_name_class.setText(data.getTitle());
                List<GradeBean> grade_list = data.grade_list;
                StringBuilder sb = new StringBuilder();
                if (grade_list != null && grade_list.size() > 0) {
                    sb.append("辅导年级：");
                    for (int i = 0; i < grade_list.size(); i++) {
                        sb.append(grade_list.get(i).getName());
                        if (i != grade_list.size() - 1) {
                            sb.append("/");
                        }
                    }
                }
                updateWorkBan();
            }
        });
    }

    /**
     * Voice dialog from the voice button; closing it rechecks unread voice messages.
     */
    VoiceDialog dialog;

    /**
     * Each resume updates the float-call layout, then either finishes when the class was closed or
     * reloads state; the reload runs at most once per second, for example a resume 400 ms after
     * the last one does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        updateUItype();

        // The shared manager's room id wins whenever it is non-zero.
        if (mRoommanage.mRid != 0 || mRoommanage.mRid > 0) {
            mRid = mRoommanage.mRid;
        }
        // 判断下课
        if (RoomManager.getInstance().isClassClosed) {
            finish();
        } else {
            if (System.currentTimeMillis() - time > 1000) {
                time = System.currentTimeMillis();
                // Listeners are registered again on each reload that passes the throttle.
                doWebSocket();
                updateMe();
                checkHasVoiceMsg();
                problemList();
                checkCallMe();
                getMyHomeWork();
            }
        }
    }

    /**
     * A reply with a positive call_id means a teacher is calling: the id is copied into the caller
     * bean before the incoming-call screen opens.
     */
    private void checkCallMe() {
        NetManage.get().cheackCallMe(new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {
                MineCallBean callBean = GsonUtils.getGson().fromJson(object.toString(), MineCallBean.class);
                if (callBean != null && callBean.call_id > 0) {
                    callBean.from_user.call_id = callBean.call_id;
                    StuCallActivity.start(activity, callBean.from_user);
                    RoomManager.getInstance().setToUser(callBean.from_user);
                }
            }
        });
    }

    /**
     * Foreground changes are reported only while the goal status is 1; in any other status nothing
     * is sent.
     */
    @Override
    protected void onForegOpen(boolean open) {
        if (mStu.getStudy_goal().status == 1) {
            // 同步 切换前后台
            NetManage.get().sendMsg("classroom.memberstatus.set", MsgUtil.memberstatus(mRid, open));
        }
    }

    /**
     * Time of the last reload that passed the throttle in onResume, in milliseconds; 0 forces the
     * next one.
     */
    long time;

    /**
     * Registers every classroom push listener with this activity as owner; onDestroy removes all
     * listeners of this owner in one call.
     */
    private void doWebSocket() {

        // 监听消息
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.message.new", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                MiaLog.logE("message.new：" + data.toString());
                // Voice message pushes are handled by a separate responder bound to this activity.
                new VoiceMsgResponder(StuClassActivity.this).onServiceResponse(method, data);
            }
        });

        // 监听动态消息
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.feed.new", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // A new feed item replaces the one-line feed text and is also appended to the feed
                // dialog while it is open.
                JsonObject obj = (JsonObject) data;
                MiaLog.logE("FEED_NEW:" + obj.toString());
                StudentBean data1 = GsonUtils.getGson().fromJson(obj, StudentBean.class);
                tv_dym.setText(String.format("%s：%s", data1.getNick(), data1.content));
                if (stuDymDialog != null && stuDymDialog.isShowing()) {
                    stuDymDialog.addNew(data1);
                }
            }
        });

        // 监听老师动态消息
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.feed.teacher.new", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                JsonObject obj = (JsonObject) data;
                StudentBean bean = GsonUtils.getGson().fromJson(obj, StudentBean.class);
                // Teacher notices go to the end of the notice list, and the list scrolls so the
                // new last item is visible.
                if (adapterNotice != null) {
                    adapterNotice.addData(bean);
                    rv_notice.scrollToPosition(adapterNotice.getItemCount() - 1);
                }
            }
        });

        // A new notice only triggers a reload; the push content itself is not read.
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.notice.new", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                getNotice();
            }
        });

        // 监听老师批改作业
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.homework.review", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // The review from the push is stored and status 5 is set locally, so the panel
                // shows the reviewed state before the status refresh arrives.
                mHomeWork = GsonUtils.getGson().fromJson(data.toString(), HomeWorkBean.class);
                mStu.getStudy_goal().status = 5;
                problemList();
                updateWorkBan();
                updateMe();
                getMyHomeWork();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.join.teacher", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
            }
        });
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.leave.teacher", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // Hides the teacher online marker when the teacher leaves.
                tv_teac_line.setVisibility(View.GONE);
            }
        });
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.exercise.add", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                // A push without a readable exercise_id keeps the previous id; the banner still
                // shows.
                try {
                    JsonObject object = (JsonObject) data;
                    currentTaskId = object.get("exercise_id").getAsLong();
                } catch (Exception e) {

                }
                view_open_task.setVisibility(View.VISIBLE);
                findViewById(R.id.fl_recv_task).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_close_recv_task).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findViewById(R.id.fl_recv_task).setVisibility(View.GONE);
                    }
                });
                // Opening from the banner marks the panel open and fetches tasks; getTask then
                // picks the task with the stored id and shows its detail.
                findViewById(R.id.tv_recv_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        taskOpen = true;
                        ll_task_tip.setVisibility(View.GONE);
                        tv_open_task.setText("返回作业目标");
                        vg_work_task.setVisibility(taskOpen ? View.VISIBLE : View.INVISIBLE);
                        findViewById(R.id.fl_recv_task).setVisibility(View.GONE);
                        getTask();
                    }
                });

            }
        });
        // A review push shows a toast and reloads tasks so the detail view shows the review.
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.answer.review", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                ToastUtil.show("老师批改了你提交的练习");
                getTask();
            }
        });

        // The inactivity prompt is skipped during a float call or when another activity is on top;
        // the firstDialogShow flag limits it to one prompt per screen instance, and its right
        // button starts a call.
        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.student.inactive", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String method, Object data) {
                if (RoomManager.getInstance().isFloatCall) {
                    return;
                }
                if (MiaApplication.getApp().getTopAct() != activity) {
                    return;
                }
                JsonObject object = (JsonObject) data;
                boolean js = object.get("is_inactive").getAsBoolean();
                if (js) {
                    if (!firstDialogShow
                            && (firstCallTipdialog == null || !firstCallTipdialog.isShowing())) {
                        firstDialogShow = true;
                        firstCallTipdialog = DialogUtil.showConfirm(activity,
                                new String[]{"温馨小纸条",
                                        "已经认真学习15分钟，真棒！有问题记得向老师提问哦！",
                                        "继续努力",
                                        "我要提问"}, new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        call();
                                    }
                                });
                    }
                }

            }
        });
    }

    /**
     * Loads the record's notice: type 0 shows the text area and stops any playing audio, any other
     * type shows the audio row with duration and an unread dot.
     */
    private void getNotice() {
        NetManage.get().classNotice(mRecordId, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                RoomNoticeBean noticeBean = GsonUtils.getGson().fromJson(object.toString(), RoomNoticeBean.class);

                if (noticeBean.getType() == 0) {
                    sv_notice.setVisibility(View.VISIBLE);
                    // With no notice text the shown text depends on the layout: 0 and 1 get the
                    // homework prompt, others the call prompt.
                    if (TextUtils.isEmpty(noticeBean.getContent())) {
                        String s4 = "同学你好，欢迎来到<b>" + RoomManager.getInstance().mRoom.getTitle() + "</b>，有问题随时可以来问我哦！";
                        Spanned spanned4 = Html.fromHtml(s4);
                        tv_notice.setText(spanned4);
                        if (uiType == 0 || uiType == 1) {
                            tv_notice.setText("作业写完的同学可以上传给老师批改，有问题可以呼叫老师");
                        } else {
                            tv_notice.setText("有问题可以随时呼叫老师，真人教师在线剖析解题思路");
                        }

                    } else {
                        tv_notice.setText(noticeBean.getContent());

                    }
                    ll_notice_soud.setVisibility(View.GONE);

                    RecordPlayUtil.get().clearPlayer();
                } else {
                    sv_notice.setVisibility(View.GONE);
                    ll_notice_soud.setVisibility(View.VISIBLE);
                    lite_record.setVisibility(noticeBean.getView() == 0 ? View.VISIBLE : View.GONE);
                    tv_round_time.setText(noticeBean.audio_duration + "''");
                    tv_play.setText("点击播放");
                    // Each tap reports the view only while the notice is unread; the local flag
                    // flips to 1 only after the server accepts it, so a failed report is retried
                    // on the next tap.
                    fl_play_sound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (noticeBean.getView() == 0) {
                                NetManage.get().classNoticeView(noticeBean.getId(), new NetListener() {
                                    @Override
                                    public void onResult(JSONObject object) {
                                        noticeBean.setView(1);
                                    }
                                });
                            }
                            // play returns whether playback started, which sets the label; the
                            // completion callback resets the label only when the finished URL is
                            // this notice's file.
                            boolean play = RecordPlayUtil.get().play(noticeBean.file_url, new StringListener() {
                                @Override
                                public void onResult(String s) {
                                    if (TextUtils.equals(s, noticeBean.file_url)) {
                                        tv_play.setText("点击播放");
                                    }
                                }
                            });
                            tv_play.setText(play ? "停止播放" : "点击播放");
                            lite_record.setVisibility(View.GONE);
                            isWatch = true;
                        }
                    });
                }
            }
        });
    }


    /**
     * The cached room is cleared on every finish, including those from FINISH_STU_CLASS and the
     * rejoin dialog; call() returns early when the room is null.
     */
    @Override
    public void finish() {
        super.finish();
        RoomManager.getInstance().mRoom = null;
    }

    /**
     * Order matters: audio and media stop first, the runnables are cancelled, the home screen is
     * told to refresh, "classroom.leave" is sent, both listener owners are removed, and the shared
     * manager is reset last.
     */
    @Override
    protected void onDestroy() {
        RecordPlayUtil.get().clearPlayer();
        RoomManager.getInstance().stopMedia();
        super.onDestroy();
        stopTime();
        ApiConstant.IS_IN_ROOM_MEETING = false;
        new MsgEvent(MsgEvent.UPDATE_STU_HOME).post();
        NetManage.get().sendMsg("classroom.leave", MsgUtil.leaveRoom(mRid), new NetListener(false) {
            @Override
            public void onMsg(Object o) {

            }
        });
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
        WebSocketUtils.getInstance().removeServerRequestListener(RoomManager.getInstance(), null);
        RoomManager.getInstance().reset();
    }

    /**
     * Rebuilds the whole task panel from listTask and currentTask: view type 0 shows the list, 1
     * the detail of currentTask.
     */
    private void updateTask() {
        vg_work_task.removeAllViews();

        View vgTask = null;
        if (taskViewType == 0) {
            // 任务列表
            vgTask = View.inflate(activity, R.layout.view_stu_task_list, null);
            RecyclerView rvTask = vgTask.findViewById(R.id.rv_task);
            // A change duration of 0 removes the change animation when rows are refreshed.
            rvTask.getItemAnimator().setChangeDuration(0);
            rvTask.setLayoutManager(new LinearLayoutManager(activity));
            BaseQuickAdapter<RoomTaskBean, BaseViewHolder> adapter = new BaseQuickAdapter<RoomTaskBean, BaseViewHolder>(R.layout.item_task) {
                @Override
                protected BaseViewHolder createBaseViewHolder(View view) {
                    if (getRecyclerView() != null) {
                        // Rows are forced to a fixed dimen width once the adapter has a
                        // RecyclerView.
                        view.getLayoutParams().width = MiaUtil.size(R.dimen.size_px_700_w750);
                        view.requestLayout();
                    }
                    return super.createBaseViewHolder(view);
                }

                @Override
                protected void convert(BaseViewHolder helper, RoomTaskBean item) {
                    // A task without an exercise renders as an empty row.
                    if (item.getExercise() == null) {
                        return;
                    }
                    helper.setText(R.id.tv_name, item.getExercise().getTitle());
                    helper.setText(R.id.tv_time, DateUtils.formatDate(AddClassDialogNew.formatServerToDate(item.getExercise().getRelease_time())));
                    // Tag states: no answer is a new exercise, an answer without review is
                    // submitted, an answer with a review is viewed.
                    if (item.getAnswer() != null) {
                        if (item.getAnswer().getReview() != null) {
                            helper.setText(R.id.tv_tag, "已查阅");
                            helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_00a654));
                            helper.setBackgroundRes(R.id.tv_tag,R.drawable.bg_e2f6d7_r_24);
                        } else {
                            helper.setText(R.id.tv_tag, "已提交练习");
                            helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_4785ff));
                            helper.setBackgroundRes(R.id.tv_tag,R.drawable.bg_e5edff_r_24);
                        }
                    } else {
                        helper.setText(R.id.tv_tag, "新练习");
                        helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_fa4d4d));
                        helper.setBackgroundRes(R.id.tv_tag,R.drawable.bg_ffe1e1_r_24);
                    }

                }
            };
            adapter.bindToRecyclerView(rvTask);
            // Opening a row also stores its exercise id, so a later getTask reloads into the same
            // detail.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    taskViewType = 1;
                    currentTask = listTask.get(position);
                    currentTaskId = currentTask.getExercise().getId();
                    updateTask();
                }
            });

            adapter.setNewData(listTask);
            rvTask.setAdapter(adapter);
        } else if (taskViewType == 1) {
            // 任务具体信息
            vgTask = View.inflate(activity, R.layout.view_stu_task_info, null);
            View view_back_task = vgTask.findViewById(R.id.view_back_task);
            TextView tv_up_answer = vgTask.findViewById(R.id.tv_up_answer);
            tv_up_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上传答案
                    DialogUtil.showConfirmUpDown(activity, true, new String[]{"完成练习", "请检查是否完成所有练习，完成了就上传答案图片给老师查阅哦！", "已完成，上传答案", "未完成，继续答题"}, new ConfirmListener() {
                        @Override
                        public void onLeft() {
                            // 选择图片去
                            LookCameraActivity.startMe(activity, 2);
                        }
                    });
                }
            });
            // The back arrow is hidden when the list is empty, since there is no list to return
            // to.
            view_back_task.setVisibility(listTask.size() <= 0 ? View.GONE : View.VISIBLE);

            view_back_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the id keeps a later refresh on the list, and any review audio is
                    // stopped.
                    taskViewType = 0;
                    currentTaskId = 0;
                    updateTask();
                    RecordPlayUtil.get().clearPlayer();
                }
            });

            boolean hasAnswer = currentTask.getAnswer() != null;
            AnswerBean answer = currentTask.getAnswer();
            View ll_answer = vgTask.findViewById(R.id.ll_answer);
            if (hasAnswer) {
                tv_up_answer.setVisibility(View.GONE);
                ll_answer.setVisibility(View.VISIBLE);
                TextView tv_tag = vgTask.findViewById(R.id.tv_tag);
                if (currentTask.getAnswer().getReview() != null) {
                    tv_tag.setText("已查阅");
                    tv_tag.setBackgroundResource(R.drawable.bg_cbedb9_r_24);
                    tv_tag.setTextColor(MiaUtil.color(R.color.color_00a654));
                } else {
                    tv_tag.setText("老师将在3分钟内查阅");
                    tv_tag.setBackgroundResource(R.drawable.bg_ffdec7_r_24);
                    tv_tag.setTextColor(MiaUtil.color(R.color.color_ff7325));
                }

                RecyclerView rvTaskAnswer = vgTask.findViewById(R.id.rv_task_answer);
                rvTaskAnswer.setLayoutManager(new GridLayoutManager(activity, 4));

                BaseQuickAdapter<ImagesBean, BaseViewHolder> adapter = new BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_task_img) {
                    @Override
                    protected void convert(BaseViewHolder helper, ImagesBean item) {
                        ImgUtil.get().loadrd(item.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
                    }
                };
                // Teacher review images win; an absent or empty review image list falls back to
                // the student's own answer images.
                List<ImagesBean> image_file_list = null;
                if (answer.getReview() != null) {
                    image_file_list = answer.getReview().getImage_file_list();
                }
                // 优先显示老师反馈的图片，没有则显示自己的图片
                if (image_file_list == null || image_file_list.size() == 0) {
                    image_file_list = answer.getImage_file_list();
                }
                adapter.setNewData(image_file_list);
                List<ImagesBean> finalImage_file_list = image_file_list;
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The viewer opens only when the exercise, its title and its image list
                        // are present, and it shows the list chosen above, not the exercise
                        // images.
                        if (currentTask != null && currentTask.getExercise() != null && currentTask.getExercise().getTitle() != null && currentTask.getExercise().getImage_file_list() != null) {
                            DialogUtil.showImgList(activity, currentTask.getExercise().getTitle() + "答案详情", finalImage_file_list, position);
                        }
                    }
                });
                rvTaskAnswer.setAdapter(adapter);
                boolean haveComment = answer.getReview() != null;
                LinearLayout ll_result = vgTask.findViewById(R.id.ll_result);
                if (haveComment) {
                    AnswerBean.ReviewBean review = answer.getReview();
                    ll_result.setVisibility(View.VISIBLE);
                    ImageView iv_result_img = vgTask.findViewById(R.id.iv_result_img);
                    ImageView iv_record_anim = vgTask.findViewById(R.id.iv_record_anim);
                    TextView tv_record_time = vgTask.findViewById(R.id.tv_record_time);
                    TextView tv_result_text = vgTask.findViewById(R.id.tv_result_text);
                    View view_task_lite = vgTask.findViewById(R.id.view_task_lite);
                    // Review results 1 to 4 map to index 0 to 3, for example 2 picks the second
                    // image and text; any other value leaves the layout defaults.
                    int[] resultImgs = {R.drawable.ic_lv_very_good, R.drawable.ic_lv_good, R.drawable.ic_lv_good_ok, R.drawable.ic_lv_come_on};
                    String[] resultTexts = {"非常棒！", "棒棒哒！", "继续努力！", "加油！"};
                    int result = review.getResult();
                    if (result > 0 && result < 5) {
                        iv_result_img.setImageResource(resultImgs[result - 1]);
                        tv_result_text.setText(resultTexts[result - 1]);
                    }

                    tv_record_time.setText(DateUtils.sec2time(review.getAudio_duration()));
                    ImageView iv_teacher_head = vgTask.findViewById(R.id.iv_teacher_head);
                    ImgUtil.get().loadCircle(review.getTeacher().getAvatar_url(), iv_teacher_head);
                    vgTask.findViewById(R.id.ll_task_record).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A started playback shows the animated icon; stopping or finishing
                            // restores the static icon, and the callback checks the URL so another
                            // clip ending does not reset it.
                            boolean play = RecordPlayUtil.get().play(review.getAudio_url(), new StringListener() {
                                @Override
                                public void onResult(String s) {
                                    if (TextUtils.equals(s, review.getAudio_url())) {
                                        iv_record_anim.setImageResource(R.drawable.ic_audio_play3);
                                    }
                                }
                            });
                            if (play) {
                                AnimationDrawable audioAnim = MiaUtil.getAudioAnim();
                                iv_record_anim.setImageDrawable(audioAnim);
                                audioAnim.start();
                            } else {
                                iv_record_anim.setImageResource(R.drawable.ic_audio_play3);
                            }
                            // Hides the unread marker on the review audio once it is tapped.
                            view_task_lite.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ll_result.setVisibility(View.GONE);
                }
            } else {
                tv_up_answer.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.GONE);
            }


            ExerciseBean hwitem = currentTask.getExercise();
            if (hwitem != null) {
                TextView tv_title = vgTask.findViewById(R.id.tv_title);
                tv_title.setText(hwitem.getTitle());
                RecyclerView rvExercise = vgTask.findViewById(R.id.rv_task);
                rvExercise.setLayoutManager(new GridLayoutManager(activity, 4));

                BaseQuickAdapter<ImagesBean, BaseViewHolder> adapter = new BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_task_img) {
                    @Override
                    protected void convert(BaseViewHolder helper, ImagesBean item) {
                        ImgUtil.get().loadrd(item.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));

                    }
                };
                // The original exercise images, shown four per row; tapping opens them in the
                // image viewer at that position.
                List<ImagesBean> image_file_list = currentTask.getExercise().getImage_file_list();
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DialogUtil.showImgList(activity, currentTask.getExercise().getTitle() + "原题详情", image_file_list, position);
                    }
                });
                adapter.setNewData(image_file_list);
                rvExercise.setAdapter(adapter);
            }
        }
        vg_work_task.addView(vgTask);
    }

    /**
     * Rebuilds the central panel from the cached room courses and mStu. In layout 0 status 0
     * builds the goal form, statuses 1, 2, 4 and 5 build the progress view, and any other status
     * leaves it empty; layout 1 builds the homework list and layout 2 the teacher list.
     */
    private void updateWorkBan() {
        vgWorkBan.removeAllViews();
        course_list = RoomManager.getInstance().mRoom.course_list;
        if (course_list == null) {
            course_list = new ArrayList<>();
        }

        View view = null;
        if (uiType == 0) {
            if (mStu.getStudy_goal().status == 0) {
                // 尚未设置目标
                if (chooseCourse == null) {
                    chooseCourse = new ArrayList<>();
                }
                // One selection flag per room course, shared by the tag clicks and both submit
                // buttons of this form.
                final boolean[] choose = new boolean[course_list.size()];
                view = View.inflate(activity, R.layout.view_class_work_status1, null);
                ViewGroup vgClass = view.findViewById(R.id.vg_class);
                vgClass.removeAllViews();
                for (int i = 0; i < course_list.size(); i++) {
                    View vgItem = View.inflate(activity, R.layout.view_room_tag, null);
                    final TextView tv_tag = vgItem.findViewById(R.id.tv_tag);
                    final int finalI = i;
                    tv_tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choose[finalI] = !choose[finalI];
                            if (choose[finalI]) {
                                // mutate gives this tag its own drawable state, so recoloring one
                                // selected tag does not recolor others that use the same resource.
                                GradientDrawable bg_ffebdd_r_32_ff7120_sk = (GradientDrawable) MiaApplication.getApp().getResources().getDrawable(R.drawable.bg_ffebdd_r_32_ff7120_sk).mutate();
                                bg_ffebdd_r_32_ff7120_sk.setColor(DpUtil.subTextBgColor(course_list.get(finalI).getName()));
                                bg_ffebdd_r_32_ff7120_sk.setStroke(MiaUtil.size(R.dimen.size_px_2_w750), DpUtil.subTextColor(course_list.get(finalI).getName()));
                                tv_tag.setTextColor(DpUtil.subTextColor(course_list.get(finalI).getName()));

                                tv_tag.setBackground(bg_ffebdd_r_32_ff7120_sk);
                            } else {
                                tv_tag.setBackgroundResource(R.drawable.bg_fffff_r_32);
                                tv_tag.setTextColor(MiaUtil.color(R.color.color_5B3830));
                            }
                        }
                    });
                    tv_tag.setText(course_list.get(i).getName());
                    tv_tag.setBackgroundResource(R.drawable.bg_fffff_r_32);
                    tv_tag.setTextColor(MiaUtil.color(R.color.color_5B3830));
                    vgClass.addView(vgItem);
                }


                final TextView tv_time = view.findViewById(R.id.tv_time);
                // With less than 30 minutes to the room end the default goal drops to 15 minutes;
                // for example 20 minutes left gives 1200 seconds, below 1800, so the goal becomes
                // 900 seconds.
                String end_time = RoomManager.getInstance().end_time;
                long endFormat = AddClassDialogNew.formatServerToDate(end_time).getTime();
                long current = MiaApplication.serverTimeStamp();
                long differ = endFormat - current;
                if ((int) (differ / 1000) < 60 * 30) {
                    durationAll = 15 * 60;
                    tv_time.setText(getDurationStr(durationAll));
                }
                View ll_time = view.findViewById(R.id.ll_time);
                ll_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String end_time = RoomManager.getInstance().end_time;
                        MiaUtil.showStuTime(activity, end_time, durationAll, new ObjListener() {
                            @Override
                            public void onResult(Object data) {
                                // In debug builds a picked 0 becomes 10 seconds and skips the
                                // minimum; otherwise anything under the configured minimum is
                                // raised to it, for example a minimum of 20 with 600 seconds
                                // picked gives 1200 and a toast.
                                durationAll = (int) data;
                                if (MiaApplication.getApp().isDebug()) {
                                    if (durationAll == 0) {
                                        durationAll = 10;
                                        tv_time.setText(getDurationStr(durationAll));
                                        return;
                                    }
                                }
                                int studyGoalMinMinute = MiaApplication.config.studyGoalMinMinute;
                                if (durationAll < studyGoalMinMinute * 60) {
                                    durationAll = studyGoalMinMinute * 60;
                                    ToastUtil.show("学习时间最低" + studyGoalMinMinute + "分钟哟~");
                                }

                                tv_time.setText(getDurationStr(durationAll));
                            }
                        });
                    }
                });


                // Upload without a timed goal: the selected courses are sent with goal length 0,
                // then the status is reloaded and the course chooser for uploading opens.
                view.findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Integer> ids = new ArrayList<>();
                        chooseCourse.clear();
                        for (int i = 0; i < course_list.size(); i++) {
                            if (!choose[i]) continue;
                            ids.add(course_list.get(i).getId());
                            chooseCourse.add(course_list.get(i));
                        }
                        if (ids.isEmpty()) {
                            ToastUtil.show("请选择学习科目");
                            return;
                        }
                        NetManage.get().sendMsg("classroom.goal.add", MsgUtil.goalAdd(mRid, ids, 0));
                        NetManage.get().sendMsg("classroom.memberstatus.get", MsgUtil.studyStatus(SpUtil.get().ownUid()), new NetListener(false) {
                            @Override
                            public void onMsg(Object o) {
                                StudentBean data = GsonUtils.getGson().fromJson(o.toString(), StudentBean.class);
                                if (data == null) {
                                    data = new StudentBean();
                                }
                                mStu = data;
                                upHomeWork();
                            }

                            @Override
                            public void onFailMsg(int code) {
                                if (code == 2002) {
                                    doCheackOut(code);
                                } else {
                                    super.onFailMsg(code);
                                }
                            }
                        });
                    }
                });

                // Starting a timed goal is refused with 15 minutes or less left; a goal longer
                // than the time left is cut down to whole 5-minute steps, for example 2000 seconds
                // left gives 33 minutes, 6 steps, 30 minutes, so 1800 seconds.
                view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long endFormat = AddClassDialogNew.formatServerToDate(RoomManager.getInstance().end_time).getTime();
                        long current = MiaApplication.serverTimeStamp();
                        long differ = endFormat - current;
                        int differSecond = (int) (differ / 1000);
                        if (differSecond <= 15 * 60) {
                            ToastUtil.show("离结束不到15分钟,不能设置目标");
                            return;
                        } else if (durationAll > differSecond) {
                            ToastUtil.show("目标时长已超过课堂结束时间，已为你设置最长学习时间");
                            int i = (differSecond / 60 / 5) * 5 * 60;
                            durationAll = i;
                        }
                        List<Integer> ids = new ArrayList<>();
                        chooseCourse.clear();
                        for (int i = 0; i < course_list.size(); i++) {
                            if (!choose[i]) continue;
                            ids.add(course_list.get(i).getId());
                            chooseCourse.add(course_list.get(i));
                        }
                        if (ids.isEmpty()) {
                            ToastUtil.show("请选择学习科目");
                            return;
                        }
                        // 上报
                        NetManage.get().sendMsg("classroom.goal.add", MsgUtil.goalAdd(mRid, ids, durationAll));

                        showLoad();
                        NetManage.get().sendMsg("classroom.study.start", MsgUtil.studyStart(mRid), new NetListener() {
                            @Override
                            public void onFailMsg(int code) {
                                if (code == 2002) {
                                    doCheackOut(code);
                                } else {
                                    super.onFailMsg(code);
                                }
                            }

                            @Override
                            public void onFinish() {
                                hideLoad();
                            }

                            @Override
                            public void onMsg(Object o) {

                                mStu.getStudy_goal().status = 1;
                                updateWorkBan();
                                updateMe();
                                // The start sound plays only the first time for each user.
                                if (SpUtil.get().getBoolean("FIRST_JOIN_STUDY" + UserBean.get().getUser_id(), true)) {

                                    MiaUtil.setMedia(R.raw.starttarget);
                                    SpUtil.get().putBoolean("FIRST_JOIN_STUDY" + UserBean.get().getUser_id(), false);
                                }
                            }
                        });


                    }
                });


            } else if (mStu.getStudy_goal().status == 1
                    || mStu.getStudy_goal().status == 2
                    || mStu.getStudy_goal().status == 4
                    || mStu.getStudy_goal().status == 5) {
                // Starts the per-second ticker that fills the progress texts.
                startTime();
                view = View.inflate(activity, R.layout.view_class_work_status2, null);
                RecyclerView rv_class = view.findViewById(R.id.rv_class);
                // These are the goal's courses, not the room courses held in the field of the same
                // name.
                List<GradeBean> course_list = mStu.getStudy_goal().course_list;
                int total = 0;
                int hasReview = 0;
                // Each homework marks its course by id: status 2 when it has a review time, else
                // 1. total counts every homework, hasReview only reviewed ones with a course; for
                // example 3 uploads with 2 reviewed keeps the continue-upload button.
                List<HomeWorkBean> homework_list = mStu.getStudy_goal().homework_list;
                if (homework_list != null) {
                    total = homework_list.size();
                    for (int b = 0; b < homework_list.size(); b++) {
                        HomeWorkBean temp = homework_list.get(b);
                        GradeBean course = temp.course;
                        if (course != null) {
                            if (!TextUtils.isEmpty(temp.review_time)) hasReview++;
                            for (int i = 0; i < course_list.size(); i++) {
                                if (course_list.get(i).getId() == course.getId()) {
                                    course_list.get(i).homeWork = temp;
                                    if (!TextUtils.isEmpty(temp.review_time)) {// 1未查阅，2查阅
                                        course_list.get(i).status = 2;
                                    } else {
                                        course_list.get(i).status = 1;
                                    }
                                }
                            }
                        }
                    }
                }

                BaseQuickAdapter<GradeBean, BaseViewHolder> adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
                    @Override
                    protected void convert(BaseViewHolder helper, GradeBean item) {
                        helper.setText(R.id.tv_text, item.getName());
                        if (item.status == 0) {

                            helper.setGone(R.id.tv_tag, false);
                        } else if (item.status == 1) {

                            helper.setGone(R.id.tv_tag, true);
                            helper.setText(R.id.tv_tag, "已传");
                            helper.setBackgroundRes(R.id.tv_tag, R.color.color_52c41a);

                        } else if (item.status == 2) {
                            helper.setGone(R.id.tv_tag, true);

                            helper.setText(R.id.tv_tag, "已批阅");
                            helper.setBackgroundRes(R.id.tv_tag, R.color.color_ff7325);
                        }
                    }
                };
                rv_class.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                rv_class.setAdapter(adapter);
                adapter.setNewData(course_list);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                        // Only courses with homework react; a reviewed one with a share URL opens
                        // the share page, others open the watch-only view.
                        GradeBean item = adapter.getItem(position);
                        if (item.status > 0) {
                            // 查看分享
                            if (!TextUtils.isEmpty(item.homeWork.share_url) && item.status == 2) {
                                JSActivity.startMe(activity, item.homeWork, UserBean.get().getNick());
                            } else {
                                TeacOrdersActivity.startOnlyWatch(activity, item.homeWork);
                            }

                        }
                    }
                });
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_time_current = view.findViewById(R.id.tv_time_current);
                TextView tv_next = view.findViewById(R.id.tv_next);
                tv_work_timer = view.findViewById(R.id.tv_work_timer);
                iv_gantan_tip = view.findViewById(R.id.iv_gantan_tip);
                // A goal of 0 means the student skipped setting a length.
                tv_time.setText("学习目标时长：" + (durationAll == 0 ? "已跳过设置" : getCurrentDurationStr(durationAll)));
                tv_current_time = tv_time_current;
                if (total > 0) {
                    // 已经上传作业
                    if (total == hasReview) {
                        NetManage.get().sendMsg("classroom.memberstatus.set", MsgUtil.memberstatus(mRid, false));
                        view.findViewById(R.id.iv_finish).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_time).setVisibility(View.GONE);
                        TextView tv_time_result = view.findViewById(R.id.tv_time_result);
                        // 已经完成课程,显示学习时间
                        long endFormat = AddClassDialogNew.formatServerToDate(mStu.getStudy_goal().end_time).getTime();
                        long beginFormat = AddClassDialogNew.formatServerToDate(mStu.getStudy_goal().begin_time).getTime();
                        long current = endFormat - beginFormat;
                        int differSeconds = (int) (current / 1000);
                        if (mStu.getStudy_goal().goal != 0) {
                            tv_time_result.setText("学习了: " + DateUtils.getDurationStr(differSeconds));
                        } else {
                            view.findViewById(R.id.ll_over_time).setVisibility(View.GONE);
                        }
                        tv_next.setVisibility(View.GONE);
                    } else {
                        tv_next.setText("继续上传作业");
                    }
                }
                tv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upHomeWork();
                    }
                });
            }
        } else if (uiType == 1) {
            // Homework layout: every upload appears with its time and a review state, and the list
            // is invisible while it has no items.
            view = View.inflate(activity, R.layout.view_class_work_ui_hw, null);
            view.findViewById(R.id.tv_up_hw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上传作业
                    upHomeWork();
                }
            });
            RecyclerView rvList = view.findViewById(R.id.rv_list);
            BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapter = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_class_hw) {
                @Override
                protected void convert(BaseViewHolder helper, HomeWorkBean item) {
                    String upTime = item.post_time;
                    helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm").format(AddClassDialogNew.formatServerToDate(upTime)));
                    if (TextUtils.isEmpty(item.review_time)) {
                        helper.setText(R.id.tv_tag, "等待批改");
                        helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_714b42));
                        helper.setImageResource(R.id.iv_tag, R.drawable.ic_arrow_right_nor);
                    } else {
                        helper.setText(R.id.tv_tag, "批改完成");
                        helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_535ef1));
                        helper.setImageResource(R.id.iv_tag, R.drawable.ic_arrow_right_blue);
                    }
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                    HomeWorkBean item = adapter.getItem(position);
                    // The share page needs both a share URL and a review time; otherwise the
                    // watch-only view opens.
                    if (!TextUtils.isEmpty(item.share_url) && !TextUtils.isEmpty(item.review_time)) {
                        JSActivity.startMe(activity, item, UserBean.get().getNick());
                    } else {
                        TeacOrdersActivity.startOnlyWatch(activity, item);
                    }
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter);

            adapter.setNewData(myHomeworkList);
            if (adapter.getItemCount() == 0) {
                rvList.setVisibility(View.INVISIBLE);
            } else {
                rvList.setVisibility(View.VISIBLE);
            }
        } else if (uiType == 2) {
            view = View.inflate(activity, R.layout.view_class_work_ui_1v1, null);
            RecyclerView rvList = view.findViewById(R.id.rv_list);
            // Teacher cards: during a float call only the teacher being called shows the float
            // icon and nobody shows the send button; a call_count above 0 shows the queue text,
            // for example 3 gives three people ahead.
            adapter1v1 = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_class_1v1) {
                @Override
                protected void convert(BaseViewHolder helper, TeacherBean item) {
                    helper.addOnClickListener(R.id.tv_send_question, R.id.tv_transfer);
                    ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                    helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                    helper.setText(R.id.tv_name, item.getNick() + "老师");
                    int size = item.call_count;
                    helper.setGone(R.id.tv_master, item.is_host);
                    LinearLayout ll_tag = helper.getView(R.id.ll_tag);
                    ll_tag.removeAllViews();
                    List<GradeBean> course_list = item.course_list;
                    if (course_list != null && course_list.size() > 0) {
                        for (int i = 0; i < course_list.size(); i++) {
                            GradeBean grade = course_list.get(i);
                            View view = View.inflate(activity, R.layout.item_teac_tag, null);
                            TextView tv_tag = view.findViewById(R.id.tv_tag);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_tag.getLayoutParams();
                            lp.bottomMargin = 0;
                            lp.rightMargin = MiaUtil.size(R.dimen.size_px_8_w750);
                            tv_tag.setLayoutParams(lp);
                            tv_tag.setText(grade.getName());
                            tv_tag.setTextColor(DpUtil.subTextColor(grade.getName()));
                            tv_tag.setBackground(DpUtil.subTextBg(grade.getName()));
                            ll_tag.addView(view);
                        }
                    }
                    if (RoomManager.getInstance().isFloatCall) {
                        // is 浮窗
                        if (RoomManager.getInstance().getToUser().user_id == item.user_id) {
                            // 显示目标老师
                            helper.setGone(R.id.iv_float_call, true);
                            helper.setGone(R.id.tv_send_question, false);
                            helper.addOnClickListener(R.id.iv_float_call);
                        } else {
                            // 不显示目标老师
                            helper.setGone(R.id.iv_float_call, false);
                            helper.setGone(R.id.tv_send_question, false);
                        }
                    } else {
                        helper.setGone(R.id.iv_float_call, false);
                        helper.setGone(R.id.tv_send_question, true);
                    }
                    String tip = "";
                    if (size == 0) {
                        helper.setGone(R.id.tv_text, false);
                    } else {
                        tip = "辅导中，前面有" + size + "人在排队";
                        helper.setGone(R.id.tv_text, true);
                    }

                    helper.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_5B3830));
                    helper.setText(R.id.tv_text, tip);

                }
            };
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter1v1);
            adapter1v1.setNewData(consult_teacher_list);
            // The send button calls that teacher; the float icon reopens the running call screen.
            adapter1v1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TeacherBean data = adapter1v1.getItem(position);
                    if (view.getId() == R.id.tv_send_question) {
                        call(data);
                    } else if (view.getId() == R.id.iv_float_call) {
                        // 浮窗
                        StuPhotographActivity.start(activity);
                    }
                }
            });

        }
        vgWorkBan.addView(view);
    }

    /**
     * Views of the progress panel, reassigned on each rebuild and read by runSec.
     */
    TextView tv_current_time;
    TextView tv_work_timer;
    ImageView iv_gantan_tip;
    /**
     * Inactivity prompt; runSec dismisses it after 90 ticks when its counter runs.
     */
    BaseDialog firstCallTipdialog;
    BaseDialog lastTipdialog;
    boolean firstDialogShow;
    /**
     * Ticks once a second and re-posts itself at the end, so it runs until stopTime. It recomputes
     * durationCurrent from begin_study_time clamped to 0..durationAll and shows elapsed time from
     * the goal begin_time when a goal length exists, otherwise an upload prompt.
     */
    Runnable runSec = new Runnable() {
        @Override
        public void run() {
            if (mStu != null && mStu.getStudy_goal() != null && mStu.getStudy_goal().begin_time != null) {
                durationCurrent = (int) ((MiaApplication.serverTimeStamp() - AddClassDialogNew.formatServerToDate(mStu.getBegin_study_time()).getTime()) / 1000);
                if (durationCurrent < 0) {
                    durationCurrent = 0;
                } else if (durationCurrent > durationAll) {
                    durationCurrent = durationAll;
                }
                if (tv_current_time != null && mStu.getStudy_goal().goal != 0) {

                    String beginTime = mStu.getStudy_goal().begin_time;
                    Date date = AddClassDialogNew.formatServerToDate(beginTime);
                    int elapsed = (int) ((MiaApplication.serverTimeStamp() - date.getTime()) / 1000);
                    tv_current_time.setVisibility(View.VISIBLE);
                    iv_gantan_tip.setVisibility(View.GONE);
                    tv_work_timer.setText("已进行时长");
                    tv_current_time.setText("已进行时长：" + getCurrentDurationStr(elapsed));
                } else {
                    tv_current_time.setVisibility(View.GONE);
                    iv_gantan_tip.setVisibility(View.VISIBLE);
                    tv_work_timer.setText("还有科目作业未上传,\n请继续上传");
                }
            }
            int studyGoalCanFinishPercent = MiaApplication.config.studyGoalCanFinishPercent;
            MiaApplication.getApp().isDebug();

            // -1 means no countdown tip is active; once shown the counter counts ticks and the tip
            // is dismissed at 90, about 90 seconds later.
            if (lastTipTime != -1) {
                lastTipTime++;
                if (lastTipTime == 90 * 1) {
                    if (lastTipdialog != null && lastTipdialog.isShowing()) {
                        lastTipdialog.dismiss();
                    }
                }
            }
            if (firstCallTipTime != -1) {
                firstCallTipTime++;
                if (firstCallTipTime == 90 * 1) {
                    if (firstCallTipdialog != null && firstCallTipdialog.isShowing()) {
                        firstCallTipdialog.dismiss();
                    }
                }
            }
            // Fires only on the tick where exactly 300 seconds remain and this screen is on top,
            // for example goal 1800 with 1500 elapsed.
            if (durationAll - durationCurrent == (60 * 5) && MiaApplication.getApp().getTopAct() == activity) {
                if ((lastTipdialog == null || !lastTipdialog.isShowing())) {
                    lastTipdialog = DialogUtil.showTipOneBtn(activity,
                            "倒计时小纸条",
                            "最后5分钟，加油吧，少年！",
                            "继续努力",
                            new DialogOneBtnListener() {
                                @Override
                                public void onBtnClick() {
                                }
                            });
                    lastTipTime = 0;
                }
            }

            x.task().postDelayed(this, 1000);
        }
    };
    int lastTipTime = -1;
    int firstCallTipTime = -1;

    /**
     * Calls getSceduleInfo, which re-posts this runnable, giving the 30-second poll.
     */
    Runnable runInfo = new Runnable() {
        @Override
        public void run() {
            getSceduleInfo();
        }
    };

    /**
     * Removing before posting keeps one pending tick even though updateWorkBan calls this on every
     * rebuild.
     */
    private void startTime() {
        x.task().removeCallbacks(runSec);
        x.task().postDelayed(runSec, 1000);
    }

    /**
     * Cancels both loops; called from onDestroy.
     */
    private void stopTime() {
        x.task().removeCallbacks(runSec);
        x.task().removeCallbacks(runInfo);
    }

    /**
     * Replaces myHomeworkList with the record's uploads and rebuilds the panel.
     */
    private void getMyHomeWork() {
        NetManage.get().myHomeWork(mRid, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                String jsonArr = object.optString("homework_list");
                myHomeworkList = GsonUtils.getGson().fromJson(jsonArr, new TypeToken<List<HomeWorkBean>>() {
                }.getType());
                updateWorkBan();
            }
        });
    }

    List<GradeBean> course_list;

    List<HomeWorkBean> myHomeworkList;


    /**
     * Starts an upload: with one course the camera opens directly for it, otherwise a chooser
     * lists the courses. In layout 1 the room courses are used, and with goal status 0 a goal with
     * every course and length 0 is sent first.
     */
    private void upHomeWork() {
        List<GradeBean> course_list = mStu.getStudy_goal().course_list;
        if (uiType == 1) {
            if (RoomManager.getInstance().mRoom != null) {
                course_list = RoomManager.getInstance().mRoom.course_list;
            }
            if (mStu.study_goal.status == 0) {
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < course_list.size(); i++) {
                    ids.add(course_list.get(i).getId());
                }
                NetManage.get().sendMsg("classroom.goal.add", MsgUtil.goalAdd(mRid, ids, 0));
                updateMe();
            }
        }

        if (course_list != null && course_list.size() == 1) {
            currentUpGrade = course_list.get(0);
            isLastGtade = true;
            LookCameraActivity.startMe(activity, 0, currentUpGrade.getName());
        } else {
            BaseDialog dialog = new BaseDialog(activity);
            dialog.setContentView(R.layout.dialog_choose_up);
            dialog.show();
            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            RecyclerView rv_class = dialog.findViewById(R.id.rv_class);
            final List<GradeBean> finalCourse_list = course_list;
            BaseQuickAdapter<GradeBean, BaseViewHolder> adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
                @Override
                protected void convert(BaseViewHolder helper, GradeBean item) {
                    helper.setText(R.id.tv_text, item.getName());
                    // Upload state tags are shown only in layout 0.
                    if (uiType == 0) {
                        if (item.status == 0) {
                            helper.setGone(R.id.tv_tag, false);
                        } else if (item.status == 1) {
                            helper.setGone(R.id.tv_tag, true);
                            helper.setText(R.id.tv_tag, "已传");
                            helper.setBackgroundRes(R.id.tv_tag, R.color.color_52c41a);
                        } else if (item.status == 2) {
                            helper.setGone(R.id.tv_tag, true);
                            helper.setText(R.id.tv_tag, "已批阅");
                            helper.setBackgroundRes(R.id.tv_tag, R.color.color_ff7325);
                        }
                    }


                }
            };
            // More than three courses use a three-column grid; up to three stay in one row.
            if (finalCourse_list != null && finalCourse_list.size() > 3) {
                rv_class.setLayoutManager(new GridLayoutManager(activity, 3));
            } else {
                rv_class.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }

            rv_class.setAdapter(adapter);
            adapter.setNewData(finalCourse_list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    GradeBean data = adapter.getItem(position);
                    // Only courses not yet uploaded start an upload; isLastGtade is true when the
                    // picked course is the only one left, for example 3 courses with 1 uploaded
                    // leaves 2, so it is false.
                    if (data.status == 0) {
                        dialog.dismiss();
                        currentUpGrade = data;
                        int notUpCount = 0;
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            GradeBean gradeBean = adapter.getItem(i);
                            if (gradeBean.status == 0) {
                                notUpCount++;
                            }
                        }
                        if (notUpCount == 1) {
                            isLastGtade = true;
                        } else {
                            isLastGtade = false;
                        }
                        LookCameraActivity.startMe(activity, 0, data.getName());
                    }
                }
            });

        }


    }

    /**
     * Picks the exit message from the goal state: with a goal, pending reviews come first, then
     * missing uploads, else a plain prompt; without a goal, total_count 0 adds the no-question
     * text. Layout 0 asks first; other layouts fetch attendance stats and finish once that request
     * ends, whatever its result.
     */
    @Override
    public void onBackPressed() {
        List<GradeBean> course_list = mStu.study_goal.course_list;
        List<HomeWorkBean> homework_list = mStu.study_goal.homework_list;
        if (course_list == null) {
            course_list = new ArrayList<>();
        }
        if (homework_list == null) {
            homework_list = new ArrayList<>();
        }
        String[] tips = {"退出辅导班", "你还没有设定学习目标以及向老师提问哦，确定要退出离开这里吗？", "确定退出", "继续留着"};
        StudentBean.Study study_goal = mStu.getStudy_goal();
        if (study_goal.status != 0) {
            if (!study_goal.is_all_homework_review) {
                tips[1] = "你有作业待查阅，确定要退出吗？如果退出，你可以进入“我的作业”里查看老师查阅情况";
            } else if (!study_goal.is_all_homework_add) {
                tips[1] = "你还没有上传作业哦，确定要退出离开这里吗？";
            } else {
                tips[1] = "确定要退出离开这里吗？";
            }
        } else if (total_count == 0) {
            tips[1] = "你还没有设定学习目标以及向老师提问哦，确定要退出离开这里吗？";
        } else {
            tips[1] = "你还没有设定学习目标，确定要退出离开这里吗？";
        }
        if (uiType != 0) {
            NetManage.get().attendanceStats(mStu.attendance_id, new NetListener(false) {
                @Override
                public void onResult(JSONObject object) {
                    List<AttendanceStatsBean> list = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<AttendanceStatsBean>>() {
                    }.getType());
                    list.size();
                }

                @Override
                public void onFinish() {
                    finish();
                }
            });
        } else {
            DialogUtil.showConfirm(activity, tips, new ConfirmListener() {
                @Override
                public void onLeft() {
                    NetManage.get().attendanceStats(mStu.attendance_id, new NetListener(false) {
                        @Override
                        public void onResult(JSONObject object) {
                            List<AttendanceStatsBean> list = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<AttendanceStatsBean>>() {
                            }.getType());
                            list.size();
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Static, so it is shared across instances and readable without a reference to this screen.
     */
    public static boolean isLastGtade;

    /**
     * Course picked for the next homework upload; the UP_IMAGE_WORK event sends its id.
     */
    GradeBean currentUpGrade;


    /**
     * One handler for all bound views; both call buttons start a call, and the class and
     * teacher-avatar views also reload schedule info.
     */
    @OnClick({R.id.ll_class, R.id.view_share, R.id.tv_send_question, R.id.tv_problem_list, R.id.ll_stu, R.id.vg_dym, R.id.vg_join_play, R.id.iv_voice, R.id.tv_close, R.id.vg_teac_head, R.id.iv_float_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_question:
            case R.id.iv_float_call:
                call();
                break;
            case R.id.vg_teac_head:
                new RoomInfoDiaog(activity).show();
                getSceduleInfo();
                break;
            case R.id.iv_voice:
                // 点击语音
                StudentBean bean = new StudentBean();
                bean.setUser_id(RoomManager.getInstance().mRoom.getTeacher_id());
                bean.setNick(RoomManager.getInstance().mRoom.getTeacher_name() + "老师");
                dialog = new VoiceDialog(activity, bean);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkHasVoiceMsg();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_close:
                onBackPressed();
                break;
            // Sharing also stores the share tip flag and hides the tip through HIDE_SHARE_TIP.
            case R.id.view_share:
                String url = "pages/index/index?classroomId=" + mRid;
                WXUtils.getInstance().shareToiWX(activity, 1, url, "老师在线辅导中，快来和我一起学习吧！", R.drawable.ic_wx_join_crop);
                SpUtil.get().putBoolean("click_share_tip", true);
                new MsgEvent(MsgEvent.HIDE_SHARE_TIP).post();
                break;
            case R.id.tv_problem_list:
                new ProblemSetDiaog(this, mStu).show();
                break;
            case R.id.vg_join_play:
                vg_join_play.setVisibility(View.GONE);
                SpUtil.get().putBoolean("FIRST_CLASS_TIP" + UserBean.get().getUser_id(), false);
                new StuStartDialog(activity, 1).show();
                break;
            // The dialog is kept so new feed pushes can be appended while it is open.
            case R.id.vg_dym:
                dymList();
                stuDymDialog = new StuDymDialog(activity, mRid);
                stuDymDialog.show();
                break;
            case R.id.ll_class:
                new RoomInfoDiaog(activity).show();
                getSceduleInfo();
                break;
            case R.id.ll_stu:
                StuEditInfoActivity.startForClass(activity);
                break;
        }
    }

    /**
     * Whole hours and minutes only: 3725 gives 1 hour 2 minutes, 125 gives 2 minutes with the 5
     * seconds dropped, 45 gives 45 seconds.
     */
    public static String getDurationStr(int durationSeconds) {
        if (durationSeconds >= 3600) {
            return (durationSeconds / 3600) + "小时" + (durationSeconds % 3600) / 60 + "分钟";
        }
        else {

            if (durationSeconds >= 60) {
                return (durationSeconds / 60) + "分钟";
            } else {
                return durationSeconds + "秒";
            }
        }
    }

    /**
     * Keeps seconds: 3725 gives 1 hour 2 minutes 5 seconds, 120 gives 2 minutes, 125 gives 2
     * minutes 5 seconds, and a negative value gives 0 seconds.
     */
    public static String getCurrentDurationStr(int durationSeconds) {
        if (durationSeconds >= 3600) {
            return (durationSeconds / 3600) + "小时" + (durationSeconds % 3600) / 60 + "分钟" + durationSeconds % 60 + "秒";
        } else if (durationSeconds >= 60) {
            int i = durationSeconds % 60;
            return i == 0 ? durationSeconds / 60 + "分钟" : durationSeconds / 60 + "分钟" + i + "秒";
        } else {
            return (durationSeconds < 0 ? 0 : durationSeconds) % 60 + "秒";
        }
    }

    /**
     * Picker of teachers; choosing one calls that teacher.
     */
    private void showCallTeacDialog() {
        new TeacListDialog(activity, false, new TeacListDialog.OnClickListener() {
            @Override
            public void onClick(TeacherBean data) {
                call(data);
            }
        }).show();

    }

    /**
     * Calls a chosen teacher after audio permission: it stops when show1v1Tip returns true or the
     * room is gone, and takes the question path when a question page id is set. Otherwise it sends
     * a call with question 0 and stores the call id, queue count and target.
     */
    private void call(final TeacherBean teac) {
        if (DialogUtil.show1v1Tip(activity)) return;
        XXPermissions.with(activity).permission("android.permission.RECORD_AUDIO").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (RoomManager.getInstance().mRoom == null) {
                    return;
                }
                if (RoomManager.getInstance().page_question_id != 0) {
                    StuClassActivity.this.callQues(teac);
                    return;
                }
                showLoad();
                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(mRid, 0, teac.getUser_id()), new NetListener() {
                    @Override
                    public void onFinish() {
                        hideLoad();
                    }

                    @Override
                    public void onFailMsg(int code) {
                        // Code 2002 goes to the rejoin path, as in updateMe.
                        if (code == 2002) {
                            doCheackOut(code);
                        } else {
                            super.onFailMsg(code);
                        }
                    }

                    @Override
                    public void onMsg(Object o) {
                        JsonObject object = (JsonObject) o;
                        mRoommanage.mCall_id = object.get("call_id").getAsLong();
                        mRoommanage.mCallCount = object.get("call_count").getAsInt();
                        StudentBean toUser = new StudentBean();
                        toUser.setNick(teac.getNick());
                        toUser.setUser_id(teac.getUser_id());
                        toUser.setAvatar_url(teac.getAvatar_url());
                        RoomManager.getInstance().setToUser(toUser);

                        ToastUtil.show("发送邀请成功，等待对方接听");
                        // The call sound plays only the first time for each user.
                        if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                            MiaUtil.setMedia(R.raw.startcall);
                            SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                        }
                        StuPhotographActivity.start(activity);
                    }
                });
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                if (never) {
                    DialogUtil.showConfirm(activity, new String[]{"权限获取", "请打开麦克风/录音权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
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
     * Loads the question, then calls the teacher with its id; any failed call reply shows the busy
     * toast, and the call screen opens even when parsing the reply fails.
     */
    private void callQues(final TeacherBean data) {
        NetManage.get().quesInfo(RoomManager.getInstance().page_question_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                QuestionSubBean questionInfo = GsonUtils.getGson().fromJson(object.toString(), QuestionSubBean.class);
                NetManage.get().sendMsg("consultroom.call", MsgUtil.call(RoomManager.getInstance().mRid, questionInfo.id, data.getUser_id()), new NetListener() {
                    @Override
                    public void onFailMsg(int code) {
                        ToastUtil.show(data.nick + "正在辅导其他同学，请稍后呼叫");
                    }

                    @Override
                    public void onMsg(Object o) {
                        try {
                            JsonObject json = (JsonObject) o;
                            QuestionSubBean quesSub = new QuestionSubBean();
                            quesSub.setId(json.get("question_id").getAsLong());
                            quesSub.setImg_file_list(questionInfo.img_file_list);
                            quesSub.topic_img_file = questionInfo.topic_img_file;
                            RoomManager.getInstance().setQuestionInfo(quesSub);
                            RoomManager.getInstance().mCall_id = json.get("call_id").getAsLong();
                            RoomManager.getInstance().mCallCount = json.get("call_count").getAsInt();
                            StudentBean toUser = new StudentBean();
                            toUser.setNick(data.nick);
                            toUser.setUser_id(data.user_id);
                            toUser.setAvatar_url(data.avatar_url);
                            RoomManager.getInstance().setToUser(toUser);

                            ToastUtil.show("发送邀请成功，等待对方接听");
                            if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                                MiaUtil.setMedia(R.raw.startcall);
                                SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                            }
                        } catch (Exception e) {

                        }
                        StuPhotographActivity.start(activity);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
    }

    /**
     * Entry for the call buttons: during a float call it reopens the call screen. With exactly one
     * teacher it calls that teacher directly; zero or several open the picker. An empty list also
     * starts a schedule reload, but this call still uses the list it already read.
     */
    private void call() {
        if (DialogUtil.show1v1Tip(activity)) return;
        if (RoomManager.getInstance().isFloatCall) {
            // 浮窗拍照问题答疑
            StuPhotographActivity.start(activity);
        } else {
            consult_teacher_list = RoomManager.getInstance().teacher_list;
            if (consult_teacher_list == null || consult_teacher_list.size() < 1) {
                getSceduleInfo();
            }

            if (consult_teacher_list != null && consult_teacher_list.size() == 1) {
                XXPermissions.with(activity).permission("android.permission.RECORD_AUDIO").request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The float-call state is checked again because it can change while the
                        // permission request is open.
                        if (RoomManager.getInstance().isFloatCall) {
                            // 浮窗拍照问题答疑
                            StuPhotographActivity.start(activity);
                        } else {
                            if (RoomManager.getInstance().mRoom == null) {
                                return;
                            }

                            showLoad();
                            NetManage.get().sendMsg("consultroom.call", MsgUtil.call(mRid, 0, consult_teacher_list.get(0).user_id), new NetListener() {
                                @Override
                                public void onFinish() {
                                    hideLoad();
                                }

                                @Override
                                public void onFailMsg(int code) {
                                    super.onFailMsg(code);
                                }

                                @Override
                                public void onMsg(Object o) {
                                    JsonObject object = (JsonObject) o;
                                    mRoommanage.mCall_id = object.get("call_id").getAsLong();
                                    mRoommanage.mCallCount = object.get("call_count").getAsInt();
                                    StudentBean toUser = new StudentBean();
                                    toUser.setNick(consult_teacher_list.get(0).nick);
                                    toUser.setUser_id(consult_teacher_list.get(0).user_id);
                                    toUser.setAvatar_url(consult_teacher_list.get(0).avatar_url);
                                    RoomManager.getInstance().setToUser(toUser);

                                    ToastUtil.show("发送邀请成功，等待对方接听");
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
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            DialogUtil.showConfirm(activity, new String[]{"权限获取", "请打开麦克风/录音权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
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

            } else {
                showCallTeacDialog();
            }

        }

    }
}

/*
 * Drives a teacher's tutoring-control screen, with a left list of class sessions loaded from the
 * server and a right area of three tabbed fragments for waiting questions, study and orders.
 * initView wires the views and starts a runnable on the xUtils task queue that ticks once a
 * second. Each tick refreshes whichever list fragment is visible, and every 30 ticks it reloads
 * the session list. WebSocket push handlers, registered on each resume, and EventBus messages
 * mostly end in callList, which reloads the waiting-question fragment. Call state is shared
 * through the RoomManager singleton (room id, call id, the open question dialog), which onDestroy
 * stops and resets.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.FastStackUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.QuestionDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.teacher.frg.OrderListFragment;
import com.solnevia.miastudyroom.teacher.frg.StudyFragment;
import com.solnevia.miastudyroom.teacher.frg.StudyWaitFragment;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class TeacClassLowActivity extends BaseActivity implements NetStateChangeObserver {

    /**
     * Built in initStuRv; updateLeftData's callbacks read it, and onFinish checks it for null
     * before counting items.
     */
    BaseQuickAdapter<RoomTime, BaseViewHolder> adapter;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.ll_right_tab)
    LinearLayout ll_right_tab;
    @BindView(R.id.tv_ques_stu)
    TextView tv_ques_stu;

    @BindView(R.id.tv_order_num)
    TextView tv_order_num;

    StudyFragment mStudyFragment;
    StudyWaitFragment mQuestionFragment;
    OrderListFragment mOrderFragment;
    /**
     * Index of the highlighted child of ll_right_tab; its default of 0 matches the question
     * fragment that initStuRv attaches first.
     */
    int mTabPos;

    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.vg_left)
    FrameLayout vg_left;
    @BindView(R.id.vg_right)
    FrameLayout vg_right;
    RoomManager mRoommanage;

    /**
     * Taken from the serializable "time" extra; start() puts no extras, so it is null when the
     * screen is opened through start.
     */
    RoomTime mRoomTime;

    public static void start(Context context) {
        Intent starter = new Intent(context, TeacClassLowActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onForegOpen(boolean show) {

    }

    @Override
    public int getContentLayout() {
        mRoomTime = (RoomTime) getIntent().getSerializableExtra("time");
        needShowDisWeb = true;
        return R.layout.act_teac_class_low;
    }

    @Override
    public void initView(Bundle intent) {
        // Cleared again in onDestroy, so the flag stays set while this screen exists.
        ApiConstant.IS_IN_ROOM_MEETING = true;
        mRoommanage = RoomManager.getInstance();
        iniBack();
        setTitle("辅导班");
        getMineCall();
        // Must come before callList, because callList dereferences mQuestionFragment, which
        // initStuRv creates.
        initStuRv();
        callList();
        // Removing before posting leaves a single copy of the ticking runnable queued, even if the
        // runnable is already pending.
        x.task().removeCallbacks(runTime);
        x.task().post(runTime);
        initHeight();
        updateLeftData();
        mRoommanage.addCallServiceNotify(this);
    }


    /**
     * Looks up pending homework. A review_status of 3 opens the comment screen. Otherwise a
     * non-empty wrong-question list is copied into static fields, and only then is the edit screen
     * started. In every other case nothing happens.
     */
    private void checkHomeWork() {
        NetManage.get().preHomeWork(new NetListener(false) {
            @Override
            public void onResult(JSONObject obj) {
                HomeWorkBean bean = GsonUtils.getGson().fromJson(obj.toString(), HomeWorkBean.class);

                if (bean.review_status == 3) {
                    TeacCommentActivity.start(activity, bean);
                    return;
                } else if (bean.wrong_question_list != null && bean.wrong_question_list.size() != 0) {
                    TeacEditWrongActivity.listQues = bean.wrong_question_list;
                    TeacOrdersActivity.user_id = bean.user_id;
                    TeacEditWrongActivity.startFinish(activity, bean);
                }
            }
        });
    }

    /**
     * Restores a call still open on the server; a null or empty response means there is none. If
     * this user is the callee (to_user id equals the current user id), only the caller is stored.
     * Otherwise the call id is stored if positive, then the room and callee ids are stored, and
     * the calling screen opens.
     */
    private void getMineCall() {
        NetManage.get().getMineCall(new NetListener() {
            @Override
            public void onResult(JSONObject jb) {
                if (jb != null && jb.length() != 0) {
                    MineCallBean bean = GsonUtils.getGson().fromJson(jb.toString(), MineCallBean.class);
                    RoomManager.getInstance().mRid = bean.classroom_id;

                    if (bean.to_user.getUser_id() == UserBean.get().getUser_id()) {
                        RoomManager.getInstance().setToUser(bean.from_user);
                    } else {
                        if (bean.call_id > 0) {
                            RoomManager.getInstance().mCall_id = bean.call_id;
                        }

                        RoomManager.getInstance().mRid = bean.classroom_id;
                        RoomManager.getInstance().mToUid = bean.to_user.to_user_id;
                        TeaCallActivity.start(activity, bean.to_user, bean.call_id);
                        RoomManager.getInstance().setToUser(bean.to_user);
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 with up to 20 sessions and replaces the adapter data. onFinish then shows
     * the empty placeholder when the adapter holds no items, and hides it otherwise.
     */
    private void updateLeftData() {
        NetManage.get().tutor(1, 20, new NetListener() {
            @Override
            public void onResult(JSONObject obj) {
                List<RoomTime> list = GsonUtils.getGson().fromJson(obj.optString("list"),
                        new TypeToken<List<RoomTime>>() {
                        }.getType());
                adapter.setNewData(list);
            }

            @Override
            public void onFinish() {
                // Both are null after the view binding is released, so a reply that arrives late
                // does not touch the views.
                if (adapter != null && ll_no_data != null) {
                    if (adapter.getItemCount() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fixes both panels to the same height: the app height minus twice a margin dimension. For
     * example, an app height of 1000 px with a 20 px margin gives 960 px.
     */
    private void initHeight() {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) vg_left.getLayoutParams();
        int appHeight = MiaUtil.getAppHeight(activity);
        int height = appHeight - MiaUtil.size(R.dimen.size_px_26_w750) * 2;
        param.height = height;
        vg_left.setLayoutParams(param);
        vg_left.requestLayout();

        // The right panel's width is 0 until it has been laid out, so the width is read in a
        // layout listener. The listener removes itself first so it runs once.
        vg_right.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vg_right.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) vg_right.getLayoutParams();
                param.height = height;
                param.width = vg_right.getWidth();
                vg_right.setLayoutParams(param);
                vg_right.requestLayout();
            }
        });
    }

    /**
     * Asks the server for the consult-room status. An error reply means there is no consult, and
     * the homework check follows. A normal reply stores the room code and asks whether to go back
     * to the 1-on-1 question, unless the photograph screen is already open. Declining closes the
     * room and then checks homework; accepting reopens the RTC screen.
     */
    private void checkInCall() {
        NetManage.get().sendMsg("consultroom.status.get", null, new NetListener(false) {
            @Override
            public void onMsgError() {
                super.onMsgError();
                checkHomeWork();
            }

            @Override
            public void onMsg(Object obj) {
                //如果页面在打开中 不弹窗
                if (FastStackUtil.getInstance().getActivity(StuPhotographActivity.class) != null) {
                    return;
                }
                JsonObject json = (JsonObject) obj;
                RoomManager.getInstance().mRtcCode = json.get("room_code").getAsString();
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
     * Zero hides the badge and any other count is shown. setJobNum below also hides negative
     * counts.
     */
    public void setQuesNum(int num) {
        if (num == 0) {
            tv_ques_stu.setVisibility(View.GONE);
        } else {
            tv_ques_stu.setVisibility(View.VISIBLE);
            tv_ques_stu.setText(num + "");
        }
    }

    public void setJobNum(int num) {
        if (num <= 0) {
            tv_order_num.setVisibility(View.GONE);
        } else {
            tv_order_num.setVisibility(View.VISIBLE);
            tv_order_num.setText(num + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查房间是否被关闭了
        if (RoomManager.getInstance().isClassClosed) {
            finish();
        } else {
            // Runs on every resume. All listeners are keyed by this activity and removed together
            // in onDestroy.
            doWebSocket();
            callList();
            checkInCall();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //网络恢复执行的方法
    @Override
    public void onWebConnected(boolean islast, String cmd) {
        super.onWebConnected(islast, cmd);
        checkInCall();
        callList();
        onForegOpen(MiaApplication.getApp().isShowing());
    }

    /**
     * Each handler refreshes the waiting list. Some also update RoomManager or the question
     * dialog.
     */
    private void doWebSocket() {

        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.homework.assign", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String gsonString, Object params) {
                callList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.call", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String gsonString, Object params) {
                StudentBean bean = GsonUtils.getGson().fromJson(params.toString(), StudentBean.class);

                // Only calls addressed to this teacher store the room id and raise the question
                // dialog; other calls just refresh the list.
                if (bean.to_user_id == UserBean.get().getUser_id()) {
                    RoomManager.getInstance().mRid = bean.classroom_id;
                    showQuesDialog(bean);
                }
                callList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.call.update", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String gsonString, Object params) {
                callList();
            }
        });

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.call.cancel", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String gsonString, Object params) {
                callList();

                StudentBean bean = GsonUtils.getGson().fromJson(params.toString(), StudentBean.class);
                if (bean == null) {
                    return;
                }
                QuestionDialog dialog = RoomManager.getInstance().mQuestionDialog;
                // Closes the dialog only when it belongs to the student who cancelled, and then
                // stops the media that showQuesDialog started.
                if (dialog != null && dialog.isShowing() && dialog.getStuId() == bean.getUser_id()) {
                    dialog.dismiss();
                    RoomManager.getInstance().stopMedia();
                }
            }
        });


        WebSocketUtils.getInstance().addServerRequestListener(this, "classroom.leave", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String gsonString, Object params) {
                callList();
                // Unlike the other handlers, this one casts params to a JsonObject instead of
                // parsing params.toString(), so the payload has to arrive as a JsonObject.
                JsonObject json = (JsonObject) params;
                MiaLog.logE("JOIN:" + json.toString());
                StudentBean bean = GsonUtils.getGson().fromJson(json, StudentBean.class);
                if (bean == null) {
                    return;
                }

                QuestionDialog dialog = RoomManager.getInstance().mQuestionDialog;
                if (dialog != null && dialog.isShowing() && dialog.getStuId() == bean.getUser_id()) {
                    dialog.dismiss();
                    RoomManager.getInstance().stopMedia();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Each exit path, including the closed-class check in onResume and the close dialog, posts
        // UPDATE_CLASS_TIME.
        new MsgEvent(MsgEvent.UPDATE_CLASS_TIME).post();
    }

    @Override
    protected void onDestroy() {
        // Media is stopped and the meeting flag cleared before super.onDestroy. Afterward the
        // ticker is stopped, the WebSocket listeners owned by this activity and by RoomManager are
        // removed by passing null, and the singleton is reset.
        RoomManager.getInstance().stopMedia();
        ApiConstant.IS_IN_ROOM_MEETING = false;
        super.onDestroy();
        x.task().removeCallbacks(runTime);
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
        WebSocketUtils.getInstance().removeServerRequestListener(RoomManager.getInstance(), null);
        RoomManager.getInstance().reset();
    }

    private void initStuRv() {
        (adapter = new BaseQuickAdapter<RoomTime, BaseViewHolder>(R.layout.item_class_time) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTime item) {
                helper.setText(R.id.tv_title, item.classroom_name);
                helper.setText(R.id.tv_time, TeacHomeActivity.formatServerTime(item.getBegin_time(), item.getEnd_time()));
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field because the callback parameter of the
                // same name hides it.
                RoomTime item = TeacClassLowActivity.this.adapter.getItem(position);

                // The room bean and schedule id are stored in RoomManager before the info dialog
                // is shown.
                NetManage.get().roomInfo(item.classroom_id,new NetListener(){
                    @Override
                    public void onResult(JSONObject obj) {
                        RoomBean bean = GsonUtils.getGson().fromJson(obj.toString(), RoomBean.class);
                        RoomManager.getInstance().mRoom = bean;
                        RoomManager.getInstance().scheduleId = item.schedule_id;
                        new RoomInfoDiaog(activity).show();
                    }
                });


            }
        });
        rv_left.setLayoutManager(new LinearLayoutManager(this));
        rv_left.setAdapter(adapter);



        // A child's index becomes its tab position: 0 for questions, 1 for study, 2 for orders, as
        // updateTab maps them.
        for (int i = 0; i < ll_right_tab.getChildCount(); i++) {
            final int finalI = i;
            ll_right_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTab(finalI);
                }
            });
        }
        mStudyFragment = new StudyFragment();
        mQuestionFragment = new StudyWaitFragment();
        mOrderFragment = new OrderListFragment();
        // Only the question fragment is attached here; the other two are attached when their tab
        // is chosen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mQuestionFragment).commit();
        // Called while the order fragment is not yet attached to any container.
        mOrderFragment.loadData();
    }

    /**
     * The highlight moves only when the position changes, but the fragment is replaced on every
     * call. Tab 0 also reloads its list. A position outside 0–2 changes the highlight only.
     */
    private void updateTab(int position) {
        if (mTabPos != position) {
            ll_right_tab.getChildAt(mTabPos).setBackgroundResource(R.drawable.bg_result_tab);
            this.mTabPos = position;
            ll_right_tab.getChildAt(mTabPos).setBackgroundResource(R.drawable.bg_result_tab_fuc1);
        }
        if (position == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mStudyFragment).commit();
        } else if (position == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mQuestionFragment).commitAllowingStateLoss();
            callList();
        } else if (position == 2) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mOrderFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Tick counter; with the 1000 ms delay below, multiples of 30 (30, 60, …) reload the session
     * list about every 30 seconds.
     */
    int sec = 0;

    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            sec++;
            if (sec % 30 == 0) {
                updateLeftData();
            }
            if (mQuestionFragment != null && mQuestionFragment.isVisible()) {
                mQuestionFragment.update();
            }
            if (mOrderFragment != null && mOrderFragment.isVisible()) {
                mOrderFragment.update();
            }
            // Reschedules itself indefinitely; only the removeCallbacks calls in initView and
            // onDestroy take it off the queue.
            x.task().postDelayed(runTime, 1000);
        }
    };

    /**
     * The scan icon opens the scanner. The close text asks for confirmation and finishes only on
     * the right-hand button.
     */
    @OnClick({R.id.iv_saoma, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_saoma:
                MiaUtil.openSaoma(activity);
                break;
            case R.id.tv_close:
                DialogUtil.showConfirm(activity, "确定要离开辅导控制界面吗？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Runs on the main thread. The two count events cast their payload to int, so they need an
     * Integer payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        int eventCode = event.getCode();
        switch (eventCode) {
            case MsgEvent.UPDATE_TEAC_WORK_NUM:
                int num = (int) event.getData();
                setQuesNum(num);
                return;
            case MsgEvent.TEAC_HOME_WORK:
            case MsgEvent.UPDATE_TEAC_WORK_WAIT:
            case MsgEvent.UPDATE_STU_LIST:
            case MsgEvent.RECV_QUES_TRANSFER:
            case MsgEvent.RECV_QUES_TRANSFER_PAUSE:
                callList();
                break;
            case MsgEvent.UPDATE_TEAC_JOB_NUM:
                int num2 = (int) event.getData();
                setJobNum(num2);
                break;
            case MsgEvent.UPDATE_JOB_SYSTEM:
                // Uses the fragment created in initStuRv, so this event needs initStuRv to have
                // run.
                mOrderFragment.updateJobSys(event.getData());
                break;
            case MsgEvent.WAIT_ANSWER:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTab(0);
                    }
                });
                break;
        }
    }

    /**
     * Needs initStuRv to have run first; before that mQuestionFragment is null.
     */
    public void callList() {
        mQuestionFragment.loadData();
    }


    /**
     * Does nothing while the photograph screen is on top or a question dialog is already showing.
     * Otherwise it plays the call sound, shows the dialog on the top activity and stores it so the
     * cancel and leave handlers can dismiss it.
     */
    public void showQuesDialog(StudentBean stu) {
        if (MiaApplication.getApp().getTopAct() instanceof StuPhotographActivity) {
            return;
        }
        QuestionDialog quesDialog = RoomManager.getInstance().mQuestionDialog;
        if (quesDialog != null && quesDialog.isShowing()) {
            return;
        }
        MiaUtil.setMedia(R.raw.studentcall);
        QuestionDialog dialog = new QuestionDialog(MiaApplication.getApp().getTopAct(), stu);
        dialog.show();
        RoomManager.getInstance().mQuestionDialog = dialog;
    }
}

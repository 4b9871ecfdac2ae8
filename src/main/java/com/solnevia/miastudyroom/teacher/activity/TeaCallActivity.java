/*
 * Shows the caller's waiting screen for a tutoring call to a student or a teacher, and closes it
 * on hang-up, rejection, acceptance or timeout. start or startTea plays a ringing sound, sets
 * RoomManager's media lock and launches the screen with one of the two beans plus a call id.
 * initView then wires the hang-up button, a one-second ticking runnable and a WebSocket reject
 * listener. The hang-up handler, the reject listener and the timeout path all reset RoomManager's
 * shared mCall_id. onDestroy stops the sound, the ticks and the listener.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class TeaCallActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.ly_answer)
    LinearLayout ly_answer;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_stu_show)
    TextView tv_stu_show;

    @BindView(R.id.tv_teac_txt)
    TextView tv_teac_txt;

    /**
     * Id of this call as passed in the intent, 0 when the extra is missing; it goes into every
     * cancel message sent from this screen.
     */
    private long call_id;

    /**
     * Set only when launched through start; startTea leaves it null, and initView and the runnable
     * choose their labels by testing this or teacher for null.
     */
    StudentBean student;

    TeacherBean teacher;

    public static void start(Context context, StudentBean student, long call_id) {
        // Returns early when a TeaCallActivity is already open, so a second call neither restarts
        // the sound nor stacks another screen.
        if (MiaApplication.getApp().hasAct(TeaCallActivity.class))
            return;
        MiaUtil.setMedia(R.raw.callstu);
        RoomManager.getInstance().hasMedioLock = true;
        context.startActivity(new Intent(context, TeaCallActivity.class).putExtra("stu_data", student).putExtra("call_id", call_id));
    }

    /**
     * Same as start, but carries a TeacherBean under tea_data so the screen shows the teacher's
     * nick and avatar.
     */
    public static void startTea(Context context, TeacherBean teacher, long call_id) {
        if (MiaApplication.getApp().hasAct(TeaCallActivity.class))
            return;
        MiaUtil.setMedia(R.raw.callstu);
        RoomManager.getInstance().hasMedioLock = true;
        context.startActivity(new Intent(context, TeaCallActivity.class).putExtra("tea_data", teacher).putExtra("call_id", call_id));
    }

    @Override
    public int getContentLayout() {
        needShowDisWeb = true;
        student = (StudentBean) getIntent().getSerializableExtra("stu_data");
        teacher = (TeacherBean) getIntent().getSerializableExtra("tea_data");
        // A missing extra yields 0.
        call_id = getIntent().getLongExtra("call_id", 0);
        return R.layout.dialog_stucall;
    }

    @Override
    protected void onDestroy() {
        RoomManager.getInstance().stopMedia();
        // Drops any pending tick so the runnable stops posting itself once the screen is gone.
        x.task().removeCallbacks(runnable);
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);

        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Hides the answer row and shows the waiting text, which leaves hang-up as the only
        // action.
        ly_answer.setVisibility(View.GONE);
        tv_stu_show.setText("正在等待对方接受邀请…");
        tv_cancel.setText("取消");

        // Starts the studentcall sound here; the launcher had already started callstu.
        MiaUtil.setMedia(R.raw.studentcall);
        // Prefers the student's nick and avatar; with no student, the teacher bean must be
        // present.
        tv_name.setText(student != null ? student.getNick() : teacher.nick);
        ImgUtil.get().loadCircle(student != null ? student.getAvatar_url() : teacher.avatar_url, iv_head);

        findViewById(R.id.ly_hand_up).setOnClickListener(view -> {
            RoomManager.getInstance().stopMedia();
            // The screen closes only in onMsg, after the server answers the cancel; until then it
            // stays open and the timer keeps running.
            NetManage.get().sendMsg("consultroom.call.cancel",
                    MsgUtil.accept(RoomManager.getInstance().mRid,
                            RoomManager.getInstance().mToUid, call_id), new NetListener() {
                        @Override
                        public void onMsg(Object bean) {
                            RoomManager.getInstance().setQuestionInfo(null);
                            RoomManager.getInstance().mCall_id = 0L;
                            finish();
                        }
                    });
        });
        // Resets the count and removes any earlier post before scheduling, so only one tick chain
        // runs; the first tick fires one second later.
        elapsedSeconds = 0;
        x.task().removeCallbacks(runnable);
        x.task().postDelayed(runnable, 1000);

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.call.reject", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String requestPath, Object data) {
                // Compared with RoomManager's mCall_id rather than this screen's call_id field,
                // which this local shadows; rejections for other calls are ignored.
                long call_id = ((JsonObject) data).get("call_id").getAsLong();
                if (call_id == RoomManager.getInstance().mCall_id) {
                    if (student != null) {
                        // Looks the student up in listAllStu by user_id to take the nick from that
                        // list; no toast appears if the student is not in it.
                        for (StudentBean bean : RoomManager.getInstance().listAllStu) {
                            if (bean.getUser_id() == student.getUser_id()) {
                                ToastUtil.show(bean.getNick() + "拒绝了你的邀请辅导");
                            }
                        }
                    } else {
                        ToastUtil.show(teacher.getNick() + "拒绝了你的邀请辅导");
                    }
                    RoomManager.getInstance().mCall_id = 0;
                    finish();
                }

            }
        });
    }

    /**
     * Seconds counted by the runnable since initView reset it to 0.
     */
    private int elapsedSeconds = 0;
    /**
     * Ticks once per second and reposts itself at the end of each run. Example: at tick 30 (about
     * 30 s) a hint appears; at 60 the text says no answer and a cancel with is_timeout true is
     * sent; at 63 the screen finishes, so that message stays on screen for about 3 s.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds == 30 ) {
                tv_teac_txt.setVisibility(View.VISIBLE);
                if (teacher!=null){
                    tv_teac_txt.setText(teacher.getNick()+"老师可能在辅导其他同学，建议稍后再次呼叫");
                }else {
                    tv_teac_txt.setText(student.getNick()+"可能在认真写作业，建议稍后再次呼叫");
                }
            }else if (elapsedSeconds == 60 ) {
                if (teacher!=null){
                    tv_teac_txt.setText(teacher.getNick()+"无应答，将自动结束呼叫");
                }else {
                    tv_teac_txt.setText(student.getNick()+"无应答，将自动结束呼叫");
                }
                JsonObject msgJson = MsgUtil.accept(RoomManager.getInstance().mRid,
                        RoomManager.getInstance().mToUid, call_id);
                // The is_timeout flag sets this automatic cancel apart from the hang-up cancel,
                // which sends the plain accept payload.
                msgJson.addProperty("is_timeout", true);
                NetManage.get().sendMsg("consultroom.call.cancel", msgJson, new NetListener() {
                    @Override
                    public void onMsg(Object bean) {
                        RoomManager.getInstance().setQuestionInfo(null);
                        RoomManager.getInstance().mCall_id = 0L;
                    }
                });

            } else if (elapsedSeconds == 63 ) {
                x.task().removeCallbacks(runnable);
                finish();
            }
            // The repost runs on every tick, tick 63 included; the removeCallbacks in onDestroy is
            // what ends the chain.
            x.task().postDelayed(runnable, 1000);
        }
    };

    /**
     * Runs on the main thread; both a finish request and an acceptance close the screen, and
     * unlike the cancel and reject paths, neither resets mCall_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        int code = event.getCode();
        switch (code) {
            case MsgEvent.FINISH_ACTIVITY:
                finish();
                break;
            case MsgEvent.CALL_ACCEPT:
                finish();
                break;
        }
    }
}

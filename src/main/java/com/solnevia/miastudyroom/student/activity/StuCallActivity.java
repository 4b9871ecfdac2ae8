/*
 * Shows an incoming-call screen with the caller's name and avatar and turns the user's choice into
 * calls on the RoomManager singleton. getContentLayout reads the caller's StudentBean from the
 * intent. initView sets the ring media and wires the answer and hang-up buttons. Answering with a
 * positive question_id first fetches that question through NetManage and stores it in RoomManager
 * before accepting. Hang-up and back both reject the call using the caller's user id and call id.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuCallActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    StudentBean student;
    @BindView(R.id.tv_stu_show)
    TextView tv_stu_show;

    /**
     * Returns without starting anything when the application already reports a StuCallActivity, so
     * a second incoming call does not open a second screen.
     */
    public static void start(Context context, StudentBean data) {
        if (MiaApplication.getApp().hasAct(StuCallActivity.class)) {
            return;
        }
        context.startActivity(new Intent(context, StuCallActivity.class).putExtra("stu_data", data));
    }


    @Override
    public int getContentLayout() {
        needShowDisWeb = true;
        // student is read here, before initView, which dereferences it with no null check.
        student = (StudentBean) getIntent().getSerializableExtra("stu_data");
        return R.layout.dialog_stucall;
    }

    @Override
    protected void onDestroy() {
        // Stopping media before super.onDestroy stops the ring however the screen is closed.
        RoomManager.getInstance().stopMedia();
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Setup clears ApiConstant.isIntent and RoomManager.teaCallStuBean, then passes the call
        // sound resource to MiaUtil.setMedia.
        ApiConstant.isIntent = false;
        RoomManager.getInstance().teaCallStuBean = null;
        MiaUtil.setMedia(R.raw.studentcall);
        tv_name.setText(student.getNick() + "老师");
        ImgUtil.get().loadCircle(student.getAvatar_url(), iv_head);
        findViewById(R.id.ly_answer).setOnClickListener(view -> {
            RoomManager.getInstance().stopMedia();
            // With a question attached, accepting waits for the question details so that
            // RoomManager holds them before callAccept. Without one, it accepts and finishes at
            // once.
            if (student.question_id > 0) {
                tv_stu_show.setText("邀请你进行答疑");
                NetManage.get().quesInfo(student.question_id, new NetListener() {
                    @Override
                    public void onResult(JSONObject response) {
                        // The reply may arrive after the screen was closed by hang-up or by the
                        // finish event. Returning here keeps a closed screen from accepting the
                        // call.
                        if (StuCallActivity.this.isFinishing() || StuCallActivity.this.isDestroyed()) {
                            return;
                        }
                        QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(response.toString(), QuestionSubBean.class);
                        Log.i(TAG, "quesInfo () +" + questionSubBean.toString());
                        RoomManager.getInstance().setQuestionInfo(questionSubBean);
                        RoomManager.getInstance().callAccept(student);
                        finish();
                    }
                });
            } else {
                RoomManager.getInstance().callAccept(student);
                finish();
            }
        });
        findViewById(R.id.ly_hand_up).setOnClickListener(view -> {
            RoomManager.getInstance().stopMedia();
            RoomManager.getInstance().callReject(student.getUser_id(), student.getCall_id());
            finish();
        });

    }


    /**
     * Runs on the main thread, so finish is called from the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        // 140: the call was cancelled by the caller
        if (event.getCode() == MsgEvent.FINISH_ACTIVITY) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        RoomManager.getInstance().stopMedia();
        // Back counts as hanging up: the ring stops and the call is rejected before the default
        // back handling closes the activity.
        RoomManager.getInstance().callReject(student.getUser_id(), student.getCall_id());
        super.onBackPressed();

    }
}

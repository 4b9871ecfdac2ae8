/*
 * Shows an incoming hand-raise question from a student with name and avatar, and it cannot be
 * cancelled, so the teacher must answer or reject. Either button first stops media through
 * RoomManager. It then accepts the call, or rejects it with the student's user id and call id, and
 * finally dismisses.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.ImgUtil;

/**
 * 辅导班里学生举手提问：老师接听或拒绝
 */
public class QuestionDialog extends BaseDialog {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_stu_show)
    TextView tv_stu_show;

    StudentBean student;

    public QuestionDialog(Activity activity, StudentBean student) {
        super(activity);
        this.student = student;
    }

    /**
     * Returns 0 when no student was given, so the lookup never throws.
     */
    public long getStuId() {
        return student == null ? 0 : student.getUser_id();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stucall);
        setCancelable(false);
        ButterKnife.bind(this);
        tv_name.setText(student.getNick());
        tv_stu_show.setText("向你发起提问");
        ImgUtil.get().loadCircle(student.getAvatar_url(), iv_head);
    }

    @OnClick({R.id.ly_answer, R.id.ly_hand_up})
    public void onViewClicked(View view) {
        RoomManager.getInstance().stopMedia();
        // Any view other than the answer button is treated as rejection.
        if (view.getId() == R.id.ly_answer) {
            RoomManager.getInstance().callAccept(student);
        } else {
            RoomManager.getInstance().callReject(student.getUser_id(), student.getCall_id());
        }
        dismiss();
    }
}

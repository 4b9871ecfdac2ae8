/*
 * Shows the teacher-info layout without filling in any data and closes on the close icon;
 * ButterKnife.bind runs after setContentView so the close icon can be found.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;

/**
 * 老师简介卡片（老师列表页的占位老师共用这一张）
 */
public class TeacherInfoDiaog extends BaseDialog {

    public TeacherInfoDiaog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_info);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}

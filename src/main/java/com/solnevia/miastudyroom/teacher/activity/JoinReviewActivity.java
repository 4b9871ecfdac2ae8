/*
 * Shows one of three review states, chosen by the int extra "mType" that start() sets.
 * getContentLayout reads the extra, and initView uses mType to set the title, the two texts and
 * which buttons are visible. tv_next either opens InitOrganActivity for resubmission or just
 * closes the screen, and tv_logout logs the user out through MiaApplication.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.student.activity.InitOrganActivity;

/**
 * 审核状态页：机构创建审核中 / 机构审核未通过 / 老师加入机构申请已提交
 */
public class JoinReviewActivity extends BaseActivity {

    /**
     * These are the values of the "mType" extra; any value other than 0 or 1 takes the TEAC_REVIEW
     * branch.
     */
    public static final int UNREVIEW = 0;//机构审核未通过
    public static final int REVIEWING = 1;//机构审核中
    public static final int TEAC_REVIEW = 2;//老师加入申请审核中

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    int mType;

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, JoinReviewActivity.class).putExtra("mType", type));
    }

    @Override
    public int getContentLayout() {
        // Defaults to REVIEWING when no extra is given; mType must be set before initView reads
        // it.
        mType = getIntent().getIntExtra("mType", REVIEWING);
        return R.layout.act_join_review;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        if (mType == UNREVIEW) {
            setTitle("机构审核");
            tv_status.setText("审核未通过");
            tv_text.setText("您提交的机构资料未通过审核，请修改后重新提交");
            tv_next.setText("重新提交");
        } else if (mType == REVIEWING) {
            setTitle("机构审核");
            tv_status.setText("审核中");
            tv_text.setText("机构资料已提交，我们将尽快完成审核，请耐心等待");
            // While under review the only action left is logout.
            tv_next.setVisibility(View.GONE);
        } else {
            setTitle("加入机构");
            tv_status.setText("申请已提交");
            tv_text.setText("您的加入申请已提交，请等待机构管理员审核");
            tv_next.setText("我知道了");
            // In the teacher-join state logout is hidden, so tv_next is the only button.
            tv_logout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_next, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Only the rejected state opens InitOrganActivity; every state finishes this
                // screen, so back does not return here.
                if (mType == UNREVIEW) {
                    startActivity(new Intent(activity, InitOrganActivity.class));
                }
                finish();
                break;
            case R.id.tv_logout:
                MiaApplication.getApp().logout(activity);
                break;
        }
    }
}

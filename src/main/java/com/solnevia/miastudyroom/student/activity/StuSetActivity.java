/*
 * Settings screen for a student account. It shows the stored phone number, masked when it has
 * exactly 11 characters, and sends each row tap to the password, phone-change, about, web page or
 * logout flow. initView renders the user once through the updateUser override, which can be called
 * again later to refresh the masked number.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.AboutActivity;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.PdSetActivity;
import com.solnevia.miastudyroom.act.WebActivity;
import com.solnevia.miastudyroom.bean.UserBean;

/**
 * 设置：账号安全、协议、关于、退出登录
 */
public class StuSetActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("设置");
        // Reuses the override below, so the first render and later refreshes share one masking
        // path.
        updateUser(UserBean.get());
    }

    @Override
    protected void updateUser(UserBean user) {
        String phone = user.getPhone();
        //11位手机号隐藏第5到第8位
        if (null != phone && phone.length() == 11) {
            // Keeps the first four and last three characters: 12345678901 becomes 1234****901.
            // Null, or any other length, is shown unchanged.
            phone = phone.substring(0, 4) + "****" + phone.substring(8, 11);
        }
        tv_phone.setText(phone);
    }

    @OnClick({R.id.vp_set_pd, R.id.vp_set_phone, R.id.vp_about, R.id.vp_user_agree, R.id.vp_pri,
            R.id.vp_boy, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vp_set_pd:
                PdSetActivity.start(activity);
                break;
            case R.id.vp_set_phone:
                PdSetActivity.startUpdatePhone(activity);
                break;
            case R.id.vp_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.vp_user_agree:
                // The three policy rows all open WebActivity and differ only in the address they
                // pass.
                WebActivity.start(activity, "https://app.example/policy");
                break;
            case R.id.vp_pri:
                WebActivity.start(activity, "https://app.example/privacy");
                break;
            case R.id.vp_boy:
                WebActivity.start(activity, "https://app.example/children-privacy");
                break;
            case R.id.tv_logout:
                // Logout is handed to the application object along with this activity.
                MiaApplication.getApp().logout(activity);
                break;
        }
    }
}

/*
 * Final screen of account deletion: shows the deleted phone number passed through start, then
 * sends the user to a fresh login task.
 */
package com.solnevia.miastudyroom.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;

/**
 * 账号注销完成：显示已注销的手机号，返回登录页
 */
public class DelUserOverActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    public static void start(Activity activity, String phone) {
        activity.startActivity(new Intent(activity, DelUserOverActivity.class).putExtra("phone", phone));
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_del_user_over;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("账号注销");
        // A missing extra is concatenated as the text null, giving 已注销账号:null.
        tv_phone.setText("已注销账号:" + getIntent().getStringExtra("phone"));
    }

    @OnClick(R.id.tv_over)
    public void onViewClicked() {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so LoginActivity becomes its
        // only activity and back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

/*
 * Logs in with a phone number and password. initView prefills the phone saved from the last
 * attempt. Tapping tv_login checks both inputs, saves the phone, sends phone, password and the
 * current region code through NetManage.loginPd, and hands the returned JSON to
 * LoginActivity.nextLogin. The region dialog updates both the label and mRegion, and tv_forget_pd
 * opens PdSetActivity's forgot-password flow.
 */
package com.solnevia.miastudyroom.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.dialog.PhoneCodeDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.json.JSONObject;

/**
 * 密码登录
 */
public class LoginPdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pd)
    EditText etPd;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Region code sent with every login. It stays "86" unless the picker returns another value,
     * and it is stored without the plus sign.
     */
    String mRegion = "86";

    @Override
    public int getContentLayout() {
        return R.layout.act_login_pd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("密码登录");
        etPhone.setText(SpUtil.get().getString("last_phone"));
    }

    @OnClick({R.id.tv_login, R.id.tv_forget_pd, R.id.ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forget_pd:
                PdSetActivity.startForgetPd(activity);
                break;
            case R.id.ll_region:
                new PhoneCodeDialog(activity, new StringListener() {
                    @Override
                    public void onResult(String region) {
                        // The label shows the code with a leading plus: a picked "852" displays as
                        // "+852" while mRegion holds "852".
                        tv_region.setText("+" + region);
                        mRegion = region;
                    }
                }).show();
                break;
        }
    }

    private void login() {
        final String phone = etPhone.getText().toString();
        String password = etPd.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so input made only of spaces
        // passes both checks.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        // Saved before the request, so even a failed login leaves this phone prefilled next time.
        SpUtil.get().putString("last_phone", phone);
        NetManage.get().loginPd(phone, password, mRegion, new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                LoginActivity.nextLogin(activity, json);
            }
        });
    }
}

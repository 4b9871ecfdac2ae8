/*
 * Screen that binds a phone number to the account of a login that has no phone yet. The user
 * requests an SMS code, then submits the phone and code together with the saved access token. The
 * send step starts in login mode and lets the server's failure code switch mType. Submit then
 * takes the register path into InitStuActivity or the login path through LoginActivity.nextLogin.
 * A 60-second countdown posted on x.task() blocks resending until it runs out, and onDestroy
 * cancels it.
 */
package com.solnevia.miastudyroom.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.PhoneCodeDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 微信登录未绑定账号：绑定手机号后继续登录（新号码注册）
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.tv_region)
    TextView tv_region;

    private int mType = 1;//0 注册 1 登录
    boolean canSend = true;
    /**
     * Country calling code without the plus sign; the region dialog replaces it and the label
     * shows it with a plus.
     */
    String mRegion = "86";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_bind_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("绑定手机号");
    }

    @OnClick({R.id.tv_send_sms, R.id.tv_login, R.id.ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_sms:
                sendSms();
                break;
            case R.id.tv_login:
                bindPhone();
                break;
            case R.id.ll_region:
                new PhoneCodeDialog(activity, new StringListener() {
                    @Override
                    public void onResult(String region) {
                        tv_region.setText("+" + region);
                        mRegion = region;
                    }
                }).show();
                break;
        }
    }

    private void sendSms() {
        // Does nothing while the countdown is running, which also ignores repeated taps.
        if (!canSend) return;
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        NetManage.get().sendSms(mRegion, phone, mType, new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                // When the response carries the code itself, it is filled in for the user.
                if (json.has("scode")) {
                    etCode.setText(json.optString("scode"));
                }
                // Resetting time and removing any pending tick before posting keeps only one
                // countdown running; the first tick shows 59s.
                time = 60;
                x.task().removeCallbacks(run);
                x.task().postDelayed(run, 1000);
                canSend = false;
                tvSendSms.setBackgroundResource(R.drawable.bg_d8_r_40);
            }

            @Override
            public void onFailMsg(int code) {
                // 3007 未注册改为注册，3004 已注册改为登录
                if (code == 3007) {
                    mType = 0;
                    // Resends at once with the switched mode; canSend is still true because no
                    // countdown has started.
                    sendSms();
                } else if (code == 3004) {
                    mType = 1;
                    sendSms();
                } else {
                    super.onFailMsg(code);
                }
            }
        });
    }

    private void bindPhone() {
        final String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // The phone is saved under last_phone before the request, so it is kept even if binding
        // fails.
        SpUtil.get().putString("last_phone", phone);
        // 微信登录时保存的 access_token 随手机号一起提交，完成绑定
        String accessToken = SpUtil.get().getString(SpUtil.ACCESS_TOKEN);
        // Follows mType as sendSms last left it; with no send on this screen, it stays 1 and takes
        // the login path.
        if (mType == 0) {
            NetManage.get().registerWX(phone, code, mRegion, accessToken, new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    // The new user is stored with the typed phone, and its token is saved under
                    // "token" before the stack is replaced.
                    UserBean userBean = GsonUtils.getGson().fromJson(json.toString(), UserBean.class);
                    userBean.setPhone(phone);
                    SpUtil.get().putString("token", userBean.token);
                    UserBean.set(userBean);
                    Intent intent = new Intent(activity, InitStuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);//堆栈唯一
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            NetManage.get().loginAccessToken(phone, code, mRegion, accessToken, new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    LoginActivity.nextLogin(activity, json);
                }
            });
        }
    }

    /**
     * Seconds left in the countdown; each run() lowers it by one before checking it.
     */
    int time = 60;
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Runs once a second. From 60, the next tick shows 59s, and when time reaches 0,
            // sending is enabled again and the grey background is removed.
            time--;
            if (time > 0) {
                tvSendSms.setText(String.format("重新发送%ss", time));
                x.task().postDelayed(run, 1000);
                canSend = false;
            } else {
                canSend = true;
                tvSendSms.setText("重新发送");
                tvSendSms.setBackgroundResource(0);
                x.task().removeCallbacks(run);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the pending tick so that run() does not touch views after the screen is gone.
        x.task().removeCallbacks(run);
        super.onDestroy();
    }
}

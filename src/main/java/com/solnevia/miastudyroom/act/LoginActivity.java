/*
 * Drives sign-in by phone number and SMS code, with side routes to password login, WeChat login
 * and a hidden server-environment switcher. The user types a number and taps send; sendSms
 * requests a code in the current mType, and the server failure codes 3007 and 3004 flip mType and
 * retry, so the later loginPhone call picks register or login to match. A 60-second countdown
 * Runnable on the xUtils task handler blocks resending, and editing the number cancels it. Phone
 * and WeChat logins end in nextLogin, which saves the session and picks the next screen. WeChat
 * results arrive as MsgEvent on the main thread, and the static LoginType flag tells onResume
 * which forced-logout notice to show.
 */
package com.solnevia.miastudyroom.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.PhoneCodeDialog;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.teacher.activity.JoinReviewActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

    //0 修改密码后下线 1 其他设备登录被迫下线
    public static int LoginType = -1;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton4)
    RadioButton radioButton4;
    @BindView(R.id.radioButton5)
    RadioButton radioButton5;
    @BindView(R.id.environment_change)
    LinearLayout environment_change;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.tv_region)
    TextView tv_region;

    /**
     * sendSms may change this on server failure codes, and loginPhone reads it to choose between
     * the register and login calls, so the value left by the last SMS request decides the path.
     */
    private int mType = 1;//0 注册 1 登录
    /**
     * Both WeChat login and phone login refuse to start until this is true; the ll_agree row
     * toggles it and dialogAgree forces it on.
     */
    boolean hasAgree = false;//是否同意协议
    /**
     * False while the resend countdown runs; sendSms returns at once while it is false.
     */
    boolean canSend = true;

    @Override
    protected void onResume() {
        String[] split = "Integer.valueOf()".split(".");
        super.onResume();
        if(LoginType==0){
            DialogUtil.showTipOneBtn(this,"下线通知","已修改密码，请重新登录。","好的", new DialogOneBtnListener() {
                @Override
                public void onBtnClick() {

                }
            });
        }else if(LoginType==1){
            // The other-device notice is skipped while a dialog from this screen is still showing,
            // so repeated resumes do not stack copies; the password notice has no such check.
            if(baseDialog==null||!baseDialog.isShowing())
                baseDialog = DialogUtil.showTipOneBtn(this, "下线通知", "您的账号在其他设备上登录，已经被迫下线，若非本人操作，您的密码可能已经泄露，建议您及时修改密码。", "好的", new DialogOneBtnListener() {
                    @Override
                    public void onBtnClick() {

                    }
                });
        }
        // Clearing the flag after the notice keeps it from showing again on later resumes; the
        // SpUtil reset then runs on every resume.
        LoginType = -1;
        SpUtil.get().reset();
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_v_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        iv_back.setVisibility(View.GONE);
        environment_change.setVisibility(View.GONE);
        // Syncs the radio buttons to the active config. Config 3 has no button, so all four end up
        // unchecked; any other value leaves the buttons as the layout set them.
        switch (ServiceHelper.getHttpConfig()){
            case 1:
                radioButton4.setChecked(false);
                radioButton2.setChecked(false);
                radioButton5.setChecked(false);
                radioButton1.setChecked(true);
                break;
            case 2:
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton4.setChecked(false);
                radioButton5.setChecked(false);
                break;
            case 3:
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton4.setChecked(false);
                radioButton5.setChecked(false);
                break;
            case 4:
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton4.setChecked(true);
                radioButton5.setChecked(false);
                break;
            case 5:
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton4.setChecked(false);
                radioButton5.setChecked(true);
                break;
        }
        // Any edit to the number recolours the login button, stops a running countdown so the new
        // number can request a code at once, and saves the text under "last_phone".
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvLogin.setBackgroundResource(R.drawable.bg_535ef1_r_40);
                } else {
                    tvLogin.setBackgroundResource(R.drawable.bg_d8_r_40);
                }
                if (!canSend) {
                    x.task().removeCallbacks(run);
                    canSend = true;
                    tvSendSms.setText("获取验证码");
                    tvSendSms.setBackgroundResource(0);
                }
                SpUtil.get().putString("last_phone", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Restoring the saved number goes through the watcher above, so the button colour matches
        // the restored text.
        etPhone.setText(SpUtil.get().getString("last_phone"));
        initTest();
    }
    /**
     * Hidden gesture: touching the title posts runnable at once, which raises count by one and
     * reposts itself every second, so count reaches 10 after about nine seconds of holding; a
     * release or cancel event sets count to 0 and stops it.
     */
    private void initTest() {
        findViewById(R.id.tv_title).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        count = 0;
                        x.task().removeCallbacks(runnable);
                        x.task().post(runnable);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        count = 0;
                        x.task().removeCallbacks(runnable);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * At count 10 it shows a toast, stops reposting and schedules count back to 0 after 2000 ms;
     * the login tap only opens the environment panel during that window.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count++;
            if(count==10){
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        count = 0;
                    }
                },2000);
                MiaUtil.toast("嘿嘿嘿，are you know， u a ?");
            }else
                x.task().postDelayed(runnable,1000);
        }
    };

    /**
     * Shared by the title gesture and the login click, which tests it for exactly 10.
     */
    int count;

    /**
     * On success, a "scode" field in the response is copied into the code box, and a 60-second
     * countdown starts. Removing run before posting keeps two quick successes from driving two
     * countdowns at once.
     */
    private void sendSms() {
        if (!canSend) return;
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // The SMS goes to the chosen region, the one registration and login send.
        NetManage.get().sendSms(mRegion,phone, mType, new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                if (json.has("scode")) {
                    etCode.setText(json.optString("scode"));
                }
                time = 60;
                x.task().removeCallbacks(run);
                x.task().postDelayed(run, 1000);
                canSend = false;
                tvSendSms.setBackgroundResource(R.drawable.bg_d8_r_40);
            }

            @Override
            public void onFailMsg(int code) {
                // 3007 switches to register mode and 3004 to login mode, and each sends again with
                // the new type; for example, a login-mode request that fails with 3007 is resent
                // with mType 0, and loginPhone will then call register.
                if (code == 3007) {
                    mType = 0;
                    sendSms();
                } else if (code == 3004) {
                    mType = 1;
                    sendSms();
                } else {
                    // Any other failure code gets the listener's default handling.
                    super.onFailMsg(code);
                }
            }
        });
    }

    /**
     * The number is saved again before the request. mType 0 registers and sends the user to
     * InitStuActivity; mType 1 logs in and goes through nextLogin; no other value makes a call.
     */
    private void loginPhone() {
        String scode = etCode.getText().toString();
        final String phone = etPhone.getText().toString();
        SpUtil.get().putString("last_phone", phone);
        if (mType == 0) {
            NetManage.get().register(phone, scode,mRegion, new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    UserBean userBean = GsonUtils.getGson().fromJson(json.toString(), UserBean.class);
                    // The phone is set from the typed number rather than read from the response.
                    userBean.setPhone(phone);
                    SpUtil.get().putString("token", userBean.token);
                    UserBean.set(userBean);
                    nextAct();
                }
            });
        } else if (mType == 1) {
            NetManage.get().loginPhone(phone, scode,mRegion, new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    nextLogin(activity, json);
                }
            });
        }
    }

    /**
     * Shared by phone, WeChat and password login and phone binding. It saves the token and user and stores "role" from
     * the raw JSON, then chooses the next screen.
     */
    static void nextLogin(Activity activity, JSONObject json) {
        UserBean userBean = GsonUtils.getGson().fromJson(json.toString(), UserBean.class);
        SpUtil.get().putString("token", userBean.token);
        UserBean.set(userBean);
        int role = json.optInt("role");
        SpUtil.get().putInt("role", role);

        // Only role 2 with corp_role 1 or 2 is routed by audit status: 2 opens the unreviewed
        // page, 1 the reviewing page, anything else the normal start. A role-2 response is read
        // through teacher_info without a check, so it must carry that object.
        if (userBean.getRole() == 2) {
            if (userBean.getTeacher_info().getCorp_role() == 1 || userBean.getTeacher_info().getCorp_role() == 2) {
                //机构账号按审核状态跳转
                if (userBean.getTeacher_info().getCorp_audit_status() == 2) {
                    JoinReviewActivity.start(activity,JoinReviewActivity.UNREVIEW);
                } else if (userBean.getTeacher_info().getCorp_audit_status() == 1) {
                    JoinReviewActivity.start(activity,JoinReviewActivity.REVIEWING);
                }else {
                    MiaApplication.getApp().loginStart(activity);
                }
            }else {
                MiaApplication.getApp().loginStart(activity);
            }
        } else {
            MiaApplication.getApp().loginStart(activity);

        }
    }


    /**
     * Seconds left before a resend; sendSms sets it back to 60 before each countdown.
     */
    int time = 60;
    /**
     * Each tick takes one off time and reposts after a second. From 60 the first tick shows 59 and
     * the tick at 60 seconds reaches 0, which turns sending back on and shows the plain resend
     * label, so a new code can be requested after one minute.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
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

    private void nextAct() {
        Intent intent = new Intent(activity, InitStuActivity.class);
        // The new-task and clear-task flags drop every existing activity, so after registration
        // InitStuActivity is the only screen and back cannot return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);//堆栈唯一
        startActivity(intent);
        finish();
    }

    /**
     * Each environment button resets SpUtil, checks only itself, sets the ServiceHelper config,
     * stores it under "config_url", closes the WebSocket and then calls updateConfig. The value is
     * stored after it is set, so the saved number is the one ServiceHelper now reports.
     */
    @OnClick({R.id.radioButton1, R.id.radioButton2, R.id.vg_login_pd, R.id.vg_login_wx,R.id.radioButton4,R.id.radioButton5,
            R.id.tv_pri_agree, R.id.ll_agree, R.id.tv_user_agree, R.id.tv_boy_agree,
            R.id.tv_send_sms, R.id.tv_login, R.id.ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radioButton1:
                SpUtil.get().reset();
                radioButton2.setChecked(false);
                radioButton1.setChecked(true);
                radioButton4.setChecked(false);
                radioButton5.setChecked(false);
                ServiceHelper.setHttpConfig(1);
                SpUtil.get().putInt("config_url", ServiceHelper.getHttpConfig());
                WebSocketUtils.getInstance().closeConnect();
                MiaApplication.getApp().updateConfig();
                break;
            case R.id.radioButton2:
                SpUtil.get().reset();
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton4.setChecked(false);
                radioButton5.setChecked(false);
                ServiceHelper.setHttpConfig(2);
                SpUtil.get().putInt("config_url", ServiceHelper.getHttpConfig());
                WebSocketUtils.getInstance().closeConnect();
                MiaApplication.getApp().updateConfig();
                break;
            case R.id.radioButton4:
                SpUtil.get().reset();
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton4.setChecked(true);
                radioButton5.setChecked(false);
                ServiceHelper.setHttpConfig(4);
                SpUtil.get().putInt("config_url", ServiceHelper.getHttpConfig());
                WebSocketUtils.getInstance().closeConnect();
                MiaApplication.getApp().updateConfig();
                break;
            case R.id.radioButton5:
                SpUtil.get().reset();
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton4.setChecked(false);
                radioButton5.setChecked(true);
                ServiceHelper.setHttpConfig(5);
                SpUtil.get().putInt("config_url", ServiceHelper.getHttpConfig());
                WebSocketUtils.getInstance().closeConnect();
                MiaApplication.getApp().updateConfig();
                break;
            case R.id.vg_login_pd:
                startActivity(new Intent(activity, LoginPdActivity.class));

                break;
            case R.id.vg_login_wx:
                // The WeChat result comes back as a MsgEvent.WX_LOGIN handled in onLoginEvent, not
                // in this click.
                if (!hasAgree) {
                    ToastUtil.show("请先阅读并同意用户协议与隐私政策、儿童隐私政策");
                    return;
                }
                WXUtils.getInstance().login();
                break;
            case R.id.tv_pri_agree:
                WebActivity.start(activity, "https://app.example/privacy");
                break;
            case R.id.tv_user_agree:
                WebActivity.start(activity, "https://app.example/policy");
                break;
            case R.id.tv_boy_agree:
                WebActivity.start(activity, "https://app.example/children-privacy");
                break;
            case R.id.ll_agree:
                hasAgree = !hasAgree;
                // The check icon always follows hasAgree, so the next tap reverses both.
                iv_agree.setImageResource(hasAgree ? R.drawable.ic_choose_foc : R.drawable.ic_choose_no);
                break;
            case R.id.tv_send_sms:
                sendSms();
                break;
            case R.id.ll_region:
                // The chosen code is kept without a plus sign for requests and shown with one, so
                // "86" appears as "+86".
                PhoneCodeDialog dialog = new PhoneCodeDialog(activity, new StringListener() {
                    @Override
                    public void onResult(String region) {
                        tv_region.setText("+"+region);
                        mRegion = region;
                    }

                });
                dialog.show();
                break;
            case R.id.tv_login:
                // This test runs before any input check, so the hidden tap works with empty
                // fields; clearing count means the next tap tries a normal login.
                if (count == 10) {
                    environment_change.setVisibility(View.VISIBLE);
                    count = 0;
                    return;
                }
                // An empty number returns without a toast, unlike the checks below.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    return;
                }
                if (!hasAgree) {
                    ToastUtil.show("请先阅读并同意用户协议与隐私政策、儿童隐私政策");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                loginPhone();
                break;
        }
    }

    /**
     * Country code sent with sendSms, register and loginPhone; starts as "86" until the region
     * dialog changes it.
     */
    String mRegion = "86";

    @Override
    protected void onDestroy() {
        // Stops the resend countdown so it does not keep posting and updating the label after the
        // screen is gone.
        x.task().removeCallbacks(run);
        super.onDestroy();
    }

    /**
     * The event data is cast to String and passed to loginWX; onFinish hides the loading view on
     * every outcome, and code 3000 opens BindPhoneActivity instead of finishing the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(MsgEvent ev) {
        switch (ev.getCode()) {
            case MsgEvent.WX_LOGIN:
                showLoad();
                NetManage.get().loginWX((String)ev.getData(), new NetListener(false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoad();
                    }

                    @Override
                    public void onResult(JSONObject json) {
                        nextLogin(activity, json);
                    }

                    @Override
                    public void onCode(int code) {
                        if(code==3000){
                            BindPhoneActivity.start(activity);
                        }
                    }

                });
                break;
        }
    }

    private BaseDialog baseDialog;

    /**
     * Public so other code can mark the terms as accepted; unlike the ll_agree toggle it only ever
     * sets hasAgree to true and updates the icon.
     */
    public void dialogAgree() {
        hasAgree = true;
        iv_agree.setImageResource(hasAgree ? R.drawable.ic_choose_foc : R.drawable.ic_choose_no);
    }

}

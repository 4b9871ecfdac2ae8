/*
 * One screen runs five SMS-code flows, picked by the "mType" intent extra: password change (the
 * default), forgotten password, account deletion, and the two steps of a phone-number change.
 * iniType reads the type and sets the title, labels and phone/region fields. sendSms requests a
 * code and starts a 60-second resend countdown driven by run on x.task(). The next button checks
 * that a code was entered, then sends it to the network call for the current type. On success,
 * that call opens PdSetNextActivity, a second instance of this screen carrying the server's
 * secret, PhoneSetOverActivity, or DelUserOverActivity.
 */
package com.solnevia.miastudyroom.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.PhoneCodeDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.json.JSONObject;
import org.xutils.x;

public class PdSetActivity extends BaseActivity {

    /**
     * For deletion, iniType sends the SMS code as soon as the screen opens, without a button
     * press.
     */
    public static void startDelUser(Context context) {
        context.startActivity(new Intent(context, PdSetActivity.class).putExtra("mType", TYPE_DEL_USER));
    }

    public static void startUpdatePhone(Context context) {
        context.startActivity(new Intent(context, PdSetActivity.class).putExtra("mType", TYPE_UPDATE_PHONE));
    }

    /**
     * secret is the value returned by the first phone-change step; iniType reads it back and
     * updatePhone submits it with the new number.
     */
    public static void startUpdatePhoneNext(Context context, String secret) {
        context.startActivity(new Intent(context, PdSetActivity.class).putExtra("mType", TYPE_UPDATE_PHONE_NEXT).putExtra("secret", secret));
    }

    public static void startForgetPd(Context context) {
        context.startActivity(new Intent(context, PdSetActivity.class).putExtra("mType", TYPE_FORGET_PD));
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_pd_set;
    }

    /**
     * With no "mType" extra, getIntExtra falls back to TYPE_PD_SET, so the phone and region are
     * prefilled from UserBean.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PdSetActivity.class));
    }

    /**
     * Values of the "mType" extra; they choose the title and field setup in iniType, the SMS type
     * in sendSms and the action for the next button.
     */
    public static final int TYPE_PD_SET = 0;
    public static final int TYPE_DEL_USER = 1;
    public static final int TYPE_FORGET_PD = 2;
    public static final int TYPE_UPDATE_PHONE = 3;
    public static final int TYPE_UPDATE_PHONE_NEXT = 4;
    @BindView(R.id.tv_region)
    TextView tv_region;
    /**
     * Dial prefix without "+". It stays 86 unless iniType copies the user's region or the region
     * dialog picks another.
     */
    String mRegion = "86";
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_next)
    TextView tv_next;
    int mType;
    @BindView(R.id.view_next1)
    View view_next1;
    @BindView(R.id.view_next2)
    View view_next2;

    @Override
    public void initView(Bundle savedInstanceState) {
        // This title only stays for TYPE_PD_SET; iniType overwrites it for the other types.
        iniBack();
        setTitle("修改密码");
        iniType();

    }

    private void iniType() {
        mType = getIntent().getIntExtra("mType", TYPE_PD_SET);
        // Only the forgotten-password flow and the second phone step enable etPhone for a typed
        // number; the other types fill it from the stored user.
        if (mType == TYPE_FORGET_PD) {
            //忘记密码
            etPhone.setEnabled(true);
            setTitle("忘记密码");
        } else if (mType == TYPE_UPDATE_PHONE_NEXT) {
            etPhone.setEnabled(true);
            //修改手机号--第二步
            setTitle("修改手机号");
            tv_text.setText("更换手机号");
            tv_next.setText("确定更换");
            view_next2.setVisibility(View.VISIBLE);

            // Kept in the field so updatePhone can send it with the new number.
            secret = getIntent().getStringExtra("secret");
        } else {
            etPhone.setText(UserBean.get().getPhone());
            tv_region.setText("+" + UserBean.get().getRegion());

            // mRegion must match the prefilled phone, because sendSms and setPdValidate send
            // mRegion rather than reading UserBean.
            mRegion = UserBean.get().getRegion();

            if (mType == TYPE_DEL_USER) {
                setTitle("账号注销");
                tv_text.setText("验证身份");
                sendSms();
            } else if (mType == TYPE_UPDATE_PHONE) {
                //修改手机号--第一步
                setTitle("修改手机号");
                tv_text.setText("验证身份");
            }

        }
    }

    private void sendSms() {
        // canSend is false while the countdown runs, so taps during it do nothing.
        if (!canSend) {
            return;
        }
        // SMS type per flow: 7 for deletion, 0 for the new number, and 2 for the first phone step
        // and, through the default, for TYPE_PD_SET and TYPE_FORGET_PD. setPdValidate validates
        // with the same 2.
        int type = 2;
        if (mType == TYPE_DEL_USER) {
            type = 7;
        } else if (mType == TYPE_UPDATE_PHONE) {
            type = 2;
        } else if (mType == TYPE_UPDATE_PHONE_NEXT) {
            type = 0;
        }

        String phone = etPhone.getText().toString();

        NetManage.get().sendSms(mRegion, phone, type, new NetListener(true) {
            @Override
            public void onResult(JSONObject result) {
                // When the response carries "scode", the code field is filled from it.
                if (result.has("scode")) {
                    etCode.setText(result.optString("scode"));
                }

                // The countdown starts only after a successful send. Removing run before posting
                // it leaves a single pending tick, so a second success cannot make the count drop
                // twice per second.
                time = 60;
                x.task().removeCallbacks(run);
                x.task().postDelayed(run, 1000);
                canSend = false;
                tvSendSms.setBackgroundResource(R.drawable.bg_d8_r_40);
            }
        });
    }

    boolean canSend = true;
    int time = 60;
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Each tick first decrements. The first tick, one second after sending, shows 59.
            // After 60 ticks time reaches 0, and the else branch restores canSend, the text and
            // the background without reposting.
            time--;
            if (time > 0) {
                tvSendSms.setText(String.format("重新发送%ss", time));
                x
                        .task().postDelayed(run, 1000);
                canSend = false;
            } else {
                canSend = true;
                tvSendSms.setText("重新发送");
                tvSendSms.setBackgroundResource(R.drawable.bg_535ef1_r_32);
                x
                        .task().removeCallbacks(run);
            }
        }
    };

    @OnClick({R.id.tv_send_sms, R.id.tv_next, R.id.ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_send_sms:
                sendSms();
                break;
            case R.id.tv_next:
                // An empty code stops every next action here; the phone field itself is never
                // checked for emptiness.
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // TYPE_PD_SET and TYPE_FORGET_PD share setPdValidate and differ only in how the
                // phone is filled.
                if (mType == TYPE_DEL_USER) {
                    //注销 --注销
                    delUser();
                } else if (mType == TYPE_PD_SET || mType == TYPE_FORGET_PD) {
                    //修改密码--验证
                    setPdValidate();
                } else if (mType == TYPE_UPDATE_PHONE) {
                    //修改手机号--第一步
                    updatePhoneValidate();
                } else if (mType == TYPE_UPDATE_PHONE_NEXT) {
                    //修改手机号 --第二步
                    updatePhone();
                }
                break;
            case R.id.ll_region:
                // The region picker only works in the flows where a new number is typed; the
                // others keep the user's stored region.
                if (TYPE_FORGET_PD == mType || mType == TYPE_UPDATE_PHONE_NEXT) {
                    new PhoneCodeDialog(activity, new StringListener() {
                        @Override
                        public void onResult(String string) {
                            tv_region.setText("+" + string);
                            mRegion = string;
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Second phone step: sends the new number with mRegion, the code, the secret from step one and
     * action 2. On success it logs out, stores the number and shows the finish screen.
     */
    private void updatePhone() {
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();

        NetManage.get().updatePhone(mRegion, phone, code, secret, 2, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                ToastUtil.show("已修改手机号，请重新登录");
                MiaApplication.getApp().logout();
                // Must be written before PhoneSetOverActivity starts, since its initView reads
                // "last_phone".
                SpUtil.get().putString("last_phone", phone);
                startActivity(new Intent(activity, PhoneSetOverActivity.class));
            }
        });
    }

    /**
     * Uses UserBean's region rather than mRegion; in this flow they are equal because iniType
     * copied it.
     */
    private void delUser() {
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();

        NetManage.get().delUser(UserBean.get().getRegion(), phone, code, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                MiaApplication.getApp().logout();
                DelUserOverActivity.start(activity, phone);
            }
        });
    }

    /**
     * First phone step: action 1 with no secret. The "secret" in the response, or "" if absent
     * (optString), opens a second instance of this screen as TYPE_UPDATE_PHONE_NEXT; this one
     * stays open underneath.
     */
    private void updatePhoneValidate() {
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();

        NetManage.get().updatePhone(UserBean.get().getRegion(), phone, code, null, 1, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                String secret = result.optString("secret");
                PdSetActivity.startUpdatePhoneNext(activity, secret);
            }
        });
    }

    /**
     * Only checks the code. The same code, phone and region go to PdSetNextActivity, which submits
     * them with the new password.
     */
    private void setPdValidate() {
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString();

        NetManage.get().validateCode(mRegion, phone, 2, code, new NetListener() {

            @Override
            public void onResult(JSONObject result) {
                PdSetNextActivity.start(activity, phone, mRegion, code);
            }
        });

    }

    String secret;

    @Override
    protected void onDestroy() {
        // Drops the pending countdown tick so run does not touch this screen's views after it is
        // destroyed.
        x.task().removeCallbacks(run);
        super.onDestroy();
    }
}

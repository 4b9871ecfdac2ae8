/*
 * Collects a region code, phone number and SMS code, sends the code through NetManage.sendSms,
 * checks it with validateCode and passes the result to the caller's ObjListener. A 60-second
 * countdown Runnable shares canSend and time with sendSms and blocks resending while it runs.
 * dismiss cancels the countdown.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 修改家长手机号：新号码收验证码，校验通过后回传 {phone, mRegion}
 */
public class UpdatePhoneDialog extends BaseDialog {

    /**
     * 短信类型：验证新手机号
     */
    private static final int SMS_TYPE = 0;

    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms;

    UserBean user;
    ObjListener listener;
    /**
     * Region sent with both requests; starts as 86 and is replaced by the user's stored parent
     * region when present, then by any PhoneCodeDialog pick.
     */
    String mRegion = "86";
    /**
     * False from a successful send until the countdown reaches zero.
     */
    boolean canSend = true;
    int time = 60;

    public UpdatePhoneDialog(Context context, UserBean user, ObjListener listener) {
        super(context);
        this.user = user;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_phone);
        ButterKnife.bind(this);
        // Each link is checked, so a missing user or student info keeps the default region instead
        // of throwing.
        if (user != null && user.getStudent_info() != null && !TextUtils.isEmpty(user.getStudent_info().getParent_phone_region())) {
            mRegion = user.getStudent_info().getParent_phone_region();
        }
        tv_region.setText("+" + mRegion);
    }

    @OnClick({R.id.ll_region, R.id.tv_send_sms, R.id.tv_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_region:
                new PhoneCodeDialog(activity, new StringListener() {
                    @Override
                    public void onResult(String region) {
                        tv_region.setText("+" + region);
                        mRegion = region;
                    }
                }).show();
                break;
            case R.id.tv_send_sms:
                sendSms();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void sendSms() {
        // Taps during the countdown do nothing and show no toast.
        if (!canSend) return;
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        NetManage.get().sendSms(mRegion, phone, SMS_TYPE, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // When the response carries scode, it is written into the code field, so confirm
                // can go ahead without typing.
                if (result.has("scode")) {
                    et_code.setText(result.optString("scode"));
                }
                time = 60;
                canSend = false;
                // Removing any pending tick first keeps a single countdown chain; two chains would
                // each decrement time every second.
                x.task().removeCallbacks(run);
                x.task().postDelayed(run, 1000);
            }
        });
    }

    Runnable run = new Runnable() {
        @Override
        public void run() {
            // e.g. time 60 shows 重新发送59s after one second and reschedules; on the sixtieth tick
            // time reaches 0, resending is allowed again and the label drops the seconds.
            time--;
            if (time > 0) {
                tv_send_sms.setText(String.format("重新发送%ss", time));
                x.task().postDelayed(run, 1000);
            } else {
                canSend = true;
                tv_send_sms.setText("重新发送");
            }
        }
    };

    private void confirm() {
        final String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        // Phone is checked before code, so a tap shows at most one toast and sends no request
        // until both are filled.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        NetManage.get().validateCode(mRegion, phone, SMS_TYPE, code, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // The result is a Gson JsonObject keyed phone and mRegion, built only inside
                // validateCode's onResult.
                JsonObject o = new JsonObject();
                o.addProperty("phone", phone);
                o.addProperty("mRegion", mRegion);
                if (listener != null) listener.onResult(o);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancelling the pending tick stops the countdown from updating tv_send_sms after the
        // dialog is gone, whichever path dismisses it.
        x.task().removeCallbacks(run);
        super.dismiss();
    }
}

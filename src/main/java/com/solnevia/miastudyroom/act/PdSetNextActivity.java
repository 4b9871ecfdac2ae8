/*
 * Final step of a password change or reset. It takes the phone, region and already-validated SMS
 * code from the intent, checks the two password entries, and submits them with setPd. On success
 * it logs out and opens PdSetOverActivity.
 */
package com.solnevia.miastudyroom.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;

import org.json.JSONObject;

public class PdSetNextActivity extends BaseActivity {

    /**
     * code is the SMS code that PdSetActivity.setPdValidate checked; it is sent again here with
     * the new password.
     */
    public static void start(Context ctx, String phone, String region, String code) {
        ctx.startActivity(new Intent(ctx, PdSetNextActivity.class).putExtra("code", code).putExtra("phone", phone).putExtra("region", region));

    }

    @Override
    public int getContentLayout() {
        // The extras are read when the layout is requested, not in initView.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        region = getIntent().getStringExtra("region");
        return R.layout.act_pd_set_next;
    }

    @BindView(R.id.et_pd)
    EditText etPd;
    @BindView(R.id.et_pd_agin)
    EditText etPdAgin;
    String phone;
    String region;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("修改密码");
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        String pd = etPd.getText().toString();
        String pdAgain = etPdAgin.getText().toString();
        // Checks run in order: empty, mismatch, then format, and the first failure shows its
        // message and stops.
        if (TextUtils.isEmpty(pd)) {
            ToastUtil.show("请输入密码");
            return;
        }

        if (!TextUtils.equals(pd, pdAgain)) {
            ToastUtil.show("密码不一致");
            return;
        }

        // 8 to 16 ASCII letters or digits, not all digits and not all letters. "abcd1234" passes;
        // "12345678" fails the first lookahead; "abc123" is too short; "abcd_1234" fails on the
        // underscore.
        if (!pd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")) {
            ToastUtil.show("密码需要包含字母和数字，8~16位");
            return;
        }

        NetManage.get().setPd(phone, region, pd, code, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                ToastUtil.show("密码已修改，请重新登录");
                //退出
                MiaApplication.getApp().logout(activity);

                // Starts the finish screen after logout has been called.
                startActivity(new Intent(activity, PdSetOverActivity.class));
            }
        });
    }

    String code;
}

/*
 * Second step of the child setup. It takes the name, grade, city and gender passed in the starting
 * Intent and adds a parent role, a parent phone with its region code and an SMS code, then submits
 * everything as a role 1 user update. The profile is requested on start, and any UserBean
 * delivered through updateUser becomes the base of that update. Sending an SMS starts a 60-step
 * countdown, driven by the run Runnable on the x.task() handler, and canSend blocks repeat sends
 * while it runs. On success the cached role becomes 1 and StuHomeActivity opens as the only
 * activity of a new task.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.PhoneCodeDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.json.JSONObject;
import org.xutils.x;

public class InitStuUpActivity extends BaseActivity {
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ll_wuman)
    LinearLayout llWuman;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_region)
    TextView tv_region;

    /**
     * 0 until a parent option is tapped; ll_man sets 1, ll_wuman sets 2, and checkCode refuses 0.
     */
    int parent_role = 0;
    private String name;
    private int levelId;
    private int cityId;
    private int gender;
    /**
     * Dialling region without the plus sign. It starts as 86, is replaced by the PhoneCodeDialog
     * result, and is sent both with the SMS request and in the update.
     */
    String mRegion = "86";

    /**
     * Packs the first step's answers as extras; when they are read back, an absent levelId, cityId
     * or gender becomes 0.
     */
    public static void start(Context context, String name, int levelId, int cityId, int gender) {
        context.startActivity(new Intent(context, InitStuUpActivity.class)
                .putExtra("name", name).putExtra("levelId", levelId)
                .putExtra("cityId", cityId).putExtra("gender", gender));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so that run does not touch tvSendSms after the activity
        // is gone.
        x.task().removeCallbacks(run);
    }

    @Override
    public int getContentLayout() {
        // The extras are read here rather than in initView; a missing int becomes 0 and a missing
        // name becomes null.
        name = getIntent().getStringExtra("name");
        levelId = getIntent().getIntExtra("levelId", 0);
        cityId = getIntent().getIntExtra("cityId", 0);
        gender = getIntent().getIntExtra("gender", 0);
        return R.layout.act_init_stu_up;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();

        // No listener is passed here; the user field is set only through updateUser.
        NetManage.get().profile();
    }

    UserBean user;

    @Override
    protected void updateUser(UserBean bean) {
        // Kept so that next() edits the existing user rather than a blank one; if no bean ever
        // arrives, next() builds a fresh UserBean.
        this.user = bean;
    }

    /**
     * Checks parent role, then phone, then code, and stops at the first gap with a toast; only
     * when all three pass does it call next(). The code is trimmed but the phone is not.
     */
    private void checkCode() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString().trim();
        if (parent_role == 0) {
            ToastUtil.show("请选择家长身份");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        next();
    }

    private void next() {

        if (user == null) {
            user = new UserBean();
        }

        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString().trim();
        user.setNick(name);
        user.setGender(gender);
        user.setCity_code(cityId);
        user.setRole(1);
        // levelId goes into both id and grade of the GradeBean, as in the first step.
        GradeBean gradeBean = new GradeBean();
        gradeBean.setId(levelId);
        gradeBean.setGrade(levelId);
        user.getStudent_info().setGrade(gradeBean);
        // The parent data is attached to student_info alongside the grade.
        user.getStudent_info().setParent_role(parent_role);
        user.getStudent_info().setParent_phone(phone);
        user.getStudent_info().setParent_phone_region(mRegion);
        try {
            user.getStudent_info().sms_code = Integer.valueOf(code);
        } catch (Exception ex) {
            // a missing or non-numeric code is left unset
        }

        NetManage.get().updateUser(user, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                SpUtil.get().putInt("role", 1);
                Intent intent = new Intent(activity, StuHomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on
                // the home screen does not return to this setup flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.ll_man, R.id.ll_wuman, R.id.tv_send_sms, R.id.tv_next, R.id.fl_jump, R.id.ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_region:
                PhoneCodeDialog phoneCodeDialog = new PhoneCodeDialog(activity, new StringListener() {
                    @Override
                    public void onResult(String str) {
                        // The dialog returns the code without a plus; the label adds it, while
                        // mRegion keeps the bare value.
                        tv_region.setText("+" + str);
                        mRegion = str;
                    }
                });
                phoneCodeDialog.show();
                break;
            case R.id.ll_man:
                parent_role = 1;
                updateParent();
                break;
            case R.id.ll_wuman:
                parent_role = 2;
                updateParent();
                break;
            case R.id.tv_next:
                checkCode();
                break;
            case R.id.tv_send_sms:
                sendSms();
                break;
            // fl_jump calls next() directly, bypassing checkCode, so the update is sent with
            // whatever parent fields are present, possibly with parent_role 0.
            case R.id.fl_jump:
                next();
                break;
        }
    }

    /**
     * Highlights the chosen parent option, using child index 0 of each LinearLayout as its label.
     * With parent_role 0 neither branch runs and both options keep their current look.
     */
    private void updateParent() {
        if (parent_role == 1) {
            llMan.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            TextView tvm = (TextView) llMan.getChildAt(0);
            tvm.setTextColor(MiaUtil.color(R.color.color_fff));
            llWuman.setBackgroundResource(R.drawable.bg_fff_r_36);
            TextView tvw = (TextView) llWuman.getChildAt(0);
            tvw.setTextColor(MiaUtil.color(R.color.color_5B3830));
        } else if (parent_role == 2) {
            llWuman.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            TextView tvm = (TextView) llWuman.getChildAt(0);
            tvm.setTextColor(MiaUtil.color(R.color.color_fff));
            llMan.setBackgroundResource(R.drawable.bg_fff_r_36);
            TextView tvw = (TextView) llMan.getChildAt(0);
            tvw.setTextColor(MiaUtil.color(R.color.color_5B3830));
        }
    }

    /**
     * True while a new code may be requested; false from a successful send until run counts down
     * to 0.
     */
    boolean canSend = true;

    /**
     * Ignored while the countdown runs. The region sent is the current mRegion.
     */
    private void sendSms() {
        if (!canSend) {
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        // canSend becomes false only inside onResult, that is, once this request has succeeded.
        NetManage.get().sendSms(mRegion, phone, 8, new NetListener(true) {
            @Override
            public void onResult(JSONObject object) {
                // When the response carries scode, that value is copied into the code field.
                if (object.has("scode")) {
                    etCode.setText(object.optString("scode"));
                }
                // Resetting time and removing any queued tick before posting keeps a single
                // countdown chain running.
                time = 60;
                x.task().removeCallbacks(run);
                x.task().postDelayed(run, 1000);
                canSend = false;
                tvSendSms.setBackgroundResource(R.drawable.bg_d8_r_40);
            }

            @Override
            public void onCode(int code) {
            }
        });
    }

    /**
     * Seconds left in the countdown; each successful send resets it to 60.
     */
    int time = 60;

    /**
     * Each tick lowers time by one and posts itself again a second later while time stays
     * positive. Starting from 60, the first tick shows 59 and the sixtieth reaches 0. Sending
     * therefore reopens about 60 seconds after the response, with the label reset and the button
     * recoloured.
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
                tvSendSms.setBackgroundResource(R.drawable.bg_535ef1_r_32);
                x.task().removeCallbacks(run);
            }

        }
    };

}

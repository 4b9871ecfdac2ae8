/*
 * Collects a child's name, gender, grade and location, then submits them as a user update with
 * role 1. Typing, gender taps and both picker dialogs call checkNext, which only recolours the
 * next button. next() repeats the real checks against the fields and returns silently if any value
 * is missing. Location starts from a GPS lookup stored in gpsProvince and is replaced when the
 * user picks a province in ChooseCityDialog; next() falls back to the GPS value. After a
 * successful update the cached role is set to 1 and the app's login start flow takes over.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.ChooseCityDialog;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialog;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialogPor;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InitStuActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ll_wuman)
    LinearLayout llWuman;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * 0 means no gender chosen yet; tapping ll_man sets 1 and ll_wuman sets 2, and both next() and
     * checkNext treat 0 as incomplete.
     */
    int gender = 0;
    /**
     * Province picked in the city dialog; it stays null until then, and next() fills it from
     * gpsProvince as a fallback.
     */
    Province currentProvince;
    /**
     * Set asynchronously by MiaUtil.getCity, so it may still be null when the user taps next or
     * opens the city picker.
     */
    Province gpsProvince;

    /**
     * Grade chosen in the level picker; while it is null, next() does nothing.
     */
    GradeBean currentGradeBean;
    List<Province> listProvince;
    @Override
    public int getContentLayout() {
        return R.layout.act_init_stu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("完善孩子资料");
        // Every edit re-evaluates the next button, so the button lights up as soon as the last
        // field is filled.
        etName.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNext();
            }
        });
        //初始化省市
        MiaUtil.getCity(activity, new ObjListener() {
            @Override
            public void onResult(Object obj) {
                // The callback result is turned back into a string with toString and parsed as a
                // Province. Its name fills tvPos, which counts as a filled location for checkNext
                // even if the user never opens the picker.
                gpsProvince = GsonUtils.getGson().fromJson(obj.toString(), Province.class);
                tvPos.setText(gpsProvince.getName());
            }
        });
        //省市列表
        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // The province_list array is parsed with a TypeToken so that Gson keeps the
                // List<Province> element type.
                listProvince = GsonUtils.getGson().fromJson(object.optString("province_list"),
                        new TypeToken<List<Province>>() {
                        }.getType());
            }
        });
        ChooseLevelDialog.loadData();
    }

    /**
     * Highlights the chosen option and resets the other. Each label is read as child index 1 of
     * its LinearLayout, so that child must stay a TextView or the cast fails. Any gender other
     * than 1 takes the else branch, which is only reached here with 2.
     */
    private void updateSex() {
        if (gender == 1) {
            llMan.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            TextView tvm = (TextView) llMan.getChildAt(1);
            tvm.setTextColor(MiaUtil.color(R.color.color_fff));
            llWuman.setBackgroundResource(R.drawable.bg_fff_r_36);
            TextView tvw = (TextView) llWuman.getChildAt(1);
            tvw.setTextColor(MiaUtil.color(R.color.color_5B3830));
        } else {
            llWuman.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            TextView tvm = (TextView) llWuman.getChildAt(1);
            tvm.setTextColor(MiaUtil.color(R.color.color_fff));
            llMan.setBackgroundResource(R.drawable.bg_fff_r_36);
            TextView tvw = (TextView) llMan.getChildAt(1);
            tvw.setTextColor(MiaUtil.color(R.color.color_5B3830));
        }
        // Gender is one of the conditions checkNext tests, so the button state is refreshed after
        // every change.
        checkNext();
    }

    @OnClick({R.id.iv_back, R.id.ll_man, R.id.ll_wuman, R.id.tv_level, R.id.tv_pos, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back does not just close the screen: it asks for confirmation and, on the right
                // button, logs the whole app out; the left button only dismisses the dialog.
                DialogUtil.showConfirm(activity, false, new String[]{"提示", "是否退出登录？"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        MiaApplication.getApp().logout(activity);
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                break;
            case R.id.ll_man:
                gender = 1;
                updateSex();
                break;

            case R.id.ll_wuman:
                gender = 2;
                updateSex();
                break;
            case R.id.tv_level:
                showLevel();
                break;
            case R.id.tv_next:
                next();
                break;
            case R.id.tv_pos:
                showPos();
                break;
        }
    }

    private void next() {
        String name = etName.getText().toString();

        // Falls back to the GPS location when the user never chose one, so a GPS name shown in
        // tvPos is enough to proceed.
        if (currentProvince == null)
            currentProvince = gpsProvince;
        // Returns with no message when a value is missing; the button colour set by checkNext is
        // the only hint the user gets.
        if (currentProvince == null || currentGradeBean == null
                || TextUtils.isEmpty(name) || gender == 0) {

            return;
        }
        // The selected province's id is what gets sent as the city code.
        int cityCode = currentProvince.getId();
        int grade = currentGradeBean.getGrade();
        UserBean bean = new UserBean();
        bean.setNick(name);
        bean.setGender(gender);
        bean.setCity_code(cityCode);
        bean.setRole(1);
        GradeBean gradeBean = new GradeBean();
        // The chosen grade number is written to both id and grade of a fresh GradeBean; for
        // example, grade 3 gives id 3 and grade 3.
        gradeBean.setId(grade);
        gradeBean.setGrade(grade);
        bean.getStudent_info().setGrade(gradeBean);
        NetManage.get().updateUser(bean, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // Role 1 is cached locally only after the server accepts the update, and then
                // loginStart routes onward.
                SpUtil.get().putInt("role", 1);
                MiaApplication.getApp().loginStart(activity);
            }
        });
    }

    private void showLevel() {
        // The current grade, if any, is passed in so the dialog opens with it preselected.
        List<GradeBean> selects = new ArrayList<>();
        if (currentGradeBean != null)
            selects.add(currentGradeBean);
        ChooseLevelDialogPor dialog = new ChooseLevelDialogPor(activity, true, selects);
        dialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object obj) {
                List<GradeBean> levels = (List<GradeBean>) obj;
                // Only the first element of the returned list is used as the single grade.
                currentGradeBean = levels.get(0);
                tvLevel.setText(levels.get(0).getName());
                checkNext();
            }
        });
        dialog.show();
    }

    /**
     * The dialog's preselected name comes from the picked province, else the GPS one, else an
     * empty Province, so getName is never called on null.
     */
    private void showPos() {
        Province select = currentProvince;
        if (select == null)
            select = gpsProvince;
        if (select == null)
            select = new Province();
        ChooseCityDialog dialog = new ChooseCityDialog(activity, select.getName(), new ObjListener() {
            @Override
            public void onResult(Object obj) {
                currentProvince = (Province) obj;
                tvPos.setText(currentProvince.getName());
                checkNext();
            }
        });
        dialog.show();
    }

    /**
     * Colours the button from what is displayed, not from the fields: the text of tvPos and
     * tvLevel stands in for currentProvince and currentGradeBean. Example: with a name typed,
     * gender 2, a GPS name shown and empty level text, the result is the grey bg_d8_r_40.
     */
    private void checkNext() {
        if (!TextUtils.isEmpty(etName.getText().toString())
                && !TextUtils.isEmpty(tvPos.getText().toString())
                && !TextUtils.isEmpty(tvLevel.getText().toString())
                && gender != 0) {
            tvNext.setBackgroundResource(R.drawable.bg_535ef1_r_40);
        } else {
            tvNext.setBackgroundResource(R.drawable.bg_d8_r_40);
        }
    }

}

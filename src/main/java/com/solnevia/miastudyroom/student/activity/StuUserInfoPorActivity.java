/*
 * Shows and edits the signed-in student's profile: avatar, nickname, gender, grade and city. Each
 * edit changes the shared user field. It then calls update(), which posts the user with NetManage
 * and, once the server answers, requests the profile again. updateUser, an override of the base
 * class, redraws the views from whatever user it is given. The avatar takes three steps in order:
 * the image picker hands a Uri to onSingleImageSelected, the crop screen writes to pathImg, and
 * onActivityResult uploads that file and saves the returned id. A new nickname arrives from
 * another screen as an event rather than an activity result.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseCityDialog;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialogPor;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.crop.ClipImageActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuUserInfoPorActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_grade)
    TextView tvLevel;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Working copy of the profile. It starts empty and is replaced by updateUser, and every edit
     * handler changes it before calling update().
     */
    UserBean user = new UserBean();
    List<Province> listProvince;
    /**
     * Target file for the cropped avatar. It is set in onSingleImageSelected before the crop
     * screen starts and read back in onActivityResult.
     */
    String pathImg;

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_user_por;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleTop();
        iniBack();
        // Only requests the profile; the views are filled in by updateUser, not here.
        profile();
        // Parses the "province_list" field of the response into listProvince.
        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject obj) {
                listProvince = GsonUtils.getGson().fromJson(
                        obj.optString("province_list"),
                        new TypeToken<List<Province>>() {
                        }.getType());
            }
        });

        // Parses the object MiaUtil.getCity returns, via its toString text as JSON, into
        // gpsProvince.
        MiaUtil.getCity(activity, new ObjListener() {
            public void onResult(Object obj) {
                gpsProvince = GsonUtils.getGson().fromJson(obj.toString(), Province.class);
            }
        });
    }

    @Override
    protected void updateUser(UserBean u) {
        // Adopts u as the working copy, so later edits start from the latest data given here
        // rather than from older local values.
        this.user = u;
        tvName.setText(user.getNick());
        tvCity.setText(user.city_name);
        ((ViewGroup) tvCity.getParent()).setVisibility(TextUtils.isEmpty(user.city_name)
                ? View.GONE : View.VISIBLE);
        ImgUtil.get().loadCircle(u.getAvatar_url(), ivHead);
        int sex = u.getGender();
        ivSex.setImageResource(ImgUtil.getSex(sex));
        // Gender 1 shows the boy label; any other value, including 0, shows the girl label.
        tv_sex.setText(sex == 1 ? "男孩" : "女孩");
        // The grade label is hidden when the grade name is empty or null.
        if (TextUtils.isEmpty(u.getStudent_info().getGrade().getName())) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(u.getStudent_info().getGrade().getName());
        }
    }

    private void profile() {
        NetManage.get().profile();
    }

    @OnClick({R.id.vg_head, R.id.vg_name, R.id.vg_sex, R.id.vg_grade, R.id.vg_city,
            R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_head:
                showImgChooseHasCamera("head");
                break;
            case R.id.vg_name:
                // The new name comes back through onMessage, not through an activity result.
                startActivity(new Intent(activity, StuEditNamePorActivity.class));
                break;
            case R.id.vg_sex:
                showSexDialog();
                break;
            case R.id.vg_grade:
                showLevel();
                break;
            case R.id.vg_city:
                showPos();
                break;
            case R.id.tv_logout:
                MiaApplication.getApp().logout(activity);
                break;
        }
    }

    private void showPos() {
        if (user.getCity_code() != 0) {
            Province province = new Province();
            province.setId(user.getCity_code());
            province.setName(user.city_name);
        }
        // The dialog is given the city name from UserBean.get(), not from the user field. On a
        // pick only the city code is copied into user before saving.
        new ChooseCityDialog(activity, UserBean.get().city_name, new ObjListener() {
            @Override
            public void onResult(Object obj) {
                Province province = (Province) obj;
                user.setCity_code(province.getId());
                update();
            }
        }).show();
    }

    private void showLevel() {
        // Passes a list holding the current grade, or an empty list when there is no student info
        // or grade.
        List<GradeBean> list = new ArrayList<>();
        if (user.getStudent_info() != null) {
            GradeBean gradeBean = user.getStudent_info().getGrade();
            if (gradeBean != null) {
                list.add(gradeBean);
            }
        }
        final ChooseLevelDialogPor dialog = new ChooseLevelDialogPor(activity, true, list);
        dialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object obj) {
                // Only the first grade of the returned list is stored.
                List<GradeBean> list = (List<GradeBean>) obj;
                user.getStudent_info().setGrade(list.get(0));
                update();
            }
        });
        dialog.show();
    }

    private void showSexDialog() {
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setBottom();
        dialog.setContentView(R.layout.dialog_sex);
        dialog.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final LinearLayout ll_man = (LinearLayout) dialog.findViewById(R.id.ll_man);
        final LinearLayout ll_wuman = (LinearLayout) dialog.findViewById(R.id.ll_wuman);
        final TextView tv_wuman = (TextView) dialog.findViewById(R.id.tv_wuman);
        final TextView tv_man = (TextView) dialog.findViewById(R.id.tv_man);
        // Highlights the current gender; any value other than 1, including 0, highlights the
        // second option.
        if (user.getGender() == 1) {
            ll_man.setBackgroundResource(R.drawable.bg_535ef1_r_12);
            ll_wuman.setBackgroundResource(R.drawable.bg_fff_r_12);
            tv_man.setTextColor(MiaUtil.color(R.color.color_fff));
            tv_wuman.setTextColor(MiaUtil.color(R.color.color_5B3830));
        } else {
            ll_wuman.setBackgroundResource(R.drawable.bg_535ef1_r_12);
            ll_man.setBackgroundResource(R.drawable.bg_fff_r_12);
            tv_wuman.setTextColor(MiaUtil.color(R.color.color_fff));
            tv_man.setTextColor(MiaUtil.color(R.color.color_5B3830));
        }
        // Tapping the option already set does nothing. Otherwise it restyles both options, sets
        // gender 1 and saves. The dialog stays open; only the close icon dismisses it.
        ll_man.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (user.getGender() != 1) {
                    ll_man.setBackgroundResource(R.drawable.bg_535ef1_r_12);
                    ll_wuman.setBackgroundResource(R.drawable.bg_fff_r_12);
                    tv_man.setTextColor(MiaUtil.color(R.color.color_fff));
                    tv_wuman.setTextColor(MiaUtil.color(R.color.color_5B3830));
                    user.setGender(1);
                    update();
                }
            }
        });
        ll_wuman.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same as the first option, for gender 2.
                if (user.getGender() != 2) {
                    ll_wuman.setBackgroundResource(R.drawable.bg_535ef1_r_12);
                    ll_man.setBackgroundResource(R.drawable.bg_fff_r_12);
                    tv_wuman.setTextColor(MiaUtil.color(R.color.color_fff));
                    tv_man.setTextColor(MiaUtil.color(R.color.color_5B3830));
                    user.setGender(2);
                    update();
                }
            }
        });
    }

    /**
     * The crop screen's request, started in onSingleImageSelected(). The cropped file is
     * expected at pathImg.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled crops go only to the base class. An empty pathImg also
        // ends the flow here.
        if (requestCode == ClipImageActivity.RESULT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(pathImg)) {
                return;
            }
            // Shows the cropped file locally at once, before the upload finishes.
            ImgUtil.get().loadCircle(pathImg, ivHead);
            final SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传头像");
            BoardManagerControl.getInstance().sendImage(activity, pathImg, new LooperThread.LooperThreadCallBack() {
                @Override
                public void onSuccess(long id, String url, long size) {
                    // The returned file id becomes avatar_file_id and is saved with update(); the
                    // url and size are not used.
                    dialog.dismiss();
                    picture_id = id;
                    user.avatar_file_id = picture_id;
                    update();
                }

                @Override
                public void onFailure(String mess, Object error) {
                    // On failure the local preview stays, but nothing is saved to the profile.
                    dialog.dismiss();
                    ToastUtil.show("上传失败请重新尝试");
                }

                @Override
                public void onProgress(long a, long b) {
                }
            });
        }
        // Runs for every request, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Id of the last avatar file uploaded successfully; 0 until then.
     */
    long picture_id;

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        // A null Uri, meaning nothing was picked, ends the flow before the crop screen.
        if (uri ==null){
            return;
        }
        Intent clipIntent = new Intent();
        clipIntent.setClass(this, ClipImageActivity.class);
        clipIntent.putExtra("type", 2);
        // Builds a fresh name each time from the current milliseconds. For example, a time of
        // 123456 gives fileRootPath() followed by "123456head.png".
        pathImg = MiaUtil.fileRootPath() + System.currentTimeMillis() + "head.png";
        clipIntent.putExtra("path", pathImg);
        clipIntent.setData(uri);
        startActivityForResult(clipIntent, ClipImageActivity.RESULT_REQUEST_CODE);
    }

    private void update() {
        // Sends the whole user object. Any response triggers a profile reload; no failure branch
        // is handled here.
        NetManage.get().updateUser(user, new NetListener() {
            @Override
            public void onResult(JSONObject obj) {
                NetManage.get().profile();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msg) {
        switch (msg.getCode()) {
            case MsgEvent.UPDATE_STU_NAME://编辑名字
                String nick = msg.getData().toString();
                user.setNick(nick);
                update();
                break;
        }
    }

    /**
     * Null until the MiaUtil.getCity callback in initView has run.
     */
    Province gpsProvince;
}

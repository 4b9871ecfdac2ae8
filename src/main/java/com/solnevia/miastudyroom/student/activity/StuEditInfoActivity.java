/*
 * Loads the signed-in student's profile from the server, fills an edit form with it, and saves the
 * edited profile back with updateUser. initView starts two requests at once: one for the province
 * list and one for the profile, and the form is filled when the profile arrives. Clicks are routed
 * through onViewClicked, and the save button leads to checkCode, then next, then updateUser; on
 * success the shared UserBean singleton is updated, a MsgEvent is posted and the screen closes. A
 * new avatar comes from the image picker, goes through ClipImageActivity and is uploaded in
 * onActivityResult, which stores its id and url on user. An SMS countdown Runnable on x.task()
 * limits how often a code can be requested.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.PhoneCodeDialog;
import com.solnevia.miastudyroom.dialog.UpdatePhoneDialog;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.crop.ClipImageActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * Implements the picker listener so a chosen image arrives in onSingleImageSelected. The plain
 * fields below hold the form's state until next() copies it into user.
 */
public class StuEditInfoActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ll_wuman)
    LinearLayout llWuman;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_father)
    LinearLayout llFather;
    @BindView(R.id.ll_mother)
    LinearLayout llMother;
    @BindView(R.id.iv_more_arrow)
    ImageView ivMoreArrow;
    @BindView(R.id.vg_parent)
    FrameLayout vgParent;
    @BindView(R.id.vg_phone)
    FrameLayout vgPhone;
    @BindView(R.id.vg_code)
    FrameLayout vgCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.fl_more_open)
    FrameLayout flMoreOpen;
    @BindView(R.id.tv_update_phone)
    TextView tv_update_phone;
    @BindView(R.id.vg_sex)
    FrameLayout vg_sex;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.vg_phone_new)
    FrameLayout vg_phone_new;
    @BindView(R.id.et_phone_new)
    EditText et_phone_new;

    /**
     * When true, sendSms, checkCode and next all read the number from et_phone_new instead of
     * etPhone.
     */
    boolean isUpdatePhone;

    /**
     * Filled asynchronously by the province request in initView and read by showPos, so it stays
     * null until that response arrives.
     */
    List<Province> listProvince;
    //性别
    int gender = 1;
    //更多展开状态
    boolean openMore;
    //是否有家长，无填0
    boolean hasPerant = false;
    //1是爸爸，2是妈妈
    int parent_role = 0;
    //手机区号
    String mRegion = "86";
    //当前选中地址
    Province currentProvince;
    //GPS定位地址
    Province gpsProvince;
    //当前选中年级
    GradeBean currentGradeBean;
    //当前所有信息
    UserBean user;

    //当前头像id
    long picture_id;
    /**
     * File path that the crop screen writes the cropped avatar to. It is set in
     * onSingleImageSelected before the crop starts and read back in onActivityResult.
     */
    String pathImg;
    //初始是否有家长
    boolean initHasPerant = false;

    /**
     * Blocks sendSms while the countdown is running.
     */
    boolean canSend = true;
    /**
     * Seconds left on the resend countdown; every successful send resets it to 60.
     */
    int time = 60;
    /**
     * Ticks once a second and re-posts itself while time is above zero. Starting from 60, the
     * label shows 59 down to 1; on the 60th tick time reaches 0, sending is allowed again and the
     * label and background are restored.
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

    /**
     * Sets the flag read in getContentLayout; when it is set, a successful save also sends the
     * classroom.member.set message.
     */
    public static void startForClass(Context context) {
        context.startActivity(new Intent(context, StuEditInfoActivity.class).putExtra("forclass", true));
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a pending tick from updating tvSendSms after the activity
        // has been destroyed.
        super.onDestroy();
        x.task().removeCallbacks(run);
    }

    boolean forclass;

    @Override
    public int getContentLayout() {
        // Taken from the launching intent; it is false when the activity was started without
        // startForClass.
        forclass = getIntent().getBooleanExtra("forclass", false);
        return R.layout.act_stu_edit;
    }

    @Override
    public void initView(Bundle bundle) {
        iniBack();
        setTitle("孩子资料");
        ChooseLevelDialog.loadData();
        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // Parses the province_list array into Province objects; each one may carry its own
                // list of cities, which showPos uses.
                listProvince = GsonUtils.getGson().fromJson(result.optString("province_list"), new TypeToken<List<Province>>() {
                }.getType());
            }
        });
        NetManage.get().profile(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // If parsing gives null, an empty UserBean is used instead so the fields read
                // below have an object to come from.
                user = GsonUtils.getGson().fromJson(result.toString(), UserBean.class);
                if (user == null) {
                    user = new UserBean();
                }
                //头像
                ImgUtil.get().loadCircle(user.getAvatar_url(), ivHead);
                //姓名
                etName.setText(user.getNick());
                //性别
                gender = user.getGender();
                updateSex();
                //城市默认GPS
                tvPos.setText(user.city_name);
                // A city code of 0 means no city is stored. In that case the GPS city is kept only
                // in gpsProvince and shown on screen, and next() falls back to it only if the user
                // has not picked a city.
                if (user.getCity_code() != 0) {
                    currentProvince = new Province();
                    currentProvince.setId(user.getCity_code());
                    currentProvince.setName(user.city_name);
                } else {
                    MiaUtil.getCity(activity, new ObjListener() {
                        @Override
                        public void onResult(Object obj) {
                            gpsProvince = GsonUtils.getGson().fromJson(obj.toString(), Province.class);
                            tvPos.setText(gpsProvince.getName());
                        }
                    });
                }
                //当前年级
                currentGradeBean = user.getStudent_info().getGrade();
                tvLevel.setText(currentGradeBean.getName());
                //如果有家长信息，回填
                if (!TextUtils.isEmpty(user.getStudent_info().getParent_phone())) {
                    mRegion = user.getStudent_info().getParent_phone_region();
                    etPhone.setText(user.getStudent_info().getParent_phone());
                    tv_region.setText("+" + mRegion);
                    initHasPerant = true;
                    tv_update_phone.setVisibility(View.VISIBLE);
                    flMoreOpen.setVisibility(View.GONE);
                    openMore = true;
                    updateMore();
                } else {
                    initHasPerant = false;
                    flMoreOpen.setVisibility(View.GONE);
                }
                //父母信息，回填
                parent_role = user.getStudent_info().getParent_role();
                updateParent();
                if (parent_role == 0) {
                    hasPerant = true;
                }
                hideForClass();
            }
        });
        hideForClass();
        flMoreOpen.setVisibility(View.GONE);
    }

    private void hideForClass() {
    }

    private void showLevel() {
        // Passes the current grade as the preselected entry, or an empty list if there is none.
        // The first element of the returned list becomes the new grade, and its id is overwritten
        // with its grade value, so that value is what updateUser sends.
        List<GradeBean> list = new ArrayList<>();
        if (currentGradeBean != null) {
            list.add(currentGradeBean);
        }
        ChooseLevelDialog dialog = new ChooseLevelDialog(activity, true, list);
        dialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object obj) {
                List<GradeBean> list = ((List<GradeBean>) obj);
                currentGradeBean = list.get(0);
                currentGradeBean.setId(currentGradeBean.getGrade());
                tvLevel.setText(list.get(0).getName());
            }
        });
        dialog.show();
    }

    private void showPos() {
        // Preselects the chosen city, or the GPS city if none has been chosen.
        Province province = currentProvince;
        if (province == null) {
            province = gpsProvince;
        }
        MiaUtil.showPos(activity, listProvince, province, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 selects the province and option2 the city within it. If the province
                // has cities, the city becomes currentProvince and the label joins both names, for
                // example province "A" and city "B" show as "AB". Otherwise the province itself is
                // used and its id becomes the city_code.
                String pos = listProvince.get(options1).getName();
                if (listProvince.get(options1).getCities() != null && listProvince.get(options1).getCities().size() > 0) {
                    currentProvince = listProvince.get(options1).getCities().get(option2);
                    pos += currentProvince.getName();
                } else {
                    currentProvince = listProvince.get(options1);
                }

                tvPos.setText(pos);

            }
        });
    }

    /**
     * Highlights the selected parent button and resets the other. A role of 0 matches neither
     * branch, so both buttons keep their current look.
     */
    private void updateParent() {
        if (parent_role == 1) {
            llFather.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            ((TextView) llFather.getChildAt(0)).setTextColor(MiaUtil.color(R.color.color_fff));
            llMother.setBackgroundResource(R.drawable.bg_fff_r_36);
            ((TextView) llMother.getChildAt(0)).setTextColor(MiaUtil.color(R.color.color_5B3830));
        } else if (parent_role == 2) {
            llMother.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            ((TextView) llMother.getChildAt(0)).setTextColor(MiaUtil.color(R.color.color_fff));
            llFather.setBackgroundResource(R.drawable.bg_fff_r_36);
            ((TextView) llFather.getChildAt(0)).setTextColor(MiaUtil.color(R.color.color_5B3830));
        }
    }

    /**
     * Any gender other than 1 highlights the second option, so a profile gender of 0 looks the
     * same as 2 on screen.
     */
    private void updateSex() {
        if (gender == 1) {
            llMan.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            ((TextView) llMan.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_fff));

            llWuman.setBackgroundResource(R.drawable.bg_fff_r_36);
            ((TextView) llWuman.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_5B3830));
        } else {
            llWuman.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            ((TextView) llWuman.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_fff));

            llMan.setBackgroundResource(R.drawable.bg_fff_r_36);
            ((TextView) llMan.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_5B3830));
        }
    }

    /**
     * Does nothing while the countdown runs or when the target number is empty; otherwise it sends
     * a code to that number using the region in mRegion.
     */
    private void sendSms() {
        if (!canSend) {
            return;
        }
        String mobile = etPhone.getText().toString();
        if (isUpdatePhone) {
            mobile = et_phone_new.getText().toString();
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        NetManage.get().sendSms(mRegion, mobile, 8, new NetListener(true) {
            @Override
            public void onResult(JSONObject result) {
                // If the response includes the code, it is written straight into the code field.
                if (result.has("scode")) {
                    etCode.setText(result.optString("scode"));
                }
                time = 60;
                // Clearing any pending tick before posting a new one keeps a single countdown
                // running; two posted ticks would make the count drop by two each second.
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

    @OnClick({R.id.vg_head, R.id.tv_pos, R.id.tv_level, R.id.tv_send_sms, R.id.ll_father, R.id.ll_mother, R.id.tv_next, R.id.fl_more_open,
            R.id.ll_man, R.id.ll_wuman, R.id.tv_update_phone, R.id.ll_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_region:
                // The region picker opens only while no parent phone is stored; after that the
                // region is changed through UpdatePhoneDialog.
                if (user == null || TextUtils.isEmpty(user.getStudent_info().getParent_phone())) {
                    new PhoneCodeDialog(activity, new StringListener() {
                        @Override
                        public void onResult(String obj) {
                            tv_region.setText("+" + obj);
                            mRegion = obj;
                        }
                    }).show();
                }
                break;
            case R.id.tv_update_phone:
                // The dialog returns a JsonObject with "phone" and "mRegion" keys. Both values are
                // written to the form and to user, so later stored-phone checks and next() see the
                // new number.
                new UpdatePhoneDialog(activity, user, new ObjListener() {
                    @Override
                    public void onResult(Object obj) {
                        JsonObject o = (JsonObject) obj;
                        String phone = o.get("phone").getAsString();
                        mRegion = o.get("mRegion").getAsString();
                        etPhone.setText(phone);
                        tv_region.setText("+" + mRegion);
                        user.getStudent_info().setParent_phone(phone);
                        user.getStudent_info().setParent_phone_region(mRegion);
                    }
                }).show();
                break;
            case R.id.ll_man:
                gender = 1;
                updateSex();
                break;
            case R.id.ll_wuman:
                gender = 2;
                updateSex();
                break;
            case R.id.vg_head:
                showImgChooseHasCamera("head");
                break;
            case R.id.tv_pos:
                showPos();
                break;
            case R.id.tv_level:
                showLevel();
                break;
            case R.id.tv_send_sms:
                sendSms();
                break;
            case R.id.ll_father:
                parent_role = 1;
                updateParent();
                break;
            case R.id.ll_mother:
                parent_role = 2;
                updateParent();
                break;
            case R.id.fl_more_open:
                // Toggles the expanded section and redraws it through updateMore.
                openMore = !openMore;
                updateMore();
                break;
            case R.id.tv_next:
                checkCode();
                break;
        }
    }

    /**
     * Checks the verification code before saving, and the rule depends on whether a parent phone
     * was stored when the screen loaded.
     */
    private void checkCode() {
        if (!initHasPerant) {
            // With no stored parent phone, an entered number needs a code that the server accepts
            // through validateCode before next() runs. An empty number saves straight away.
            String mobile = etPhone.getText().toString();
            if (!TextUtils.isEmpty(mobile)) {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                NetManage.get().validateCode(mRegion, mobile, 8, code, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        next();
                    }
                });

            } else {
                next();
            }

        } else {
            // With a stored parent phone, changing the number needs both the new number and a
            // code, but the code is not checked here; next() sends it to the server as sms_code.
            if (isUpdatePhone) {
                if (!TextUtils.isEmpty(et_phone_new.getText().toString())) {
                    if (!TextUtils.isEmpty(etCode.getText().toString().trim())) {
                        next();
                    } else {
                        ToastUtil.show("请输入验证码");
                    }
                } else {
                    ToastUtil.show("请输入新手机号");
                }
            } else {
                next();
            }
        }
    }

    /**
     * Checks run in this order: profile loaded, name entered, grade chosen, then city. Each
     * failure shows a toast and saves nothing.
     */
    private void next() {
        if (user == null) {
            return;
        }
        String phone = etPhone.getText().toString();
        if (isUpdatePhone) {
            phone = et_phone_new.getText().toString();
        }
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        } else if (currentGradeBean == null) {
            ToastUtil.show("请选择年级");
            return;
        }
        String code = etCode.getText().toString().trim();
        user.setNick(name);
        user.setGender(gender);
        // Falls back to the GPS city when the user has not picked one; if both are null the save
        // stops with a toast.
        if (currentProvince == null) {
            currentProvince = gpsProvince;
        }
        if (currentProvince != null) {
            user.setCity_code(currentProvince.getId());
            user.getStudent_info().setGrade(currentGradeBean);
            user.getStudent_info().setParent_role(parent_role);
            user.getStudent_info().setParent_phone(phone);
            user.getStudent_info().setParent_phone_region(mRegion);
            // An empty or non-numeric code makes Integer.valueOf throw; the exception is caught
            // and sms_code keeps its previous value.
            try {
                user.getStudent_info().sms_code = Integer.valueOf(code);
            } catch (Exception e) {
            }
            // Only after the server accepts the update are the edited fields copied into the
            // shared UserBean and the UPDATE_USER event posted. Then the screen closes and, if
            // launched with forclass, the classroom message is sent.
            NetManage.get().updateUser(user, new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    ToastUtil.show("修改成功");

                    UserBean.get().setAvatar_url(user.getAvatar_url());
                    UserBean.get().setPhone(user.getPhone());
                    UserBean.get().setNick(user.getNick());
                    UserBean.get().setStudent_info(user.getStudent_info());
                    UserBean.get().setGender(user.getGender());
                    UserBean.get().setRegion(user.getRegion());

                    new MsgEvent(MsgEvent.UPDATE_USER).setData(user).post();
                    finish();
                    if (forclass) {
                        NetManage.get().sendMsg("classroom.member.set", MsgUtil.updateUser());
                    }
                }
            });


        } else {
            ToastUtil.show("请选择地区");
        }
    }

    private void updateMore() {
        // When the section is open, the code row is shown and the phone field is editable only if
        // no parent phone is stored; a stored number can be changed only through
        // UpdatePhoneDialog.
        if (openMore) {
            ivMoreArrow.setImageResource(R.drawable.ic_arrow_up);
            vgParent.setVisibility(View.VISIBLE);
            vgPhone.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(user.getStudent_info().getParent_phone())) {
                vgCode.setVisibility(View.VISIBLE);
                etPhone.setEnabled(true);
            } else {
                vgCode.setVisibility(View.GONE);
                etPhone.setEnabled(false);
            }

        } else {
            ivMoreArrow.setImageResource(R.drawable.ic_arrow_down);
            vgParent.setVisibility(View.GONE);
            vgPhone.setVisibility(View.GONE);
            vgCode.setVisibility(View.GONE);
        }
        vgParent.setVisibility(View.GONE);
        vgPhone.setVisibility(View.GONE);
        vgCode.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful crop that has a path. The cropped image is shown at once and
        // then uploaded.
        if (requestCode == ClipImageActivity.RESULT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(pathImg)) {
                return;
            }
            ImgUtil.get().loadCircle(pathImg, ivHead);
            SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传头像");
            BoardManagerControl.getInstance().sendImage(activity, pathImg, new LooperThread.LooperThreadCallBack() {
                @Override
                public void onSuccess(long id, String url, long firstVisible) {
                    dialog.dismiss();
                    picture_id = id;
                    if (user != null) {
                        user.avatar_file_id = picture_id;
                        user.setAvatar_url(url);
                    }
                }

                @Override
                public void onProgress(long encoded_len, long origin_len) {
                }

                @Override
                public void onFailure(String url, Object content) {
                    dialog.dismiss();
                    ToastUtil.show("上传失败请重新尝试");
                }
            });
        }
        // Called for every request code, so results that this method does not handle still reach
        // the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        // A null uri means nothing was picked, and the crop screen is not opened.
        if (uri == null) {
            return;
        }
        Intent it = new Intent();
        it.setClass(this, ClipImageActivity.class);
        it.putExtra("type", 2);
        // Builds a new file name from the current time in milliseconds, so each crop writes to a
        // new file under the app's file root.
        pathImg = MiaUtil.fileRootPath() + System.currentTimeMillis() + "head.png";
        it.putExtra("path", pathImg);
        it.setData(uri);

        startActivityForResult(it, ClipImageActivity.RESULT_REQUEST_CODE);

    }
}

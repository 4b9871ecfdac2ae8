/*
 * Collects a teacher's profile (name, gender, region, grades, subjects, years, credential code,
 * introduction and avatar) in either first-time setup or edit mode, picked by the "mType" intent
 * extra. In edit mode the profile is requested and updateUser fills the form from a UserBean. In
 * setup mode a located city from MiaUtil.getCity is shown as the default region. Picker dialogs
 * write their choices into shared fields (currentProvince, currentLevel, currentSub, years,
 * gender, picture_id), which confirm validates and copies into a UserBean before sending it. In
 * setup mode a successful save is followed by a join request, a stored role and a move to the
 * review screen.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.solnevia.corp.CropImage;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialog;
import com.solnevia.miastudyroom.dialog.ChooseSubDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.crop.ClipImageActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the image picker's single-selection callback so a picked photo goes on to cropping
 * and upload.
 */
public class InitTeacActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {
    /**
     * Read from the "mType" extra; any missing extra falls back to TYPE_INIT.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_INIT = 0;
    /**
     * Region to submit: a city of a province, or a province without cities. When null, confirm
     * falls back to gpsProvince.
     */
    Province currentProvince;
    /**
     * Introduction edit dialog; onResume offers a clipboard paste only while this dialog is
     * showing.
     */
    private BaseDialog editdialog;
    @BindView(R.id.et_desc)
    TextView etDesc;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_teac_code)
    EditText etTeacCode;
    /**
     * Input field inside editdialog that receives the pasted clipboard text.
     */
    EditText et_text;
    /**
     * Set only in setup mode by the getCity callback, so it stays null in edit mode.
     */
    Province gpsProvince;
    @BindView(R.id.iv_teac_head)
    ImageView iv_teac_head;
    /**
     * Filled asynchronously by the province request, so it is null until that response arrives.
     */
    List<Province> listProvince;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ll_wuman)
    LinearLayout llWuman;
    int mType;
    /**
     * File path handed to ClipImageActivity; it is set before that activity starts and read back
     * in onActivityResult.
     */
    String pathImg;
    /**
     * Id of the uploaded avatar. 0 means nothing was uploaded, so confirm leaves the existing
     * avatar_file_id alone.
     */
    long picture_id;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.tv_year)
    TextView tvYear;
    UserBean user;
    /**
     * Years of teaching. It stays 0 unless the picker or the profile sets it; the picker gives 1
     * to 60.
     */
    int years;
    List<GradeBean> currentLevel = new ArrayList<>();
    List<GradeBean> currentSub = new ArrayList<>();
    /**
     * 1 selects ll_man and 2 selects ll_wuman. checkNext and confirm treat 0 as not chosen.
     */
    int gender = 1;

    /**
     * Opens this screen in edit mode; other starts without the extra get setup mode.
     */
    public static void startEdit(Activity activity) {
        activity.startActivity(new Intent(activity, InitTeacActivity.class).putExtra("mType", TYPE_EDIT));
    }

    @Override
    public int getContentLayout() {
        // A missing extra gives TYPE_INIT (0).
        mType = getIntent().getIntExtra("mType", TYPE_INIT);
        return R.layout.act_init_teac;
    }

    @Override
    public void initView(Bundle bundle) {
        iniBack();
        if (mType == TYPE_EDIT) {
            setTitle("编辑资料");
            NetManage.get().profile();
        } else {
            // The callback result is parsed as a single Province, which becomes the default region
            // label.
            MiaUtil.getCity(activity, new ObjListener() {
                @Override
                public void onResult(Object obj) {
                    gpsProvince = GsonUtils.getGson().fromJson(obj.toString(), Province.class);
                    tvPos.setText(gpsProvince.getName());
                }
            });
        }

        ChooseLevelDialog.loadData();
        // Province list for showPos, read from the "province_list" key of the response.
        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject obj) {
                listProvince = GsonUtils.getGson().fromJson(obj.optString("province_list"), new TypeToken<List<Province>>() {
                }.getType());
            }
        });

        // Each edit of the name re-evaluates the confirm button's look.
        etName.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNext();
            }
        });

        // Root height is the app height minus twice the size_px_36_w750 dimension.
        setRootHeight(MiaUtil.getAppHeight(this) - MiaUtil.size(R.dimen.size_px_36_w750) * 2);
    }

    @Override
    protected void updateUser(UserBean userBean) {
        user = userBean;
        ImgUtil.get().loadCircle(userBean.getAvatar_url(), iv_teac_head);
        etName.setText(userBean.getNick());
        tvPos.setText(userBean.city_name);
        // A city code of 0 means no stored region. currentProvince then stays null, and confirm
        // will ask for a region because gpsProvince is also null in edit mode.
        if (userBean.getCity_code() != 0) {
            currentProvince = new Province();
            currentProvince.setId(userBean.getCity_code());
            currentProvince.setName(userBean.city_name);
        }

        // setLevelText and setSubText turn a null list into an empty one, so later isEmpty checks
        // are sound.
        currentLevel = userBean.getTeacher_info().getGrade_list();
        setLevelText();
        currentSub = userBean.getTeacher_info().getCourse_list();
        setSubText();
        // The years label is written only for a positive value, so it stays blank for an unset 0.
        if (userBean.getTeacher_info().getYears() > 0) {
            tvYear.setText(String.valueOf(userBean.getTeacher_info().getYears()));
            years = userBean.getTeacher_info().getYears();
        }
        etTeacCode.setText(userBean.getTeacher_info().getCredential_code());
        etDesc.setText(userBean.getTeacher_info().getDesc());
        // updateSex recolors only for 1 or 2; any other value leaves both options unchanged.
        gender = userBean.getGender();
        updateSex();
    }

    @Override
    public void onBackPressed() {
        // Asked on every back press in both modes. "Keep" runs confirm, which may stop at a
        // validation toast and keep the screen open; the other choice finishes without saving.
        DialogUtil.showConfirm(this, new String[]{null, "是否保留此次编辑？", "不保留", "保留"}, new ConfirmListener() {
            @Override
            public void onRight() {
                confirm();
            }

            @Override
            public void onLeft() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the app while the introduction dialog is open offers to paste the clipboard
        // text into it.
        if (editdialog != null && editdialog.isShowing()) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String content = null;
            // The catch covers an empty clipboard, a clip without items or an item without text,
            // all leaving content null so no prompt is shown.
            try {
                content = cmb.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (content != null) {
                // An effectively final copy is needed because the anonymous listener captures it.
                String finalContent = content;
                DialogUtil.showConfirm(activity, "检测到您有复制内容到剪切板，是否粘贴？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        if (et_text != null) et_text.setText(finalContent);
                    }
                });
            }
        }
    }

    @OnClick({R.id.ll_man, R.id.ll_wuman, R.id.tv_confirm, R.id.iv_teac_head, R.id.tv_pos, R.id.tv_level,
            R.id.tv_class, R.id.tv_year, R.id.et_desc, R.id.iv_back,
            R.id.view_head_demo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_desc:
                // The dialog's result replaces the introduction text and refreshes the button
                // state.
                editdialog = DialogUtil.showEditAbout(activity, etDesc.getText().toString(), "个人介绍", new StringListener() {
                    @Override
                    public void onResult(String obj) {
                        etDesc.setText(obj);
                        checkNext();
                    }
                });
                // A reference to the dialog's input is kept so onResume can paste into it.
                et_text = editdialog.findViewById(R.id.et_msg);
                break;
            case R.id.iv_back://返回
                // Only edit mode asks before leaving; setup mode closes at once.
                if (mType == TYPE_EDIT) {
                    DialogUtil.showConfirm(this, new String[]{null, "是否保留此次编辑？", "不保留", "保留"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            confirm();
                        }

                        @Override
                        public void onLeft() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.ll_man:
                gender = 1;
                updateSex();
                break;
            case R.id.view_head_demo:
                // Shows a sample-avatar dialog that closes with its iv_close button.
                BaseDialog dialog = new BaseDialog(activity);
                dialog.setContentView(R.layout.dialog_head_demo);
                dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_wuman:
                gender = 2;
                updateSex();
                break;
            case R.id.tv_level:
                showLevel();
                break;
            case R.id.iv_teac_head:
                showImgChooseHasCamera("head");
                break;
            case R.id.tv_class:
                showClass();
                break;
            case R.id.tv_pos:
                showPos();
                break;
            case R.id.tv_year:
                showYear();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    /**
     * The chosen option gets the bg_535ef1_r_32 background and color_fff text on its child at
     * index 1, and the other option gets bg_fff_r_36 and color_5B3830. The layouts must keep a
     * TextView at that index.
     */
    private void updateSex() {
        if (gender == 1) {
            llMan.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            ((TextView) llMan.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_fff));
            llWuman.setBackgroundResource(R.drawable.bg_fff_r_36);
            ((TextView) llWuman.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_5B3830));
        } else if (gender == 2) {
            llWuman.setBackgroundResource(R.drawable.bg_535ef1_r_32);
            ((TextView) llWuman.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_fff));
            llMan.setBackgroundResource(R.drawable.bg_fff_r_36);
            ((TextView) llMan.getChildAt(1)).setTextColor(MiaUtil.color(R.color.color_5B3830));
        }
        checkNext();
    }

    /**
     * Only changes the confirm button's background; the actual checks happen in confirm. The
     * region test reads the label text, so a located city shown in tvPos counts as filled.
     */
    private void checkNext() {
        if (TextUtils.isEmpty(etName.getText().toString())
                || TextUtils.isEmpty(tvPos.getText().toString())
                || TextUtils.isEmpty(tvLevel.getText().toString())
                || TextUtils.isEmpty(tvClass.getText().toString())
                || TextUtils.isEmpty(etDesc.getText().toString())
                || gender == 0) {
            tvConfirm.setBackgroundResource(R.drawable.bg_d8_r_40);
        } else {
            tvConfirm.setBackgroundResource(R.drawable.bg_535ef1_r_40);
        }
    }

    /**
     * Checks run in a fixed order: name, gender, region, grades, subjects, introduction. The first
     * failure shows a toast and returns without sending anything.
     */
    private void confirm() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (gender == 0) {
            ToastUtil.show("请选择性别");
            return;
        }
        // A region never picked by hand falls back to the located city.
        if (currentProvince == null) currentProvince = gpsProvince;
        if (currentProvince == null) {
            ToastUtil.show("请选择所在地区");
            return;
        }
        if (currentLevel.isEmpty()) {
            ToastUtil.show("请选择年级");
            return;
        }
        if (currentSub.isEmpty()) {
            ToastUtil.show("请选择科目");
            return;
        }
        if (TextUtils.isEmpty(etDesc.getText().toString())) {
            ToastUtil.show("请填写个人介绍");
            return;
        }

        int position = currentProvince.getId();
        List<Integer> level = new ArrayList<>();
        for (int i = 0; i < currentLevel.size(); i++) {
            level.add(currentLevel.get(i).getId());
        }
        List<Integer> sub = new ArrayList<>();
        for (int i = 0; i < currentSub.size(); i++) {
            sub.add(currentSub.get(i).getId());
        }
        String desc = etDesc.getText().toString();
        // In setup mode no profile was loaded, so a fresh UserBean is filled.
        if (user == null) user = new UserBean();
        if (picture_id != 0) user.avatar_file_id = picture_id;
        user.setNick(name);
        user.setGender(gender);
        user.setCity_code(position);
        // The same role value is stored locally under "role" after a successful join.
        user.setRole(2);
        user.getTeacher_info().setGrade_list(currentLevel);
        user.getTeacher_info().setCourse_list(currentSub);
        user.getTeacher_info().setYears(years);
        user.getTeacher_info().setCredential_code(etTeacCode.getText().toString());
        user.getTeacher_info().setDesc(desc);

        // Only the success callback is handled here.
        NetManage.get().updateUser(user, new NetListener() {
            @Override
            public void onResult(JSONObject obj) {
                // Edit mode requests the profile again and closes. Setup mode goes on to the join
                // request.
                if (mType == TYPE_EDIT) {
                    ToastUtil.show("修改成功");
                    NetManage.get().profile();
                    finish();
                } else {
                    NetManage.get().postJoinCorp(activity, 0, new ResultListener() {
                        @Override
                        public void onSuccess(ResultSupport obj) {
                            // A non-zero result code is routed to onError with null, which shows
                            // the join failure toast.
                            if (obj.getCode() != 0) {
                                onError(null);
                                return;
                            }
                            SpUtil.get().putInt("role", 2);
                            MiaApplication.getApp().loginStart(activity);
                            JoinReviewActivity.start(activity, JoinReviewActivity.TEAC_REVIEW);
                        }

                        @Override
                        public void onError(NetError error) {
                            ToastUtil.show("加入失败！");
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the labels "1" to "60". The current years value is passed as the initial selection,
     * which is "0" when unset.
     */
    private void showYear() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i < 61; i++) {
            data.add(i + "");
        }
        MiaUtil.showYear(activity, data, years + "", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker index is 0-based, so index 4 means label "5" and years becomes 5.
                years = options1 + 1;
                tvYear.setText(years + "");
            }
        });
    }

    /**
     * Subjects depend on the chosen grades, because the subject dialog receives currentLevel, so
     * grades must be chosen first.
     */
    private void showClass() {
        if (currentLevel == null || currentLevel.isEmpty()) {
            ToastUtil.show("请先选择年级");
            return;
        }
        ChooseSubDialog subDialog = new ChooseSubDialog(activity, currentLevel, currentSub);
        subDialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object obj) {
                currentSub = (List<GradeBean>) obj;
                setSubText();
                checkNext();
            }
        });
        subDialog.show();
    }

    /**
     * Each name gets a leading space; for example, subjects A and B give " A B". An empty list
     * gives "", which checkNext treats as unfilled.
     */
    private void setSubText() {
        if (currentSub == null) currentSub = new ArrayList<>();
        StringBuilder subName = new StringBuilder();
        for (int i = 0; i < currentSub.size(); i++) {
            subName.append(" ");
            subName.append(currentSub.get(i).getName());
        }
        tvClass.setText(subName.toString());
    }

    /**
     * Picking new grades clears the subject list and its label, since subjects are offered per
     * grade.
     */
    private void showLevel() {
        ChooseLevelDialog dialog = new ChooseLevelDialog(activity, false, currentLevel);
        dialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object obj) {
                currentLevel = (List<GradeBean>) obj;
                setLevelText();
                currentSub.clear();
                setSubText();
                checkNext();
            }
        });
        dialog.show();
    }

    private void setLevelText() {
        if (currentLevel == null) currentLevel = new ArrayList<>();
        StringBuilder levelName = new StringBuilder();
        for (int i = 0; i < currentLevel.size(); i++) {
            levelName.append(" ");
            levelName.append(currentLevel.get(i).getName());
        }
        tvLevel.setText(levelName.toString());
    }

    private void showPos() {
        // The picker opens on the current region, or on the located city if none was picked.
        Province selectProvince = currentProvince == null ? gpsProvince : currentProvince;
        MiaUtil.showPos(activity, listProvince, selectProvince, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the province and option2 indexes a city within it; the label
                // starts with the province name.
                String city = listProvince.get(options1).getName();
                // When the province has cities, the chosen city becomes currentProvince and the
                // label reads province plus city. A province without cities is itself currentProvince.
                if (listProvince.get(options1).getCities() != null && listProvince.get(options1).getCities().size() > 0) {
                    currentProvince = listProvince.get(options1).getCities().get(option2);
                    city += currentProvince.getName();
                } else {
                    currentProvince = listProvince.get(options1);
                }
                tvPos.setText(city);
                checkNext();
            }
        });
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        // A null uri means nothing was chosen, so nothing happens.
        if (uri == null) return;
        Intent intent = new Intent();
        intent.setClass(InitTeacActivity.this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        // The timestamp makes each clip target a new file under the app's root path.
        pathImg = MiaUtil.fileRootPath() + System.currentTimeMillis() + "head.png";
        intent.putExtra("path", pathImg);
        intent.setData(uri);
        // The clipped image is written to pathImg and handled in onActivityResult.
        startActivityForResult(intent, ClipImageActivity.RESULT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_REQUEST_CODE is the result from ClipImageActivity, started in onSingleImageSelected. 203 is the
        // result from the CropImage library.
        if (requestCode == ClipImageActivity.RESULT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Without a target path there is nothing to show or upload.
                if (TextUtils.isEmpty(pathImg)) return;
                // The local file is shown as the avatar before the upload finishes.
                ImgUtil.get().loadCircle(pathImg, iv_teac_head);
                SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传头像");
                // On success the returned id goes into picture_id for confirm. If confirm runs
                // before this completes, picture_id is still 0 and the avatar is not changed.
                BoardManagerControl.getInstance().sendImage(activity, pathImg, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onProgress(long total, long progress) {
                    }

                    @Override
                    public void onSuccess(long imgid, String extraMsg, long size) {
                        dialog.dismiss();
                        picture_id = imgid;
                    }

                    @Override
                    public void onFailure(String extraMsg, Object errorBundle) {
                        dialog.dismiss();
                        ToastUtil.show("上传失败请重新尝试");
                    }
                });
            }
        } else if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // On success the cropped file is uploaded the same way as in the ClipImageActivity path.
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                String path = resultUri.getPath();
                ImgUtil.get().loadCircle(path, iv_teac_head);
                SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传头像");
                BoardManagerControl.getInstance().sendImage(activity, path, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onProgress(long total, long progress) {
                    }

                    @Override
                    public void onSuccess(long imgid, String extraMsg, long size) {
                        dialog.dismiss();
                        picture_id = imgid;
                    }

                    @Override
                    public void onFailure(String extraMsg, Object errorBundle) {
                        dialog.dismiss();
                        ToastUtil.show("上传失败请重新尝试");
                    }
                });
            } else if (resultCode == 204) {
                Exception error = result.getError();
            }
        }
        // The base class gets every result, including codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

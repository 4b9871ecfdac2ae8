/*
 * Shows a teacher's profile and lets each field be edited in place. Every editor (picker dialog,
 * sex dialog, cropped avatar upload, or a MsgEvent from the text-editing screen) changes the
 * shared `user` object and then calls update(), which posts the whole user and, once the server
 * replies, calls NetManage.get().profile() again. updateUser redraws every view from a UserBean
 * and swaps that object into `user`, so later edits build on it. The avatar follows a fixed order:
 * the picker calls onSingleImageSelected, which picks pathImg and starts the crop screen.
 * onActivityResult then uploads that file and stores the returned id. Name, credential code and
 * description are edited in StuEditNamePorActivity and have matching cases in onMessage.
 */
package com.solnevia.miastudyroom.teacher.activity;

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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseCityDialog;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialogPor;
import com.solnevia.miastudyroom.dialog.ChooseSubDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuEditNamePorActivity;
import com.solnevia.miastudyroom.uiview.crop.ClipImageActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the picker's single-image callback, so a chosen avatar image arrives in
 * onSingleImageSelected, which starts the crop step.
 */
public class TeacInfoActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_grade)
    TextView tvLevel;
    @BindView(R.id.tv_couse)
    TextView tv_couse;

    @BindView(R.id.tv_year)
    TextView tv_year;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    /**
     * Working copy that every editor changes before calling update(). It starts as an empty
     * UserBean and is replaced by the object passed to updateUser.
     */
    UserBean user = new UserBean();
    /**
     * Id returned by the last avatar upload. It is also copied into user.avatar_file_id.
     */
    long picture_id;
    /**
     * Target file path for the cropped avatar. It is set before ClipImageActivity starts and is
     * read again when the crop request returns.
     */
    String pathImg;
    /**
     * Parsed from the string form of the MiaUtil.getCity result in initView.
     */
    Province gpsProvince;

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        iniBack();
        // Requests the profile once when the screen is built. The same call is repeated after
        // every successful update().
        NetManage.get().profile();
        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // The province list comes back as a JSON string under "province_list". It is
                // parsed with a TypeToken because a plain List class cannot carry the Province
                // element type for Gson.
                String list = object.optString("province_list");
                listProvince = GsonUtils.getGson().fromJson(list, new TypeToken<List<Province>>() {
                }.getType());
            }
        });
        MiaUtil.getCity(activity, new ObjListener() {
            @Override
            public void onResult(Object response) {
                gpsProvince = GsonUtils.getGson().fromJson(response.toString(), Province.class);
            }
        });
    }

    /**
     * Stays null until the province request above returns.
     */
    List<Province> listProvince;

    /**
     * Rebuilds every row from the given user and keeps that object as `user`, so the next edit
     * changes this copy.
     */
    @Override
    protected void updateUser(UserBean user) {
        this.user = user;
        tvName.setText(user.getNick());
        tvCity.setText(user.city_name);
        ((ViewGroup)(tvCity).getParent()).setVisibility(TextUtils.isEmpty(user.city_name)?View.GONE:View.VISIBLE);
        ImgUtil.get().loadCircle(user.getAvatar_url(), ivHead);
        int gender = user.getGender();
        ivSex.setImageResource(ImgUtil.getSex(gender));
        // Only gender 1 gets the first label; 2 and any other value show the second.
        tv_sex.setText(gender == 1 ? "男" : "女");

        // Grade names are joined with "、" and nothing follows the last one. For example, grades A,
        // B, C become "A、B、C". An empty list hides the text view instead.
        if (user.getTeacher_info().getGrade_list().size() == 0) {
            tvLevel.setVisibility(View.GONE);

        } else {
            tvLevel.setVisibility(View.VISIBLE);
            String ans = "";
            for (int i = 0; i < user.getTeacher_info().getGrade_list().size(); i++) {
                if (i == user.getTeacher_info().getGrade_list().size() - 1) {
                    ans += (user.getTeacher_info().getGrade_list().get(i).getName());
                } else {
                    ans += (user.getTeacher_info().getGrade_list().get(i).getName() + "、");
                }
            }
            tvLevel.setText(ans);
        }

        // Built the same way as the grade text above, from course_list.
        if (user.getTeacher_info().getCourse_list().size() == 0) {
            tv_couse.setVisibility(View.GONE);

        } else {
            tv_couse.setVisibility(View.VISIBLE);
            String ans = "";
            for (int i = 0; i < user.getTeacher_info().getCourse_list().size(); i++) {
                if (i == user.getTeacher_info().getCourse_list().size() - 1) {
                    ans += (user.getTeacher_info().getCourse_list().get(i).getName());
                } else {
                    ans += (user.getTeacher_info().getCourse_list().get(i).getName() + "、");
                }
            }
            tv_couse.setText(ans);
        }

        int year = user.getTeacher_info().getYears();
        // The number is shown with a "年" suffix. For example, 5 becomes "5年".
        tv_year.setText(year + "年");

        // These two rows read from the shared UserBean.get() instance, not from the user
        // parameter.
        tv_code.setText(UserBean.get().getTeacher_info().credential_code);
        tv_desc.setText(UserBean.get().getTeacher_info().desc);

    }


    /**
     * Bound by the generated ViewBinding, which forwards a click on each listed id here. The
     * switch sends each row to its own editor.
     */
    @OnClick({R.id.vg_couse, R.id.vg_name, R.id.vg_head, R.id.vg_sex, R.id.vg_grade,R.id.vg_city
    ,R.id.vg_year,R.id.vg_code,R.id.vg_desc,R.id.tv_ex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_city:
                showPos();
                break;
            case R.id.vg_name:
                startActivity(new Intent(activity,StuEditNamePorActivity.class));
                break;
            case R.id.vg_head:
                showImgChooseHasCamera("head");
                break;
            case R.id.vg_sex:
                showSexDialog();
                break;
            case R.id.vg_grade:
                showLevel();
                break;
            case R.id.vg_couse:
                showCouse();
                break;
            case R.id.vg_year:
                showYear();
                break;
            case R.id.vg_code:
                // The same screen used for the name opens with mode 1 from the code row and mode 2
                // from the description row.
                StuEditNamePorActivity.start(activity,1);
                break;
            case R.id.vg_desc:
                StuEditNamePorActivity.start(activity,2);
                break;
            // Opens a sample layout in a dialog; only its close icon dismisses it here.
            case R.id.tv_ex:
                BaseDialog baseDialog=new BaseDialog(activity);
                baseDialog.setContentView(R.layout.dialog_head_demo);
                baseDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseDialog.dismiss();
                    }
                });
                baseDialog.show();
                break;
        }
    }

    /**
     * Offers the years "1" to "60" and passes the current years as the preselected text.
     */
    private void showYear() {
        List<String>list=new ArrayList<>();
        for (int i=1;i<61;i++){
            list.add(i+"");
        }
        int year=user.getTeacher_info().getYears();
        MiaUtil.showYear(activity, list, year+"", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // options1 is the zero-based index into the list, so 1 is added. For example,
                // picking "5" at index 4 stores 5.
                user.getTeacher_info().setYears(options1+1);
                update();
            }
        });

        
    }

    /**
     * The course dialog gets both the current grade and course lists. Its result, cast to a
     * GradeBean list, replaces course_list only.
     */
    private void showCouse() {
        List<GradeBean> grade_list = this.user.getTeacher_info().grade_list;
        List<GradeBean> course_list = this.user.getTeacher_info().course_list;
        final ChooseSubDialog chooseSubDialog = new ChooseSubDialog(activity, grade_list, course_list);

        chooseSubDialog.setListener(new ObjListener() {
            @Override
            public void onResult(Object response) {
                List<GradeBean> courselist = (List<GradeBean>) response;
                user.getTeacher_info().setCourse_list(courselist);
                update();

            }
        });
        chooseSubDialog.show();
    }

    /**
     * Opens the city dialog with the current city name from UserBean.get().
     */
    private void showPos() {
        Province def = null;
        if (user.getCity_code() != 0) {

            def = new Province();
            def.setId(user.getCity_code());
            def.setName(user.city_name);
        }
        new ChooseCityDialog(activity, UserBean.get().city_name, new ObjListener() {
            @Override
            public void onResult(Object response) {
                Province province = (Province) response;
                // Only the city code is written to `user` before the update; city_name is not set
                // here.
                user.setCity_code(province.getId());
                update();
            }
        }).show();

    }

    /**
     * The dialog gets a new list holding the same GradeBean objects. The user's grade_list object
     * is replaced only when the listener returns a result.
     */
    private void showLevel() {
        final List<GradeBean> list = new ArrayList<>();
        list.addAll(user.getTeacher_info().grade_list);
        ChooseLevelDialogPor levelDialogPor = new ChooseLevelDialogPor(activity, false, list);
        levelDialogPor.setListener(new ObjListener() {
            @Override
            public void onResult(Object response) {
                List<GradeBean> gradeBeans = (List<GradeBean>) response;
                user.getTeacher_info().setGrade_list(gradeBeans);
                update();
            }
        });
        levelDialogPor.show();
    }


    /**
     * Builds a bottom sex dialog and highlights the current choice; any gender other than 1
     * highlights the second option. Tapping the option already chosen does nothing. Tapping the
     * other one swaps both highlights, sets gender to 1 or 2, and calls update(). The dialog stays
     * open until its close icon is tapped.
     */
    private void showSexDialog() {

        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setBottom();
        dialog.setContentView(R.layout.dialog_sex);
        dialog.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final LinearLayout ll_man = dialog.findViewById(R.id.ll_man);
        final LinearLayout ll_wuman = dialog.findViewById(R.id.ll_wuman);
        final TextView tv_wuman = dialog.findViewById(R.id.tv_wuman);
        final TextView tv_man = dialog.findViewById(R.id.tv_man);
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
        ll_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard stops a repeat tap on the chosen option from sending another update.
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
            @Override
            public void onClick(View v) {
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
     * Only the crop request started in onSingleImageSelected is handled here. A cancelled crop
     * leaves the avatar and `user` unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop screen's request, started in onSingleImageSelected.
        if (requestCode == ClipImageActivity.RESULT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (TextUtils.isEmpty(pathImg))
                    return;
                // The cropped file is shown in the avatar view right away, before the upload
                // finishes.
                ImgUtil.get().loadCircle(pathImg, ivHead);
                final SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传头像");
                // Uploads the cropped file. The loading dialog is dismissed on both success and
                // failure, and progress reports are ignored.
                BoardManagerControl.getInstance().sendImage(activity, pathImg, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onProgress(long current, long max) {

                    }

                    @Override
                    public void onSuccess(final long picture_id, final String path, final long size) {
                        dialog.dismiss();
                        TeacInfoActivity.this.picture_id = picture_id;
                        TeacInfoActivity.this.user.avatar_file_id = TeacInfoActivity.this.picture_id;
                        update();
                    }

                    @Override
                    public void onFailure(String string, Object response) {
                        dialog.dismiss();
                        // On failure, `user` is left unchanged and a toast is shown.
                        ToastUtil.show("上传失败请重新尝试");
                    }


                });
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null uri ends here, before pathImg is set or the crop screen starts; the tag is not used.
     */
    @Override
    public void onSingleImageSelected(Uri uri, String tag) {

        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        // The current millisecond count in the file name gives each crop its own target file.
        // onActivityResult reads this path back.
        pathImg = MiaUtil.fileRootPath() + System.currentTimeMillis() + "head.png";
        intent.putExtra("path", pathImg);
        intent.setData(uri);
        startActivityForResult(intent, ClipImageActivity.RESULT_REQUEST_CODE);
    }

    /**
     * Posts the whole `user` and, when the listener gets a result, asks for the profile again.
     */
    private void update() {
        NetManage.get().updateUser(user, new NetListener() {
            @Override
            public void onResult(JSONObject response) {
                NetManage.get().profile();

            }
        });
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN), so views can be touched. Each case writes the
     * event data's text into one field and calls update(); any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msgEvent) {
        switch (msgEvent.getCode()) {
            case MsgEvent.UPDATE_STU_NAME:
                String name = msgEvent.getData().toString();
                user.setNick(name);
                update();
                break;
            case MsgEvent.UPDATE_TEAC_CODE:
                String code = msgEvent.getData().toString();
                user.getTeacher_info().setCredential_code(code);
                update();
                break;
            case MsgEvent.UPDATE_TEAC_DESC:
                String desc = msgEvent.getData().toString();
                user.getTeacher_info().setDesc(desc);
                update();
                break;
        }
    }
}

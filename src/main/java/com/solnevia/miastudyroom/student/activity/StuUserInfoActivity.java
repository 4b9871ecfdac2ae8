/*
 * Shows the student's profile header and study statistics, and lets the student change the mood
 * sign and the avatar. The header is filled only by updateUser, which also keeps the bean that
 * later edits are sent from; the statistics come from a single stuStudy request made in initView.
 * The avatar path is a chain of steps that must run in order: the picker calls
 * onSingleImageSelected, that starts the crop page with a new file path kept in pathImg, and
 * onActivityResult uploads that file, writes the returned id onto the user and sends the update.
 * Each successful update calls profile again.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.crop.ClipImageActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.json.JSONObject;

/**
 * 学生个人信息
 */
public class StuUserInfoActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_study_time)
    TextView tvStudyTime;
    @BindView(R.id.tv_result_num)
    TextView tvResultNum;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts as an empty bean so the sign editor and avatar update never see null; updateUser
     * replaces it with the current profile.
     */
    UserBean user = new UserBean();

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我的统计");
        // Only sends the profile request; nothing in this class reads its result directly.
        profile();

        NetManage.get().stuStudy(new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                long join_classroom_times = jsonObject.optLong("join_classroom_times");
                long online_duration = jsonObject.optLong("online_duration");
                long study_count = jsonObject.optLong("study_count");
                long study_duration = jsonObject.optLong("study_duration");

                // Both durations go through DateUtils.getDurationStr, and the two counts get the 份
                // and 次 suffixes.
                tvStudyTime.setText(DateUtils.getDurationStr(study_duration));
                tvResultNum.setText(String.format("%s份", study_count));
                tvAllTime.setText(DateUtils.getDurationStr(online_duration));
                tvClassNum.setText(String.format("%s次", join_classroom_times));
            }
        });
    }


    @OnClick({R.id.iv_edit, R.id.iv_head, R.id.iv_sign, R.id.iv_set, R.id.ll_result_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_set:
                startActivity(new Intent(activity, StuSetActivity.class));
                break;
            case R.id.iv_head:
                showImgChooseHasCamera("head");
                break;
            case R.id.iv_sign:
                // The sign editor starts from the bean's current sign, so with the default empty
                // bean it opens with no text.
                if (user != null) {
                    DialogUtil.showEditSign(activity, user.getSign(), "编辑心情", new StringListener() {
                        @Override
                        public void onResult(String text) {
                            // The new sign is shown and set on the bean before the request, so the
                            // screen updates right away; profile is fetched again only after the
                            // server answers.
                            tvSign.setText(text);
                            user.setSign(text);
                            NetManage.get().updateUser(user, new NetListener() {
                                @Override
                                public void onResult(JSONObject jsonObject) {
                                    profile();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.iv_edit:
                startActivity(new Intent(this, StuEditInfoActivity.class));
                break;
            case R.id.ll_result_num:
                startActivity(new Intent(activity, StuResultActivity.class));
                break;
        }
    }

    /**
     * File path chosen in onSingleImageSelected and handed to the crop page; onActivityResult
     * reads the cropped image from here.
     */
    String pathImg;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop page request started in onSingleImageSelected; nothing happens on cancel
        // or if no path was set.
        if (requestCode == ClipImageActivity.RESULT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(pathImg)) {
                return;
            }
            // The new avatar appears from the local file before the upload starts.
            ImgUtil.get().loadCircle(pathImg, ivHead);

            SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传头像");
            // The loading dialog is dismissed in both onSuccess and onFailure, so it stays up for
            // the whole upload.
            BoardManagerControl.getInstance().sendImage(activity, pathImg, new LooperThread.LooperThreadCallBack() {
                @Override
                public void onSuccess(long id, String image_url, long data_url) {
                    dialog.dismiss();
                    // The uploaded file's id becomes the avatar id on the bean, and the whole bean
                    // is then sent as the user update.
                    picture_id = id;
                    user.avatar_file_id = picture_id;
                    NetManage.get().updateUser(user, new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            profile();
                        }
                    });
                }

                @Override
                public void onProgress(long totalSize, long currentSize) {
                }

                @Override
                public void onFailure(String error, Object tag) {
                    dialog.dismiss();
                    ToastUtil.show("上传失败请重新尝试");
                }
            });
        }
        // Always forwards to the base class, including for the crop request.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Id of the last uploaded avatar file, set only in the upload's success callback.
     */
    long picture_id;

    @Override
    public void onSingleImageSelected(Uri uri, String s) {
        // A null uri means nothing was chosen, so no crop starts and pathImg keeps its old value.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        // The current time in milliseconds makes the name unique, so each crop writes a new file
        // under the app's file root and never reuses an earlier image.
        pathImg = MiaUtil.fileRootPath() + System.currentTimeMillis() + "head.png";
        intent.putExtra("path", pathImg);
        intent.setData(uri);
        // The result comes back in onActivityResult with the crop request code.
        startActivityForResult(intent, ClipImageActivity.RESULT_REQUEST_CODE);
    }

    @Override
    protected void updateUser(UserBean user) {
        // Keeps this bean so later sign and avatar edits are sent from the latest profile and not
        // from the default empty one.
        this.user = user;

        tvName.setText(user.getNick());
        // The city's whole parent view is hidden when the city name is empty or null, not just the
        // text.
        tvCity.setText(user.city_name);
        ((ViewGroup) tvCity.getParent()).setVisibility(TextUtils.isEmpty(user.city_name) ? View.GONE : View.VISIBLE);
        ImgUtil.get().loadCircle(user.getAvatar_url(), ivHead);
        int sex = user.getGender();
        ivSex.setImageResource(ImgUtil.getSex(sex));
        // An empty sign shows the "未设置心情" placeholder so the line never looks blank.
        if (!TextUtils.isEmpty(user.getSign())) {
            tvSign.setText(user.getSign());
        } else {
            tvSign.setText("未设置心情");
        }
        // The grade label is shown only when the grade name is not empty and is hidden otherwise.
        if (TextUtils.isEmpty(user.getStudent_info().getGrade().getName())) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(user.getStudent_info().getGrade().getName());
        }
    }

    private void profile() {
        NetManage.get().profile();
    }
}

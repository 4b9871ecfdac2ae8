/*
 * Screen for submitting a new organisation or editing an existing one; the mode depends on whether
 * a CompanyBean came in the intent. In create mode it loads the province list on open and lets the
 * user pick a region and a logo. It then sends the admin name, region id, both names and the
 * uploaded logo id. On success it stores role 2, refreshes the profile and opens the review
 * screen. In edit mode the admin and region rows are hidden, and only the names and logo id are
 * sent. A logo is uploaded as soon as it is picked, and only its returned id is kept for
 * submitting.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.activity.JoinReviewActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建机构（提交审核），或编辑已有机构的名称、简称和logo
 */
public class InitOrganActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.et_admin_name)
    EditText et_admin_name;
    @BindView(R.id.et_corp_name)
    EditText et_corp_name;
    @BindView(R.id.et_short_name)
    EditText et_short_name;
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.vg_admin)
    View vg_admin;
    @BindView(R.id.vg_pos)
    View vg_pos;

    /**
     * null: 创建机构；非null: 编辑机构
     */
    CompanyBean company;
    /**
     * Id returned by the logo upload, 0 until an upload succeeds. Create mode refuses to submit
     * while it is 0; edit mode sends it whatever its value.
     */
    long logo_id;
    /**
     * Filled asynchronously in create mode. It stays null until the request returns, and the
     * region picker does nothing while it is null.
     */
    List<Province> listProvince;
    /**
     * Holds the chosen province, or that province's city when it has cities. Its id is what create
     * mode sends.
     */
    Province currentProvince;

    public static void start(Context context, CompanyBean company) {
        context.startActivity(new Intent(context, InitOrganActivity.class).putExtra("company", company));
    }

    @Override
    public int getContentLayout() {
        // company must be set before initView branches on it.
        company = (CompanyBean) getIntent().getSerializableExtra("company");
        return R.layout.act_init_organ;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        if (company != null) {
            setTitle("编辑机构");
            vg_admin.setVisibility(View.GONE);
            vg_pos.setVisibility(View.GONE);
            et_corp_name.setText(company.getName());
            et_short_name.setText(company.getShort_name());
            // The current logo is only displayed; logo_id stays 0 until a new logo is uploaded.
            GlideManager.loadRoundImg(company.getLogo_url(), iv_logo, 6);
        } else {
            setTitle("创建机构");
            // If no result arrives, listProvince stays null and tapping the region row does
            // nothing.
            NetManage.get().province(new NetListener() {
                @Override
                public void onResult(JSONObject jsonObject) {
                    listProvince = GsonUtils.getGson().fromJson(jsonObject.optString("province_list"), new TypeToken<List<Province>>() {
                    }.getType());
                }
            });
        }
    }

    @OnClick({R.id.iv_logo, R.id.vg_pos, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                showImgChooseHasCamera("logo");
                break;
            case R.id.vg_pos:
                if (listProvince == null) return;
                MiaUtil.showPos(activity, listProvince, currentProvince, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes the province list and options2 indexes that province's
                        // city list. For example, province 3 and city 0 show the province name
                        // followed by the city name, and the city is kept as the selection.
                        String text = listProvince.get(options1).getName();
                        currentProvince = listProvince.get(options1);
                        // A province with no cities keeps the province itself as the selection and
                        // ignores options2.
                        if (currentProvince.getCities() != null && currentProvince.getCities().size() > 0) {
                            currentProvince = currentProvince.getCities().get(options2);
                            text += currentProvince.getName();
                        }
                        tv_pos.setText(text);
                    }
                });
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        // Both names are trimmed, so input made only of spaces counts as empty.
        String corpName = et_corp_name.getText().toString().trim();
        String shortName = et_short_name.getText().toString().trim();
        if (TextUtils.isEmpty(corpName)) {
            ToastUtil.show("请输入机构全称");
            return;
        }
        if (TextUtils.isEmpty(shortName)) {
            ToastUtil.show("请输入机构简称");
            return;
        }
        // Edit mode stops here; the admin name, region and logo checks below apply only to
        // creation.
        if (company != null) {
            NetManage.get().putCorpInfo(company.getId(), corpName, shortName, logo_id, new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    ToastUtil.show("修改成功");
                    finish();
                }
            });
            return;
        }
        String adminName = et_admin_name.getText().toString().trim();
        if (TextUtils.isEmpty(adminName)) {
            ToastUtil.show("请输入管理员姓名");
            return;
        }
        if (currentProvince == null) {
            ToastUtil.show("请选择所在地区");
            return;
        }
        if (logo_id == 0) {
            ToastUtil.show("请上传机构logo");
            return;
        }
        NetManage.get().getCreatCorp(adminName, currentProvince.getId(), corpName, shortName, logo_id, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                SpUtil.get().putInt("role", 2);
                NetManage.get().profile();
                // The form finishes after the review screen is started, so this screen is removed
                // from the back stack.
                JoinReviewActivity.start(activity, JoinReviewActivity.REVIEWING);
                finish();
            }
        });
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        if (uri == null) return;
        try {
            // Any exception while opening, decoding or closing the stream shows the read-failure
            // toast.
            InputStream in = getContentResolver().openInputStream(uri);
            upload(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            ToastUtil.show("图片读取失败");
        }
    }

    @Override
    public void cameraResult(String path) {
        // decodeFile returns null for an unreadable path, and upload ignores null.
        upload(BitmapFactory.decodeFile(path));
    }

    private void upload(Bitmap bitmap) {
        if (bitmap == null) return;
        // The preview is set before the upload finishes, so after a failed upload the new image is
        // shown while logo_id keeps its previous value.
        iv_logo.setImageBitmap(bitmap);
        final SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传logo");
        BoardManagerControl.getInstance().sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
            @Override
            public void onProgress(long total, long progress) {
            }

            @Override
            public void onSuccess(long imgid, String extraMsg, long size) {
                if (dialog != null) dialog.dismiss();
                // Only a successful upload sets logo_id, the value that confirm checks and sends.
                logo_id = imgid;
            }

            @Override
            public void onFailure(String extraMsg, Object errorBundle) {
                if (dialog != null) dialog.dismiss();
                ToastUtil.show("上传失败请重新尝试");
            }
        });
    }
}

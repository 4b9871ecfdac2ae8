/*
 * Looks up a record by a typed code and then asks to join it. tv_search sends the trimmed code to
 * getCorpInfo. A reply with code 0 is parsed into company and shown in vg_corp; any other reply or
 * a failure hides the card and shows a toast. tv_join then posts company's id with postJoinCorp.
 * On success it requests the profile again, opens JoinReviewActivity in TEAC_REVIEW mode and
 * closes this screen. company links the two steps, so joining needs a search that has succeeded
 * before.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;

/**
 * 输入机构邀请码，查到机构后申请加入
 */
public class TeacJoinCodeActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.vg_corp)
    View vg_corp;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Null until a search succeeds; each later successful search overwrites it, and join reads
     * only its id.
     */
    CompanyBean company;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TeacJoinCodeActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_join_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("加入机构");
        // The result card stays hidden until a search returns a parsable record.
        vg_corp.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_search, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String code = et_code.getText().toString().trim();
                // Whitespace-only input trims to nothing and is rejected here with a toast,
                // without any request.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入机构邀请码");
                    return;
                }
                NetManage.get().getCorpInfo(activity, code, new ResultListener() {
                    @Override
                    public void onSuccess(ResultSupport support) {
                        // A non-zero business code is routed into onError(null), so server
                        // refusals and transport failures both hide the card and show the same
                        // toast.
                        if (support.getCode() != 0) {
                            onError(null);
                            return;
                        }
                        // getData() is turned back into text and parsed again with Gson, so the
                        // payload must be JSON that fits CompanyBean.
                        company = GsonUtils.getGson().fromJson(support.getData().toString(), CompanyBean.class);
                        vg_corp.setVisibility(View.VISIBLE);
                        tv_name.setText(company.getName());
                        // The logo is loaded with rounded corners of radius 6 through
                        // GlideManager.
                        GlideManager.loadRoundImg(company.getLogo_url(), iv_logo, 6);
                    }

                    @Override
                    public void onError(NetError error) {
                        vg_corp.setVisibility(View.GONE);
                        ToastUtil.show("未找到该机构，请核对邀请码");
                    }
                });
                break;
            case R.id.tv_join:
                // Without a successful search a tap on join does nothing, not even a toast.
                if (company == null) return;
                NetManage.get().postJoinCorp(activity, company.getId(), new ResultListener() {
                    @Override
                    public void onSuccess(ResultSupport support) {
                        if (support.getCode() != 0) {
                            onError(null);
                            return;
                        }
                        // profile() is started before the navigation, and its result is not
                        // awaited here.
                        NetManage.get().profile();
                        JoinReviewActivity.start(activity, JoinReviewActivity.TEAC_REVIEW);
                        // finish() removes this screen from the back stack, so Back from the
                        // review screen does not return to the code form.
                        finish();
                    }

                    @Override
                    public void onError(NetError error) {
                        ToastUtil.show("加入失败！");
                    }
                });
                break;
        }
    }
}

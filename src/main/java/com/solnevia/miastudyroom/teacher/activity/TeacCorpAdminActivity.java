/*
 * Shows the admin page of one organization, whose id arrives as the long extra "corp_id". The
 * company record and the list of pending applications are fetched through NetManage. Each company
 * response replaces the shared company field and repaints the header through initData. Each review
 * response updates the count badge and the mlist field, and onResume repeats both requests
 * whenever the page returns to the front. Taps on the admin rows go through onViewClicked, which
 * reads company and mlist to edit the organization, share invitations through WeChat, open the
 * review list, copy a console address or show a code dialog.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.ApplocationBean;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.CropCodeDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.InitOrganActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.util.List;

import org.json.JSONObject;

public class TeacCorpAdminActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_corp_name)
    TextView tv_corp_name;
    @BindView(R.id.ly_rz)
    LinearLayout ly_rz;
    @BindView(R.id.tv_corp_create_name)
    TextView tv_corp_create_name;
    @BindView(R.id.tv_new_tips)
    TextView tv_new_tips;
    long corp_id;
    CompanyBean company;

    /**
     * Stores corp_id under the "corp_id" key; getContentLayout reads it back with 0 as the
     * default, and 0 makes the company requests there and in onResume be skipped.
     */
    public static void start(Context mContext, long corp_id) {
        mContext.startActivity(new Intent(mContext, TeacCorpAdminActivity.class).putExtra("corp_id", corp_id));
    }

    @Override
    public int getContentLayout() {
        // corp_id is set here and read by initView and onResume; any value of 0 or less skips this
        // request.
        corp_id = getIntent().getLongExtra("corp_id", 0);
        if (corp_id > 0) {
            NetManage.get().companyInfo(corp_id, new NetListener() {
                @Override
                public void onResult(JSONObject customJson) {
                    // The whole response object is parsed as one CompanyBean, which replaces
                    // company before initData repaints the header.
                    company = GsonUtils.getGson().fromJson(customJson.toString(), CompanyBean.class);
                    initData();
                }
            });
        }
        return R.layout.act_teac_admin;
    }

    /**
     * Pending applications handed to TeacReviewListActivity when sl_sh_teac is tapped; null until
     * a review response with at least one entry arrives.
     */
    private List<ApplocationBean> mlist;

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        // Creates an empty CompanyBean if no response has filled company yet; a later companyInfo
        // response replaces it.
        if (company == null) company = new CompanyBean();
        // Unlike the requests in getContentLayout and onResume, this one is sent without checking
        // that corp_id is positive.
        NetManage.get().getReviewList(corp_id, new NetListener() {
            @Override
            public void onResult(JSONObject customJson) {
                // The local list shadows the field. Only a non-empty result is copied to the field
                // and shown as the badge count, so an empty result leaves both as they were.
                List<ApplocationBean> mlist = GsonUtils.getGson().fromJson(customJson.optString("application_list"), new TypeToken<List<ApplocationBean>>() {
                }.getType());
                if (mlist != null && mlist.size() > 0) {
                    tv_new_tips.setVisibility(View.VISIBLE);
                    tv_new_tips.setText(mlist.size() + "");
                    TeacCorpAdminActivity.this.mlist = mlist;
                }
            }
        });
        setRootHeight(MiaUtil.getAppHeight(activity));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on each resume, so the header and the badge follow the server state
        // every time the page returns to the front.
        if (corp_id > 0) {
            NetManage.get().companyInfo(corp_id, new NetListener() {
                @Override
                public void onResult(JSONObject customJson) {
                    company = GsonUtils.getGson().fromJson(customJson.toString(), CompanyBean.class);
                    initData();
                }
            });
            NetManage.get().getReviewList(corp_id, new NetListener() {
                @Override
                public void onResult(JSONObject customJson) {
                    List<ApplocationBean> mlist = GsonUtils.getGson().fromJson(customJson.optString("application_list"), new TypeToken<List<ApplocationBean>>() {
                    }.getType());
                    // An empty or missing list hides the badge and replaces the earlier mlist, so
                    // the old count goes away after every application has been handled.
                    TeacCorpAdminActivity.this.mlist = mlist;
                    if (mlist != null && mlist.size() > 0) {
                        tv_new_tips.setVisibility(View.VISIBLE);
                        tv_new_tips.setText(mlist.size() + "");
                    } else {
                        tv_new_tips.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void initData() {
        // A verify value of 1 shows the ly_rz row; any other value hides it.
        ly_rz.setVisibility(company.getVerify() == 1 ? View.VISIBLE : View.GONE);
        GlideManager.loadRoundImg(company.getLogo_url(), iv_logo, 6);
        tv_name.setText(company.getShort_name());
        tv_corp_name.setText("机构全称：" + company.getName());
        tv_corp_create_name.setText("机构创建人：" + company.getUser().getNick());
    }

    /**
     * rl_teac_head and ly_edit_corp_name share one case, and both open InitOrganActivity with the
     * current company.
     */
    @OnClick({R.id.ly_edit_corp_name, R.id.sl_corp_yq, R.id.rl_teac_head, R.id.sl_yq_teac, R.id.sl_sh_teac, R.id.sl_share_corp, R.id.tv_admin_http, R.id.sl_corp_klm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_corp_yq:
                DialogUtil.JoinShareM(activity);
                break;
            case R.id.rl_teac_head:
            case R.id.ly_edit_corp_name:
                InitOrganActivity.start(activity, company);
                break;
            case R.id.sl_yq_teac:
                // Builds the page path with query parameters; for corp id 12, user nick Li and
                // short name ABC it gives pages/teacherJoin/index?corpId=12&tName=Li&cName=ABC.
                String param = "pages/teacherJoin/index?corpId=" + company.getId() + "&tName=" + UserBean.get().getNick() + "&cName=" + company.getShort_name();
                WXUtils.getInstance().shareToiWX(activity, 1, param,
                        "管理员" + company.getUser().getNick() + "邀请您加入" + company.getShort_name(), R.drawable.ic_wx_join_crop_teac);
                break;
            case R.id.sl_sh_teac:
                TeacReviewListActivity.start(activity, mlist);
                break;
            case R.id.sl_share_corp:
                // Only the corp id is passed here, so corp 12 gives pages/index/index?corpId=12.
                String scanCurl = "pages/index/index?corpId=" + company.getId();
                WXUtils.getInstance().shareToiWX(activity, 1, scanCurl,
                        "快来班班辅导一起学习吧！", R.drawable.ic_wx_join_crop);
                break;
            case R.id.tv_admin_http:
                ToastUtil.show("已拷贝到剪切板");
                FastUtil.copyToClipboard(activity, "https://console.example/");
                break;
            case R.id.sl_corp_klm:
                new CropCodeDialog(activity).show();
                break;
        }
    }


}

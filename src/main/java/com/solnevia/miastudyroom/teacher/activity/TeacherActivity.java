/*
 * Shows a teacher's personal page: avatar, nickname, description and an organization entry, plus
 * links to settings, a scanner, a work list, a poster and profile editing. initView draws from the
 * UserBean singleton and requests a profile refresh; updateUser redraws the same views from the
 * bean it is given. Whether the organization entry reads as the teacher's own organization or as
 * an application, and whether the poster entry shows, depends on corp_role and corp_id. onResume
 * shows a new-application tip for roles 1 and 2 when the review list is non-empty.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.ApplocationBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuCompanyActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.List;

import org.json.JSONObject;

public class TeacherActivity extends BaseActivity {
    @BindView(R.id.ll_share_poster)
    View ll_share_poster;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_company)
    TextView tv_company;
    /**
     * Avatar address shown full size when the head is tapped; updateUser refreshes it along with
     * the image.
     */
    private String url;
    @BindView(R.id.tv_new_tips)
    TextView tv_new_tips;

    @Override
    public int getContentLayout() {
        return R.layout.act_teacher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("个人中心");

        url = UserBean.get().getAvatar_url();
        ImgUtil.get().loadrd(UserBean.get().getAvatar_url(), ivHead, MiaUtil.size(R.dimen.size_px_24_w750), ImgUtil.defHead());
        tv_name.setText(UserBean.get().getNick());
        NetManage.get().profile();
        ll_share_poster.setVisibility(View.VISIBLE);
        tv_company.setText("我的机构");
        // Holds only when the role is neither 1 nor 2 and corp_id is not positive. For example,
        // role 0 with corp_id 0 shows the application label and hides the poster, while role 0
        // with corp_id 5 keeps the organization label.
        if (UserBean.get().getTeacher_info().getCorp_role() != 1 && UserBean.get().getTeacher_info().getCorp_role() != 2 && UserBean.get().getTeacher_info().getCorp_id() <= 0) {
            tv_company.setText("申请成为班班老师");
            ll_share_poster.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateUser(UserBean userBean) {
        tv_name.setText(userBean.getNick());
        url = userBean.getAvatar_url();
        ImgUtil.get().loadrd(userBean.getAvatar_url(), ivHead, MiaUtil.size(R.dimen.size_px_24_w750), ImgUtil.defHead());
        // An empty or null description shows a placeholder instead of a blank.
        if (TextUtils.isEmpty(userBean.getTeacher_info().getDesc())) {
            tv_desc.setText("教师简介: 未设置简介");
        } else {
            tv_desc.setText(String.format("教师简介: %s", userBean.getTeacher_info().getDesc()));
        }
        ll_share_poster.setVisibility(View.VISIBLE);
        tv_company.setText("我的机构");
        // This check reads UserBean.get() instead of the userBean argument, so it follows the
        // singleton's teacher info.
        if (UserBean.get().getTeacher_info().getCorp_role() != 1 && UserBean.get().getTeacher_info().getCorp_role() != 2 && UserBean.get().getTeacher_info().getCorp_id() <= 0) {
            tv_company.setText("申请成为班班老师");
            ll_share_poster.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden first on each resume, so the tip shows only when the newest request finds pending
        // applications.
        tv_new_tips.setVisibility(View.GONE);
        if (UserBean.get() != null) {
            if (UserBean.get().getTeacher_info().getCorp_role() == 1 || UserBean.get().getTeacher_info().getCorp_role() == 2) {
                NetManage.get().getReviewList(UserBean.get().getTeacher_info().getCorp_id(), new NetListener() {
                    @Override
                    public void onResult(JSONObject map) {
                        List<ApplocationBean> applocationBeans = GsonUtils.getGson().fromJson(map.optString("application_list"), new TypeToken<List<ApplocationBean>>() {
                        }.getType());
                        // A null or empty application list leaves the tip hidden.
                        if (applocationBeans != null && applocationBeans.size() > 0) {
                            tv_new_tips.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

    }

    @OnClick({R.id.ll_share_poster, R.id.iv_set, R.id.iv_saoma, R.id.ll_company, R.id.ll_work_list, R.id.iv_edit, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                DialogUtil.showBigImg(activity, url);
                break;
            case R.id.ll_work_list:
                startActivity(new Intent(activity, TeacWorkListActivity.class));
                break;
            case R.id.ll_company:
                // Same order as the checks above: roles 1 and 2 open corp admin, any other teacher
                // with a positive corp_id opens the organization page, and everyone else goes to
                // joining by code.
                if (UserBean.get().getTeacher_info().getCorp_role() == 1 || UserBean.get().getTeacher_info().getCorp_role() == 2) {
                    TeacCorpAdminActivity.start(activity, UserBean.get().getTeacher_info().getCorp_id());
                } else if (UserBean.get().getTeacher_info().getCorp_id() > 0) {
                    StuCompanyActivity.start(activity, UserBean.get().getTeacher_info().getCorp_id());
                } else {
                    TeacJoinCodeActivity.start(activity);
                }
                break;
            case R.id.iv_set:
                startActivity(new Intent(activity, TeacSetActivity.class));
                break;
            case R.id.iv_saoma:
                MiaUtil.openSaoma(activity);
                break;
            case R.id.ll_share_poster:
                TeacPosterActivity.start(activity);
                break;
            case R.id.iv_edit:
                InitTeacActivity.startEdit(activity);
                break;
        }
    }
}

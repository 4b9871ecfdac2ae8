/*
 * Shows one teacher's profile for the user id passed in the launch intent. Two independent
 * requests fill the screen: getTeaInfo supplies avatar, name, description, course tags and follow
 * state, and getScore supplies the follower, question and score counts. Follow and unfollow taps
 * switch between two rows and then call getScore again so the counts refresh. The ask button
 * either checks the remaining balance first, when billing is on, or goes straight to the camera
 * screen with the loaded teacher handed over through a static field.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.List;

import org.json.JSONObject;

public class StuTeacInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.ll_follow_s)
    LinearLayout ll_follow_s;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_ques)
    TextView tv_ques;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_call)
    TextView tv_call;
    /**
     * Holds the parsed teacher; it is assigned only when the getTeaInfo result arrives, and the
     * follow listeners are attached inside that callback so they always see it.
     */
    TeacherBean bean;
    /**
     * Target user id from the "uid" extra, 0 when the extra is absent; used for both the info and
     * the score requests.
     */
    long uid;

    public static void start(Context context, long uid) {
        context.startActivity(new Intent(context, StuTeacInfoActivity.class).putExtra("uid", uid));
    }

    @Override
    public int getContentLayout() {
        // The uid is read here, alongside choosing the layout, rather than in initView.
        uid = getIntent().getLongExtra("uid", 0);
        return R.layout.act_teac_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initRootTop();
        // Started alongside getTeaInfo; the two responses can arrive in either order because they
        // update different views.
        getScore();
        NetManage.get().getTeaInfo(uid, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                bean = GsonUtils.getGson().fromJson(jsonObject.toString(), TeacherBean.class);
                ImgUtil.get().loadCircle(bean.avatar_url, iv_head);
                tv_name.setText(bean.getNick());
                tv_desc.setText(bean.getDesc());
                List<GradeBean> course_list = bean.getCourse_list();
                // Old tags are removed first so a repeated result does not stack a second set of
                // tags.
                ll_tag.removeAllViews();
                // A null or empty course list leaves the tag row empty.
                if (course_list != null && course_list.size() > 0) {
                    for (int i = 0; i < bean.course_list.size(); i++) {
                        View inflate = View.inflate(activity, R.layout.item_teac_tag1, null);
                        TextView tv_tag = inflate.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tv_tag.setLayoutParams(layoutParams);
                        tv_tag.setText(bean.course_list.get(i).getName());
                        GradeBean gradeBean = bean.course_list.get(i);
                        // Background and text colour are both chosen from the course name, so the
                        // same subject always gets the same look.
                        tv_tag.setBackground(DpUtil.subTextBg(gradeBean.getName()));
                        tv_tag.setTextColor(DpUtil.subTextColor(gradeBean.getName()));
                        ll_tag.addView(inflate);
                    }
                }
                // Exactly one of the two rows is visible at a time: ll_follow offers following,
                // ll_follow_s shows the already-followed state.
                if (bean.is_like) {
                    ll_follow.setVisibility(View.GONE);
                    ll_follow_s.setVisibility(View.VISIBLE);
                } else {
                    ll_follow.setVisibility(View.VISIBLE);
                    ll_follow_s.setVisibility(View.GONE);
                }
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the user_id from the parsed bean, not the intent uid; only a
                        // successful result swaps the rows, so a failed request leaves the UI
                        // unchanged.
                        NetManage.get().follow(bean.user_id, true, new NetListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                ll_follow.setVisibility(View.GONE);
                                ll_follow_s.setVisibility(View.VISIBLE);
                                getScore();
                            }
                        });
                    }
                });
                ll_follow_s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NetManage.get().follow(bean.user_id, false, new NetListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                ll_follow.setVisibility(View.VISIBLE);
                                ll_follow_s.setVisibility(View.GONE);
                                getScore();
                            }
                        });
                    }
                });
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With billing off, the balance check is skipped and the tap goes straight to the
                // same camera launch as the funded branch.
                if (MiaApplication.config.openBilling) {
                    NetManage.get().gold(new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            // optInt yields 0 when "total_balance" is missing or not numeric, so a
                            // malformed reply also shows the purchase dialog; only exactly 0
                            // blocks, e.g. 3 passes through.
                            if (jsonObject.optInt("total_balance") == 0) {
                                DialogUtil.showConfirm(activity, new String[]{
                                        "可用额度不足",
                                        "购买题数后，可以提问或提交作业批改",
                                        "以后再买",
                                        "立即购买",
                                },new ConfirmListener(){
                                    @Override
                                    public void onRight() {
                                        // The right-hand, buy-now choice opens StuCardActivity;
                                        // the other choice only dismisses the dialog.
                                        StuCardActivity.start(activity);
                                    }
                                });
                            } else {
                                // The teacher reaches the later screen through a static field,
                                // which must be set before LookCameraActivity is started.
                                StuPhotoAnserActivity.teacher = bean;
                                LookCameraActivity.startMe(activity, 9);
                            }
                        }
                    });
                } else {
                    StuPhotoAnserActivity.teacher = bean;
                    LookCameraActivity.startMe(activity, 9);
                }
            }
        });
    }

    private void getScore() {
        NetManage.get().getSroce(uid, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // optString returns an empty string for a missing key, so absent counts display as
                // blank text.
                String fellows = jsonObject.optString("fellows");
                String question_order_count = jsonObject.optString("question_order_count");
                String score = jsonObject.optString("score");

                // Cuts the score to its first three characters without rounding, e.g. "4.867"
                // shows as "4.8" and "4.96" as "4.9"; "5" is left as is.
                if (score.length() > 3) {
                    score = score.substring(0, 3);
                }

                tv_score.setText(score);
                tv_ques.setText(question_order_count);
                tv_like.setText(fellows);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

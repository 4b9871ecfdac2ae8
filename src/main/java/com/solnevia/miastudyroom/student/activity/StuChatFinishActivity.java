/*
 * A screen shown after a chat order, where the student rates the order and can follow or unfollow
 * its teacher. The order comes from the "order" extra put by start. initView sends two requests
 * for the teacher. One fills the fan count. The other picks which follow panel to show and wires
 * both panels: each tap changes the follow state on the server, swaps the panels and fetches the
 * fan count again. Tapping a star sets star and redraws the row and caption. Commit sends star as
 * the score, posts CHAT_ORDER_COMMENT carrying it and closes the screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.json.JSONObject;

public class StuChatFinishActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.ll_follow_s)
    LinearLayout ll_follow_s;
    /**
     * Read from the intent in getContentLayout; initView dereferences order.teacher_info without a
     * check, so the activity must be started with the "order" extra, as start does.
     */
    OrderBean order;

    public static void start(Context context, OrderBean order){
        context.startActivity(new Intent(context, StuChatFinishActivity.class)
                .putExtra("order", order));
    }

    @Override
    public int getContentLayout() {
        order = (OrderBean)getIntent().getSerializableExtra("order");
        return R.layout.act_chat_finish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initRootTop();

        // The teacher's id from the order drives the fan-count lookups, while follow calls use
        // bean.user_id from the teacher-info response.
        UserBean user = order.teacher_info;
        NetManage.get().getSroce(user.getUser_id(), new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                String fellows = jo.optString("fellows");
                String questionOrderCount = jo.optString("question_order_count");
                String score = jo.optString("score");
                // optString returns an empty string when "fellows" is missing, so the text is then
                // only the suffix.
                tv_fans.setText(fellows + "粉丝");
            }
        });
        NetManage.get().getTeaInfo(user.getUser_id(), new NetListener(false) {
            @Override
            public void onResult(JSONObject jo) {
                TeacherBean bean = GsonUtils.getGson().fromJson(jo.toString(), TeacherBean.class);
                // is_like decides the starting state: exactly one of ll_follow and ll_follow_s is
                // visible.
                if (bean.is_like) {
                    ll_follow.setVisibility(View.GONE);
                    ll_follow_s.setVisibility(View.VISIBLE);
                } else {
                    ll_follow.setVisibility(View.VISIBLE);
                    ll_follow_s.setVisibility(View.GONE);
                }
                // The click listeners are attached only inside this response, so until it arrives
                // this code has set no listener on either panel.
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Following passes true; the panels swap only in the success callback, and
                        // the fan count is fetched again so it reflects the new follower.
                        NetManage.get().follow(bean.user_id, true, new NetListener() {
                            @Override
                            public void onResult(JSONObject jo) {
                                ll_follow.setVisibility(View.GONE);
                                ll_follow_s.setVisibility(View.VISIBLE);
                                NetManage.get().getSroce(user.getUser_id(), new NetListener() {
                                    @Override
                                    public void onResult(JSONObject jo) {
                                        String fellows = jo.optString("fellows");
                                        String questionOrderCount = jo.optString("question_order_count");
                                        String score = jo.optString("score");
                                        tv_fans.setText(fellows + "粉丝");
                                    }
                                });
                            }
                        });
                    }
                });
                ll_follow_s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the follow case: false unfollows, then the panels swap back
                        // and the fan count is refreshed.
                        NetManage.get().follow(bean.user_id, false, new NetListener() {
                            @Override
                            public void onResult(JSONObject jo) {
                                ll_follow.setVisibility(View.VISIBLE);
                                ll_follow_s.setVisibility(View.GONE);
                                NetManage.get().getSroce(user.getUser_id(), new NetListener() {
                                    @Override
                                    public void onResult(JSONObject jo) {
                                        String fellows = jo.optString("fellows");
                                        String questionOrderCount = jo.optString("question_order_count");
                                        String score = jo.optString("score");
                                        tv_fans.setText(fellows + "粉丝");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        ImgUtil.get().loadCircle(user.getAvatar_url(), iv_head);
        tv_name.setText(user.getNick());

        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // star starts at 0 and only a star tap raises it, so committing before picking a
                // rating only shows a toast.
                if (star == 0){
                    MiaUtil.toast("请打分");
                    return;
                }
                // Copied into a final local so the callback posts the exact score that was sent,
                // even if star changes while the request is pending.
                int score = star;
                NetManage.get().orderScore(score, order.id, new NetListener() {
                    @Override
                    public void onResult(JSONObject jo) {
                        new MsgEvent(MsgEvent.CHAT_ORDER_COMMENT).setData(score).post();
                        StuChatFinishActivity.this.finish();
                    }
                });
            }
        });
        // Draws the row once at start: with star still 0, every child gets ic_star_n. Every child
        // of ll_star is cast to ImageView, so the row may hold only ImageViews.
        for (int i = 0; i < ll_star.getChildCount(); i++) {
            ImageView imageView = (ImageView)ll_star.getChildAt(i);
            if (i< star) {
                imageView.setImageResource(R.drawable.ic_star);
            } else {
                imageView.setImageResource(R.drawable.ic_star_n);
            }
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child i means rating i + 1. For example, tapping the third star (i = 2) sets
                    // star to 3, fills children 0–2 and shows strs[2].
                    star = finalI +1;
                    for (int j = 0; j < ll_star.getChildCount(); j++) {
                        ImageView iv = (ImageView)ll_star.getChildAt(j);
                        if (j< star) {
                            iv.setImageResource(R.drawable.ic_star);
                        } else {
                            iv.setImageResource(R.drawable.ic_star_n);
                        }
                    }
                    // The captions are indexed by star - 1, which covers ratings 1 to 5, so the
                    // row must hold at most five stars.
                    String[]strs = new String[]{"没有帮助","收获较少","可以接受","挺不错的","收获满满"};
                    tv_star.setText(strs[star -1 ]);

                }
            });
        }

    }

    /**
     * 0 means not yet rated; a tap sets it to 1 or more.
     */
    int star = 0;


}

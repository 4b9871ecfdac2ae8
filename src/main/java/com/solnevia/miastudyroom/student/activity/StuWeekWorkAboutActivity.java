/*
 * Shows one weekly test to a student. On each resume it refetches the test by id, swaps the held
 * WeekWorkBean for the reply, and rebuilds the title, question count, status and buttons. The
 * answer record picks one of three layouts: not done (print offline or answer online), done but
 * not reviewed (one button to the detail screen), or reviewed (review result plus answer detail).
 * The week field is shared by every click handler, so it must be set before getdata runs, and each
 * reply replaces it. Tapping the wrong-question count fetches those questions behind a loading
 * indicator.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class StuWeekWorkAboutActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_1)
    TextView tv_title_1;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_ques_num)
    TextView tv_ques_num;

    @BindView(R.id.ll_ques_num)
    View ll_ques_num;

    @BindView(R.id.iv_result)
    ImageView iv_result;

    @BindView(R.id.tv_bt)
    TextView tv_bt;

    @BindView(R.id.tv_bt_left)
    TextView tv_bt_left;

    @BindView(R.id.tv_bt_right)
    TextView tv_bt_right;


    /**
     * Forwards only the bean's id to StuTestWorkAboutActivity.start; nothing else from the bean is
     * passed on here.
     */
    public static void start(Context context, WeekWorkBean bean) {
        StuTestWorkAboutActivity.start(context, bean.id);
    }

    @Override
    public int getContentLayout() {
        // The week extra is read here, and getdata dereferences week.id, so the field must be
        // non-null by the time onResume calls it.
        week = (WeekWorkBean) getIntent().getSerializableExtra("week");
        return R.layout.act_week_work_about;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume lets the status and buttons show work done in screens opened
        // from here once the user comes back.
        getdata();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("");
    }


    public void getdata() {
        NetManage.get().weekWrokInfo(week.id, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                WeekWorkBean workBean = GsonUtils.getGson().fromJson(result.toString(), WeekWorkBean.class);
                // From this point every handler, including the click listeners set below, uses the
                // server copy rather than the intent extra.
                week = workBean;
                // The count is overridden only when a list came back: 5 listed questions set it to
                // 5, while a null or empty list keeps the count the server sent.
                if (workBean.question_list != null && workBean.question_list.size() > 0) {
                    week.question_count = workBean.question_list.size();
                }
                tv_title.setText(week.title);
                tv_title_1.setText(week.title);
                tv_num.setText("题量：" + week.question_count);
                // A missing answer and review_status 4 both count as not done; any other answer
                // falls into the done branch.
                if (week.answer == null || week.answer.review_status == 4) {
                    //未完成
                    tv_status.setText("状态：待完成");
                    tv_time.setVisibility(View.GONE);
                    ll_ques_num.setVisibility(View.GONE);
                    iv_result.setVisibility(View.GONE);
                    tv_bt.setVisibility(View.GONE);
                    tv_bt_left.setText("线下打印答题");
                    tv_bt_right.setVisibility(View.VISIBLE);
                    tv_bt_right.setText("线上作答");
                    // setOnClickListener keeps a single listener, so each refresh replaces the
                    // handlers set by the previous one instead of stacking them.
                    tv_bt_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            workDown();
                        }
                    });
                    tv_bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            workLine();
                        }
                    });

                } else {
                    tv_status.setText("状态：已完成");
                    final HomeWorkBean homeWorkBean = week.answer;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // The day is formatted in the fixed GMT+08:00 zone, not the device zone, so an
                    // instant at 20:00 UTC shows as the following calendar day.
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    Date server = AddClassDialogNew.formatServerToDate(homeWorkBean.post_time);
                    String res = formatter.format(server);
                    tv_time.setText("完成时间：" + res);
                    // Only a positive wrong count shows the row and makes it tappable; zero hides
                    // it, so startQues can only run when wrong questions exist.
                    if (homeWorkBean.wrong_question_count > 0) {
                        tv_ques_num.setText(homeWorkBean.wrong_question_count + "个");
                        ll_ques_num.setVisibility(View.VISIBLE);
                        ll_ques_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startQues();
                            }
                        });
                    } else {
                        ll_ques_num.setVisibility(View.GONE);
                    }

                    tv_time.setVisibility(View.VISIBLE);

                    iv_result.setVisibility(View.VISIBLE);
                    // A null or empty review_time means the work is not reviewed yet, so only the
                    // single middle button is shown, and it leads to the detail screen.
                    if (TextUtils.isEmpty(homeWorkBean.review_time)) {
                        //未批改
                        iv_result.setImageResource(R.drawable.ic_week_review_no);
                        tv_bt.setVisibility(View.VISIBLE);
                        tv_bt_left.setVisibility(View.GONE);
                        tv_bt_right.setVisibility(View.GONE);
                        tv_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StuWeekWorkInfoActivity.start(activity, week);
                            }
                        });
                    } else {
                        //已经批改
                        iv_result.setImageResource(R.drawable.ic_week_review_yes);
                        tv_bt.setVisibility(View.GONE);
                        tv_bt_left.setVisibility(View.VISIBLE);
                        tv_bt_left.setText("查看批改结果");
                        tv_bt_right.setVisibility(View.VISIBLE);
                        tv_bt_right.setText("查看答题详情");
                        tv_bt_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole answer record and the current user's nick to
                                // the review-result screen.
                                JSActivity.startMe(activity, homeWorkBean, UserBean.get().getNick());
                            }
                        });
                        tv_bt_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StuWeekWorkInfoActivity.start(activity, week);
                            }
                        });
                    }
                }
            }
        });
    }

    WeekWorkBean week;

    /**
     * Requests the wrong questions of this answer record with the arguments 1 and 20, parses
     * question_list into QuestionSubBean items and opens StuResultInfoActivity with them. hideLoad
     * sits in onFinish rather than onResult, so the indicator is not left only to the success
     * path.
     */
    private void startQues() {
        showLoad();
        NetManage.get().wrongQues(week.answer.id, 1, 20, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                List<QuestionSubBean> listq = GsonUtils.getGson().fromJson(result.optString("question_list"), new TypeToken<ArrayList<QuestionSubBean>>() {
                }.getType());
                StuResultInfoActivity.start(activity, listq);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoad();
            }
        });
    }


    /**
     * Offline answering only confirms and then opens StuWeekWorkInfoActivity, the same screen the
     * unreviewed button opens; cancelling the dialog does nothing.
     */
    private void workDown() {
        DialogUtil.showConfirm(activity, "线下打印作答是需要你旁边有电脑和打印设备，确定现在要进行线下作答吗？", new ConfirmListener() {
            @Override
            public void onRight() {
                StuWeekWorkInfoActivity.start(activity, week);
            }
        });

    }


    private void workLine() {
        // The message uses question_count as refreshed in getdata, so it matches the "题量" line
        // shown on screen.
        final String msg = "本试卷有" + week.question_count + "道题，开始作答后即开始计时，确定现在开始在线作答吗？";
        DialogUtil.showConfirm(activity, msg, new ConfirmListener() {
            @Override
            public void onRight() {
                long paperId = week.id;
                // The address is built only after the user confirms. It holds the test id, the
                // HTTP key with its last character dropped and URL-encoded (for a key of n
                // characters, the first n-1), and the saved token. It is then opened with
                // JSOnlineActivity.startStu.
                String httpKey = ServiceHelper.buildHttpKey();
                String url = String.format("https://www.app-host.example/analyze/%s?testId=%s&baseUrl=%s&token=%s", "onlineAnswer", paperId,
                        URLEncoder.encode(httpKey.substring(0, httpKey.length() - 1)), SpUtil.get().getKeyToken());
                JSOnlineActivity.startStu(activity, url, false);
            }
        });
    }


}

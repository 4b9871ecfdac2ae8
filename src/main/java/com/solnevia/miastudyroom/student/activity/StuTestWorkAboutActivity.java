/*
 * Shows the result of one finished test, identified by the id passed to start, and gives next
 * steps from it. getdata runs on every resume and sends two independent requests whose callbacks
 * fill the screen: testStat fills the score, a five-column grid of per-question marks and the
 * count of questions not answered correctly, and weekWrokInfo may switch the right button to a
 * correction report. Tapping the count loads the wrong questions for the returned homework id and
 * opens StuResultInfoActivity. The left button opens an online answer page, and the default right
 * button asks for the next test and closes.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.CircleSkView;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 测试相关页面
 */
public class StuTestWorkAboutActivity extends BaseActivity {

    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.ll_ques_num)
    View ll_ques_num;
    @BindView(R.id.tv_ques_num)
    TextView tv_ques_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.scv)
    CircleSkView scv;
    @BindView(R.id.tv_title_k)
    TextView tv_title_k;
    @BindView(R.id.tv_ques)
    TextView tv_ques;
    @BindView(R.id.tv_yes)
    TextView tv_yes;
    @BindView(R.id.tv_yes_f)
    TextView tv_yes_f;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_bt_left)
    TextView tv_bt_left;
    @BindView(R.id.tv_bt_right)
    TextView tv_bt_right;
    /**
     * Last bean from weekWrokInfo; the report button's listener reads week.answer from this field
     * at click time, not when the listener is made.
     */
    WeekWorkBean week;

    /**
     * Each item is one question's answer state from answer_list, in question order, so position +
     * 1 is the question number.
     */
    BaseQuickAdapter<Integer, BaseViewHolder> adapter;

    /**
     * The id travels as a long extra named "id", which getContentLayout reads back.
     */
    public static void start(Context context, long id) {
        context.startActivity(new Intent(context, StuTestWorkAboutActivity.class)
                .putExtra("id", id));
    }



    /**
     * Test id read from the launch intent; stays 0 when the extra is missing, and every request
     * and the answer URL use it.
     */
    long id;

    @Override
    public int getContentLayout() {
        // Read here as a side effect of supplying the layout, so id is set before initView's
        // listeners or getdata can use it.
        id = getIntent().getLongExtra("id", 0);
        return R.layout.act_test_work_about;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, so the stats and buttons are rebuilt after
        // coming back from the wrong-question or report pages.
        getdata();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("");

        (adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_test_q) {
            // Rows are recycled, so the "no answer" marker is hidden first and shown again only
            // for state 0; a value other than 0, 1 or 2 keeps the marker hidden and the row's
            // previous background.
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.setText(R.id.tv_num, (helper.getAdapterPosition() + 1) + "");
                helper.setVisible(R.id.tv_no, false);
                //answer_list
                switch (item) {
                    case 0:
                        //未作答
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.circle_ccc);
                        helper.setVisible(R.id.tv_no, true);
                        break;
                    case 1:
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.circle_01cb63);
                        //正确
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.tv_num, R.drawable.circle_ff6262);
                        //错了
                        break;
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Five marks per row, so with 12 questions the grid shows rows of 5, 5 and 2.
        rv_list.setLayoutManager(new GridLayoutManager(activity, 5));
        rv_list.setAdapter(adapter);

        tv_bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buildHttpKey = ServiceHelper.buildHttpKey();

                // Drops the key's last character before URL-encoding it, so it can travel as a
                // single query value.
                String key = URLEncoder.encode(buildHttpKey.substring(0, buildHttpKey.length() - 1));
                // The query carries the test id, the encoded key, the stored login token and
                // type=checked, which the web page needs to load this test's answers.
                String url = "https://web.example" + String.format("/analyze/testAnswer?testId=%s&baseUrl=%s&token=%s&type=checked", id,key,SpUtil.get().getKeyToken());

                JSOnlineActivity.startStu(activity,url,true);
            }
        });

        tv_bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the NEXT_TEST event before finishing, so the event goes out while this
                // page still exists; this listener is replaced when the week info has type 1.
                new MsgEvent(MsgEvent.NEXT_TEST).post();
                finish();
            }
        });

    }

    public void getdata() {
        // Both requests start at once with no set order, so each callback touches only its own
        // views.
        NetManage.get().testStat(id, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                long homework_id = jsonObject.optLong("homework_id");
                int correct_count = jsonObject.optInt("correct_count");
                String title = jsonObject.optString("title");
                double correct_rate = jsonObject.optDouble("correct_rate");
                int duration = jsonObject.optInt("duration");
                int question_count = jsonObject.optInt("question_count");
                String answer_list = jsonObject.optString("answer_list");
                // answer_list arrives as a JSON array in string form and is parsed again into
                // integers for the grid.
                List<Integer> integers = GsonUtils.getGson().fromJson(answer_list, (new TypeToken<List<Integer>>() {
                }.getType()));

                adapter.setNewData(integers);


                tv_title_k.setText(title);
                tv_time.setText(String.format("用  时：%s", DateUtils.timeToString(duration)));
                tv_ques.setText(String.format("总题数：%s", question_count));
                tv_yes.setText(String.format("正确数：%s", correct_count));
                // correct_rate is a fraction; for 0.856, Math.round(85.6) gives 86, which goes
                // both into the text and into the ring view's bfb before invalidate redraws it.
                tv_yes_f.setText(((int) Math.round(correct_rate * 100)) + "");
                scv.bfb = (int) Math.round(correct_rate * 100);
                scv.invalidate();

                // Counts every question not marked correct, unanswered ones included; for 10
                // questions and 7 correct, sum is 3.
                int sum = question_count - correct_count;

                // With at least one question not correct the count is shown and tapping it opens
                // that homework's wrong questions; with zero or a negative value the row is
                // hidden.
                if (sum > 0) {
                    tv_ques_num.setText("" + sum);
                    ll_ques_num.setVisibility(View.VISIBLE);
                    ll_ques_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startQues(homework_id);
                        }
                    });
                } else {
                    ll_ques_num.setVisibility(View.GONE);
                }
            }
        });

        NetManage.get().weekWrokInfo(id, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                WeekWorkBean bean = GsonUtils.getGson().fromJson(jsonObject.toString(), WeekWorkBean.class);
                week = bean;
                // Only type 1 changes the top image and turns the right button into a correction
                // report; other types keep the next-test button.
                if (week.type == 1) {
                    iv_top.setImageResource(R.drawable.ic_week_img_1);
                    tv_bt_right.setText("查看批改报告");
                    tv_bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSActivity.startMe(activity, week.answer, UserBean.get().getNick());
                        }
                    });
                }

            }
        });
    }


    private void startQues(long work_id) {
        showLoad();
        // The loading indicator is hidden in onFinish instead of onResult; the arguments 1 and 20
        // are passed to wrongQues as they stand.
        NetManage.get().wrongQues(work_id, 1, 20, new NetListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoad();
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                // question_list is a JSON array in string form, parsed into beans and handed as a
                // list to the next screen.
                String question_list = jsonObject.optString("question_list");
                List<QuestionSubBean> questionSubBeans = GsonUtils.getGson().fromJson(question_list, (new TypeToken<ArrayList<QuestionSubBean>>() {
                }.getType()));
                StuResultInfoActivity.start(activity, questionSubBeans);
            }
        });
    }
}

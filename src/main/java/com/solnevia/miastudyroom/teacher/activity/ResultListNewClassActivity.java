/*
 * Lists the students of one tutoring record for a teacher, a page at a time, with the kind of list
 * chosen by an int type passed at launch. The type sets the screen title and is sent to the server
 * with the record id, page number and page size. Each answer replaces or extends the adapter and
 * decides whether load-more may ask again. Tapping a row's question area fetches that student's
 * questions for the record and shows them in a ProblemSetDiaog, or a short message when there are
 * none.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResultListNewClassActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    long mRecordId;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.ly_tip_title)
    LinearLayout ly_tip_title;
    @BindView(R.id.ly_all_1)
    LinearLayout ly_all_1;

    /**
     * These three values are the types start accepts; they select the title here and are sent
     * unchanged to recordStudentList.
     */
    public static int RESULT_STUDENTS = 1;//辅导人数
    public static int SUBMIT_PROBLEM = 2;//提交问题的学生
    public static int SUBMIT_TASK = 3;//提交作业的学生

    private int type;

    /**
     * Kept as a field because onResult appends the total count to it each time it rebuilds the
     * title.
     */
    private String title = "辅导人数";

    public static void start(Context context, int type, long recordId) {
        context.startActivity(new Intent(context, ResultListNewClassActivity.class).
                putExtra("mRecordId", recordId).putExtra("type", type));
    }

    @Override
    public int getContentLayout() {
        mRecordId = getIntent().getLongExtra("mRecordId", 0);
        // A missing type extra falls back to 1, the tutored-students list.
        type = getIntent().getIntExtra("type", 1);
        return R.layout.act_new_result_list_class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ly_all_1.setVisibility(View.VISIBLE);
        // A type outside 1 to 3 keeps the default title but is still sent to the server.
        if (type == RESULT_STUDENTS) {
            title = "辅导人数";
        } else if (type == SUBMIT_PROBLEM) {
            title = "提交问题的学生";
        } else if (type == SUBMIT_TASK) {
            title = "提交作业的学生";
        }
        tvTitle.setText(title);
        (adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_new_result_class) {
            @Override
            protected void convert(BaseViewHolder helper, StudentBean item) {


                helper.setText(R.id.tv_name, item.is_guest ? "(游客)"+item.getNick() : item.getNick());
                ImgUtil.get().loadCircle(item.getAvatar_url(), helper.getView(R.id.iv_head));
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                // DateUtils formats positive durations; zero or less shows a placeholder, whereas
                // the consult time below shows 0 instead.
                helper.setText(R.id.tv_attendance_time, item.attendance_duration > 0 ? DateUtils.timeToStringChina(item.attendance_duration) : "无");
                helper.setText(R.id.tv_in_num, item.attendance_times > 0 ? item.attendance_times +"" : "无");
                helper.setText(R.id.tv_submit_num, item.homework_count > 0 ? item.homework_count+"" : "无");
                // Unlike the first result screen, the question area is clickable on every row, so
                // a student with no consults still triggers a request, which shows the no-answers
                // toast when the answer has no question list.
                helper.addOnClickListener(R.id.ll_has_ques);
                helper.setVisible(R.id.iv_que_next, item.consult_times > 0);
                helper.setText(R.id.tv_que_mun, item.consult_times > 0 ? item.consult_times + "" : "无");
                helper.setText(R.id.tv_time, item.consult_duration >0 ? DateUtils.timeToStringChina(item.consult_duration) :"0");
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_has_ques) {
                    StudentBean item = ResultListNewClassActivity.this.adapter.getItem(position);
                    NetManage.get().quesList(mRecordId, 0L, item.getUser_id(), new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            QuestionBean result = GsonUtils.getGson().fromJson(object.toString(), QuestionBean.class);
                            if (result.getQuestion_list() == null) {
                                ToastUtil.show("无答疑");
                                return;
                            }

                            new ProblemSetDiaog(activity, result.getQuestion_list()).show();
                        }
                    });
                }
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);
        // Load-more and the first call both go through getData, which reads page at call time, so
        // each request asks for whichever page onResult last advanced to.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rvList);
        getData();
    }

    int page = 1;
    int size = 20;// page size
    public void getData() {

        NetManage.get().recordStudentList(mRecordId,type,page, size, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                List<StudentBean> studyOverBean = GsonUtils.getGson().fromJson(object.optString("student_list"), new TypeToken<List<StudentBean>>() {}.getType());
                // A null parse result becomes an empty list so the size check and addData below
                // never see null.
                if (studyOverBean == null) studyOverBean = new ArrayList<>();
                if (page == 1) {
                    adapter.setNewData(studyOverBean);
                } else {
                    adapter.addData(studyOverBean);
                }

                // Only a full page advances: with 45 students, pages 1 and 2 return 20 each and
                // move page to 3, then page 3 returns 5 and loading ends; with exactly 40, a third
                // request returns nothing and then ends.
                if (studyOverBean.size() == size) {
                    page++;
                    mHasMore = true;
                }else {
                    mHasMore = false;
                }
                // The title shows the server's total_count, which optInt reads as 0 when the key
                // is absent, not the number of rows loaded so far.
                int total_count = object.optInt("total_count");
                tvTitle.setText(String.format(title + "(%s)", total_count));
            }

            // Lives on each listener instance, so every request starts with false and only a full
            // page sets it before onFinish reads it.
            boolean mHasMore;

            @Override
            public void onFinish() {
                // The null check skips the toggle once the bound views have been cleared, and the
                // finishing check skips it while the activity is closing.
                if (ly_tip_title != null && !activity.isFinishing()) {
                    if (adapter.getItemCount() == 0) {
                        ly_tip_title.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ly_tip_title.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
                hideLoad();
                // With no more pages the adapter is told loading has ended so it stops asking;
                // otherwise it only marks this load done and may call onLoadMoreRequested again.
                if (!mHasMore) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }

                mHasMore = false;
            }
        });
    }

}

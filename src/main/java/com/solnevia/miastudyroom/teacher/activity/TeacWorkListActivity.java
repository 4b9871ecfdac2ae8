/*
 * Shows a teacher's tutoring records: a summary header with totals and a paged list of lessons,
 * each linking to detail screens. initView builds the row adapter and its child-click routing,
 * turns on load-more, then starts the first page request and the summary request. teacSummaryList
 * and the load-more callback share the page counter and the adapter. Page 1 replaces the list and
 * later pages are appended, and only a full page moves page forward. teacSummary fills the four
 * header views from one response.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.LessonBean;
import com.solnevia.miastudyroom.bean.RoomResultBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.StuResultAdapter;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TeacWorkListActivity extends BaseActivity {
    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @BindView(R.id.tv_stu_num)
    TextView tvStuNum;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * page is the next page to request; it starts at 1 and rises only after a full page arrives.
     * size is both the requested page size and the test for whether more pages remain.
     */
    int page = 1;
    int size = 20;

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_work_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("我的辅导记录");

        // Each row is built from one LessonBean: four counts with unit suffixes, two duration
        // lines and the lesson's date and time span.
        adapter = new BaseQuickAdapter<LessonBean, BaseViewHolder>(R.layout.item_work_list) {
            @Override
            protected void convert(BaseViewHolder helper, LessonBean item) {
                helper.setText(R.id.tv_stu_num, item.getStudent_count() + "人");
                helper.setText(R.id.tv_answer_num, item.getQuestion_count() + "个");
                helper.setText(R.id.tv_teac_time, item.homework_count + "份");
                helper.setText(R.id.tv_task, item.answer_posted_count + "人");
                // Each indicator shows only when its count is positive, matching the checks in the
                // child-click handler below.
                helper.setVisible(R.id.iv_help_count, item.getStudent_count() > 0);
                helper.setVisible(R.id.tv_answer_next, item.getQuestion_count() > 0);
                helper.setVisible(R.id.tv_teac_next, item.homework_count > 0);
                // The marker shows only for an attendance_duration of exactly 0, while the text
                // below treats any value that is not positive as absent.
                helper.setVisible(R.id.iv_no_work, item.attendance_duration == 0);
                helper.setVisible(R.id.iv_task_next, item.answer_posted_count > 0);
                if (item.attendance_duration > 0) {
                    helper.setText(R.id.tv_time_real, "实际工作时长：" + DateUtils.getDurationStr(item.attendance_duration));
                } else {
                    helper.setText(R.id.tv_time_real, "实际工作时长：缺勤");
                }
                if (item.getDuration() > 0) {
                    helper.setText(R.id.tv_time_ques, "答疑总时长：" + DateUtils.getDurationStr(item.getDuration()));
                } else {
                    helper.setText(R.id.tv_time_ques, "答疑总时长：无");
                }


                String be = item.getBegin_time();
                String en = item.getEnd_time();

                // For example, a start at 9:05 and an end at 11:30 give the time text 09:05～11:30;
                // the date uses the pattern with dots between the parts.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                SimpleDateFormat sdfTi = new SimpleDateFormat("HH:mm");
                // If either time fails to parse, the exception is swallowed and tv_day and tv_time
                // are left unchanged for this row.
                try {
                    Date time = AddClassDialogNew.formatServerToDate(be);
                    Date time2 = AddClassDialogNew.formatServerToDate(en);
                    helper.setText(R.id.tv_day, "日期：" + sdf.format(time));
                    helper.setText(R.id.tv_time, "开班时间：" + sdfTi.format(time) + "～" + sdfTi.format(time2));
                } catch (Exception e) {
                }
                // Registers the four count containers for child clicks; they are handled by the
                // listener set on the adapter below.
                helper.addOnClickListener(R.id.ly_all_num, R.id.ly_que_num, R.id.ly_work_num,R.id.ly_task_num);
            }
        };
        // Each case opens its detail screen with the lesson's record id only when the matching
        // count is positive, so a tap on a zero count does nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LessonBean item = (LessonBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ly_all_num:
                        if (item.getStudent_count() > 0) {
                            ResultListNewClassActivity.start(activity, ResultListNewClassActivity.RESULT_STUDENTS, item.getRecord_id());
                        }
                        break;
                    case R.id.ly_que_num:
                        if (item.getQuestion_count() > 0) {
                            ResultListLookTaskActivity.start(activity, ResultListLookTaskActivity.LOOK_PROBLEM, item.getRecord_id());
                        }
                        break;
                    case R.id.ly_work_num:
                        if (item.homework_count > 0) {
                            ResultListLookTaskActivity.start(activity, ResultListLookTaskActivity.LOOK_TASK, item.getRecord_id());
                        }
                        break;
                    case R.id.ly_task_num:
                        if (item.answer_posted_count > 0) {
                            TeacRoomTaskActivity.startOver(activity, item.getRecord_id());
                        }
                        break;
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);

        // Load-more is tied to rvList; reaching the end of the list calls teacSummaryList again,
        // which asks for whatever page currently holds.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                teacSummaryList();
            }
        }, rvList);
        // The two requests run independently and update separate views, so the order in which they
        // finish does not matter.
        teacSummaryList();
        teacSummary();
    }

    BaseQuickAdapter<LessonBean, BaseViewHolder> adapter;


    private void teacSummaryList() {
        NetManage.get().teacSummaryList(page, size, new NetListener(false) {
            // hasMore belongs to this one listener; onResult sets it and onFinish reads it, so if
            // onFinish runs without onResult it stays false and the list is marked ended.
            boolean hasMore;

            @Override
            public void onResult(JSONObject map) {
                // A null result from Gson is replaced by an empty list, so the code below never
                // sees null.
                List<LessonBean> teacWorkBeans = GsonUtils.getGson().fromJson(map.optString("lesson_list"), new TypeToken<List<LessonBean>>() {
                }.getType());
                if (teacWorkBeans == null) {
                    teacWorkBeans = new ArrayList<>();
                }

                // Page 1 replaces the adapter's data; any later page is appended after the rows
                // already shown.
                if (page == 1) {
                    adapter.setNewData(teacWorkBeans);
                } else {
                    adapter.addData(teacWorkBeans);
                }
                // With size 20, a page of 20 rows moves page from 1 to 2 and keeps load-more open,
                // while a page of 13 ends it. If the total is an exact multiple of 20, one more
                // request returns fewer rows and ends the list.
                if (teacWorkBeans.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFinish() {
                hideLoad();
                if (!hasMore) {
                    // Tells the adapter there are no more pages, so it stops asking for them;
                    // loadMoreComplete instead leaves the next request possible.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                // Reset after use so the flag starts out false.
                hasMore = false;
            }
        });
    }

    private void teacSummary() {
        NetManage.get().teacSummary(new NetListener(false) {
            @Override
            public void onResult(JSONObject map) {
                // The whole response is mapped onto RoomResultBean, and the two durations are
                // formatted through StuResultAdapter.getTime.
                RoomResultBean teacWorkBean = GsonUtils.getGson().fromJson(map.toString(), RoomResultBean.class);
                tvWorkTime.setText(StuResultAdapter.getTime(teacWorkBean.accompany_duration));
                tvAnswerTime.setText(StuResultAdapter.getTime(teacWorkBean.consult_duration));
                tvAnswerNum.setText(teacWorkBean.question_count + "个");
                tvStuNum.setText(teacWorkBean.student_count + "人");
            }
        });
    }
}

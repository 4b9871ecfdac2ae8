/*
 * Shows a weekly study report for one Monday-to-Sunday week at a time. weekBegin holds the Monday
 * being viewed. loadData labels the week, asks the server for that Monday's report, and fills five
 * summary texts plus a per-subject list, each summary followed by its reported increase. The
 * last-week and next-week buttons move weekBegin by seven days and reload. A next-week step that
 * would land past the current moment is refused.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.WeekResultBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 学习周报：按周查看学习天数、咨询时长、作业数、做题数、薄弱知识点，以及各科测试统计
 */
public class StuHomeWorkResultActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_study_day)
    TextView tv_study_day;
    @BindView(R.id.tv_consult)
    TextView tv_consult;
    @BindView(R.id.tv_homework)
    TextView tv_homework;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_weak)
    TextView tv_weak;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * 所看这一周的周一
     */
    Calendar weekBegin = Calendar.getInstance();
    /**
     * Renders one row per subject from test_stat_list. For example, 12 questions, 9 right, 3 of 5
     * knowledge points passed gives "做题12道，答对9道；掌握知识点3/5".
     */
    BaseQuickAdapter<WeekResultBean.TestStatListDTO, BaseViewHolder> adapter;

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_home_work_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("学习周报");
        // Setting Monday as the first day before choosing DAY_OF_WEEK makes weekBegin land on the
        // Monday of the current week. On a Sunday it moves back six days rather than forward one.
        // The time of day stays as it was when the screen opened.
        weekBegin.setFirstDayOfWeek(Calendar.MONDAY);
        weekBegin.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        adapter = new BaseQuickAdapter<WeekResultBean.TestStatListDTO, BaseViewHolder>(R.layout.item_week_result) {
            @Override
            protected void convert(BaseViewHolder helper, WeekResultBean.TestStatListDTO item) {
                helper.setText(R.id.tv_title, item.subject);
                helper.setText(R.id.tv_text, "做题" + item.question_count + "道，答对" + item.right_question_count
                        + "道；掌握知识点" + item.passed_knowledge_count + "/" + item.knowledge_count);
            }
        };
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        loadData();
    }

    public void loadData() {
        // The server receives the Monday formatted as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Cloned so that adding six days for the Sunday in the label leaves weekBegin untouched.
        // The label reads the Monday's MM.dd, a dash, then the Sunday's MM.dd.
        Calendar end = (Calendar) weekBegin.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        tv_date.setText(new SimpleDateFormat("MM.dd").format(weekBegin.getTime()) + "-" + new SimpleDateFormat("MM.dd").format(end.getTime()));
        NetManage.get().weekResult(sdf.format(weekBegin.getTime()), new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                WeekResultBean bean = GsonUtils.getGson().fromJson(object.toString(), WeekResultBean.class);
                tv_study_day.setText(bean.study_day + "天" + change(bean.study_day_increase));
                tv_consult.setText(DateUtils.getDurationStr(bean.consult_duration) + change(bean.consult_duration_increase));
                tv_homework.setText(bean.homework_count + "份" + change(bean.homework_count_increase));
                tv_question.setText(bean.test_question_count + "道" + change(bean.test_question_count_increase));
                tv_weak.setText(bean.weak_knowledge_count + "个" + change(bean.weak_knowledge_count_increase));
                // setNewData replaces the whole list, so rows from the previously viewed week do
                // not linger.
                adapter.setNewData(bean.test_stat_list);
            }
        });
    }

    /**
     * Formats a signed increase as a suffix. 3 gives "（↑3）", -2 gives "（↓2）", and 0 gives an empty
     * string, so unchanged figures show no arrow.
     */
    private static String change(int increase) {
        if (increase == 0) return "";
        return increase > 0 ? "（↑" + increase + "）" : "（↓" + (-increase) + "）";
    }

    @OnClick({R.id.tv_last_week, R.id.tv_next_week})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last_week) {
            // Going back has no lower bound. Each tap moves seven days earlier.
            weekBegin.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            // The step is tried on a copy, so a refused step leaves weekBegin as it was. For
            // example, opened on a Wednesday at 15:00, next is the following Monday 15:00, which
            // is after now, so the tap does nothing. After one step back, next is this Monday
            // 15:00, which is not after now, so the step is allowed.
            Calendar next = (Calendar) weekBegin.clone();
            next.add(Calendar.DAY_OF_MONTH, 7);
            // 不能看未来的周
            if (next.after(Calendar.getInstance())) return;
            weekBegin = next;
        }
        // Both accepted steps reload here. A refused next-week tap has already returned without a
        // request.
        loadData();
    }
}

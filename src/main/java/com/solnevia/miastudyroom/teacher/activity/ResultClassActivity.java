/*
 * Shows a teacher's summary of one finished tutoring-room session. There are two entry points: one
 * takes explicit record and schedule ids, and the other copies the current ids from the
 * RoomManager singleton. initView() resets RoomManager.mRid, fetches the session with
 * classRecord(schedule_id), and parses the whole response into a RoomResultBean. The callback then
 * fills the time range, the worked and answering durations, and four count tabs. Each tab opens a
 * detail screen keyed by mRecordId, but only when its count is above zero.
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

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.RoomResultBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class ResultClassActivity extends BaseActivity {

    @BindView(R.id.tv_time_real)
    TextView tv_time_real;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_ques_count)
    TextView tvQuesCount;
    @BindView(R.id.tv_ques_time)
    TextView tvQuesTime;
    @BindView(R.id.tv_help_count)
    TextView tvHelpCount;
    @BindView(R.id.tv_task)
    TextView tv_task;
    @BindView(R.id.iv_task_next)
    ImageView iv_task_next;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.iv_no_work)
    ImageView iv_no_work;

    @BindView(R.id.iv_all_count)
    ImageView iv_all_count;
    @BindView(R.id.iv_ques_count)
    ImageView iv_ques_count;
    @BindView(R.id.iv_help_count)
    ImageView iv_help_count;

    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;


    /**
     * mRecordId keys the detail screens and schedule_id keys the summary request; both default to
     * 0 when the extra is missing.
     */
    long mRecordId;
    long schedule_id; //排课
    RoomResultBean study;

    public static void startForTeacHome(Context mContext,long mRecordId,long schedule_id) {
        mContext.startActivity(new Intent(mContext, ResultClassActivity.class)
                .putExtra("mRecordId", mRecordId).putExtra("schedule_id",schedule_id));
    }
    /**
     * Reads RoomManager's ids at call time, so this must be called while those fields still hold
     * the session just closed.
     */
    public static void startForClass(Context mContext) {
        mContext.startActivity(new Intent(mContext, ResultClassActivity.class)
                .putExtra("mRecordId",  RoomManager.getInstance().mRecordId)
                 .putExtra("schedule_id",RoomManager.getInstance().scheduleId));
    }


    @Override
    public int getContentLayout() {
        mRecordId = getIntent().getLongExtra("mRecordId", 0);
        schedule_id = getIntent().getLongExtra("schedule_id", 0);
        return R.layout.act_result_class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        // Resets the shared mRid to 0 each time this screen is built.
        RoomManager.getInstance().mRid=0;

        NetManage.get().classRecord(schedule_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // The whole response object is parsed, not a nested key; the click listeners below
                // read this field, so they see the latest parse.
                study = GsonUtils.getGson().fromJson(object.toString(), RoomResultBean.class);

                // With HH:mm, a session running from 08:00 to 10:30 shows the pair as
                // "(08:00-10:30)" inside the closing text.
                final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String tv_text_s = study.getBegin_time();//起始时间
                String tv_text_e = study.getEnd_time();//结束时间
               tv_text.setText(String.format("辅导室关闭(%s-%s)" ,sdf.format(AddClassDialogNew.formatServerToDate(tv_text_s)),sdf.format(AddClassDialogNew.formatServerToDate(tv_text_e))));

                String actual_begin_time = study.actual_begin_time;
                String actual_end_time = study.actual_end_time;
                long attendance_duration = study.attendance_duration;

                // A zero or negative duration shows the absence text and reveals the iv_no_work
                // marker instead of a formatted time.
                if (attendance_duration > 0) {
                    tv_time_real.setText(String.format("实际工作时长：%s", DateUtils.getDurationStr(attendance_duration)));
                } else {
                    tv_time_real.setText("实际工作时长：缺勤");
                    iv_no_work.setVisibility(View.VISIBLE);
                }

                // The same rule as above: only a positive coach duration is formatted, otherwise a
                // fixed "none" text is shown.
                if(study.getCoach_duration() > 0){
                    tvQuesTime.setText(String.format("总答疑时长：%s", DateUtils.getDurationStr(study.getCoach_duration())));
                }else{
                    tvQuesTime.setText("总答疑时长：无");
                }

                //到课
                tvAllCount.setText(String.format("%s人",study.getStudent_count()));
                // The arrow is hidden at zero, and the click handler checks the same count, so an
                // empty tab shows no arrow and does nothing.
                iv_all_count.setVisibility(study.getStudent_count()==0?View.GONE:View.VISIBLE);
                // Tabs are addressed by child position 0 to 3 (students, questions, homework,
                // post-class tasks), so reordering ll_tab's children in the layout would misroute
                // clicks.
                ll_tab.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(study.getStudent_count()>0)
                            ResultListNewClassActivity.start(activity, ResultListNewClassActivity.RESULT_STUDENTS, mRecordId);
                    }
                });

                //答疑问题
                tvQuesCount.setText(String.format("%s次", study.getCoach_count()));
                // Same zero rule as the student tab; this tab opens the question list in
                // LOOK_PROBLEM mode.
                iv_ques_count.setVisibility(study.getCoach_count()==0?View.GONE:View.VISIBLE);
                ll_tab.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(study.getCoach_count()>0)
                        ResultListLookTaskActivity.start(activity, ResultListLookTaskActivity.LOOK_PROBLEM, mRecordId);
                    }
                });

                //作业
                tvHelpCount.setText(String.format("%s份", study.homework_count));
                // Homework uses the same list screen as questions, but in LOOK_TASK mode.
                iv_help_count.setVisibility(study.homework_count==0?View.GONE:View.VISIBLE);
                ll_tab.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(study.homework_count>0)
                        ResultListLookTaskActivity.start(activity, ResultListLookTaskActivity.LOOK_TASK, mRecordId);
                    }
                });

                //学生课后任务
                tv_task.setText(String.format("%s人", study.answer_posted_count));
                // Listeners are attached only inside onResult, so before a successful response the
                // tabs have none from this screen.
                iv_task_next.setVisibility(study.answer_posted_count==0?View.GONE:View.VISIBLE);
                ll_tab.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( study.answer_posted_count>0)
                        TeacRoomTaskActivity.startOver(activity,mRecordId);
                    }
                });
            }
        });
    }
}

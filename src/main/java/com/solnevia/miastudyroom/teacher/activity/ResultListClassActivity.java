/*
 * Shows a teacher the per-student results of one tutoring record, identified by the long id passed
 * in the launch intent. initView sets up a list adapter whose rows show each student's goal
 * status, consult and transfer counts and answer time. It then asks NetManage for the record's
 * attendance list and fills the adapter when the answer arrives. Tapping a row's question area
 * fetches that student's questions for the same record and opens them in a ProblemSetDiaog.
 * Tapping elsewhere on the row opens TeaSeeStuDataActivity for the student.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.StudyResultBean;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResultListClassActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Assigned inside initView; the click listeners reach it through ResultListClassActivity.this
     * because their own adapter parameter shadows this name.
     */
    BaseQuickAdapter<StudyResultBean, BaseViewHolder> adapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    long mRecordId;
    @BindView(R.id.ll_no_data)
    View ll_no_data;

    /**
     * The id travels under the "mRecordId" extra, the key getContentLayout reads back.
     */
    public static void start(Context context, long recordId){
        context.startActivity(new Intent(context, ResultListClassActivity.class).
                putExtra("mRecordId", recordId));
    }

    @Override
    public int getContentLayout() {
        // A missing extra leaves mRecordId at 0, which is then sent as-is in both network
        // requests.
        mRecordId = getIntent().getLongExtra("mRecordId", 0);
        return R.layout.act_result_list_class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        tvTitle.setText("辅导记录");
        (adapter = new BaseQuickAdapter<StudyResultBean, BaseViewHolder>(R.layout.item_result_class) {
            @Override
            protected void convert(BaseViewHolder helper, StudyResultBean item) {
                helper.setText(R.id.tv_name, item.getNick());
                // Values of 3 and above read as completed.
                if (item.goal_status == 0){
                    helper.setText(R.id.tv_result, "目标未设定");
                }else if (item.goal_status == 1){
                    helper.setText(R.id.tv_result, "目标进行中");
                }else if (item.goal_status == 2){
                    helper.setText(R.id.tv_result, "目标未完成");
                }else if (item.goal_status >= 3){
                    helper.setText(R.id.tv_result, "目标已完成");
                }
                // The colour follows is_finished, not goal_status, so the two can disagree on the
                // same row.
                helper.setTextColor(R.id.tv_result, item.isIs_finished() ?
                        MiaUtil.color(R.color.color_30ae70) : MiaUtil.color(R.color.color_5B3830)     );
                ImgUtil.get().loadCircle(item.getAvatar_url(), helper.getView(R.id.iv_head));
                // The count line hides only when both counts are zero; consult 2 and transfer 0
                // still shows it, reading as two consults and zero transfers.
                if (item.getConsult_count() == 0 && item.getTransfer_count() == 0) {
                    helper.setVisible(R.id.tv_count, false);
                }else {
                    helper.setVisible(R.id.tv_count, true);
                    helper.setText(R.id.tv_count, String.format("咨询%s次，转交%s次", item.getConsult_count() , item.getTransfer_count()));
                }
                if (item.getConsult_count() > 0) {
                    helper.setVisible(R.id.ll_has_ques, true);
                    // The question area is shown and given a click listener only for rows with at
                    // least one consult, so the request in onItemChildClick runs only for students
                    // who asked something.
                    helper.addOnClickListener(R.id.ll_has_ques);
                    helper.setVisible(R.id.tv_no_que, false);
                    helper.setVisible(R.id.iv_next, true);
                    int consult_duration =  item.getConsult_duration();
                    // Durations of 60 seconds or more show whole minutes by integer division, so
                    // 125 seconds reads as 2 minutes and the remainder is dropped; 45 seconds
                    // shows as 45 seconds.
                    helper.setText(R.id.tv_time, consult_duration >= 60 ? "答疑" + consult_duration / 60 +"分钟" :
                            "答疑" + consult_duration  +"秒");
                }else {
                    helper.setVisible(R.id.ll_has_ques, false);
                    helper.setVisible(R.id.tv_no_que, true);
                    helper.setVisible(R.id.iv_next, false);
                }
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_has_ques) {
                    StudyResultBean item = ResultListClassActivity.this.adapter.getItem(position);
                    // Asks for this record's questions filtered to the tapped student's user id;
                    // an answer with no question list is dropped without any message.
                    NetManage.get().quesList(mRecordId, 0L,  item.getUser_id(), new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            QuestionBean result = GsonUtils.getGson().fromJson(object.toString(), QuestionBean.class);
                            if (result.getQuestion_list() == null){
                                return;
                            }

                            new ProblemSetDiaog(activity, result.getQuestion_list()).show();
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's fields are copied into a StudentBean, the type TeaSeeStuDataActivity
                // takes.
                StudyResultBean item = ResultListClassActivity.this.adapter.getItem(position);
                StudentBean bean = new StudentBean();
                bean.setUser_id(item.getUser_id());
                bean.setNick(item.getNick());
                bean.setAvatar_url(item.getAvatar_url());
                bean.gender = item.gender;
                bean.getStudy_goal().id = item.study_goal_id;
                // The record and room ids here come from the RoomManager singleton, not from the
                // mRecordId extra this screen loaded its list with.
                TeaSeeStuDataActivity.start(activity, RoomManager.getInstance().mRecordId, item.attendance_id,
                        RoomManager.getInstance().mRid, bean);
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);
        // The server's attendance_list array is parsed into StudyResultBean rows, which replace
        // the adapter's data, and the row count goes into the title.
        NetManage.get().recordListOver(mRecordId, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                List<StudyResultBean> studyOverBean = GsonUtils.getGson().fromJson(object.optString("attendance_list"), new TypeToken<List<StudyResultBean>>() {
                }.getType());
                adapter.setNewData(studyOverBean);
                tvTitle.setText(String.format("辅导室记录(%s)", adapter.getItemCount()));
            }

            @Override
            public void onFinish() {
                // The empty view is decided from the adapter count when onFinish runs, so it
                // reflects whatever onResult set, or the still-empty adapter if no list was set.
                if (adapter.getItemCount() == 0){
                    ll_no_data.setVisibility(View.VISIBLE);
                }else{
                    ll_no_data.setVisibility(View.GONE);
                }
            }
        });

    }

    private void jiashuju() {
        List<StudyResultBean> list = new ArrayList<>();
        String nick = "假数据";
        for (int i = 0; i < 10; i++) {
            StudyResultBean p = new StudyResultBean();
            p.setNick(nick + i);
            if (i % 3 == 0) {
                p.setIs_finished(true);
            }
            list.add(p);
        }
        adapter.setNewData(list);
        tvTitle.setText(String.format("辅导室成员(%s)", adapter.getItemCount()));
    }

}

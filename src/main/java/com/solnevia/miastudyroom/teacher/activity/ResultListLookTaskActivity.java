/*
 * Shows a paged list of student records in one of four modes chosen by the type extra: graded
 * homework, submitted homework for one record, consult sessions for one record, and all class
 * consult sessions. initView picks the header row, the row layout, the row binding and the click
 * handling for the mode, all on the single adapter field. getData then asks NetManage for the
 * current page and the listener fills that adapter. onResume resets page to 1 and reloads, so
 * returning to this screen rebuilds the list, while the load-more callback asks for the page the
 * previous result advanced to. initView branches on type, which is only set in getContentLayout,
 * so that method must run first.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ResultListLookTaskActivity extends BaseActivity {
    /**
     * Mode values passed to start as the type extra; each one selects a header, a row layout, a
     * request in getData and the JSON key its rows are read from.
     */
    public static int LOOK_HOMEWORK = 4;// 查阅批改作业
    public static int LOOK_PROBLEM = 2;
    public static int LOOK_PROBLEM_ALL = 5;
    public static int LOOK_TASK = 3;
    /**
     * One adapter, built in initView for the current mode and then filled by the listener in
     * getData, so initView must run before any data arrives.
     */
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapter;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.ly_all_1)
    LinearLayout ly_all_1;
    @BindView(R.id.ly_all_title_2)
    LinearLayout ly_all_title_2;
    @BindView(R.id.ly_all_title_3)
    LinearLayout ly_all_title_3;
    @BindView(R.id.ly_all_title_4)
    LinearLayout ly_all_title_4;
    @BindView(R.id.ly_all_title_5)
    LinearLayout ly_all_title_5;
    @BindView(R.id.ly_tip_title)
    LinearLayout ly_tip_title;
    /**
     * Record id sent with the LOOK_TASK and LOOK_PROBLEM requests; the other two modes do not use
     * it, and it is 0 when the extra is missing.
     */
    long mRecordId;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private int type;
    /**
     * Default heading, replaced per mode in initView; getData later appends the server's total
     * count to it.
     */
    private String title = "查阅作业";

    /**
     * Writes the two extras that getContentLayout reads back under the same keys.
     */
    public static void start(Context context, int type, long mRecordId) {
        context.startActivity(new Intent(context, ResultListLookTaskActivity.class)
                .putExtra("mRecordId", mRecordId)
                .putExtra("type", type));
    }

    @Override
    public int getContentLayout() {
        mRecordId = getIntent().getLongExtra("mRecordId", 0);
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
        // Hidden in every mode; each branch below shows only its own header row instead.
        ly_all_1.setVisibility(View.GONE);
        if (type == LOOK_HOMEWORK) {
            title = "已批改";
            ly_all_title_4.setVisibility(View.VISIBLE);
            // Graded-homework row: student name, avatar, gender icon, grade, thumbnail, course
            // label, review time and wrong-answer count.
            adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_task_homework) {
                @Override
                protected void convert(BaseViewHolder holder, StudentBean item) {
                    holder.setText(R.id.tv_name, item.getNick());
                    ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                    SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
                    // Falls back to "-" when the student, the grade or the grade name is null.
                    holder.setText(R.id.tv_age, item.student != null && item.student.grade != null && item.student.grade.getName() != null ? item.student.grade.getName() : "-");
                    // With at least one image, the count badge shows the image count and the first
                    // image is loaded resized as the thumbnail; otherwise the badge is hidden and
                    // the default picture is set, so a recycled row never keeps an old image.
                    if (item.homework != null && item.homework.image_file_list != null && item.homework.image_file_list.size() > 0) {
                        holder.setVisible(R.id.tv_duration, true);
                        holder.setText(R.id.tv_duration, "" + item.homework.image_file_list.size());
                        ImgUtil.get().load(ImgUtil.get().getResizeUrl(item.homework.image_file_list.get(0).getUrl()), (ImageView) holder.getView(R.id.iv_task_img), R.drawable.ic_default_1);
                    } else {
                        holder.setVisible(R.id.tv_duration, false);
                        holder.setImageResource(R.id.iv_task_img, R.drawable.ic_default_1);
                    }
                    // Runs after the image branch, so type 2 homework gets the fixed weekly icon
                    // whether or not it has images.
                    if (item.homework != null && item.homework.type == 2) {
                        holder.setImageResource(R.id.iv_task_img, R.drawable.ic_week_wrok);
                    }
                    GradeBean course = item.homework != null ? item.homework.course : null;
                    if (course != null) {
                        holder.setVisible(R.id.tv_couse, true);
                        // Label is the course name plus 周测 for type 2 or 作业 otherwise, with text
                        // and background colours chosen by DpUtil from the course name.
                        holder.setText(R.id.tv_couse, course.getName() + (item.homework.type == 2 ? "周测" : "作业"));
                        holder.setTextColor(R.id.tv_couse, DpUtil.subTextColor(course.getName()));
                        holder.setBackgroundColor(R.id.tv_couse, DpUtil.subTextBgColor(course.getName()));
                    } else {
                        holder.setVisible(R.id.tv_couse, false);
                    }
                    // Uses the row's own review_time when set, else the homework's review_time,
                    // and shows "-" only when the row has no homework.
                    holder.setText(R.id.tv_time, item.review_time != null ? AddClassDialogNew.getTime(AddClassDialogNew.formatServerToDate(item.review_time)) : item.homework != null ? AddClassDialogNew.getTime(AddClassDialogNew.formatServerToDate(item.homework.review_time)) : "-");
                    holder.setText(R.id.rv_homework_num, item.homework != null ? "" + item.homework.wrong_question_count : "-");
                    // Registers both views with the adapter so their taps reach the child-click
                    // listener below with the row position.
                    holder.addOnClickListener(R.id.tv_attendance_time, R.id.ll_details);
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter field, which is the same instance as the callback
                    // parameter, to get a typed StudentBean.
                    StudentBean item = ResultListLookTaskActivity.this.adapter.getItem(position);
                    // Only opens when the row has homework: a non-empty share_url opens the web
                    // page in JSActivity with the student's nick, otherwise TeacOrdersActivity
                    // shows the homework read-only.
                    if ((view.getId() == R.id.tv_attendance_time || view.getId() == R.id.ll_details) && item.homework != null) {
                        HomeWorkBean itemBean = item.homework;
                        if (!TextUtils.isEmpty(itemBean.share_url))
                            JSActivity.startMe(activity, itemBean, item.getNick());
                        else TeacOrdersActivity.startOnlyWatch(activity, itemBean);
                    }
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter);

        } else if (type == LOOK_TASK) {
            title = "已提交";
            ly_all_title_3.setVisibility(View.VISIBLE);
            // Submitted-homework row: adds the correcting teacher, the grading verdict and a
            // corrected or pending label to the basic student fields.
            adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_task_result) {
                @Override
                protected void convert(BaseViewHolder holder, StudentBean item) {
                    holder.setText(R.id.tv_name, item.getNick());
                    ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                    holder.setText(R.id.tv_age, item.student != null && item.student.grade != null && item.student.grade.getName() != null ? item.student.grade.getName() : "-");
                    SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
                    if (MiaUtil.isNull(item.review_time) || item.homework == null) {
                        holder.setText(R.id.tv_review_time, "");
                    }else {
                        holder.setText(R.id.tv_review_time, mFormat.format( AddClassDialogNew.formatServerToDate(item.homework.post_time)));
                    }

                     //批改老师
                    holder.setText(R.id.tv_correct_tea, item.homework != null && item.homework.teacher != null ? ""+item.homework.teacher.nick : "无");
                    if (item.homework != null && item.homework.image_file_list != null && item.homework.image_file_list.size() > 0) {
                        holder.setVisible(R.id.tv_duration, true);
                        holder.setText(R.id.tv_duration, "" + item.homework.image_file_list.size());
                        ImgUtil.get().load(ImgUtil.get().getResizeUrl(item.homework.image_file_list.get(0).getUrl()), (ImageView) holder.getView(R.id.iv_task_img), R.drawable.ic_default_1);
                    } else {
                        holder.setVisible(R.id.tv_duration, false);
                        holder.setImageResource(R.id.iv_task_img, R.drawable.ic_default_1);
                    }
                    if (item.homework != null && item.homework.type == 2) {
                        holder.setImageResource(R.id.iv_task_img, R.drawable.ic_week_wrok);
                    }
                    //已批改
                    int status = item.homework != null ? item.homework.status : 0;//（0：无；1：非常棒；2:棒棒哒；3:继续努力；4:加油）
                    final TextView tv = holder.getView(R.id.tv_work_result);
                    final ImageView iv = holder.getView(R.id.iv_work_result);
                    if(status>0 && status<5){
                        String[] strs = {"非常棒！","棒棒哒！","继续努力！","加油！"};
                        int[] ivs = {R.drawable.ic_lv_very_good,R.drawable.ic_lv_good,R.drawable.ic_lv_good_ok,R.drawable.ic_lv_come_on};
                        tv.setText(strs[status-1]);
                        iv.setImageResource(ivs[status-1]);
                        iv.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_correct_type,"已批改");
                    }else{
                        tv.setText("无");
                        iv.setVisibility(View.GONE);
                        holder.setText(R.id.tv_correct_type,"待批改");
                    }
                    GradeBean course = item.homework != null ? item.homework.course : null;
                    if (course != null) {
                        holder.setVisible(R.id.tv_couse, true);
                        holder.setText(R.id.tv_couse, course.getName() + (item.homework.type == 2 ? "周测" : "作业"));
                        holder.setTextColor(R.id.tv_couse, DpUtil.subTextColor(course.getName()));
                        holder.setBackgroundColor(R.id.tv_couse, DpUtil.subTextBgColor(course.getName()));
                    } else {
                        holder.setVisible(R.id.tv_couse, false);
                    }
                    // Only this view goes through the adapter's child-click listener; ll_has_ques
                    // gets its own listener just below.
                    holder.addOnClickListener(R.id.tv_attendance_time);

                    // Set again on every bind, so a recycled view always opens the homework of the
                    // row it currently shows.
                    holder.getView(R.id.ll_has_ques).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeacOrdersActivity.startOnlyWatch(activity, item.homework);
                        }
                    });
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    StudentBean item = ResultListLookTaskActivity.this.adapter.getItem(position);
                    // Opens only when the homework has at least one image; the student's user id
                    // is copied into the homework bean first, which changes the bean held in the
                    // adapter's data.
                    if (view.getId() == R.id.tv_attendance_time && item.homework != null && item.homework.image_file_list != null && item.homework.image_file_list.size() > 0) {
                        HomeWorkBean actBean = item.homework;
                        actBean.user_id = item.getUser_id();
                        TeacOrdersActivity.startOnlyWatch(mContext, actBean);
                    }
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter);

        }  else if (type == LOOK_PROBLEM) {
            title = "答疑次数";
            tv_no_data.setText("暂无答疑数据");
            ly_all_title_2.setVisibility(View.VISIBLE);
            // Consult row for one record: teachers, consult time, playback duration, first
            // question image and knowledge tags.
            adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_answering_result) {
                @Override
                protected void convert(final BaseViewHolder holder, final StudentBean item) {
                    holder.setText(R.id.tv_name, item.getNick());
                    ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                    SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
                    TextView tv_tea_nick = holder.getView(R.id.tv_tea_nick);
                    // Cleared first because the loop below appends, and a recycled view would
                    // otherwise keep the previous row's names.
                    tv_tea_nick.setText("");
                    if (item.teacher_list != null && item.teacher_list.size() > 0) {
                        // Joins the nicks with 、: for nicks A and B, index 0 sets A and index 1
                        // appends 、B, giving A、B.
                        for (int i = 0; i < item.teacher_list.size(); i++) {
                            if (i == 0 && !TextUtils.isEmpty(item.teacher_list.get(0).getNick())) {
                                tv_tea_nick.setText(item.teacher_list.get(0).getNick());
                            } else {
                                tv_tea_nick.append("、" + item.teacher_list.get(i).getNick());
                            }
                        }
                    }
                    // Shows the consult time as HH:mm, or 无 when it is missing.
                    if (MiaUtil.isNull(item.consult_time)){
                        holder.setText(R.id.tv_review_time, "无");
                    }else {
                        holder.setText(R.id.tv_review_time, mFormat.format( AddClassDialogNew.formatServerToDate(item.consult_time)));
                    }

                    // The playback entry is shown only when a replay url exists and the computed
                    // duration is positive; otherwise the no-playback text takes its place.
                    if (item.question == null || MiaUtil.isNull(item.question.getReplay_url())) {
                        holder.setVisible(R.id.ll_has_ques, false);
                        holder.setVisible(R.id.tv_no_playback, true);
                    } else {
                        // The cast applies to the millisecond difference before dividing, giving
                        // seconds; begin 10:00:00 and end 10:05:30 give 330000 ms, so 330 s. The
                        // result goes into the shared time field, which every bind and click
                        // overwrites.
                        time =(int) (AddClassDialogNew.formatServerToDate(item.question.getEnd_time()).getTime() -
                                        AddClassDialogNew.formatServerToDate(item.question.getBegin_time()).getTime()) / 1000;
                        if (time > 0) {
                            holder.setVisible(R.id.ll_has_ques, true);
                            holder.setVisible(R.id.tv_no_playback, false);
                            holder.setText(R.id.tv_time, DateUtils.timeToStringChina(time));
                        } else {
                            holder.setVisible(R.id.ll_has_ques, false);
                            holder.setVisible(R.id.tv_no_playback, true);
                        }
                    }
                    if (item.question != null){
                        List<ImagesBean> img_file_list = item.question.img_file_list;
                        // With no image list but a topic image, the topic image is wrapped into a
                        // one-item list and stored on the bean, so later binds and the image click
                        // below find it in img_file_list.
                        if ( (img_file_list == null ||  img_file_list.size() == 0) && item.question.topic_img_file!=null){
                            List<ImagesBean> img_file = new ArrayList<>();
                            img_file.add(item.question.topic_img_file);
                            item.question.img_file_list = img_file;
                        }
                    }
                    if (item.question != null && item.question.img_file_list != null && item.question.img_file_list.size() > 0) {
                        ImgUtil.get().load(ImgUtil.get().getResizeUrl(item.question.img_file_list.get(0).getUrl()), (ImageView) holder.getView(R.id.iv_task_img), R.drawable.ic_default_1);
                    } else {
                        holder.setImageResource(R.id.iv_task_img, R.drawable.ic_default_1);
                    }
                    // All three views report to the child-click listener; tv_attendance_time has
                    // no action there.
                    holder.addOnClickListener(R.id.ll_has_ques, R.id.tv_attendance_time, R.id.iv_task_img);
                    //标签数据加载
                    if (item.question == null || item.question.getQuestion_analysis() == null
                            || item.question.getQuestion_analysis().getKnowledge_list() == null
                            || item.question.getQuestion_analysis().getKnowledge_list().size()<= 0
                            || MiaUtil.isNull(item.question.getQuestion_analysis().getKnowledge_list().get(0))
                    )
                    {
                        // Tags are hidden when there is no analysis or knowledge list, the list is
                        // empty, or its first entry fails MiaUtil.isNull.
                        holder.setVisible(R.id.fl_tag, false);
                        holder.setVisible(R.id.tv_no_flow, true);
                    } else {
                        holder.setVisible(R.id.tv_no_flow, false);
                        holder.setVisible(R.id.fl_tag, true);
                        FlowLayout mFlow = holder.getView(R.id.fl_tag);
                        List<String> classKnowledge = item.question.getQuestion_analysis().getKnowledge_list();
                        // Emptied first because a recycled FlowLayout still holds the previous
                        // row's tag views.
                        mFlow.removeAllViews();
                        View item_teac_tag;
                        TextView tv_tag;
                        for (int i = 0; i <classKnowledge.size(); i++){
                            // Empty entries are skipped, but i still counts them, so the colours
                            // of later tags keep their positions.
                            if(!TextUtils.isEmpty(classKnowledge.get(i))) {
                                item_teac_tag = View.inflate(mContext, R.layout.item_teac_tag1, null);
                                tv_tag = item_teac_tag.findViewById(R.id.tv_tag);
                                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                                params.bottomMargin = MiaUtil.size(R.dimen.size_px_6_w750);
                                tv_tag.setLayoutParams(params);
                                // Colour index is i for the first eight tags and i / 8 after that;
                                // i = 10 gives 1 and i = 17 gives 2.
                                tv_tag.setTextColor(i < 8 ? DpUtil.subTextColor(i) : DpUtil.subTextColor(i / 8));
                                // mutate gives this tag its own drawable state, so setColor does
                                // not change the shared drawable used by other tags.
                                GradientDrawable drawable = (GradientDrawable) MiaApplication.getApp().getResources().getDrawable(R.drawable.bg_ffebdd_r_32).mutate();
                                drawable.setColor(i < 8 ? DpUtil.subTextBgColor(i) : DpUtil.subTextBgColor(i / 8));
                                tv_tag.setBackground(drawable);
                                tv_tag.setText(classKnowledge.get(i));
                                mFlow.addView(item_teac_tag);
                            }
                        }
                    }
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    StudentBean item = ResultListLookTaskActivity.this.adapter.getItem(position);
                    if (view.getId() == R.id.ll_has_ques) {
                        // A row without a replay url only shows a toast; otherwise the duration is
                        // worked out again, since the shared time field holds the value from
                        // whichever row was bound last.
                        if (item.question == null || MiaUtil.isNull(item.question.getReplay_url())) {
                            ToastUtil.show("无效的回放地址");
                        } else {
                            time =(int) (AddClassDialogNew.formatServerToDate(item.question.getEnd_time()).getTime() -
                                    AddClassDialogNew.formatServerToDate(item.question.getBegin_time()).getTime())/1000;
                            PlayBackActivity.start(activity, item.question,time);
                        }
                    } else if (view.getId() == R.id.tv_attendance_time) {
                    } else if (view.getId() == R.id.iv_task_img) {
                        // Shows the first question image full size, which may be the topic image
                        // copied in during binding.
                        if (item.question != null && item.question.img_file_list != null && item.question.img_file_list.size() > 0) {
                            DialogUtil.showBigImg(ResultListLookTaskActivity.this.activity, item.question.img_file_list.get(0).getUrl());
                        }
                    }
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter);
        } else if (type == LOOK_PROBLEM_ALL) {
            title = "答疑数量";
            tv_no_data.setText("暂无答疑数据");
            ly_all_title_5.setVisibility(View.VISIBLE);
            // Class-wide consult row: consult type, start time, playback duration and first
            // question image, with no teachers or tags.
            adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_class_pro) {
                @Override protected void convert(final BaseViewHolder holder, final StudentBean item) {
                    holder.setText(R.id.tv_name, item.getNick());
                    ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                    //答疑类型 1实时答疑 2录制答疑 3作业错题1v1 4周测错题1v1
                    int type_content = item.type;
                    if (type_content == 1){
                        holder.setText(R.id.tv_type, "实时答疑");//实时答疑
                    }else if(type_content == 2){
                        holder.setText(R.id.tv_type, "录制答疑");//录制答疑
                    }else if (type_content == 3){
                        holder.setText(R.id.tv_type, "作业错题1v1");//作业错题1v1
                    }else if (type_content == 4){
                        holder.setText(R.id.tv_type, "周测错题1v1");//周测错题1v1
                    }else {
                        holder.setText(R.id.tv_type, "未定义");//未定义
                    }
                    // Full date and time here, because this list covers all consults rather than
                    // one record.
                    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    if (item.question == null || MiaUtil.isNull(item.question.getReplay_url())) {
                        holder.setVisible(R.id.ll_has_ques, false);
                        holder.setVisible(R.id.tv_no_playback, true);
                    } else {
                        holder.setText(R.id.tv_start_time, mFormat.format( AddClassDialogNew.formatServerToDate(item.question.getBegin_time())));
                        // Same seconds calculation as the record view, but the text comes from
                        // DateUtils.getDurationStr.
                        time =(int) (AddClassDialogNew.formatServerToDate(item.question.getEnd_time()).getTime() -
                                AddClassDialogNew.formatServerToDate(item.question.getBegin_time()).getTime())/1000;
                        if (time > 0) {
                            holder.setVisible(R.id.ll_has_ques, true);
                            holder.setVisible(R.id.tv_no_playback, false);
                            holder.setText(R.id.tv_time, DateUtils.getDurationStr(time));
                        } else {
                            holder.setVisible(R.id.ll_has_ques, false);
                            holder.setVisible(R.id.tv_no_playback, true);
                        }
                    }
                    if (item.question != null){
                        List<ImagesBean> img_file_list = item.question.img_file_list;
                        // Same fallback as above: a lone topic image becomes the image list so
                        // both the thumbnail and the click below can use it.
                        if ( (img_file_list == null ||  img_file_list.size() == 0) && item.question.topic_img_file!=null){
                            List<ImagesBean> img_file = new ArrayList<>();
                            img_file.add(item.question.topic_img_file);
                            item.question.img_file_list = img_file;
                        }
                    }
                    if (item.question != null && item.question.img_file_list != null && item.question.img_file_list.size() > 0) {
                        ImgUtil.get().load(ImgUtil.get().getResizeUrl(item.question.img_file_list.get(0).getUrl()), (ImageView) holder.getView(R.id.iv_task_img), R.drawable.ic_default_1);
                    } else {
                        holder.setImageResource(R.id.iv_task_img, R.drawable.ic_default_1);
                    }
                    holder.addOnClickListener(R.id.ll_has_ques, R.id.tv_attendance_time, R.id.iv_task_img);
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    StudentBean item = ResultListLookTaskActivity.this.adapter.getItem(position);
                    if (view.getId() == R.id.ll_has_ques) {
                        // Same playback handling as the record view: a toast when there is no
                        // replay url, otherwise the duration is recomputed and PlayBackActivity
                        // starts.
                        if (item.question == null || MiaUtil.isNull(item.question.getReplay_url())) {
                            ToastUtil.show("无效的回放地址");
                        } else {
                            time =(int) (AddClassDialogNew.formatServerToDate(item.question.getEnd_time()).getTime() -
                                    AddClassDialogNew.formatServerToDate(item.question.getBegin_time()).getTime())/1000;
                            PlayBackActivity.start(activity, item.question,time);
                        }
                    } else if (view.getId() == R.id.tv_attendance_time) {
                    } else if (view.getId() == R.id.iv_task_img) {
                        if (item.question != null && item.question.img_file_list != null && item.question.img_file_list.size() > 0) {
                            DialogUtil.showBigImg(ResultListLookTaskActivity.this.activity, item.question.img_file_list.get(0).getUrl());
                        }
                    }
                }
            });
            rvList.setLayoutManager(new LinearLayoutManager(activity));
            rvList.setAdapter(adapter);
        }
        // Heading without a count until the first response arrives.
        tvTitle.setText(title);
        adapter.setEnableLoadMore(true);
        // The next page number was already advanced by the previous result, so getData only has to
        // send the current page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rvList);
    }

    /**
     * Only for student users: an UPDATE_COMMENT event opens CommentDialog for the homework id in
     * the payload, which must be a Long for the cast to work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msg) {
        if (msg.getCode() == MsgEvent.UPDATE_COMMENT && UserBean.get().isStu()) {
            long homeworkId = (long) msg.getData();
            CommentDialog.start(activity, homeworkId);
        }
    }

    int playPos = -1;
    /**
     * Pages start at 1 and each holds at most size rows; page moves forward only after a full page
     * arrives.
     */
    int page = 1;
    int size = 20;
    /**
     * Shared by all rows and clicks in the consult modes; it only holds the duration most recently
     * computed.
     */
    private int time = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Going back to page 1 makes the next result replace the list instead of adding to it.
        page = 1;
        getData();
    }

    public void getData() {
        NetListener listener = new NetListener() {
            // Each getData call builds a new listener, so this flag belongs to one request and
            // passes the result of onResult on to onFinish.
            boolean hasMore;
            @Override
            public void onResult(JSONObject obj) {
                List list = new ArrayList<>();
                // Homework modes read rows from homework_list, consult modes from consult_list;
                // both are parsed into StudentBean lists.
                if (type == LOOK_TASK || type == LOOK_HOMEWORK) {
                    list = GsonUtils.getGson()
                            .fromJson(obj.optString("homework_list"),
                                    new TypeToken<List<StudentBean>>() {
                                    }.getType());
                } else if (type == LOOK_PROBLEM || type == LOOK_PROBLEM_ALL) {
                    list = GsonUtils.getGson().fromJson(obj.optString("consult_list"), new TypeToken<List<StudentBean>>() {
                    }.getType());
                }
                // Protects the steps below from a null parse result by treating it as an empty
                // page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1 replaces the data, so a reload from onResume does not duplicate rows;
                // later pages are appended.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A full page means more rows may follow: 20 rows move page from 1 to 2, while 7
                // rows end paging. When the last page is exactly full, the next request returns
                // fewer rows and paging ends there.
                if (list.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                int totalCount = obj.optInt("total_count");
                // Shows the server total after the heading, for example 已批改(35); the total is 0
                // when the field is absent.
                tvTitle.setText(String.format(title + "(%s)", totalCount));
            }

            @Override
            public void onFailMsg(int result) {
                // Result code 1010 is dropped silently and skips the base class failure handling.
                if (result == 1010) {
                    return;
                }
                super.onFailMsg(result);
            }

            @Override
            public void onFinish() {
                // Swaps the mode's header row for the empty-data view when the adapter has no
                // rows, and back again once it does.
                if (type == LOOK_HOMEWORK) {
                    // The null and isFinishing checks keep the views from being changed after the
                    // screen has been closed.
                    if (ly_all_title_4 != null && !activity.isFinishing()) {
                        if (adapter.getItemCount() == 0) {
                            ly_all_title_4.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ly_all_title_4.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }
                } else if (type == LOOK_TASK) {
                    if (ly_all_title_3 != null && !activity.isFinishing()) {
                        if (adapter.getItemCount() == 0) {
                            ly_all_title_3.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ly_all_title_3.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }
                } else if (type == LOOK_PROBLEM) {
                    if (ly_all_title_2 != null && !activity.isFinishing()) {
                        if (adapter.getItemCount() == 0) {
                            ly_all_title_2.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ly_all_title_2.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }

                }
                // Ends load-more when the last page was short, otherwise lets the adapter ask for
                // more on the next scroll.
                if (!hasMore) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                hasMore = false;
            }
        };
        // Each mode uses its own request; graded homework sends zeros instead of mRecordId, and
        // the class-wide consult list sends no id.
        if (type == LOOK_HOMEWORK) {
            NetManage.get().getHomeworkList(0, 0, page, size, listener);
        } else if (type == LOOK_TASK) {
            NetManage.get().getHomeworkList(mRecordId, 1, page, size, listener);
        } else if (type == LOOK_PROBLEM) {
            NetManage.get().getConsultList(mRecordId, page, size, listener);
        } else if (type == LOOK_PROBLEM_ALL) {
            NetManage.get().classConsult(page, size, listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared record player when the screen is destroyed.
        RecordPlayUtil.get().clearPlayer();
    }
}

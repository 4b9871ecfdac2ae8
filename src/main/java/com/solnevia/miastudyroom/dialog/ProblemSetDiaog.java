/*
 * Shows a full-screen dialog with a list of questions and a detail panel for whichever one is
 * selected. The list is either handed in by the caller or, when the dialog is built with a
 * student, fetched page by page through getData, which grows the adapter as the user scrolls.
 * Selecting a row, or loading the first page or list, calls quesInfo, which fetches that question
 * into mQuestion and fills the stars, source label, image, teachers, playback, knowledge tags,
 * times and video. The answer, playback and call-teacher actions all read mQuestion, so they act
 * on the question quesInfo loaded last. call asks for microphone permission, sends a
 * consultroom.call message and stores the reply in RoomManager before opening a call screen.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.zhy.view.flowlayout.FlowLayout;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity reference used throughout as the host for child dialogs, permission requests and
 * activity launches is not declared in this class, so it is inherited from BaseDialog.
 */
public class ProblemSetDiaog extends BaseDialog {


    @BindView(R.id.iv_dissmiss)
    ImageView iv_dissmiss;
    @BindView(R.id.ly_playback)
    LinearLayout ly_playback;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.rv_list)
    RecyclerView rv_List;
    @BindView(R.id.rl_have_problem_all)
    RelativeLayout rl_have_problem_all;
    @BindView(R.id.ll_time)
    View ll_time;
    @BindView(R.id.ll_video)
    View ll_video;
    @BindView(R.id.rl_no_proble_all)
    RelativeLayout rl_no_proble_all;
    @BindView(R.id.tv_tab_stu_list)
    TextView tv_tab_title;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_sub)
    View ll_sub;
    @BindView(R.id.vg_video)
    View vg_video;
    @BindView(R.id.tv_duration_video)
    TextView tv_duration_video;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.ly_tea_nick)
    LinearLayout ly_tea_nick;
    @BindView(R.id.iv_problem_img)
    ImageView iv_problem_img;
    @BindView(R.id.ll_answer)
    LinearLayout ll_answer;
    @BindView(R.id.ly_points)
    LinearLayout ly_points;
    @BindView(R.id.fl_tag)
    FlowLayout fl_tag;
    @BindView(R.id.vg_star)
    LinearLayout vg_star;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.ll_teac)
    LinearLayout ll_teac;
    @BindView(R.id.fl_call_tea)
    FrameLayout fl_call_tea;
    private  BaseQuickAdapter<QuestionSubBean, BaseViewHolder> mStuProblemadapter;
    /**
     * Holds the caller's list in list mode; in student mode it is replaced after each page load by
     * the adapter's own data list, so it always reflects every row shown so far.
     */
    private List<QuestionSubBean> mQuestionList;
    /**
     * Detail of the question returned by the latest quesInfo response; stays null until the first
     * response, which is why showAnser and the playback click check it.
     */
    private QuestionSubBean mQuestion;
    /**
     * Adapter position of the highlighted row. It starts at 0 so the first row is highlighted
     * before any click, matching the first-item detail load, and quesInfo writes the fetched
     * status back into this row.
     */
    private int pos = 0;

    /**
     * Next page number to request. size is the page length; only a page that comes back exactly
     * full (20 items) advances page and allows another load-more.
     */
    int page = 1;
    int size = 20;

    String title_text = null;
    /**
     * Playback length in seconds handed to PlayBackActivity; it is only overwritten when a
     * positive duration is computed for the current question.
     */
    long playbackTime = 0;
    Context mContext;
    StudentBean mStu;
    /**
     * Student mode: the list starts empty and getData pulls that student's questions page by page
     * using the student's attendance_id.
     */
    public ProblemSetDiaog(Context context,StudentBean stu) {
        super(context);
        this.mContext=context;
        this.mStu = stu;

    }

    /**
     * List mode: the given list is shown as is, with no paging and no network list request.
     */
    public ProblemSetDiaog(Context context, List<QuestionSubBean> data) {
        super(context);
        this.mContext=context;
        this.mQuestionList =data;
    }

    /**
     * Same as list mode, but the title text replaces the default tab title in onCreate.
     */
    public ProblemSetDiaog(Context context, List<QuestionSubBean> data, String title) {
        super(context);
        this.mContext=context;
        this.mQuestionList =data;
        this.title_text=title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Views are bound to the inflated layout before it becomes the content.
        // setCancelable(false) stops the back key and outside touches from closing the dialog,
        // leaving the dismiss button as the way out.
        View view = View.inflate(getContext(), R.layout.act_problem_set, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setMatch();
        setCancelable(false);
        if (title_text!=null){
            tv_tab_title.setText(title_text);
        }
        // Each row shows a thumbnail, a status badge, a course tag and a highlight that only the
        // row at pos shows.
        mStuProblemadapter = new BaseQuickAdapter<QuestionSubBean, BaseViewHolder>(R.layout.item_problem_ic) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionSubBean item) {


                // Thumbnail order: the first uploaded image through a resize URL, else the topic
                // image, else a default drawable; all three use the same corner radius.
                if (item.img_file_list != null && item.img_file_list.size() > 0) {
                    ImgUtil.get().loadrd(ImgUtil.get().getResizeUrl(item.img_file_list.get(0).getUrl()), (ImageView) helper.getView(R.id.iv_problem), MiaUtil.size(R.dimen.size_px_16_w750));
                } else {
                    ImagesBean fileBean = item.topic_img_file;
                    if (fileBean != null) {
                        ImgUtil.get().loadrd(fileBean.getUrl(), (ImageView) helper.getView(R.id.iv_problem), MiaUtil.size(R.dimen.size_px_16_w750));
                    } else {
                        ImgUtil.get().loadrd(R.drawable.ic_default_2, (ImageView) helper.getView(R.id.iv_problem), MiaUtil.size(R.dimen.size_px_16_w750));
                    }
                }

                // For type 3 the badge stays hidden unless status is 6 and the user is a teacher.
                // Other types show ic_settled_wait for status 4, nothing for status 5, ic_settled
                // for status 2 and ic_unsettled for any other status.
                if (item.type == 3) {
                    helper.setVisible(R.id.iv_problem_set, false);
                    if (item.getStatus() == 6 && UserBean.get().isTeac()) {
                        helper.setImageResource(R.id.iv_problem_set, R.drawable.ic_no_video);
                        helper.setVisible(R.id.iv_problem_set, true);
                    }
                } else {
                    if (item.getStatus() == 4) {
                        helper.setImageResource(R.id.iv_problem_set, R.drawable.ic_settled_wait);
                        helper.setVisible(R.id.iv_problem_set, true);
                    } else if (item.getStatus() == 5) {
                        helper.setVisible(R.id.iv_problem_set, false);
                    } else {
                        helper.setVisible(R.id.iv_problem_set, true);
                        helper.setImageResource(R.id.iv_problem_set, item.getStatus() == 2 ? R.drawable.ic_settled : R.drawable.ic_unsettled);
                    }

                }

                // The text falls back to a placeholder, but the next line hides the tag whenever
                // the course name is empty, so the placeholder is not what the user sees.
                helper.setText(R.id.tv_tag, (item.getCourse_name() != null && !item.getCourse_name().isEmpty()) ? item.getCourse_name() : "无");
                helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.getCourse_name()));
                // The highlight depends on pos, so changing pos only shows up after the old and
                // new rows are rebound.
                if (pos == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.rl_item_problem, true);
                } else {
                    helper.setVisible(R.id.rl_item_problem, false);
                }

            }
        };
        mStuProblemadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the already selected row does nothing. Otherwise the old row is rebound
                // to drop its highlight, pos moves, the new row is rebound to gain it, and that
                // question's details are fetched.
                if (pos != position) {
                    adapter.notifyItemChanged(pos);
                    pos = position;
                    adapter.notifyItemChanged(pos);
                    quesInfo(mStuProblemadapter.getItem(position).getQuestion_id());
                }
            }
        });


        rv_List.setLayoutManager(new LinearLayoutManager(activity));
        rv_List.setAdapter(mStuProblemadapter);
        // A zero change duration makes notifyItemChanged swap the highlight at once instead of
        // running the default change animation.
        rv_List.getItemAnimator().setChangeDuration(0);

        // Shows the caller's list right away; in student mode this is null until the first page
        // arrives.
        mStuProblemadapter.setNewData(mQuestionList);

        //底部刷新
        if(mStu!=null){
            // Student mode: scrolling to the end calls getData for the current page, and the first
            // page is requested immediately.
            mStuProblemadapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getData();
                }
            }, rv_List);
            mStuProblemadapter.setEnableLoadMore(true);
            getData();
        }else {
            // List mode: switches between the empty panel and the content panel, then loads
            // details of the first item so the panel matches the highlight at pos 0.
            if(mQuestionList!=null && mQuestionList.size()>0 ){
                rl_no_proble_all.setVisibility(View.GONE);
                rl_have_problem_all.setVisibility(View.VISIBLE);
            }else {
                rl_no_proble_all.setVisibility(View.VISIBLE);
                rl_have_problem_all.setVisibility(View.GONE);
            }
            if(mQuestionList!=null && mQuestionList.size()>0 ){
                quesInfo(mQuestionList.get(0).getQuestion_id());
            }
        }

    }

    /**
     * Requests one page of the student's questions for the current user. onResult fills the
     * adapter and advances page, and onFinish settles the load-more footer and the empty or
     * content panel.
     */
    private void getData() {
        NetManage.get().quesList( page, size, 0, mStu.attendance_id, UserBean.get().getUser_id(), new NetListener(false) {
            // Written by onResult and read by onFinish, then reset; if onResult never runs for a
            // request, the flag stays false and load-more is ended.
            boolean hasMore = false;

            @Override
            public void onFinish() {

                if (!hasMore) {
                    // loadMoreEnd(true) stops further load-more requests and hides the end footer;
                    // loadMoreComplete re-arms loading for the next page.
                    mStuProblemadapter.loadMoreEnd(true);
                } else {
                    mStuProblemadapter.loadMoreComplete();
                }
                hasMore = false;
                // Reads back the adapter's full data so the empty check covers every page loaded
                // so far, not just the last response.
                mQuestionList = mStuProblemadapter.getData();

                if (mQuestionList != null&&mQuestionList.size()>0) {
                    rl_no_proble_all.setVisibility(View.GONE);
                    rl_have_problem_all.setVisibility(View.VISIBLE);
                }else{
                    rl_no_proble_all.setVisibility(View.VISIBLE);
                    rl_have_problem_all.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject s) {
                // A missing question list becomes an empty list, so the size checks below cannot
                // fail on null.
                List<QuestionSubBean> list = GsonUtils.getGson().fromJson(s.toString(), QuestionBean.class).getQuestion_list();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1 replaces the data and loads details of its first question, matching pos
                // 0; later pages are appended without changing the selection.
                if (page == 1) {
                    mStuProblemadapter.setNewData(list);
                    if (list != null && list.size() > 0) {
                        quesInfo(list.get(0).getQuestion_id());
                    }
                } else {
                    mStuProblemadapter.addData(list);
                }
                // Example: with 45 questions, pages 1 and 2 return 20 each and advance page to 3;
                // page 3 returns 5, so hasMore stays false and load-more ends.
                if (list.size() == size) {
                    page += 1;
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            }
        });
    }

    //查询题目相关信息
    private void quesInfo(long question_id) {
        // Fetches one question and rebuilds the whole detail panel from it. Every section is shown
        // or hidden explicitly, so nothing from the previously selected question stays visible.
        NetManage.get().quesInfo(question_id, new NetListener() {
            @Override
            public void onResult(JSONObject s) {

                // A null parse becomes an empty bean, so the field reads below never dereference a
                // null mQuestion.
                mQuestion = GsonUtils.getGson().fromJson(s.toString(), QuestionSubBean.class);
                if (mQuestion == null) {
                    mQuestion = new QuestionSubBean();
                }
                QuestionSubBean question = mQuestion;
                // Copies the fresh status into the highlighted row so its badge updates; any
                // exception from a missing row at pos is ignored.
                try {
                    QuestionSubBean bean = mStuProblemadapter.getItem(pos);
                    bean.status = question.status;
                    mStuProblemadapter.notifyItemChanged(pos);
                } catch (Exception ignored) {
                }
                if (question.question_analysis != null) {
                    // Difficulty d fills the first d stars and picks label d-1. Example: d = 3
                    // fills stars 0 to 2, empties the rest, and shows the third label. A d of 0 or
                    // less hides the star row.
                    final int d = question.question_analysis.difficulty;
                    if (d > 0) {
                        vg_star.setVisibility(View.VISIBLE);
                        for (int i = 0; i < ll_star.getChildCount(); i++) {
                            ImageView view = (ImageView) ll_star.getChildAt(i);
                            if (i < d) {
                                view.setImageResource(R.drawable.ic_star);
                            } else {
                                view.setImageResource(R.drawable.ic_star_n);
                            }
                        }
                        String[] arr = {"容易", "较容易", "中等", "较难", "难"};
                        tv_star.setText(arr[d - 1]);
                    } else {
                        vg_star.setVisibility(View.GONE);
                    }
                } else {
                    vg_star.setVisibility(View.GONE);
                }


                // The answer button starts hidden and is shown only for type 1 with sub_type 1 and
                // for type 3. Types 1, 2 and 3 each set a source label; any other type hides it.
                ll_answer.setVisibility(View.GONE);
                if (mQuestion.type == 1) {
                    tv_from.setVisibility(View.VISIBLE);
                    tv_from.setText("来自作业错题");
                    if (mQuestion.sub_type == 1) {
                        ll_answer.setVisibility(View.VISIBLE);
                        ll_answer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAnser();
                            }
                        });
                    }
                } else if (mQuestion.type == 2) {
                    tv_from.setVisibility(View.VISIBLE);
                    tv_from.setText("来自练习错题");
                } else if (mQuestion.type == 3) {
                    tv_from.setVisibility(View.VISIBLE);
                    tv_from.setText("来自周周测错题");
                    ll_answer.setVisibility(View.VISIBLE);
                    ll_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAnser();
                        }
                    });

                } else {
                    tv_from.setVisibility(View.GONE);
                }


                if (mQuestion.question_analysis != null) {
                    if (!TextUtils.isEmpty(mQuestion.question_analysis.getSubject())) {
                        ll_sub.setVisibility(View.VISIBLE);
                        tv_sub.setText("" + mQuestion.question_analysis.getSubject());

                    } else {
                        ll_sub.setVisibility(View.GONE);
                    }
                } else {
                    ll_sub.setVisibility(View.GONE);
                }


                // Prefers the first uploaded image and falls back to the topic image; with
                // neither, the image view is hidden.
                if (mQuestion.img_file_list != null && mQuestion.img_file_list.size() > 0) {
                    iv_problem_img.setVisibility(View.VISIBLE);
                    List<ImagesBean> list = mQuestion.img_file_list;
                    ImgUtil.get().load(list.get(0).getUrl(), iv_problem_img);

                    //根据图片宽高比例给予最大高度
                    ImagesBean bean = list.get(0);
                    try {
                        // Height follows the image's aspect ratio, capped at half the app height.
                        // Example: view width 600 and image 800x1200 give 600*1200/800 = 900,
                        // capped to 800 on a 1600-pixel app height. A zero view width gives 0 and
                        // leaves the height alone; a zero image width throws and is ignored.
                        int height = iv_problem_img.getWidth() * bean.getHeight() / bean.getWidth();
                        if (height > 0) {
                            if (height > MiaUtil.getAppHeight(activity) / 2) {
                                height = MiaUtil.getAppHeight(activity) / 2;
                            }
                            iv_problem_img.getLayoutParams().height = height;
                            iv_problem_img.requestLayout();
                        }
                    } catch (Exception ignored) {
                    }

                    // Tapping the image opens the answer for type 3 questions and the full-size
                    // image for all others.
                    iv_problem_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //周周测错题展示答案，其余查看大图
                            if (mQuestion.type == 3) {
                                showAnser();
                            } else {
                                DialogUtil.showBigImg(activity, list.get(0).getUrl());
                            }
                        }
                    });

                } else {
                    // Same sizing and click handling as above, applied to the topic image.
                    ImagesBean topicBean = question.topic_img_file;
                    if (topicBean != null) {
                        iv_problem_img.setVisibility(View.VISIBLE);
                        ImgUtil.get().load(topicBean.getUrl(), iv_problem_img);
                        //根据图片宽高比例给予最大高度
                        try {
                            int height = iv_problem_img.getWidth() * topicBean.getHeight() / topicBean.getWidth();
                            if (height > 0) {
                                if (height > MiaUtil.getAppHeight(activity) / 2) {
                                    height = MiaUtil.getAppHeight(activity) / 2;
                                }
                                iv_problem_img.getLayoutParams().height = height;
                                iv_problem_img.requestLayout();
                            }
                        } catch (Exception ignored) {
                        }

                        iv_problem_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //周周测错题展示答案，其余查看大图
                                if (mQuestion.type == 3) {
                                    showAnser();
                                } else {
                                    DialogUtil.showBigImg(activity, topicBean.getUrl());
                                }

                            }
                        });
                    } else {
                        iv_problem_img.setVisibility(View.GONE);
                    }
                }
                // Shows the first teacher, and also the second when there is more than one and
                // that second teacher's nick is not null.
                if (mQuestion.getTeacherList() != null && mQuestion.getTeacherList().size() > 0) {
                    ly_tea_nick.setVisibility(View.VISIBLE);
                    ll_teac.setVisibility(View.VISIBLE);
                    tv_name.setText(mQuestion.getTeacherList().get(0).getNick() + "老师");
                    GlideManager.loadCircleImg(mQuestion.getTeacherList().get(0).getAvatar_url(), iv_head);
                    if (mQuestion.getTeacherList().size() > 1) {
                        if (!MiaUtil.isNull(mQuestion.getTeacherList().get(1).getNick())) {
                            tv_name2.setText(mQuestion.getTeacherList().get(1).getNick() + "老师");
                            GlideManager.loadCircleImg(mQuestion.getTeacherList().get(1).getAvatar_url(), iv_head2);
                        }
                    }
                } else {
                    // Without teachers, type 3 questions, and type 1 sub_type 1 questions for a
                    // student, keep the teacher area but swap the names for the call button; all
                    // other cases hide the area.
                    if (mQuestion.type == 3 ||
                            (mQuestion.type == 1 && mQuestion.sub_type == 1 && UserBean.get().isStu())) {
                        ly_tea_nick.setVisibility(View.VISIBLE);
                        ll_teac.setVisibility(View.GONE);
                        fl_call_tea.setVisibility(View.VISIBLE);
                    } else {
                        ly_tea_nick.setVisibility(View.GONE);
                    }

                }

                // Runs after the branch above, so a teacher user never sees the call button
                // whatever that branch chose.
                if (UserBean.get().isTeac()) {
                    fl_call_tea.setVisibility(View.GONE);
                }

                // Playback is offered only when a replay URL exists; its duration comes from the
                // question's begin and end times.
                if (!MiaUtil.isNull(mQuestion.getReplay_url())) {//判断是否有回放
                    ly_playback.setVisibility(View.VISIBLE);

                    Date date1 = AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time());
                    Date date2 = AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time());
                    // Example: a begin time of 10:00 and an end time of 10:25 give 1,500,000 ms,
                    // so durationS is 1500 and the duration label shows that formatted length.
                    int durationS = (int) (date1.getTime() - date2.getTime()) / 1000;
                    if (durationS > 0) {
                        playbackTime = durationS;
                        tv_duration.setVisibility(View.VISIBLE);
                        tv_duration.setText(TeacClassActivity.getCurrentDurationStr(durationS));
                    } else {
                        tv_duration.setVisibility(View.GONE);
                    }

                } else {
                    ly_playback.setVisibility(View.GONE);
                }
                // Builds one tag view per non-empty knowledge point; empty strings are skipped,
                // but their index still advances the colour choice.
                if (mQuestion != null && mQuestion.getQuestion_analysis() != null &&
                        mQuestion.getQuestion_analysis().getKnowledge_list() != null && mQuestion.getQuestion_analysis().getKnowledge_list().size() > 0) {
                    ly_points.setVisibility(View.VISIBLE);
                    List<String> list = mQuestion.getQuestion_analysis().getKnowledge_list();

                    // Clears the previous question's tags so they do not pile up across
                    // selections.
                    fl_tag.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i))) {
                            View v = View.inflate(mContext, R.layout.item_teac_tag1, null);
                            TextView tv = v.findViewById(R.id.tv_tag);
                            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                            tv.setLayoutParams(lp);
                            // Indices 0 to 7 pick their own colour, and later ones use index / 8.
                            // Example: i = 9 uses colour 1 and i = 16 uses colour 2.
                            tv.setTextColor(i < 8 ? DpUtil.subTextColor(i) : DpUtil.subTextColor(i / 8));
                            // mutate gives each tag its own drawable state, so setColor on one tag
                            // does not recolour the others that share the resource.
                            GradientDrawable drawable = (GradientDrawable) MiaApplication.getApp().getResources().getDrawable(R.drawable.bg_ffebdd_r_32).mutate();
                            drawable.setColor(i < 8 ? DpUtil.subTextBgColor(i) : DpUtil.subTextBgColor(i / 8));
                            tv.setBackground(drawable);
                            tv.setText(list.get(i));
                            fl_tag.addView(v);
                        }
                    }

                } else {
                    ly_points.setVisibility(View.GONE);
                }
                // Creation time is shown as month-day plus hour:minute, both parsed from the
                // server string by AddClassDialogNew.formatServerToDate.
                SimpleDateFormat dateformat = new SimpleDateFormat("MM月dd日");
                SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
                String createTime_date = dateformat.format(AddClassDialogNew.formatServerToDate(mQuestion.getCreate_time()));
                String createTime_time = timeformat.format(AddClassDialogNew.formatServerToDate(mQuestion.getCreate_time()));
                tv_create_time.setText("(" + createTime_date + " " + createTime_time + ")");


                // The session time row needs both begin and end times; it shows the begin date
                // followed by the begin and end clock times.
                if (!TextUtils.isEmpty(mQuestion.getBegin_time()) && !TextUtils.isEmpty(mQuestion.getEnd_time())) {
                    ll_time.setVisibility(View.VISIBLE);
                    String date = dateformat.format(AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()));
                    String time1 = timeformat.format(AddClassDialogNew.formatServerToDate(mQuestion.getBegin_time()));
                    String time2 = timeformat.format(AddClassDialogNew.formatServerToDate(mQuestion.getEnd_time()));
                    tv_time.setText(date + " " + time1 + "～" + time2);
                } else {
                    ll_time.setVisibility(View.GONE);
                }
                // The video row needs a non-empty video URL; a non-positive duration leaves the
                // length label blank but still shows the row.
                if(mQuestion.question_analysis!=null && !TextUtils.isEmpty(mQuestion.question_analysis.video_url)){
                    if(mQuestion.question_analysis.video_duration>0){
                        tv_duration_video.setText(TeacClassActivity.getCurrentDurationStr(mQuestion.question_analysis.video_duration));
                    }else{
                        tv_duration_video.setText("");
                    }
                    vg_video.setVisibility(View.VISIBLE);
                    ll_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayBackVideoActivity.start(activity,mQuestion.question_analysis.video_url);
                        }
                    });

                }else{
                    vg_video.setVisibility(View.GONE);
                }

            }

        });

    }


    //显示答案
    private void showAnser() {
        // Before the first quesInfo response there is no question, so nothing opens.
        if (mQuestion == null) {
            return;
        }
        String token = SpUtil.get().getKeyToken();
        // baseUrl is the key from ServiceHelper.buildHttpKey with its last character removed, then
        // URL-encoded for use as a query parameter.
        String timesTamp = ServiceHelper.buildHttpKey();
        String baseUrl = URLEncoder.encode(timesTamp.substring(0, timesTamp.length() - 1));

        String answURL = mQuestion.answer_url + "&token=" + token;
        String host = MiaApplication.getApp().isDebug() ? "https://answer-test.example" : "https://answer.example";
        // When the answer has a review, an analysis page URL is built from the test question id,
        // baseUrl and token; otherwise the question's own answer_url gets the token appended.
        if (mQuestion.question_answer != null && mQuestion.question_answer.review != null) {
            String answURLReform = host + "/analysis" + "?" + "questionId=" + mQuestion.question_answer.test_question_id + "&baseUrl=" + baseUrl + "&token=" + token + "&type=testQuestion";
            new WebAnswerDialog(activity, answURLReform).show();
        } else {
            new WebAnswerDialog(activity, answURL).show();
        }

    }

    /**
     * After the window exists, makes it full-screen, transparent and unpadded, and stretches it to
     * match the parent in both directions.
     */
    @Override
    public void show() {
        super.show();
        Window currentWindow = getWindow();
        if (currentWindow != null) {
            currentWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            currentWindow.getDecorView().setPadding(0, 0, 0, 0);
            currentWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams layoutParams = currentWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // On API 28 and above the dialog may also draw into the display cutout area along the
            // short edges.
            if(Build.VERSION.SDK_INT>=28){
                WindowManager.LayoutParams lp = currentWindow.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                currentWindow.setAttributes(lp);
            }
            currentWindow.setAttributes(layoutParams);
        }


    }

    /**
     * Dispatches the playback, dismiss and call-teacher buttons bound through ButterKnife.
     */
    @OnClick({R.id.fl_playback,R.id.iv_dissmiss,R.id.fl_call_tea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_playback:
                // Playback needs a loaded question with a replay URL; otherwise only a toast is
                // shown.
                if(mQuestion==null ||MiaUtil.isNull(mQuestion.getReplay_url())){
                    ToastUtil.show("无效的回放地址");
                }else{
                    PlayBackActivity.start(getContext(), mQuestion,playbackTime);
                }
                break;
            case R.id.iv_dissmiss:
                dismiss();
                break;
            case R.id.fl_call_tea:
                // When show1v1Tip returns true, the call is abandoned at this point.
                if (DialogUtil.show1v1Tip(activity)) {
                    return;
                }
                //没有老师列表时，先选择老师再呼叫
                if ((mQuestion.type == 3 ||
                        (mQuestion.type == 1 && mQuestion.sub_type == 1))
                        && (mQuestion.getTeacherList() == null || mQuestion.getTeacherList().isEmpty())) {
                    // With no teacher list on a type 3 or type 1 sub_type 1 question, the user
                    // first picks a teacher from TeacListDialog, filtered by the question's
                    // subject when an analysis exists, and that teacher is called.
                    new TeacListDialog(activity, new TeacListDialog.OnClickListener() {
                        @Override
                        public void onClick(TeacherBean bean) {
                            call(bean);
                        }
                    }, mQuestion.question_analysis != null ? mQuestion.question_analysis.getSubject() : null).show();
                } else {
                    // In every other case the first listed teacher is called directly.
                    call(mQuestion.getTeacherList().get(0));
                }
                break;
        }
    }


    /**
     * Starts a call to the given teacher. An ongoing floating call just reopens the photograph
     * screen; otherwise microphone permission is requested first, then a consultroom.call message
     * is sent whose reply fills RoomManager's call state.
     */
    private void call(TeacherBean teacher) {

        if (RoomManager.getInstance().isFloatCall) {
            StuPhotographActivity.start(activity);
        } else {
            XXPermissions.with(activity)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {

                            // Checked again after the permission prompt, since a floating call can
                            // start while the prompt is open.
                            if (RoomManager.getInstance().isFloatCall) {
                                StuPhotographActivity.start(activity);
                            } else {
                                // With no current room, the call targets the teacher's
                                // classroom_id and the question's question_id; with a room, it
                                // reuses RoomManager's mRid and the question's id.
                                if (RoomManager.getInstance().mRoom == null) {

                                    NetManage.get().sendMsg("consultroom.call", MsgUtil.call(teacher.classroom_id, mQuestion.getQuestion_id(),
                                            teacher.getUser_id()), new NetListener() {
                                        @Override
                                        public void onFailMsg(int code) {
                                            // Any failure code is reported as the teacher being
                                            // busy with another student.
                                            ToastUtil.show(teacher.getNick() + "正在辅导其他同学，请稍后呼叫");
                                        }

                                        @Override
                                        public void onMsg(Object s) {

                                            // The reply supplies question_id, call_id and
                                            // classroom_id, which become RoomManager's question
                                            // info, call id and room id before the teacher call
                                            // screen opens.
                                            JsonObject jb = (JsonObject) s;
                                            QuestionSubBean bean = new QuestionSubBean();
                                            bean.setId(jb.get("question_id").getAsLong());
                                            bean.setImg_file_list(mQuestion.img_file_list);
                                            bean.topic_img_file=mQuestion.topic_img_file;
                                            RoomManager.getInstance().setQuestionInfo(bean);
                                            RoomManager.getInstance().mCall_id = jb.get("call_id").getAsLong();
                                            RoomManager.getInstance().mRid = jb.get("classroom_id").getAsLong();
                                            ToastUtil.show("发送邀请成功，等待对方接听");
                                            StudentBean teac = new StudentBean();
                                            teac.setNick(teacher.getNick());
                                            teac.setUser_id(teacher.getUser_id());
                                            teac.setAvatar_url(teacher.getAvatar_url());
                                            RoomManager.getInstance().setToUser(teac);
                                            TeaCallActivity.startTea(activity, teacher, RoomManager.getInstance().mCall_id);

                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    // Inside an existing room the room id comes from RoomManager,
                                    // so only the question and the teacher change.
                                    NetManage.get().sendMsg("consultroom.call", MsgUtil.call(RoomManager.getInstance().mRid,
                                            mQuestion.id, teacher.user_id), new NetListener() {
                                        @Override
                                        public void onFailMsg(int code) {
                                            ToastUtil.show(teacher.nick + "正在辅导其他同学，请稍后呼叫");
                                        }

                                        @Override
                                        public void onMsg(Object s) {

                                            try {
                                                // The dialog closes before the reply is parsed. This
                                                // reply also carries call_count, and an exception
                                                // from any field is ignored so the photograph screen
                                                // below still opens.
                                                dismiss();
                                                JsonObject jb = (JsonObject) s;
                                                QuestionSubBean bean = new QuestionSubBean();
                                                bean.setId(jb.get("question_id").getAsLong());
                                                bean.setImg_file_list(mQuestion.img_file_list);
                                                bean.topic_img_file=mQuestion.topic_img_file;
                                                RoomManager.getInstance().setQuestionInfo(bean);
                                                RoomManager.getInstance().mCall_id = jb.get("call_id").getAsLong();
                                                RoomManager.getInstance().mCallCount = jb.get("call_count").getAsInt();
                                                StudentBean teac = new StudentBean();
                                                teac.setNick(teacher.nick);
                                                teac.setUser_id(teacher.user_id);
                                                teac.setAvatar_url(teacher.avatar_url);
                                                RoomManager.getInstance().setToUser(teac);
                                                ToastUtil.show("发送邀请成功，等待对方接听");
                                                // The start-call sound plays once per user; the flag
                                                // stored under that user's key is then set to false.
                                                if (SpUtil.get().getBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), true)) {
                                                    MiaUtil.setMedia(R.raw.startcall);
                                                    SpUtil.get().putBoolean("FIRST_JOIN_CALL" + UserBean.get().getUser_id(), false);
                                                }

                                            } catch (Exception e) {
                                            }
                                            StuPhotographActivity.start(activity);


                                        }


                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // When quick is true, a confirm dialog offers to open the permission
                            // settings page for the denied permissions; otherwise only a toast
                            // asks for microphone access.
                            if (quick) {
                                DialogUtil.showConfirm(activity, new String[]{"权限获取", "请打开麦克风/录音权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
                                    @Override
                                    public void onLeft() {
                                        ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                                    }

                                    @Override
                                    public void onRight() {
                                        XXPermissions.startPermissionActivity(activity, denied);
                                    }
                                });
                            } else {
                                ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                            }

                        }
                    });
        }
    }


}

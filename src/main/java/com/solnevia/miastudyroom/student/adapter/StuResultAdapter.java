/*
 * Binds each study report into a card showing the session date, the classroom stay window, time
 * goals, homework subjects, a question set and a knowledge-point breakdown. Each call to convert
 * fills the card and builds fresh nested adapters. One is a two-column section list of questions
 * grouped under subject headers. The other is a list of subjects, each holding its own list of
 * knowledge points drawn as proportional bars. The share button is registered in convert and
 * handled by the constructor's child-click listener, which fetches a share key through NetManage
 * and then opens a dialog offering a WeChat share or a clipboard copy.
 */
package com.solnevia.miastudyroom.student.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.ReportBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuHomeWorkActivity;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StuResultAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    public StuResultAdapter() {
        super(R.layout.item_stu_result_content);

        // Only views registered through addOnClickListener in convert reach this listener, and
        // only ll_share is registered, so any other id falls through without action.
        setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportBean item = getItem(position);
                if (view.getId() == R.id.ll_share) {
                    // The link depends on a key fetched for this attendance record, so the dialog
                    // is built only inside the network callback; if onResult is never called, no
                    // dialog appears.
                    NetManage.get().shareKey(item.attendance_id, new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {

                            String s = "https://share.example/s/report/" + jsonObject.optString("share_key");
                            // The WeChat target is a page path that carries the web link as its
                            // url parameter, while the copy button puts the bare web link s on the
                            // clipboard.
                            String url = "packages/webView/portraitWebview?url=" + s;

                            BaseDialog shareDialog = new BaseDialog(mContext);
                            shareDialog.setContentView(R.layout.dialog_share_result);
                            shareDialog.findViewById(R.id.iv_close).setOnClickListener(view1 -> shareDialog.dismiss());
                            shareDialog.findViewById(R.id.ll_wx).setOnClickListener(view12 -> {
                                shareDialog.dismiss();
                                // Shares with type 2 and a title built from the current user's
                                // nickname followed by 的学习报告.
                                WXUtils.getInstance().shareToiWX(mContext, 2, url, UserBean.get().getNick() + "的学习报告");
                            });

                            shareDialog.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                    FastUtil.copyToClipboard(mContext, s);
                                    ToastUtil.show("学习报告链接已复制");
                                }
                            });
                            shareDialog.show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Static, so it needs no adapter instance; the unit and format of l are whatever
     * DateUtils.getDurationStr expects.
     */
    public static String getTime(long l) {
        return  DateUtils.getDurationStr(l);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        // Routes taps on the share button to the constructor's child-click listener along with
        // this row's position.
        helper.addOnClickListener(R.id.ll_share);
        // Both server timestamps are parsed by the dialog's helper, then formatted in the device's
        // default time zone; a start of 09:05 and an end of 11:30 give 教室停留时间：09:05～11:30.
        Date start = AddClassDialogNew.formatServerToDate(item.getBegin_time());
        Date end = AddClassDialogNew.formatServerToDate(item.getEnd_time());
        // formatTksj is also captured by the homework click listener below, which passes the start
        // day in yyyy-MM-dd form.
        SimpleDateFormat formatTksj = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm");
        helper.setText(R.id.tv_day, "日期：" + formatTksj.format(start));
        helper.setText(R.id.tv_time, "教室停留时间：" + formatDate.format(start) + "～" + formatDate.format(end));
        helper.setText(R.id.tv_name, item.classroom_name);

        SimpleDateFormat formatXxsc = new SimpleDateFormat("H小时mm分钟");
        helper.setText(R.id.tv_target, "目标时长: " + getTime(item.getStudy_goal().goal));
        helper.setText(R.id.tv_study_time, "学习了: " + getTime(item.getStudy_goal().getStudy_duration()));
        helper.setText(R.id.tv_1v1_time, "与老师1V1: " + getTime(item.getGuide_duration()));
        helper.setText(R.id.tv_1v1_time1, "与老师1V1: " + getTime(item.getGuide_duration()));


        int status = item.getStudy_goal().status;
        List<GradeBean> list = item.getStudy_goal().course_list;
        // A null course list is treated as empty, which selects the 未设置 branch below.
        if (list == null) list = new ArrayList<>();
        LinearLayout fl_tag = helper.getView(R.id.fl_tag);
        // Rows are recycled, so tags from a previously bound report must be removed before this
        // report's subjects are added.
        fl_tag.removeAllViews();

        // With no subjects, the fl_no placeholder shows and both fl_text views hide; with any
        // subject, the reverse applies.
        if (list.size() == 0) {
            helper.setText(R.id.tv_sub, "作业科目: 未设置");
            helper.setGone(R.id.fl_no, true);
            helper.setGone(R.id.fl_text1, false);
            helper.setGone(R.id.fl_text2, false);

        } else {
            helper.setText(R.id.tv_sub, "作业科目: ");
            helper.setGone(R.id.fl_no, false);
            helper.setGone(R.id.fl_text1, true);
            helper.setGone(R.id.fl_text2, true);
        }

        for (int i = 0; i < list.size(); i++) {
            View inflate = View.inflate(mContext, R.layout.item_teac_tag1, null);
            TextView tv_tag = inflate.findViewById(R.id.tv_tag);
            LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
            tv_tag.setLayoutParams(marginLayoutParams);
            tv_tag.setText(list.get(i).getName());
            // Background and text color are both chosen by DpUtil from the subject name, matching
            // the styling used for subject titles further down.
            tv_tag.setBackground(DpUtil.subTextBg(list.get(i).getName()));
            tv_tag.setTextColor(DpUtil.subTextColor(list.get(i).getName()));

            fl_tag.addView(inflate);
        }

        ImgUtil.get().loadCircle(item.getTeacher_avatar_url(), (ImageView) helper.getView(R.id.iv_teac_head), ImgUtil.defHead());

        RecyclerView rv_subject = helper.getView(R.id.rv_subject);
        rv_subject.setLayoutManager(new GridLayoutManager(mContext, 2));
        List<QuestionBean> question_list = item.getQuestion_list();
        if (question_list == null) question_list = new ArrayList<>();


        // Each subject header is followed by its questions
        List<SectionEntity> list1 = new ArrayList<>();

        // testSize counts only question entries, not headers; two subjects holding 3 and 4
        // questions give list1 nine entries and testSize 7.
        int testSize = 0;
        for (int i = 0; i < question_list.size(); i++) {
            QuestionBean bean = question_list.get(i);
            // The QuestionBean itself is the header entry, which is why convertHead and the click
            // listener can cast header items to QuestionBean.
            list1.add(bean);
            List<QuestionSubBean> subject_question_list = bean.getSubject_question_list();
            if (subject_question_list == null) subject_question_list = new ArrayList<>();

            testSize += subject_question_list.size();
            list1.addAll(subject_question_list);
        }


        // Headers count toward list1, so a subject header with an empty question list still shows
        // this row, with a total of 0.
        if (list1.size() > 0) {
            ((View)helper.getView(R.id.tv_wrong_num).getParent()).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_wrong_num, "本场问题集：" + testSize);
        }else{
            ((View)helper.getView(R.id.tv_wrong_num).getParent()).setVisibility(View.GONE);
        }


        // Header entries use item_stu_result_sub_title and question entries use
        // item_stu_result_sub; list1 is handed over at construction.
        BaseSectionQuickAdapter adapter1 = new BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(R.layout.item_stu_result_sub, R.layout.item_stu_result_sub_title, list1) {

            @Override
            protected void convertHead(BaseViewHolder helper, SectionEntity item) {
                QuestionBean bean = (QuestionBean) item;
                // A blank subject name falls back to 其他, and the number shown is the header's own
                // subject_question_count, not the length of its sub-list.
                helper.setText(R.id.tv_sub, (TextUtils.isEmpty(bean.getSubject_name()) ? "其他" : bean.getSubject_name()) + " " + bean.getSubject_question_count());
            }

            @Override
            protected void convert(BaseViewHolder helper, SectionEntity item) {
                QuestionSubBean info = (QuestionSubBean) item;

                List imgList = info.getImg_file_list();
                if (imgList == null) imgList = new ArrayList<>();

                // Image precedence: the first img_file_list entry, resized, if it has a URL;
                // otherwise the first image_urls entry as-is; otherwise an empty string, loaded
                // with ic_default_4 as the placeholder.
                String firstUrl = imgList.size() > 0 ? ((ImagesBean) imgList.get(0)).getUrl() : null;
                String imgUrl;
                if (!TextUtils.isEmpty(firstUrl)) {
                    imgUrl = ImgUtil.get().getResizeUrl(firstUrl);
                } else if (info.image_urls != null && info.image_urls.size() > 0) {
                    imgUrl = info.image_urls.get(0);
                } else {
                    imgUrl = "";
                }
                ImgUtil.get().load(imgUrl, helper.getView(R.id.iv_img), R.drawable.ic_default_4);

                // The badge prefers image_urls: 3 image_urls show 3 even when img_file_list has 1,
                // and without image_urls the badge appears only when img_file_list holds more than
                // one image.
                boolean hasUrls = info.image_urls != null && info.image_urls.size() > 0;
                helper.setVisible(R.id.tv_img_num, hasUrls || imgList.size() > 1);
                helper.setText(R.id.tv_img_num, hasUrls ? "" + info.image_urls.size() : "" + imgList.size());

                List<String> knowledge_list = info.getKnowledge_list();
                // tv_wu is visible only when the question has no knowledge points.
                helper.setGone(R.id.tv_wu, knowledge_list.size() == 0);
                LinearLayout fl_tag = helper.getView(R.id.fl_tag);
                // Clears tags left by the recycled row before adding this question's points.
                fl_tag.removeAllViews();
                for (int i = 0; i < knowledge_list.size(); i++) {
                    View inflate = View.inflate(mContext, R.layout.item_teac_tag1, null);
                    TextView tv_tag = inflate.findViewById(R.id.tv_tag);
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                    tv_tag.setLayoutParams(marginLayoutParams);
                    tv_tag.setText(knowledge_list.get(i));
                    fl_tag.addView(inflate);
                }

                helper.getView(R.id.vg_star);
                TextView tv_star = helper.getView(R.id.tv_star);
                LinearLayout ll_star = helper.getView(R.id.ll_star);

                int difficulty = info.difficulty;
                // Only difficulty values from 0 to 5 update the stars and label. Star i is filled
                // when i < difficulty, so 3 fills the first three stars and reads 中等, while 0
                // fills none and sets an empty label.
                if (difficulty <= 5 && difficulty >= 0) {
                    for (int i = 0; i < ll_star.getChildCount(); i++) {
                        ImageView childAt = (ImageView) ll_star.getChildAt(i);
                        if (i < difficulty) {
                            childAt.setImageResource(R.drawable.ic_star);
                        } else {
                            childAt.setImageResource(R.drawable.ic_star_n);
                        }
                    }

                    String[] arr = new String[]{"", "容易", "较容易", "中等", "较难", "难"};
                    tv_star.setText(arr[difficulty]);
                }
            }
        };

        rv_subject.setAdapter(adapter1);

        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionEntity item = (SectionEntity) adapter1.getItem(position);
                // Header taps do nothing; only question entries open the detail screen.
                if (!item.isHeader) {
                    QuestionSubBean info = (QuestionSubBean) item;
                    StuResultInfoActivity.start(mContext, info);
                }

            }
        });


        RecyclerView rv_homework = helper.getView(R.id.rv_homework);
        List homeworkList = item.getStudy_goal().homework_list;
        // A null homework list is treated as empty and produces the 已提交0份 text.
        if(homeworkList == null) homeworkList = new ArrayList<>();

        TextView tv_no_study_time = helper.getView(R.id.tv_no_study_time);
        tv_no_study_time.setVisibility(View.VISIBLE);

        String text = "";
        if(homeworkList.size() == 0){
            text = "已提交0份";
            tv_no_study_time.setText(text);
        }else{
            // The count and the >> marker sit inside a color-styled span, so three items read 已提交:
            // 3份>>. A tap opens the homework screen for the report's start day.
            tv_no_study_time.setText(Html.fromHtml("已提交: <span style='color:#3888FF'>" + homeworkList.size() +"份>></span>"));

            tv_no_study_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StuHomeWorkActivity.start(mContext, formatTksj.format(start));
                }
            });

        }


        List<ReportBean.Point> list2 = item.knowledge_point_list;

        // The knowledge section, its title row and both divider lines appear only when
        // knowledge_point_list has entries.
        if(list2 != null && list2.size() > 0){
            rv_homework.setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_work_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_line_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_line_2).setVisibility(View.VISIBLE);
            BaseQuickAdapter<ReportBean.Point, BaseViewHolder> adapter = new BaseQuickAdapter<ReportBean.Point, BaseViewHolder>(R.layout.item_study_work) {
                @Override
                protected void convert(BaseViewHolder helper, ReportBean.Point item) {
                    // count_all is the subject's total count and serves as the denominator for
                    // every point's bar width in this subject.
                    int count_all = item.count;
                    List<KnowBean> points = item.knowledge_list;
                    String subject = item.subject;
                    helper.setText(R.id.tv_title, item.subject);
                    ((ImageView)helper.getView(R.id.iv_title_bg)).setColorFilter(DpUtil.subTextColor(item.subject));
                    RecyclerView rv_couse = helper.getView(R.id.rv_couse);
                    rv_couse.setLayoutManager(new LinearLayoutManager(mContext));
                    // view_line shows only when the subject has more than one knowledge point.
                    if(points!= null && points.size() > 1){
                        helper.setGone(R.id.view_line, true);
                    }else{
                        helper.setGone(R.id.view_line, false);
                    }

                    // view_line2 hides on the last subject row and shows on all other rows.
                    if(helper.getAdapterPosition() == getItemCount() - 1){
                        helper.setGone(R.id.view_line2, false);
                    }else{
                        helper.setGone(R.id.view_line2, true);
                    }

                    BaseQuickAdapter<KnowBean, BaseViewHolder> adapter = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_study_work_item) {
                        GradientDrawable[] gs = DpUtil.getDraws24();
                        GradientDrawable[] gsbg = DpUtil.subTextBgs();

                        @Override
                        protected void convert(BaseViewHolder helper, KnowBean item) {
                            // Each point row shows its view_line under the same more-than-one rule
                            // used for the subject row.
                            if (getItemCount() > 1) {
                                helper.setGone(R.id.view_line, true);
                            } else {
                                helper.setGone(R.id.view_line, false);
                            }
                            int pos = helper.getAdapterPosition();

                            // Title, rank and bar colors all come from the enclosing subject, so
                            // every point within a subject shares one color.
                            int subTextColor = DpUtil.subTextColor(subject);
                            helper.setTextColor(R.id.tv_title, subTextColor);
                            helper.setTextColor(R.id.tv_pos, subTextColor);

                            GradientDrawable drawable2 = DpUtil.getDraw(subTextColor, MiaUtil.size(R.dimen.size_px_24_w750));

                            helper.getView(R.id.tv_title).setBackground(DpUtil.subTextBg(subject));
                            helper.getView(R.id.view_pre).setBackground(drawable2);
                            helper.setText(R.id.tv_title, item.name);
                            // Shows a 1-based rank taken from the adapter position.
                            helper.setText(R.id.tv_pos, String.valueOf(helper.getAdapterPosition() + 1));
                            int count = item.count;
                            helper.setText(R.id.tv_num, count + "题");
                            View view = helper.getView(R.id.view_pre);
                            FrameLayout parent = (FrameLayout) view.getParent();
                            // Bar width is this point's share of the subject's total count
                            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself on the first layout pass, so the
                                    // width is set once per bind after the parent has been
                                    // measured. A 300 px parent with count 2 of count_all 6 gives
                                    // 100 px. The multiplication happens before integer division,
                                    // so 1 of 7 gives 42.
                                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int width = parent.getWidth();
                                    int width1 = width * count / count_all;
                                    view.getLayoutParams().width = width1;
                                    view.requestLayout();
                                }
                            });
                        }
                    };

                    rv_couse.setAdapter(adapter);
                    // bindToRecyclerView also links the adapter to rv_couse, and setNewData then
                    // supplies this subject's points.
                    adapter.bindToRecyclerView(rv_couse);
                    adapter.setNewData(points);
                }


            };
            // The outer adapter receives its data before the layout manager and adapter are
            // attached to rv_homework.
            adapter.setNewData(list2);
            rv_homework.setLayoutManager(new LinearLayoutManager(mContext));
            rv_homework.setAdapter(adapter);
        }else{
            rv_homework.setVisibility(View.GONE);
            helper.getView(R.id.ll_work_text).setVisibility(View.GONE);
            helper.getView(R.id.view_line_1).setVisibility(View.GONE);
            helper.getView(R.id.view_line_2).setVisibility(View.GONE);

        }




    }
}

/*
 * Shows a paged list of a student's weekly reports for the course whose id is passed in the
 * "course_id" argument. onCreateView inflates the view, binds it and builds the adapter in
 * initStuRv. updateData then fetches a page and either replaces or extends the adapter data. The
 * page field is shared between updateData and the load-more listener: only a full page advances
 * it, so the next scroll to the bottom asks for the following page. Each row shows a week range,
 * the post time, a wrong-question count, an optional expandable teacher comment and a rating
 * picked by status. Tapping a row opens the report, its images or its wrong questions.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StuWeekReportListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;
    /**
     * Created once in initStuRv; it stays null until the view is first created, which updateData
     * checks before sending anything.
     */
    BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapterStu;
    long mRecordId;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Next page to request, counting from 1. updateData sets it and onResult advances it after a
     * full page.
     */
    private int page = 1;
    /**
     * Page size. A response with exactly this many items is read as a sign that more may follow.
     */
    int size = 10;
    long course_id;


    /**
     * Stores the course id in the fragment arguments so it is restored with the fragment and read
     * back in onCreateView.
     */
    public static StuWeekReportListFragment getInstance(long course_id) {
        StuWeekReportListFragment frg = new StuWeekReportListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("course_id", course_id);
        frg.setArguments(bundle);
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the rootView check, so course_id is set again even when the kept view is
        // reused.
        course_id = getArguments().getLong("course_id");
        // rootView outlives view recreation, so inflation, binding and adapter setup happen only
        // the first time.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
            mRecordId = RoomManager.getInstance().mRecordId;
            initStuRv();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 1 only while the list is empty, so coming back to the fragment keeps the
        // pages already loaded instead of fetching them again.
        if (adapterStu != null && adapterStu.getData().size() < 1) {
            updateData(1);
        }
    }

    public BaseQuickAdapter<HomeWorkBean, BaseViewHolder> getAdapter() {
        return adapterStu;
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. With size 10, a response of
     * 10 items on page 1 moves page to 2 and sets hasMore, so onFinish calls loadMoreComplete and
     * the next load-more asks for page 2. A response of 7 items leaves page as it is and ends
     * load-more.
     */
    public void updateData(int page) {
        // With no adapter yet there is nothing to fill, so no request is sent.
        if (adapterStu == null) {
            return;
        }
        this.page = page;
        NetManage.get().myHomeWork2(this.page, size, 2, course_id, new NetListener() {
            // Flag belonging to this one request: onResult writes it and onFinish reads it to
            // choose between ending and completing load-more.
            boolean hasMore;

            @Override
            public void onResult(JSONObject object) {
                List<HomeWorkBean> data = GsonUtils.getGson().fromJson(object.optString("homework_list"), new TypeToken<List<HomeWorkBean>>() {
                }.getType());
                if (StuWeekReportListFragment.this.page == 1) {
                    adapterStu.setNewData(data);
                } else {
                    adapterStu.addData(data);
                }
                updateNoDataUi();
                // A short page means nothing follows; only an exactly full page moves page forward
                // for the next request.
                if (data.size() == size) {
                    StuWeekReportListFragment.this.page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFinish() {
                if (adapterStu == null) {
                    return;
                }
                if (!hasMore) {
                    // loadMoreEnd(true) stops further load-more calls and hides the footer instead
                    // of showing an end-of-list message.
                    adapterStu.loadMoreEnd(true);
                } else {
                    adapterStu.loadMoreComplete();
                }
                hasMore = false;
                updateNoDataUi();
            }
        });
    }

    /**
     * Shows the empty-state container with the no-report message while the adapter has no items,
     * and hides it otherwise.
     */
    private void updateNoDataUi() {
        if (adapterStu.getItemCount() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无报告");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Rebinds every row from its current item data when the fragment is shown again.
            adapterStu.notifyDataSetChanged();
        }
    }

    private void initStuRv() {
        (adapterStu = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_week_report) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkBean bean) {
                // Registering these child clicks sends taps on the image and on the count to
                // onItemChildClick below.
                helper.addOnClickListener(R.id.iv_img);
                ImageView iv_img = helper.getView(R.id.iv_img);
                helper.addOnClickListener(R.id.tv_num);

                iv_img.setImageResource(DpUtil.subTextWrongBg1(bean.course.getId()));

                TextView tv_wrong_num = helper.getView(R.id.tv_num);
                // With wrong questions, the count is wrapped in an HTML colour span and
                // iv_right_ico1 is shown. Otherwise the text is plain "0个" and the icon is gone.
                // In BaseViewHolder, setGone(id, true) means visible.
                if (bean.wrong_question_count > 0) {
                    tv_wrong_num.setText(Html.fromHtml("<span style='color:#535EF1'>" + bean.wrong_question_count + "个</span>"));
                    helper.setGone(R.id.iv_right_ico1, true);
                } else {
                    tv_wrong_num.setText("0个");
                    helper.setGone(R.id.iv_right_ico1, false);
                }
                Date review_time = AddClassDialogNew.formatServerToDate(bean.review_time);
                iv_img.setImageResource(DpUtil.subTextWrongBg1(bean.course.getId()));

                // Builds a Monday-to-Sunday range around review_time as a fallback label, after
                // clearing the time of day. The code treats day 0 as Sunday and moves back 6 days.
                // Any other day d moves back d - 1 days, so d = 3 moves back 2 days to the Monday.
                int day = DayBean.getWeek(review_time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(review_time);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                //回到一周的第一天
                if (day == 0) {
                    //星期日
                    calendar.add(Calendar.DATE, -6);
                } else {
                    calendar.add(Calendar.DATE, 1 - day);
                }
                calendar.getTime();
                // Calendar months start at 0, so 1 is added for display.
                int mouth1 = calendar.get(Calendar.MONTH) + 1;
                int day1 = calendar.get(Calendar.DATE);

                calendar.getTime();
                //周日
                calendar.add(Calendar.DATE, 6);
                // Adding six days to the Monday gives the Sunday. Calendar rolls over the month
                // end, so mouth2 can differ from mouth1 when a week starts on day 28 of one month
                // and ends in the next.
                int mouth2 = calendar.get(Calendar.MONTH) + 1;
                int day2 = calendar.get(Calendar.DATE);

                calendar.getTime();
                String weekTime = mouth1 + "." + day1 + "~" + mouth2 + "." + day2;
                // The server's duration_date takes priority. If week_test is null, the exception
                // is caught and the computed range stays.
                try {
                    weekTime = bean.week_test.duration_date;
                } catch (Exception e) {
                }
                helper.setText(R.id.tv_time_m1, weekTime);
                // post_time is parsed with AddClassDialogNew.formatServerToDate and shown as
                // year-month-day hour:minute.
                helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(AddClassDialogNew.formatServerToDate(bean.post_time)));
                // The teacher comment block appears only when comment_text is non-empty; otherwise
                // ll_quick is gone.
                if (!TextUtils.isEmpty(bean.comment_text)) {
                    // A one-element array lets the anonymous click listener change the expanded
                    // state kept for this bind. Each bind starts the comment collapsed.
                    final boolean[] isExpandDescripe = {false};
                    final TextView tv_tea_txt = helper.getView(R.id.tv_tea_txt);
                    helper.setVisible(R.id.ll_quick, true);
                    tv_tea_txt.setText(bean.comment_text);
                    DpUtil.toggleEllipsize(activity, tv_tea_txt, 2, bean.comment_text, "展开 ", R.color.color_535ef1, isExpandDescripe[0]);
                    tv_tea_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap switches between 2 lines and unlimited lines.
                            // toggleEllipsize is then applied again with the new state so the
                            // shown text follows it.
                            if (isExpandDescripe[0]) {
                                //已经展开了
                                isExpandDescripe[0] = false;
                                tv_tea_txt.setMaxLines(2);

                            } else {
                                // 展开
                                isExpandDescripe[0] = true;
                                tv_tea_txt.setMaxLines(Integer.MAX_VALUE);
                            }
                            DpUtil.toggleEllipsize(activity, tv_tea_txt, 2, bean.comment_text, "展开 ", R.color.color_535ef1, isExpandDescripe[0]);

                        }
                    });
                } else {
                    helper.setGone(R.id.ll_quick, false);
                }
                // The two arrays are paired by index: status 1 to 4 maps to entries 0 to 3. For
                // example, status 2 shows ic_lv_good and "棒棒哒！".
                int[] lvImgs = new int[]{R.drawable.ic_lv_very_good, R.drawable.ic_lv_good, R.drawable.ic_lv_good_ok, R.drawable.ic_lv_come_on};
                String[] lvs = new String[]{"非常棒！", "棒棒哒！", "继续努力！", "加油！"};
                TextView tvLv = helper.getView(R.id.tv_work_result);
                ImageView ivpj = helper.getView(R.id.iv_work_result);
                int status = bean.status;
                // Status 0 hides the rating area with INVISIBLE, which keeps its space in the
                // layout.
                if (status == 0) {
                    //未批改
                    ((View) ivpj.getParent()).setVisibility(View.INVISIBLE);
                }
                // This range keeps status - 1 inside the four-entry arrays.
                if (status > 0 && status < 5) {
                    ((View) ivpj.getParent()).setVisibility(View.VISIBLE);
                    tvLv.setText(lvs[status - 1]);
                    ivpj.setImageResource(lvImgs[status - 1]);
                }
                ivpj.setVisibility(View.VISIBLE);


            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are sent to a branch by view id.
                HomeWorkBean item = adapterStu.getItem(position);
                if (view.getId() == R.id.tv_tea_txt) {
                    if (item.needMore) {
                        item.isMore = !item.isMore;
                        adapterStu.notifyItemChanged(position);
                    }
                } else if (view.getId() == R.id.iv_img) {
                    // A posted report with a share URL opens JSActivity with the item and the
                    // user's nickname. Other cases show the item's image_file_list, starting at
                    // the first image.
                    if (item.post_time != null && !TextUtils.isEmpty(item.share_url)) {
                        if (!TextUtils.isEmpty(item.share_url)) {
                            //报告   解析图片
                            JSActivity.startMe(activity, item, UserBean.get().getNick());
                            return;
                        }
                        ArrayList<ImagesBean> imagesPaths = item.image_file_list;
                        DialogUtil.showImgList(activity, "", imagesPaths, 0);
                    } else {
                        ArrayList<ImagesBean> imagesPaths = item.image_file_list;
                        DialogUtil.showImgList(activity, "", imagesPaths, 0);
                    }
                } else if (view.getId() == R.id.tv_num) {
                    //查看薄弱知识点  查看错题
                    if(item.wrong_question_count <=0){
                        // Nothing to open when there are no wrong questions.
                        return;
                    }
                    // Asks for page 1 with a size equal to wrong_question_count so that all wrong
                    // questions come in one response. The parsed list is then handed to
                    // StuResultInfoActivity.
                    NetManage.get().wrongQues(item.id, 1, item.wrong_question_count, new NetListener() {

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onResult(JSONObject object) {
                            List<QuestionSubBean> data = GsonUtils.getGson().fromJson(object.optString("question_list"), new TypeToken<List<QuestionSubBean>>() {
                            }.getType());
                            StuResultInfoActivity.start(activity, data);

                        }
                    });

                }
            }
        });
        // Load-more reuses the shared page field, which onResult has already advanced past the
        // last full page.
        adapterStu.setEnableLoadMore(true);
        adapterStu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateData(page);
            }
        }, rvClassStu);
        // A zero change duration lets notifyItemChanged redraw a row without the default change
        // animation.
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
    }

}

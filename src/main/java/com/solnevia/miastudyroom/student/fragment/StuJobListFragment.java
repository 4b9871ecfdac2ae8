/*
 * Shows a paged list of one course's homework reports for the student and lets each report open
 * its images, share page or wrong-question list. getInstance stores the course id in the fragment
 * arguments, and onCreateView reads it, builds the adapter once and asks for page 1. updateData
 * fetches one page of size rows: onResult replaces or appends rows and moves page forward when a
 * full page arrives, then onFinish tells the adapter whether more can load and shows or hides the
 * empty view. The adapter's load-more callback calls updateData again with the advanced page.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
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
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuJobListFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Next page to request; set by updateData and raised by one in onResult only when a full page
     * came back.
     */
    private int page = 1;
    long mRecordId;
    /**
     * Page size sent to the server and also the test for more data: a reply shorter than this ends
     * paging.
     */
    int size = 20;
    List<HomeWorkBean> listData = new ArrayList<>();
    long course_id;

    /**
     * Puts the course id in the arguments bundle, so onCreateView can read it back when the
     * fragment is recreated.
     */
    public static StuJobListFragment getInstance(long course_id) {
        StuJobListFragment homeworkListFragment = new StuJobListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("course_id", course_id);
        homeworkListFragment.setArguments(bundle);
        return homeworkListFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the arguments were set, as getInstance does; a fragment built without them has
        // no bundle to read.
        course_id = getArguments().getLong("course_id");
        // The view is inflated, bound and loaded only while rootView is null, so a later
        // onCreateView reuses it and does not fetch page 1 again.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
            mRecordId = RoomManager.getInstance().mRecordId;
            initStuRv();

            // Resets the page field to 1 and passes that same value; initStuRv must run first
            // because updateData returns early without an adapter.
            updateData(this.page = 1);
        }
        return rootView;
    }

    BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapterStu;

    public BaseQuickAdapter<HomeWorkBean, BaseViewHolder> getAdapter() {
        return adapterStu;
    }

    /**
     * Records the page even when the adapter is missing, so a call before initStuRv sends no
     * request but still sets the next page.
     */
    public void updateData(final int page) {
        this.page = page;
        if (adapterStu == null) {
            return;
        }
        // Passes page, the page size, a fixed 1 and the course id; the listener keeps its own
        // hasMore flag for this one request.
        NetManage.get().myHomeWork2(page, size, 1, course_id, new NetListener() {
            boolean hasMore = false;

            @Override
            public void onFinish() {
                // Reads the hasMore flag set in onResult; if no result arrived, it stays false and
                // load-more is ended.
                if (!hasMore) {
                    adapterStu.loadMoreEnd(true);
                } else {
                    adapterStu.loadMoreComplete();
                }
                hasMore = false;
                updateNoDataUi();
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                String json = jsonObject.optString("homework_list");
                List<HomeWorkBean> homeworkList = GsonUtils.getGson().fromJson(json, new TypeToken<List<HomeWorkBean>>() {
                }.getType());

                // Tests the page field, not the parameter: page 1 replaces all rows, any later
                // page appends to them.
                if (StuJobListFragment.this.page == 1) {
                    adapterStu.setNewData(homeworkList);
                } else {
                    adapterStu.addData(homeworkList);
                }
                updateNoDataUi();
                listData = adapterStu.getData();
                // Example with size 20: page 1 returns 20 rows, so page becomes 2 and loading
                // stays open; page 2 returns 7, so page stays 2 and onFinish ends loading.
                if (homeworkList.size() == size) {
                    StuJobListFragment.this.page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    /**
     * Shows the empty-state block whenever the adapter holds no rows, including after a page-1
     * reply with an empty list.
     */
    private void updateNoDataUi() {
        if (adapterStu.getItemCount() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无报告");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initStuRv() {
        adapterStu = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_work_report) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkBean item) {
                // Picks the cover images: the reviewed images if there are any, else the original
                // images, else an empty list.
                ArrayList<ImagesBean> changeList = item.review_image_file_list;
                if (changeList == null || changeList.size() == 0) {
                    changeList = item.image_file_list;
                }
                if (changeList == null) {
                    changeList = new ArrayList<>();
                }
                ArrayList<ImagesBean> imgs = item.image_file_list;
                if (imgs == null) {
                    imgs = new ArrayList<>();
                }
                // Loads the first original image only when image_file_list has an entry.
                if (imgs.size() > 0) {
                    ImgUtil.get().load(imgs.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));
                }
                // Converts the server post time to a date through AddClassDialogNew and shows it
                // as year-month-day hour:minute.
                helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(AddClassDialogNew.formatServerToDate(item.post_time)));
                if (!TextUtils.isEmpty(item.book_homework_title) && !item.book_homework_title.equalsIgnoreCase("")) {
                    helper.setGone(R.id.ll_work_title, true);
                    helper.setText(R.id.tv_work_title, "作业：" + item.book_homework_title);
                } else {
                    helper.setGone(R.id.ll_work_title, false);
                }
                // The page count comes from the original images, not the reviewed ones.
                helper.setText(R.id.tv_num_ye, imgs.size() + "页");
                // With BaseViewHolder.setGone, true shows the view and false hides it; review
                // status 2 hides the review logo and any other status shows it.
                if (item.review_status == 2) {
                    helper.setGone(R.id.ic_review_logo, false);
                } else {
                    helper.setGone(R.id.ic_review_logo, true);
                }
                // The cover set here replaces the one loaded above whenever changeList has an
                // entry; clearing the image on an empty list keeps a recycled row from showing
                // another report's picture.
                ImageView imageView = helper.getView(R.id.iv_img);
                if (changeList.size() > 0) {
                    ImgUtil.get().load(ImgUtil.get().getResizeUrl(changeList.get(0).getUrl()), imageView);
                } else {
                    imageView.setImageDrawable(null);
                }
                // Example: 5 marks and 3 wrong questions give "5" followed by a coloured note for
                // 3; 0 questions with 4 marks give "4"; both at zero or below give the zero text.
                if (item.wrong_question_count <= 0 && item.wrong_mark_count <= 0) {
                    helper.setText(R.id.tv_num, "0个");
                } else if (item.wrong_question_count > 0) {
                    helper.setText(R.id.tv_num, Html.fromHtml(((item.wrong_mark_count > item.wrong_question_count) ? item.wrong_mark_count : item.wrong_question_count) +
                            "<span style='color:#535EF1'>(" + item.wrong_question_count + "题进入错题集)</span>"));
                } else {
                    helper.setText(R.id.tv_num, item.wrong_mark_count + "");
                }
                // A report with a share URL opens JSActivity with the report and the user's
                // nickname; without one, the original images open in a viewer at the first image.
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String shareUrl = item.share_url;
                        if (!TextUtils.isEmpty(shareUrl) && !shareUrl.equalsIgnoreCase("")) {
                            JSActivity.startMe(activity, item, UserBean.get().getNick());
                        } else {
                            ArrayList<ImagesBean> imageList = item.image_file_list;
                            DialogUtil.showImgList(activity, "", imageList, 0);
                        }
                    }
                });
                // Copies changeList into a local the click listener can capture; the listener
                // opens the viewer only when that list has entries.
                ArrayList list1 = changeList;
                helper.getView(R.id.ll_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list1.size() > 0)
                            DialogUtil.showImgList(mContext, null, list1, 0);
                    }
                });
                helper.getView(R.id.ll_wrong).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends no request when the report has no wrong questions; otherwise it
                        // asks for the list by report id and count and opens StuResultInfoActivity
                        // with the parsed questions.
                        if (item.wrong_question_count <= 0) return;
                        NetManage.get().wrongQues(item.id, 1, item.wrong_question_count, new NetListener() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onResult(JSONObject jsonObject) {
                                String json = jsonObject.optString("question_list");
                                List<QuestionSubBean> questionList = GsonUtils.getGson().fromJson(json, new TypeToken<List<QuestionSubBean>>() {
                                }.getType());
                                StuResultInfoActivity.start(activity, questionList);
                            }
                        });

                    }
                });
            }
        };
        // Load-more calls updateData with the page field, which onResult has already moved past
        // the last full page.
        adapterStu.setEnableLoadMore(true);
        adapterStu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateData(page);
            }
        }, rvClassStu);
        // A zero change duration stops the default cross-fade when a row is updated in place.
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
    }

}

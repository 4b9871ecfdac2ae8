/*
 * Lists weekly reports for one course, fetched page by page from NetManage.getWeekMine into a
 * load-more RecyclerView adapter. The view and adapter are built once. onResume fetches page 1
 * while the list is empty, and reaching the list's end requests the current page counter. onResult
 * replaces or appends rows and advances that counter after a full page. onFinish then either ends
 * or completes load-more and toggles the empty-state view.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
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
import com.solnevia.miastudyroom.bean.WeekMineBean;
import com.solnevia.miastudyroom.dialog.JStoUrlActivity;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class StuWeekListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    BaseQuickAdapter<WeekMineBean, BaseViewHolder> adapterStu;

    long mRecordId, course_id;
    /**
     * Next page to request; page 1 replaces the list, higher pages append to it.
     */
    private int page = 1;
    /**
     * A response with exactly this many rows is taken to mean more may follow.
     */
    int size = 20;

    /**
     * Stores course_id in the arguments so it is still available if the fragment is recreated.
     */
    public static StuWeekListFragment getInstance(long course_id) {
        StuWeekListFragment fragment = new StuWeekListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("course_id", course_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every call outside the cache check, which presumes the fragment was made through
        // getInstance so arguments exist.
        course_id = getArguments().getLong("course_id");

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
        // Only an empty list triggers a reload, so returning to the screen keeps pages already
        // loaded.
        if (adapterStu != null && adapterStu.getData().size() < 1) {
            updateData(1);
        }
    }

    public BaseQuickAdapter<WeekMineBean, BaseViewHolder> getAdapter() {
        return adapterStu;
    }

    public void updateData(int page) {
        // Requests made before initStuRv has built the adapter are dropped.
        if (adapterStu == null) return;
        this.page = page;
        NetManage.get().getWeekMine(this.page, size, course_id, new NetListener() {
            // Set in onResult and read in onFinish of the same request; if onResult does not run
            // it stays false, so load-more is ended.
            boolean hasMore;

            @Override
            public void onFinish() {
                if (!hasMore) {
                    adapterStu.loadMoreEnd(true);
                } else {
                    adapterStu.loadMoreComplete();
                }
                hasMore = false;
                updateNoDataUi();
            }

            @Override
            public void onResult(JSONObject object) {
                List<WeekMineBean> list = GsonUtils.getGson().fromJson(object.optString("weekly_report_list"), new TypeToken<List<WeekMineBean>>() {
                }.getType());
                // Compares the fragment's page, which updateData set to the requested page before
                // the call.
                if (StuWeekListFragment.this.page == 1) {
                    adapterStu.setNewData(list);
                } else {
                    adapterStu.addData(list);
                }
                // With size 20, twenty rows on page 2 move page to 3 and keep load-more open,
                // while seven rows end it; a final page of exactly twenty costs one extra request
                // that returns nothing.
                if (list.size() == size) {
                    StuWeekListFragment.this.page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    private void updateNoDataUi() {
        if (adapterStu.getItemCount() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无报告");
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    private void initStuRv() {
        adapterStu = new BaseQuickAdapter<WeekMineBean, BaseViewHolder>(R.layout.item_week_list) {
            @Override
            protected void convert(BaseViewHolder helper, WeekMineBean item) {
                // substring(5) drops the first five characters of each date and throws on shorter
                // strings; the second line keeps the full begin date but shortens the end date.
                helper.setText(R.id.tv_time_m1, item.begin_date.substring(5) + "~" + item.end_date.substring(5));
                helper.setText(R.id.tv_time, item.begin_date + "~" + item.end_date.substring(5) + "周总结");
                helper.setText(R.id.tv_num, item.weekly_study_info.homework_info.homework_count + "次");

                if (!TextUtils.isEmpty(item.weekly_study_info.homework_info.comment)) {
                    // A one-element array so the click listener can change the flag; it is
                    // recreated on each bind, so recycled rows start collapsed.
                    boolean[] isExpandDescripe = {false};

                    TextView tv_tea_txt = helper.getView(R.id.tv_tea_txt);
                    helper.setVisible(R.id.ll_quick, true);
                    tv_tea_txt.setText(item.weekly_study_info.homework_info.comment);
                    // Starts collapsed to two lines with the given trailing label in the given
                    // color, and is reapplied after each toggle with the new state.
                    DpUtil.toggleEllipsize(activity, tv_tea_txt, 2, item.weekly_study_info.homework_info.comment,"展开 ",R.color.color_535ef1,isExpandDescripe[0]);
                    tv_tea_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles between two lines and unlimited lines.
                            if (isExpandDescripe[0]) {
                                isExpandDescripe[0] = false;
                                tv_tea_txt.setMaxLines(2);
                            } else {
                                isExpandDescripe[0] = true;
                                tv_tea_txt.setMaxLines(Integer.MAX_VALUE);
                            }
                            DpUtil.toggleEllipsize(activity, tv_tea_txt, 2, item.weekly_study_info.homework_info.comment,"展开 ",R.color.color_535ef1,isExpandDescripe[0]);
                        }
                    });
                } else {
                    // Explicitly hidden so a recycled row does not keep another report's comment
                    // area visible.
                    helper.setVisible(R.id.ll_quick, false);
                }

                ImageView iv_img = helper.getView(R.id.iv_img);
                // The image resource is chosen from course_id.
                iv_img.setImageResource(DpUtil.subTextWrongBg2(item.course_id));
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // courseId is appended to the share URL for loading, while the plain
                        // share_url and course name are passed alongside it.
                        String url = item.share_url + "&courseId=" + item.course_id;
                        JStoUrlActivity.startMe(activity, url, item.share_url, item.course);
                    }
                });
            }
        };
        adapterStu.setEnableLoadMore(true);
        adapterStu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses page as already advanced by the last full result, so this fetches the
                // following page.
                updateData(page);
            }
        }, rvClassStu);
        // A zero change duration keeps rows from cross-fading when their data updates.
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
    }
}

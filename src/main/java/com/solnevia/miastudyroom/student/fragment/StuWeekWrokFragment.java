/*
 * Lists the weekly test entries for one subject in pages of 20 and opens the matching screen for a
 * tapped entry. The subject comes from the fragment arguments. initContent builds the adapter and
 * its load-more listener. updateContent resets page to 1 and calls stuResultQuestionList, which
 * fills or extends the adapter. onCreateView runs both steps each time the view is created, and
 * onResume refreshes again once views are bound. On a tap, the item's details are fetched and the
 * answer's review status decides which activity opens.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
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

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkAboutActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkOnlineActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuWeekWrokFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    BaseQuickAdapter<WeekWorkBean, BaseViewHolder> adapterSub;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Next page to request. updateContent resets it, and it advances only after a full page.
     */
    int page = 1;
    int size = 20;
    /**
     * Subject from the arguments; when it is empty, no list request is sent.
     */
    String subject;

    public static StuWeekWrokFragment getInstance(String subjectType) {
        StuWeekWrokFragment fragment = new StuWeekWrokFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subjectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        subject = getArguments().getString("subject");
        // The root view is kept between view creations, so inflation and binding happen once. The
        // adapter setup and refresh below run every time.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
        }

        initContent();
        updateContent();
        // The empty-state image and two-line message are set here; stuResultQuestionList only
        // shows or hides their container.
        iv_no_data.setImageResource(R.drawable.ic_bg_noproblem);
        tv_no_data.setText("周周测练习将在每周六上午7:00生成\n请先确保每周参加过作业批改和错题辅导");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from page 1 on every resume once views are bound; iv_no_data is null before
        // binding.
        if (iv_no_data != null) updateContent();
    }

    private void initContent() {
        (adapterSub = new BaseQuickAdapter<WeekWorkBean, BaseViewHolder>(R.layout.item_week_work) {
            @Override
            protected void convert(BaseViewHolder holder, WeekWorkBean bean) {
                holder.setText(R.id.tv_text, bean.subtitle);
                holder.setText(R.id.tv_title, bean.title);
                // tv_dwc is visible when there is no answer yet or review_status is 4, and
                // INVISIBLE otherwise.
                holder.setVisible(R.id.tv_dwc, bean.answer == null || bean.answer.review_status == 4);
                // Reset first so a recycled holder does not keep tv_new. It is shown only for an
                // entry with no answer or status 4 that the student has not viewed.
                holder.setGone(R.id.tv_new, false);
                if ((bean.answer == null || bean.answer.review_status == 4)) {
                    if (!bean.is_view) {
                        holder.setGone(R.id.tv_new, true);
                    }
                }

            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WeekWorkBean item = adapterSub.getItem(position);
                // Details come from a separate request keyed by item.id. The list item, not the
                // fetched bean, is what gets passed on.
                NetManage.get().weekWrokInfo(item.id, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        WeekWorkBean weekWorkBean = GsonUtils.getGson().fromJson(object.toString(), WeekWorkBean.class);
                        // An answer whose review_status is not 4 leads to StuWeekWorkAboutActivity
                        // when questions exist, with question_count copied onto the item. If the
                        // question list is null or empty, a toast is shown instead. No answer, or
                        // status 4, opens StuWeekWorkOnlineActivity.
                        if (weekWorkBean.answer != null && weekWorkBean.answer.review_status != 4) {
                            if (weekWorkBean.question_list == null || weekWorkBean.question_list.size() <= 0) {
                                ToastUtil.show("本周没有错题，不需要进行周测");
                            } else {
                                item.question_count = weekWorkBean.question_list.size();
                                StuWeekWorkAboutActivity.start(activity, item);
                            }
                        } else {
                            StuWeekWorkOnlineActivity.start(activity, item);
                        }
                    }
                });
            }
        });
        adapterSub.setEnableLoadMore(true);
        adapterSub.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultQuestionList();
            }
        }, rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapterSub);


    }

    private void stuResultQuestionList() {
        if (TextUtils.isEmpty(subject)) return;
        // Captured so the response is applied to the page it asked for, even if page changes
        // before the response arrives. With size 20, 20 items from page 1 set page to 2, while 12
        // items leave page as it is and end load-more.
        final int requestPage = page;
        NetManage.get().stuWeekWorkList(subject, requestPage, size, new NetListener() {
            boolean hasMore;

            @Override
            public void onResult(JSONObject object) {
                object.optInt("total_count");
                List<WeekWorkBean> data = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<WeekWorkBean>>() {
                }.getType());
                // Gson returns null for a missing or null list; an empty list lets page 1 still
                // clear the adapter.
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (requestPage == 1) {
                    adapterSub.setNewData(data);
                } else {
                    adapterSub.addData(data);
                }
                if (data.size() == size) {
                    page = requestPage + 1;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFinish() {
                if (!hasMore) {
                    // loadMoreEnd(false) leaves the end-of-list footer visible.
                    adapterSub.loadMoreEnd(false);
                } else {
                    adapterSub.loadMoreComplete();
                }
                hasMore = false;
                // Views may already be unbound when the response arrives, so ll_no_data is checked
                // before the empty state is toggled.
                if (ll_no_data != null) {
                    if (adapterSub.getData().size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Full refresh: starting again at page 1 makes the next response replace the adapter data.
     */
    private void updateContent() {
        page = 1;
        stuResultQuestionList();

    }
}

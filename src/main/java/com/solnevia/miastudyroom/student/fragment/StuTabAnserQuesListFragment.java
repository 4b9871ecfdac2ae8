package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuFindTeacActivity;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One subject's paged order list, with load-more, unread markers and a wrong-question shortcut.
 */
public class StuTabAnserQuesListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    BaseQuickAdapter<OrderBean, BaseViewHolder> adapterSub;
    int page = 1;
    int size = 20;
    int subject;
    int type;

    public static StuTabAnserQuesListFragment getInstance(int subject, int type) {
        StuTabAnserQuesListFragment f = new StuTabAnserQuesListFragment();
        Bundle otherArgs = new Bundle();
        otherArgs.putInt("subject", subject);
        otherArgs.putInt("type", type);
        f.setArguments(otherArgs);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every onCreateView so subject and type always match what getInstance stored.
        subject = getArguments().getInt("subject");
        type = getArguments().getInt("type");
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
        }
        initContent();
        updateContent();
        // ll_no_data's parent must be a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_no_data.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = MiaUtil.size(R.dimen.size_px_10_w750);
        ll_no_data.setLayoutParams(layoutParams);
        ll_no_data.requestLayout();
        return rootView;
    }


    private void initContent() {
        tv_no_data.setText("暂无数据，快去拍照提问吧！");
        // Rows are recycled, so every branch resets what an earlier row may have set: head, name,
        // status visibility and color, ll_wrong, and the tags.
        adapterSub = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_anser_ques_l) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                // 0 等待接单  1 回答中  2 待确认  3 已完成  4 无效的问题,5已取消
                helper.setVisible(R.id.view_new, item.has_not_read);
                if (item.image != null) {
                    ImgUtil.get().loadrd(item.image.getUrl(), (ImageView) helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_8_w750));
                }
                if (item.teacher_info != null) {
                    helper.setVisible(R.id.iv_head, true);
                    ImgUtil.get().loadCircle(item.teacher_info.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name, item.teacher_info.getNick());
                } else {
                    helper.setVisible(R.id.iv_head, false);
                    helper.setText(R.id.tv_name, "");
                }

                helper.setText(R.id.tv_title, item.title);
                TextView tv_couse = helper.getView(R.id.tv_couse);
                if (item.course != null) {
                    tv_couse.setBackground(DpUtil.subTextBg(item.course.getName()));
                    tv_couse.setTextColor(DpUtil.subTextColor(item.course.getName()));
                    tv_couse.setText(item.course.getName());
                }

                helper.setText(R.id.tv_time, MiaUtil.fomatTime(item.add_time));
                helper.setGone(R.id.tv_status, true);
                helper.setGone(R.id.ll_wrong, false);
                helper.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_f96561));
                if (item.status == 0) {
                    helper.setText(R.id.tv_status, "寻找导师中");
                } else if (item.status == 1) {
                    helper.setText(R.id.tv_status, "进行中...");
                } else if (item.status == 4) {
                    helper.setText(R.id.tv_status, "无效的问题");
                } else if (item.status == 2) {
                    helper.setText(R.id.tv_status, "导师已结束辅导，请确认");
                } else if (item.status == 3) {
                    // homework_summary can be null; the catch leaves wrong_count at 0, which shows
                    // "已完成".
                    int wrong_count = 0;
                    try {
                        wrong_count = item.homework_summary.wrong_count;
                    } catch (Exception e) {
                    }
                    if (wrong_count > 0) {
                        helper.setGone(R.id.tv_status, false);
                        helper.setGone(R.id.ll_wrong, true);
                        helper.setText(R.id.tv_wrong, "产生" + wrong_count + "个错题");
                        // Registers the ll_wrong click with the adapter so onItemChildClick
                        // receives it.
                        helper.addOnClickListener(R.id.ll_wrong);
                    } else {
                        helper.setText(R.id.tv_status, "已完成");
                    }

                    helper.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_a1817a));
                    LinearLayout ll_tag = helper.getView(R.id.ll_tag);
                    // Tags are rebuilt from scratch for each bind so a recycled row keeps no stale
                    // tags; empty strings are skipped.
                    ll_tag.removeAllViews();
                    if (item.question_summary != null && item.question_summary.getKnowledge_list() != null && item.question_summary.getKnowledge_list().size() > 0) {
                        List<String> knowledge_list = item.question_summary.getKnowledge_list();
                        for (int i = 0; i < knowledge_list.size(); i++) {
                            if (!TextUtils.isEmpty(knowledge_list.get(i))) {
                                View inflate = View.inflate(activity, R.layout.item_teac_tag1, null);
                                TextView tv = inflate.findViewById(R.id.tv_tag);
                                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
                                layoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                                tv.setLayoutParams(layoutParams);
                                tv.setText(knowledge_list.get(i));
                                ll_tag.addView(inflate);
                            }
                        }
                    }
                } else if (item.status == 5) {
                    helper.setText(R.id.tv_status, "已取消");
                }
            }
        };
        adapterSub.setEnableLoadMore(true);
        // Load-more reuses the current page counter, which onResult advanced after the last full
        // page.
        adapterSub.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultQuestionList();
            }
        }, rv_list);

        adapterSub.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_wrong:
                        // Fetches the first 20 wrong questions of the homework and opens the
                        // result screen with them.
                        NetManage.get().wrongQues(adapterSub.getItem(position).homework_id, 1, 20, new NetListener() {
                            @Override
                            public void onFinish() {
                                super.onFinish();

                            }

                            @Override
                            public void onResult(JSONObject object) {
                                List<QuestionSubBean> data = GsonUtils.getGson().fromJson(object.optString("question_list"), new TypeToken<ArrayList<QuestionSubBean>>() {
                                }.getType());
                                StuResultInfoActivity.start(activity, data);
                            }
                        });
                        break;
                }
            }
        });
        adapterSub.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean data_orderinfo= adapterSub.getItem(position);
                // Status 0 (waiting for a tutor) opens tutor search. Any other status opens the
                // chat and clears the unread dot locally.
                if (data_orderinfo.status == 0) {
                    StuFindTeacActivity.start(activity, data_orderinfo.id);
                } else {
                    ChatActivity.start(activity, data_orderinfo.id);
                    adapterSub.getItem(position).has_not_read = false;
                    adapterSub.notifyItemChanged(position);
                }
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapterSub);
        // A zero change duration stops rows from flashing when notifyItemChanged clears or sets
        // the unread dot.
        rv_list.getItemAnimator().setChangeDuration(0);
    }

    private void stuResultQuestionList() {
        final int requestPage = page;
        NetManage.get().questionorder(requestPage, size,subject,type, new NetListener() {
            // Per-request flag set in onResult. It stays false on failure, so a failed load ends
            // load-more.
            boolean hasMore;

            @Override
            public void onResult(JSONObject object) {
                List<OrderBean> data = GsonUtils.getGson().fromJson(object.optString("order_list"), new TypeToken<List<OrderBean>>() {
                }.getType());
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Page 1 replaces the data; later pages append.
                if (requestPage == 1) {
                    adapterSub.setNewData(data);
                } else {
                    adapterSub.addData(data);
                }
                // A full page (size 20) means more may follow, so the next page is queued. Fewer
                // items, including 0, ends paging.
                if (data.size() == size) {
                    page = requestPage + 1;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFinish() {

                if (hasMore == false) {
                    adapterSub.loadMoreEnd(false);
                } else {
                    adapterSub.loadMoreComplete();
                }
                // Reset after each use so a stale true from an earlier response is never reused.
                hasMore = false;
                // ll_no_data is null after unbind, so the empty state is updated only while the
                // view exists.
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
     * Resets to page 1 so the next response replaces the list instead of appending. It is called
     * from onCreateView, onResume and tab selection, so one visit can issue several page-1
     * requests.
     */
    public void updateContent() {
        page = 1;
        stuResultQuestionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContent();
    }

    /**
     * Runs on the main thread because it changes adapter items and notifies the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            // 625 carries a ChatMsgBean for an order. Only the first matching order in the loaded
            // pages is marked unread; orders not loaded yet are ignored.
            case MsgEvent.RECV_CHAT_MSG:
                ChatMsgBean data = (ChatMsgBean) event.getData();
                for (int i = 0; i < adapterSub.getItemCount(); i++) {
                    OrderBean item = adapterSub.getItem(i);
                    if (item.id == data.question_order_id) {
                        item.has_not_read = true;
                        // subtype 1 marks the order as in progress (1). That exact tutor text
                        // marks it as awaiting confirmation (2).
                        if (data.subtype == 1) {
                            item.status = 1;
                        }
                        if (TextUtils.equals("导师已结束辅导", data.text)) {
                            item.status = 2;
                        }
                        adapterSub.notifyItemChanged(i);
                        break;
                    }
                }
                break;

        }
    }
}

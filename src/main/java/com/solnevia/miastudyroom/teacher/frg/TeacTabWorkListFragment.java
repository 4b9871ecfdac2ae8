/*
 * Shows one tab of a teacher's order list, chosen by the "tab" argument, in a paged RecyclerView.
 * getData picks the request for the tab, fills the adapter and posts the tab's total count as a
 * MsgEvent. On tab 0 a pinned list is fetched first and placed at the top of page 1. updateData
 * restarts from page 1 at most once per three seconds. Tabs 2 and 6 also redraw every second to
 * update elapsed-time labels. Item and button clicks either preview the image or take the order
 * and open the chat. Bus events trigger refreshes or unread marks.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class TeacTabWorkListFragment extends BaseFragment {
    /**
     * Tab index read from the arguments in onCreateView; every branch below switches on it, and
     * values with no branch (such as 3) get no request and no extra row styling.
     */
    int tab;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_no_data)
    View ll_no_data;
    BaseQuickAdapter<OrderBean, BaseViewHolder> adapter;
    /**
     * Pinned orders fetched by orderPoint on tab 0; getData prepends them to page 1 and adds their
     * count to the tab's total.
     */
    List<OrderBean> listTop;
    /**
     * Page size and the next page to request; page is reset to 1 by updateData and advanced only
     * after a full page arrives.
     */
    int size = 20, page = 1;

    /**
     * Stores the tab in the argument bundle so onCreateView can read it back.
     */
    public static TeacTabWorkListFragment getInstance(int tab) {
        TeacTabWorkListFragment frg = new TeacTabWorkListFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-read on every view creation, while the inflated root view is reused once it exists.
        tab = getArguments().getInt("tab");
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
        }
        adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_teac_tab) {
            @Override
            protected void convert(BaseViewHolder holder, OrderBean bean) {
                // The adapter callback runs for each visible row; views are recycled, so the
                // setGone and setVisible calls below first reset the shared parts before each
                // tab's branch turns its own parts on.
                holder.setVisible(R.id.view_new, bean.has_not_read);
                if (bean.image != null) {
                    ImgUtil.get().loadrd(bean.image.getUrl(), (ImageView) holder.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_8_w750));
                } else {
                    ImgUtil.get().load(null, (ImageView) holder.getView(R.id.iv_img));
                }
                if (bean.student_info != null) {
                    ImgUtil.get().loadCircle(bean.student_info.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                    holder.setText(R.id.tv_name, bean.student_info.getNick());
                }
                if (bean.grade != null) {
                    holder.setText(R.id.tv_couse, bean.grade.getName());
                }
                holder.setText(R.id.tv_title, bean.title);
                TextView tv = holder.getView(R.id.tv_tag);
                if (bean.course != null) {
                    tv.setBackground(DpUtil.subTextBg(bean.course.getName()));
                    tv.setTextColor(DpUtil.subTextColor(bean.course.getName()));
                    tv.setText(bean.course.getName());
                }
                holder.setText(R.id.tv_time, MiaUtil.fomatTime(bean.add_time));
                holder.setVisible(R.id.ll_result, false);
                holder.setGone(R.id.ll_star, false);
                holder.setGone(R.id.view_bt, false);
                holder.setGone(R.id.tv_bt, false);
                holder.setGone(R.id.ll_time_1, false);
                holder.setGone(R.id.tv_time, true);
                // Tab 0 styles only status 2 (close requested) and status 0 (shows the start
                // button); other statuses keep the reset layout.
                if (tab == 0) {
                    if (bean.status == 2) {
                        holder.setGone(R.id.ll_result, true);
                        holder.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_f96561));
                        holder.setText(R.id.tv_status, "已申请关单，待学生确认");
                    } else if (bean.status == 0) {
                        holder.setGone(R.id.tv_bt, true);
                        holder.setText(R.id.tv_bt, "开始辅导");
                        holder.setGone(R.id.view_bt, true);
                        holder.addOnClickListener(R.id.view_bt);
                        holder.setGone(R.id.ll_result, true);
                        holder.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_f96561));
                        holder.setText(R.id.tv_status, "学生指定提问");
                    }
                } else if (tab == 1) {
                    holder.setGone(R.id.ll_result, true);
                    // A score from 1 to 5 picks a label and lights that many stars; for example,
                    // score 3 shows ss[2] and the first three star images. A score of 0 or less
                    // leaves the status text empty.
                    int score = bean.score;
                    if (score > 0) {
                        holder.setGone(R.id.ll_star, true);
                        holder.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_fc7819));
                        String[] ss = new String[]{"没有帮助", "收获较少", "可以接受", "挺不错的", "收获满满"};
                        holder.setText(R.id.tv_status, ss[score - 1]);
                        holder.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_fc7819));
                        LinearLayout ll_star = holder.getView(R.id.ll_star);
                        for (int i = 0; i < ll_star.getChildCount(); i++) {
                            ImageView iv = (ImageView) ll_star.getChildAt(i);
                            if (i < score) {
                                iv.setImageResource(R.drawable.ic_star);
                            } else {
                                iv.setImageResource(R.drawable.ic_star_n);
                            }
                        }
                    } else {
                        holder.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_fc7819));
                        holder.setText(R.id.tv_status, "");
                    }
                } else if (tab == 2) {
                    // Market tab: swaps the post time for a live elapsed-time label and shows the
                    // take-order button, relabelled when a teacher is already set.
                    holder.setGone(R.id.tv_time, false);
                    holder.setGone(R.id.ll_time_1, true);
                    holder.setGone(R.id.view_bt, true);
                    holder.setGone(R.id.tv_bt, true);
                    holder.setText(R.id.tv_bt, "接单");
                    holder.addOnClickListener(R.id.view_bt);
                    if (bean.teacher_info != null) {
                        holder.setText(R.id.tv_bt, "开始辅导");
                    }
                    // Elapsed seconds since the order was added: server time minus add_time in
                    // milliseconds, cast to int, then divided by 1000. For example, a 90000 ms gap
                    // gives 90 seconds. The runnable below redraws this every second.
                    holder.setText(R.id.tv_time_1, "" +
                            TeacClassActivity.getCurrentDurationStr((int) (MiaApplication.serverTimeStamp() -
                                    AddClassDialogNew.formatServerToDate(bean.add_time).getTime()) / 1000));
                    if (bean.teacher_info != null) {
                        holder.setGone(R.id.ll_result, true);
                        holder.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_f96561));
                        holder.setText(R.id.tv_status, "学生指定提问");
                    }
                } else if (tab == 4) {
                    //其他老师正在处理中
                    if (bean.teacher_info != null) {
                        holder.setGone(R.id.tv_tab4, true);
                        holder.setText(R.id.tv_tab4, bean.teacher_info.getNick() + "处理中");
                    }
                } else if (tab == 5) {
                    //其他老师已处理
                    if (bean.teacher_info != null) {
                        holder.setGone(R.id.tv_tab4, true);
                        holder.setText(R.id.tv_tab4, bean.teacher_info.getNick() + "已处理");
                    }
                } else if (tab == 6) {
                    //待其他老师接单
                    holder.setGone(R.id.tv_time, false);
                    holder.setGone(R.id.ll_time_1, true);
                    holder.setText(R.id.tv_time_1, "" +
                            TeacClassActivity.getCurrentDurationStr((int) (MiaApplication.serverTimeStamp() -
                                    AddClassDialogNew.formatServerToDate(bean.add_time).getTime()) / 1000));
                    String teacName = "";
                    if (bean.teacher_info != null) {
                        teacName = bean.teacher_info.getNick();
                    }
                    holder.setGone(R.id.tv_tab4, true);
                    holder.setText(R.id.tv_tab4, "待" + teacName + "接单");
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the outer adapter field, not from the callback parameter of
                // the same name.
                final OrderBean item = TeacTabWorkListFragment.this.adapter.getItem(position);
                if (view.getId() == R.id.view_bt) {
                    // && binds tighter than ||: a tab 0 row with status 0, or a market row that
                    // already has a teacher, is taken without a confirm dialog. Every other button
                    // press asks first.
                    if (tab == 0 && item.status == 0 || tab == 2 && item.teacher_info != null) {
                        NetManage.get().orderGet(item.id, new NetListener() {
                            @Override
                            public void onResult(JSONObject data) {
                                // Tab 0 is told to refresh because the taken order now belongs in
                                // its list.
                                new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_0).post();
                                ChatActivity.start(activity, item.id);
                            }
                        });
                    } else {
                        DialogUtil.showConfirm(activity, new String[]{"", "确定要接单该学生的问题吗？", "取消", "确定接单"}, new ConfirmListener() {
                            @Override
                            public void onRight() {
                                NetManage.get().orderGet(item.id, new NetListener() {
                                    @Override
                                    public void onFailMsg(int code) {
                                        // Code 4011 gets its own toast; all other failure codes
                                        // fall back to the default handling.
                                        if (code == 4011) {
                                            MiaUtil.toast("订单已被老师抢走，或学生已取消");
                                        } else {
                                            super.onFailMsg(code);
                                        }
                                    }

                                    @Override
                                    public void onResult(JSONObject data) {
                                        // Refreshes the market list, which loses the order, and
                                        // tab 0, which gains it, before the chat opens.
                                        new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_2).post();
                                        new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_0).post();
                                        ChatActivity.start(activity, item.id);
                                        // Clears the unread dot for this row and redraws only that
                                        // row.
                                        TeacTabWorkListFragment.this.adapter.getItem(position).has_not_read = false;
                                        TeacTabWorkListFragment.this.adapter.notifyItemChanged(position);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean item = TeacTabWorkListFragment.this.adapter.getItem(position);
                if (item.status == 0 && tab == 0) {
                    // Pending-unaccepted rows and market rows only preview the image. item.image
                    // is null-checked here, as in convert.
                    if (item.image != null) {
                        DialogUtil.showBigImg(activity, item.image.getUrl());
                    }
                } else if (tab == 2 || tab == 6) {
                    if (item.image != null) {
                        DialogUtil.showBigImg(activity, item.image.getUrl());
                    }
                } else {
                    ChatActivity.start(activity, TeacTabWorkListFragment.this.adapter.getItem(position).id);
                    // Opening the chat counts as reading it, so the unread dot is cleared.
                    TeacTabWorkListFragment.this.adapter.getItem(position).has_not_read = false;
                    TeacTabWorkListFragment.this.adapter.notifyItemChanged(position);
                }
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        // A zero change duration stops row flicker when the whole list is redrawn every second.
        rv_list.getItemAnimator().setChangeDuration(0);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter asks for more near the list end; getData uses the current page,
                // which onResult has already advanced.
                getData();
            }
        }, rv_list);
        updateData();
        if (tab == 2 || tab == 6) {
            // Removing before posting keeps a single refresh loop when onCreateView runs again
            // with the same fragment.
            x.task().removeCallbacks(runnable);
            x.task().post(runnable);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tab == 2 || tab == 6) {
            // Stops the once-a-second loop so it does not go on after the view is gone.
            x.task().removeCallbacks(runnable);
        }
    }

    // Refreshes the elapsed-time labels every second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            TeacTabWorkListFragment.this.adapter.notifyDataSetChanged();
            x.task().postDelayed(runnable, 1000);
        }
    };

    public void getData() {
        NetListener listener = new NetListener() {
            // Set in onResult and read in onFinish, which then resets it so each response starts
            // as "no more".
            private boolean hasMore;

            @Override
            public void onFinish() {
                // Skips all UI work when ll_no_data is null, which is what the binding's unbind
                // leaves behind.
                if (TeacTabWorkListFragment.this.ll_no_data != null) {
                    if (!hasMore) {
                        // loadMoreEnd stops further load-more requests; loadMoreComplete allows
                        // the next one.
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    hasMore = false;
                    if (adapter.getData().size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResult(final JSONObject data) {
                // total_num drives the tab badge. Tab 0 adds the pinned rows, so 12 waiting orders
                // and 2 pinned ones post 14. Tabs 1 and 5 post no count.
                int num = data.optInt("total_num");
                if (tab == 0) {
                    if (listTop != null) num += listTop.size();
                    new MsgEvent(MsgEvent.TEAC_TAB_0_NUM).setData(num).post();
                } else if (tab == 2) {
                    new MsgEvent(MsgEvent.TEAC_TAB_2_NUM).setData(num).post();
                } else if (tab == 4) {
                    new MsgEvent(MsgEvent.TEAC_TAB_4_NUM).setData(num).post();
                } else if (tab == 6) {
                    new MsgEvent(MsgEvent.TEAC_TAB_6_NUM).setData(num).post();
                }
                // A missing or empty order_list is turned into an empty list, so the adapter is
                // never handed null.
                List<OrderBean> list = GsonUtils.getGson().fromJson(data.optString("order_list"), new TypeToken<List<OrderBean>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                int s = list.size();
                // Page 1 replaces the adapter's data, and on tab 0 the pinned rows go first; later
                // pages are appended.
                if (page == 1) {
                    if (tab == 0 && listTop != null) {
                        list.addAll(0, listTop);
                    }
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A full page means more may follow. For example, 20 rows move page from 1 to 2,
                // while 7 rows end loading.
                if (s == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        };
        if (tab == 0) {
            // On tab 0 a first-page load fetches the pinned list first and requests the waiting
            // list from that call's onFinish. This way listTop is set before the waiting list is
            // merged, and the waiting list is still fetched if the pinned call fails.
            if (page == 1) {
                NetManage.get().orderPoint(new NetListener() {
                    @Override
                    public void onFinish() {
                        NetManage.get().orderWait(page, size, listener);
                    }

                    @Override
                    public void onResult(JSONObject data) {
                        listTop = GsonUtils.getGson().fromJson(data.optString("order_list"), new TypeToken<List<OrderBean>>() {
                        }.getType());
                    }
                });
            } else {
                NetManage.get().orderWait(page, size, listener);
            }
        } else if (tab == 1) {
            NetManage.get().orderFinish(page, size, listener);
        } else if (tab == 2) {
            NetManage.get().orderMarket(page, size, listener);
        } else if (tab == 4) {
            NetManage.get().orderWaitMaster(page, size, listener);
        } else if (tab == 5) {
            NetManage.get().orderFinishMaster(page, size, listener);
        } else if (tab == 6) {
            NetManage.get().orderMarketMaster(page, size, listener);
        }
    }

    @Override
    public void updateData() {
        // Calls within three seconds of the last fetch are put off by 500 ms and checked again.
        // For example, a call at 1 s rechecks at 1.5 s, 2 s and so on, and fetches once 3 s have
        // passed. Repeated calls in a burst therefore become one fetch.
        if (System.currentTimeMillis() - time < 3 * 1000) {
            x.task().removeCallbacks(runData);
            x.task().postDelayed(runData, 500);
            return;
        }
        time = System.currentTimeMillis();
        // Restarts paging so that onResult replaces the list instead of appending to it.
        page = 1;
        getData();
    }

    /**
     * Delayed retry used by updateData's throttle; removing it before each repost keeps only one
     * pending retry.
     */
    Runnable runData = new Runnable() {
        @Override
        public void run() {
            updateData();
        }
    };
    /**
     * Time in milliseconds of the last fetch that updateData let through; zero until the first
     * one.
     */
    long time;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only once the view exists; just after onCreateView the throttle defers this
        // call instead of fetching twice at once.
        if (rootView != null) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.RECV_CHAT_MSG:
                // Only tab 0 reacts to incoming chat messages. It marks the matching order unread
                // and moves its status by the message text: status 1 for the follow-up text and
                // status 3 for the closed text. Either status falls outside tab 0's styled cases.
                if (tab == 0) {
                    ChatMsgBean bean = (ChatMsgBean) event.getData();
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        OrderBean item = adapter.getItem(i);
                        if (item.id == bean.question_order_id) {
                            item.has_not_read = true;
                            if (TextUtils.equals(bean.text, "需要导师继续解答")) {
                                // 待追问
                                item.status = 1;
                            } else if (TextUtils.equals(bean.text, "学生确认问题结束了")) {
                                // 待评价
                                item.status = 3;
                            }
                            adapter.notifyItemChanged(i);
                            // Order ids are taken as unique, so the search ends at the first
                            // match.
                            return;
                        }
                    }
                }
                break;
            // Each refresh event reaches every tab's fragment; each one reloads only when the
            // event names its own tab.
            case MsgEvent.UPDATE_TEAC_TAB_1:
                if (tab == 1) {
                    updateData();
                }
                break;
            case MsgEvent.UPDATE_TEAC_TAB_4:
                if (tab == 4) {
                    updateData();
                }
                break;
            case MsgEvent.UPDATE_TEAC_TAB_5:
                if (tab == 5) {
                    updateData();
                }
                break;
            case MsgEvent.UPDATE_TEAC_TAB_0:
                if (tab == 0) {
                    updateData();
                }
                break;
            case MsgEvent.UPDATE_TEAC_TAB_2:
                if (tab == 2) {
                    updateData();
                }
                break;
        }
    }
}

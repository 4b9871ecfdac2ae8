/*
 * Shows a student's order records in four ViewPager tabs: all, purchase, gift and consumption.
 * initView builds each tab once through getView, which also sends that tab's first goldList
 * request with the tab index as the filter. listView and listAdp are filled in the same order, so
 * onResume can pick both by the pager's current index. Scrolling to the end of a tab fetches
 * further pages through load-more, and onResume reloads the first page of the visible tab. Tapping
 * a purchase or consumption row opens a detail dialog, which fetches more data by order number or
 * by question order id.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.OrderInfoBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuOrderActivity extends BaseActivity {


    /**
     * One adapter per tab, indexed like listView because getView appends to both lists in tab
     * order 0 to 3.
     */
    List<BaseQuickAdapter<OrderInfoBean, BaseViewHolder>> listAdp = new ArrayList<>();
    @BindView(R.id.stab_room)
    MiaTabLayout stab_room;
    @BindView(R.id.vg_content)
    ViewPager vg_content;
    /**
     * Holds the prebuilt tab pages that the pager adapter hands out; a page is never recreated
     * after it is destroyed.
     */
    List<View> listView = new ArrayList<>();

    /**
     * Shared by all four tabs; load-more recomputes it from the tab's own rows before each request.
     */
    int page = 1;
    /**
     * Page length for goldList; a reply with exactly this many rows is taken to mean that more
     * rows may follow.
     */
    int size = 20;

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_order;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StuOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        iniBack();
        setTitle("订单明细");
        // The pager's count comes from this array, so it must stay equal to the four views added
        // below, or listView.get fails.
        final String[] titles = new String[]{"全部", "购买", "赠送","消费"};
        listView.add(getView(0));
        listView.add(getView(1));
        listView.add(getView(2));
        listView.add(getView(3));
        // Serves the fixed views from listView: instantiateItem attaches the stored view and
        // returns it as its own key, which is why isViewFromObject compares by identity and
        // destroyItem only detaches the view.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = listView.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        vg_content.setAdapter(pagerAdapter);

        stab_room.setViewPager(vg_content, titles);
    }

    /**
     * Builds one tab: an adapter, a RecyclerView page with its empty placeholder, the first-page
     * request and load-more, all filtered by pos.
     */
    private View getView(final int pos) {
        final BaseQuickAdapter<OrderInfoBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderInfoBean, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfoBean item) {
                // Zero and negative changes print as they are, for example 0 or -3; only positive
                // ones get a plus sign, so 5 shows as +5.
                helper.setText(R.id.tv_count, item.change + "");
                if (item.change > 0) {
                    helper.setText(R.id.tv_count, "+" + item.change);
                }
                helper.setText(R.id.tv_title, item.title);
                // Row views are recycled, so the order-number line and the price are hidden first
                // and shown again only for the types that fill them.
                helper.setGone(R.id.ll_number, false);
                helper.setGone(R.id.tv_money, false);
                String tip = "";
                // Type 1 is shown as a purchase with order number and price, 2 as a gift, 3 as a
                // consumption with serial number and 4 as an expiry; any other type gets an empty
                // label before the time.
                switch (item.type) {
                    case 1:
                        tip = "购买时间：";
                        helper.setGone(R.id.ll_number, true);
                        helper.setText(R.id.tv_number, "购买订单号：" + item.order_no);
                        helper.setGone(R.id.tv_money, true);
                        // order_price is divided by 100 before it is shown after the yuan sign.
                        helper.setText(R.id.tv_money, "￥" + item.order_price / 100);
                        break;
                    case 2:
                        tip = "赠送时间：";
                        break;
                    case 3:
                        tip = "交易时间：";
                        helper.setGone(R.id.ll_number, true);
                        helper.setText(R.id.tv_number, "消费订单号：" + item.serial_no);
                        break;
                    case 4:
                        tip = "失效时间：";
                        break;
                    default:
                        break;
                }
                helper.setText(R.id.tv_time, tip+new SimpleDateFormat("yyyy/MM/dd HH:mm").format(AddClassDialogNew.formatServerToDate(item.create_time)));


            }
        };
        listAdp.add(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderInfoBean order = (OrderInfoBean) adapter.getItem(position);
                // Only purchases and consumptions have a detail dialog; taps on other rows do
                // nothing.
                if (order.type == 1 || order.type == 3) {
                    showInfoDialog(order);
                }
            }
        });

        final View view = View.inflate(activity, R.layout.frg_stu_list, null);
        final View ll_no_data = view.findViewById(R.id.ll_no_data);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);

        // Resets the shared counter before this tab's first request; the tabs are built one after
        // another, so each one asks for page 1.
        page = 1;
        NetManage.get().goldList(page, size, pos, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                List<OrderInfoBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("water_list"), new TypeToken<List<OrderInfoBean>>() {
                }.getType());
                adapter.setNewData(list);
                // Load-more is switched on only when the first page came back full, for example 20
                // of 20 rows.
                if (list.size() == size) {
                    adapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                // Shows the placeholder when the tab still holds no rows once the request is over.
                if (adapter.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Derived from the rows this tab already holds, so each tab continues from its own
                // last page.
                page = (adapter.getData().size() + size - 1) / size + 1;
                // With 20 rows held, the formula gives (20+19)/20+1 = 2, and with 40 rows it gives
                // (40+19)/20+1 = 3, so the request asks for the page after the ones already held,
                // counting a partly filled page as a page.
                NetManage.get().goldList(page, size, pos, new NetListener() {
                    // Flag for this one request; it stays false unless onResult sees a full page,
                    // and in that case onFinish ends load-more for the tab.
                    boolean hasMore;

                    @Override
                    public void onResult(JSONObject jsonObject) {
                        List<OrderInfoBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("water_list"), new TypeToken<List<OrderInfoBean>>() {
                        }.getType());
                        // Appends rather than replaces, so rows from earlier pages stay in the
                        // list.
                        adapter.addData(list);
                        if (list.size() == size) {
                            hasMore = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!hasMore) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
            }
        }, rv_list);
        return view;
    }

    /**
     * Type 1 gets the purchase layout and a purchaseInfoDe lookup for amount, price and pay type;
     * every other type (only 3 reaches here from the row click) gets the consumption layout with a
     * link to the related question order.
     */
    private void showInfoDialog(final OrderInfoBean order) {

        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setMatch();
        if (order.type==1) {
            dialog.setContentView(R.layout.dialog_order);
        } else {
            dialog.setContentView(R.layout.dialog_order_2);
        }
        dialog.initTitleTop();
        dialog.setTitle("订单详情");
        dialog.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        ((TextView)dialog.findViewById(R.id.tv_count)).setText(order.change+"");
        final TextView tv_text_1 = dialog.findViewById(R.id.tv_text_1);
        final TextView tv_text_2 = dialog.findViewById(R.id.tv_text_2);
        final TextView tv_text_3 = dialog.findViewById(R.id.tv_text_3);
        final TextView tv_text_4 = dialog.findViewById(R.id.tv_text_4);
        final TextView tv_text_5 = dialog.findViewById(R.id.tv_text_5);
        String createTime = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(AddClassDialogNew.formatServerToDate(order.create_time));
        if (order.type==1) {
            tv_text_1.setText("订单编号：" + order.order_no);
            tv_text_3.setText("购买时间：" + createTime);
            // The remark is shown until the purchase details arrive, and then this line is
            // replaced with the paid amount.
            tv_text_4.setText("支付金额：" + order.remark);
            final TextView tv_money = dialog.findViewById(R.id.tv_money);
            final TextView tv_money2  = dialog.findViewById(R.id.tv_money2);
            // Strikes through tv_money2, which later shows price next to the paid amount in
            // tv_money.
            tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            NetManage.get().purchaseInfoDe(order.order_no, new NetListener() {
                @Override
                public void onResult(JSONObject jsonObject) {
                    // Both sums arrive as integers and are divided by 100 for display; with the
                    // pattern "#.##", 1999 shows as 19.99 and 2000 shows as 20.
                    float amount =  jsonObject.optJSONObject("payment_info").optInt("amount");
                    int payType = jsonObject.optInt("pay_type");
                    // Pay type 0 is labelled WeChat, 1 is labelled Apple Pay, and any other code
                    // is labelled other.
                    if (payType==0) {
                        tv_text_5.setText("支付方式：微信");
                    }else if (payType==1) {
                        tv_text_5.setText("支付方式：苹果支付");
                    }else {
                        tv_text_5.setText("支付方式：其他");
                    }
                    float price = jsonObject.optInt("price");
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");

                    tv_money.setText("￥"+decimalFormat.format(amount/100));
                    tv_money2.setText("￥"+decimalFormat.format(price/100));
                    // Unlike the two price views, this line skips the DecimalFormat, so 2000 shows
                    // as ￥20.0.
                    tv_text_4.setText("支付金额：￥"+amount/100);
                }
            });
        } else {
            // Consumption rows are identified by serial number instead of order number.
            tv_text_1.setText("订单编号：" + order.serial_no);
            final TextView tv_text = dialog.findViewById(R.id.tv_text);
            // question_order_type 0 is labelled a question and any other value homework
            // correction; the underlined text invites a tap on this line.
            if (order.question_order_type==0) {
                tv_text_3.setText(Html.fromHtml("消费类型：提问  <span style='color:#535EF1'><u>查看提问详情</u></span>"));
                tv_text.setText("提问");
            }else{
                tv_text_3.setText(Html.fromHtml("消费类型：作业批改  <span style='color:#535EF1'><u>查看批改详情</u></span>"));
                tv_text.setText("作业批改");
            }
            tv_text_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the question order on tap: a status above 0 opens the chat for it,
                    // otherwise the teacher search screen opens, and the dialog closes once the
                    // reply is handled.
                    NetManage.get().orderInfo(order.question_order_id,new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            OrderBean orderBean = GsonUtils.getGson().fromJson(jsonObject.toString(), OrderBean.class);
                            if (orderBean.status >0) {
                                ChatActivity.start(activity,order.question_order_id);
                            }else {
                                StuFindTeacActivity.start(activity,order.question_order_id);
                            }
                            dialog.dismiss();
                        }
                    });

                }
            });
            // Shows the change as a number of uses.
            tv_text_4.setText("消费额度：" + order.change+"次");
            tv_text_5.setText("交易时间：" + createTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early when the pager field is not bound, so no request is sent.
        if(vg_content ==null){
            return;
        }
        // Only the visible tab is reloaded; the other tabs keep whatever they last loaded.
        int pos = vg_content.getCurrentItem();
        final View ll_no_data = listView.get(pos).findViewById(R.id.ll_no_data);

        // The same index picks the adapter, because listView and listAdp were filled together.
        final BaseQuickAdapter adapter = listAdp.get(pos);

        // Sets the shared page counter to 1 for this first-page request of the visible tab.
        page = 1;
        NetManage.get().goldList(page, size, pos, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                List<OrderInfoBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("water_list"), new TypeToken<List<OrderInfoBean>>() {
                }.getType());
                // Replaces the tab's rows with page 1, dropping any rows that earlier load-more
                // calls added.
                adapter.setNewData(list);
                if (list.size() == size) {
                    adapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                if (adapter.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

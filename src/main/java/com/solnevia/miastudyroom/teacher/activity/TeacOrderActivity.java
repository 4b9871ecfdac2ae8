/*
 * Shows a teacher's orders as a paged list grouped by date, and opens the chat screen for a tapped
 * order. initView sets up the adapter, item clicks and load-more, then calls getdata for page 1.
 * Each later load-more request calls getdata again with the page it advanced. getdata flattens the
 * server's date groups into one list of OrderBean and marks the first order of each new date with
 * that date and its count. convert draws a date header only on such marked rows, while page and
 * last_date carry state from one request to the next.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacOrderActivity extends BaseActivity {

    /**
     * Next page to request, starting at 1; getdata advances it only after a full page arrives.
     * size is both the requested page size and the count that signals more data.
     */
    int page = 1;
    int size = 20;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    BaseQuickAdapter<OrderBean, BaseViewHolder> adapter;

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_fans;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleTop();
        iniBack();

        setTitle("全部订单");

        // Binds one order row. Rows are recycled, so the header, star and status views are set in
        // both branches and a row never keeps a previous order's values there.
        adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_teac_order_1) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                // Only the first order of a date group has total_count set above zero by getdata,
                // so only it shows the date header; setGone with true makes the view visible.
                if(item.total_count>0){
                    helper.setGone(R.id.ll_top, true);
                    helper.setText(R.id.tv_date, item.date);
                    helper.setText(R.id.tv_count, String.format("共%s单", item.total_count));
                }else{
                    helper.setGone(R.id.ll_top, false);
                }
                if (item.image != null)
                    ImgUtil.get().loadrd(item.image.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_8_w750));
                else
                    ImgUtil.get().load(null, helper.getView(R.id.iv_img));
                if (item.student_info != null) {
                    ImgUtil.get().loadCircle(item.student_info.getAvatar_url(), helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name, item.student_info.getNick());
                }
                if (item.grade != null)
                    helper.setText(R.id.tv_couse, item.grade.getName());
                helper.setText(R.id.tv_title, item.title);
                TextView tvTag = helper.getView(R.id.tv_tag);
                if (item.course != null) {
                    tvTag.setBackground(DpUtil.subTextBg(item.course.getName()));
                    tvTag.setTextColor(DpUtil.subTextColor(item.course.getName()));
                    tvTag.setText(item.course.getName());
                }
                helper.setText(R.id.tv_time, MiaUtil.fomatTime(item.add_time));
                // Status 1 shows the in-progress text in red; every other value shows the
                // completed text.
                if (item.status == 1) {
                    helper.setText(R.id.tv_result, "进行中");
                    helper.setTextColor(R.id.tv_result, Color.parseColor("#DC1A09"));
                } else {
                    helper.setText(R.id.tv_result, "订单完成");
                    helper.setTextColor(R.id.tv_result, Color.parseColor("#A1817A"));
                }
                // The score picks one of five labels at index score - 1 and fills that many stars.
                // For example, score 3 picks the third label and fills stars 0 to 2, leaving the
                // rest empty.
                if(item.score>0){
                    helper.setGone(R.id.ll_star,true);
                    helper.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_fc7819));
                    helper.setText(R.id.tv_status, new String[]{"没有帮助", "收获较少", "可以接受", "挺不错的", "收获满满"}[ item.score -1]);
                    helper.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_fc7819));
                    LinearLayout star = helper.getView(R.id.ll_star);
                    for (int i = 0; i < star.getChildCount(); i++) {
                        ImageView iv_star = (ImageView) star.getChildAt(i);
                        if (i < item.score )
                            iv_star.setImageResource(R.drawable.ic_star);
                        else
                            iv_star.setImageResource(R.drawable.ic_star_n);
                    }
                }else {
                    // A score of zero or below hides the stars and blanks the status text.
                    helper.setGone(R.id.ll_star, false);
                    helper.setTextColor(R.id.tv_status, MiaUtil.color(R.color.color_fc7819));
                    helper.setText(R.id.tv_status, "");
                }
            }
        };
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter shadows the field, so the typed field is used to get
                // the OrderBean and its id.
                ChatActivity.start(activity, TeacOrderActivity.this.adapter.getItem(position).id);
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getdata();
            }
        }, rv_list);
        getdata();
    }

    /**
     * Date of the last group seen, kept across pages and never reset here, so a date that
     * continues from one page into the next gets no second header.
     */
    String last_date;

    public void getdata() {
        NetManage.get().orderTeacList(page, size, new NetListener() {
            // Set in onResult and read in onFinish of this same listener. A request whose onResult
            // does not run leaves it false, and load-more is then ended.
            boolean hasMore = false;

            @Override
            public void onResult(JSONObject obj) {
                List<OrderBean> data = new ArrayList<>();
                JSONArray array = obj.optJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj_news = array.optJSONObject(i);
                    String date = obj_news.optString("date");
                    int total_count = obj_news.optInt("total_count");
                    String order_list = obj_news.optString("order_list");
                    List<OrderBean> list = GsonUtils.getGson().fromJson(order_list, new TypeToken<List<OrderBean>>() {
                    }.getType());
                    // Example: if page 1 ends with date D and page 2 begins with D, the page 2
                    // orders stay unmarked and fall under page 1's header, while a new date E
                    // marks its first order.
                    if (!TextUtils.equals(last_date, date)) {
                        list.get(0).date = date;
                        list.get(0).total_count = total_count;
                    }
                    last_date = date;
                    data.addAll(list);
                }

                // Page 1 replaces the adapter's contents; later pages append.
                if (page == 1)
                    adapter.setNewData(data);
                else
                    adapter.addData(data);
                // Compares the number of orders, summed over all date groups, with size. 20 orders
                // moves page from 1 to 2 and keeps load-more on, while 13 orders ends it.
                if (data.size() == size) {
                    TeacOrderActivity.this.page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFinish() {
                // loadMoreEnd(false) stops further load-more requests; loadMoreComplete lets the
                // next scroll to the end request the advanced page.
                if (!hasMore)
                    adapter.loadMoreEnd(false);
                else
                    adapter.loadMoreComplete();
            }
        });
    }

}

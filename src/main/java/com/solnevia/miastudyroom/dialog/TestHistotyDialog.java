/*
 * Bottom dialog that pages through exercise history from NetManage.exercise into a RecyclerView.
 * The first page loads in onCreate and later pages load on the adapter's load-more trigger. Both
 * call loadData, which reads the shared page counter and advances it only after a full page.
 * onFinish then tells the adapter whether more pages remain and shows the empty label when nothing
 * has loaded.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.KnowHistory;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuTestWorkAboutActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 同步练习的历史记录，分页加载，点击查看该次练习的结果
 */
public class TestHistotyDialog extends BaseDialog {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    BaseQuickAdapter<KnowHistory, BaseViewHolder> adapter;
    /**
     * One-based page to request next; only onResult advances it.
     */
    int page = 1;
    /**
     * Page size; a response shorter than this is taken as the last page.
     */
    int size = 20;

    public TestHistotyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_history);
        setBottom();
        ButterKnife.bind(this);
        adapter = new BaseQuickAdapter<KnowHistory, BaseViewHolder>(R.layout.item_test_history) {
            @Override
            protected void convert(BaseViewHolder helper, KnowHistory item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_time, item.date);
                // e.g. correct_rate 0.756 becomes 75.6, is rounded to 76 and shows as 正确率76%.
                helper.setText(R.id.tv_rate, "正确率" + Math.round(item.correct_rate * 100) + "%");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Opens the result screen for that record's id and leaves the dialog open.
                StuTestWorkAboutActivity.start(activity, adapter.getItem(position).id);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        NetManage.get().exercise(page, size, new NetListener() {
            // Per-request flag that stays false until onResult sees a full page, so onFinish
            // without a result ends loading.
            boolean hasMore;

            @Override
            public void onResult(JSONObject object) {
                List<KnowHistory> data = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<KnowHistory>>() {
                }.getType());
                if (data == null) data = new ArrayList<>();
                // Page 1 replaces whatever the adapter held and later pages append, so page is 1
                // only on the first request.
                if (page == 1) adapter.setNewData(data);
                else adapter.addData(data);
                // e.g. 20 items with size 20 moves page from 1 to 2; 13 items leaves page as it is
                // and stops; an exact 20 on the last page costs one more request, which returns 0
                // items.
                hasMore = data.size() == size;
                if (hasMore) page++;
            }

            @Override
            public void onFinish() {
                // loadMoreComplete re-arms the load-more trigger, while loadMoreEnd stops it.
                if (hasMore) adapter.loadMoreComplete();
                else adapter.loadMoreEnd(false);
                // Shown only when the adapter holds no rows at all.
                tv_no_data.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}

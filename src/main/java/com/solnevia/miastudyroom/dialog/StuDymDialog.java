/*
 * Shows a room's student feed as a list that is loaded page by page. loadData sends the room id
 * mRid, the cursor lastFid and the page size to the feed list command; lastFid is taken from the
 * id of the last row. The first reply replaces the data and later replies are appended, and
 * hasMore stays true only while pages come back full. The adapter's load-more hook calls loadData
 * as the list nears its end, and addNew puts a live entry at the top.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class StuDymDialog extends BaseDialog {
    @BindView(R.id.rv_dym)
    RecyclerView rvDym;
    BaseQuickAdapter<StudentBean, BaseViewHolder> adapter;
    /**
     * Paging cursor: 0 means the first page; any other value is the id of the last row shown.
     */
    long lastFid = 0;
    boolean hasMore = true;

    int size = 20;
    long mRid;

    /**
     * New entries go to index 0, so the cursor, which is read from the last row, is not affected;
     * before onCreate the adapter is null and the entry is dropped.
     */
    public void addNew(StudentBean studentBean) {
        if (adapter != null) {
            adapter.addData(0, studentBean);
        }
    }

    public StuDymDialog(Context context, long mRid) {
        super(context);
        this.mRid = mRid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCenter();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stu_dym);
        ButterKnife.bind(this);
        adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_class_stu_dym) {
            @Override
            protected void convert(BaseViewHolder helper, StudentBean item) {
                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.is_guest ? "(游客)" + item.getNick() : item.getNick());
                helper.setText(R.id.tv_text, item.content);
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                try {
                    // create_time is parsed by AddClassDialogNew and shown as hours and minutes;
                    // any parse or format failure leaves the time blank instead of failing the
                    // row.
                    helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm").format(AddClassDialogNew.formatServerToDate(item.create_time)));
                } catch (Exception e) {
                    helper.setText(R.id.tv_time, "");
                }

            }
        };
        rvDym.setLayoutManager(new LinearLayoutManager(activity));
        rvDym.setAdapter(adapter);
        // Load-more calls loadData as the user scrolls near the end of rvDym; loadData itself
        // returns early once hasMore is false.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rvDym);
        loadData();
    }

    private void loadData() {
        if (!hasMore) {
            return;
        }
        // Any failure while reading the last row leaves lastFid as it was.
        try {
            if (adapter.getData().size() > 0) {
                lastFid = adapter.getItem(adapter.getData().size() - 1).id;
            }
        } catch (Exception e) {
        }
        NetManage.get().sendMsg("classroom.feed.list", MsgUtil.feedList(mRid, lastFid, size), new NetListener() {
            @Override
            public void onMsg(Object msg) {
                JsonObject jsonObject = (JsonObject) msg;
                List<StudentBean> list = GsonUtils.getGson().fromJson(jsonObject.get("feed_list"), new TypeToken<List<StudentBean>>() {
                }.getType());
                // lastFid is still 0 on the first request, so that reply replaces the list and
                // every later page is appended.
                if (lastFid == 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Only a full page means more may follow: with 45 entries the pages come back as
                // 20, 20 and 5, and the short third page stops paging.
                if (list != null && list.size() == size) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onMsgError() {
                // An error also stops paging, so no further requests are sent for this dialog.
                hasMore = false;
            }

            @Override
            public void onFinish() {
                // loadMoreEnd(false) shows the end-of-list footer once paging stops; otherwise the
                // footer is reset, ready for the next request.
                if (!hasMore) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}

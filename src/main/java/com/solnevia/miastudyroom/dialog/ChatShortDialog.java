/*
 * Shows the saved quick phrases for one category in a bottom dialog. Tapping a phrase hands its
 * text to the listener and closes the dialog. Tapping its delete icon asks for confirmation,
 * deletes the phrase on the server, and then reloads the list. The list comes from the server when
 * the dialog is created and again after each deletion. Type and listener must be set through the
 * chained setters before the dialog is shown.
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
import com.solnevia.miastudyroom.bean.ShortComment;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 聊天快捷短语：点击填入输入框，可删除。分类为订单类型+1（与 ChatAdapter 添加时一致）
 */
public class ChatShortDialog extends BaseDialog {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * This value is read in updateData, so it must be set before show() triggers onCreate. Its
     * default is 0.
     */
    int type;
    /**
     * Receives the chosen phrase's comment string. It may be left null, in which case a tap only
     * closes the dialog.
     */
    ObjListener listener;
    BaseQuickAdapter<ShortComment, BaseViewHolder> adapter;

    public ChatShortDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the setters can be chained, as in new
     * ChatShortDialog(ctx).setType(t).setListener(l).show().
     */
    public ChatShortDialog setType(int type) {
        this.type = type;
        return this;
    }

    public ChatShortDialog setListener(ObjListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_short);
        setBottom();
        ButterKnife.bind(this);
        adapter = new BaseQuickAdapter<ShortComment, BaseViewHolder>(R.layout.item_chat_short) {
            @Override
            protected void convert(BaseViewHolder helper, ShortComment item) {
                helper.setText(R.id.tv_text, item.comment);
                // Registering iv_del as a child click sends taps on the delete icon to the
                // child-click listener below rather than to the item-click listener.
                helper.addOnClickListener(R.id.iv_del);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The dialog closes whether or not a listener is set.
                if (listener != null) listener.onResult(adapter.getItem(position).comment);
                dismiss();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The item is read now and kept final because the confirm callback and the network
                // reply run later, after the list may have been reloaded.
                final ShortComment item = adapter.getItem(position);
                DialogUtil.showConfirm(activity, "确定删除该快捷短语？", new ConfirmListener() {
                    @Override
                    public void onRight() {
                        NetManage.get().delShortComment(item.id, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                // After a successful delete the whole list is fetched again rather
                                // than the row being removed locally, so the adapter always
                                // mirrors the server.
                                updateData();
                            }
                        });
                    }
                });
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        updateData();
    }

    private void updateData() {
        // The request sends type plus one, so a type of 0 asks for category 1.
        NetManage.get().shortComment(type + 1, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                List<ShortComment> list = GsonUtils.getGson().fromJson(object.optString("list"), new TypeToken<List<ShortComment>>() {
                }.getType());
                // The adapter data is replaced wholesale with each response.
                adapter.setNewData(list);
                // The empty-state text shows when the parsed list is null or has no items. For
                // example, a missing "list" key leaves the list empty, so the text appears.
                tv_no_data.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}

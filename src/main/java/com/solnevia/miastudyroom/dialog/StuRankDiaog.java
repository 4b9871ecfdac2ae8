/*
 * Shows a ranking list for one room record in a dialog that the back key cannot close. onCreate
 * inflates the layout, binds rv_rank, builds the row adapter and then asks the server for up to 20
 * entries for mRecordId and the current uid. When the reply arrives, the current user's own entry
 * is put at position 0 above the server rows. This shifts every server row down one, so adapter
 * positions 1 to 3 hold the first three server entries. setRecId has to be called before the first
 * show(), because onCreate reads mRecordId then.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.List;

import org.json.JSONObject;

public class StuRankDiaog extends BaseDialog {
    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;

    /**
     * Sent with the rank request. It stays 0 unless setRecId runs before onCreate.
     */
    long mRecordId;

    /**
     * Returns this so that it can be chained, e.g. new StuRankDiaog(ctx).setRecId(id).show().
     */
    public StuRankDiaog setRecId(long recordId) {
        this.mRecordId = recordId;
        return this;
    }

    public StuRankDiaog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.dialog_stu_rank, null);
        // Binding against the inflated view fills rv_rank, which the lines below use.
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        setMatch();
        setCancelable(false);
        BaseQuickAdapter<StudentBean, BaseViewHolder> adapter = new BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_rank) {
            @Override
            protected void convert(BaseViewHolder holder, StudentBean bean) {
                // Position 0 always holds the user's own row, so only that row shows the separator
                // line.
                if (holder.getAdapterPosition() == 0) {
                    holder.setVisible(R.id.view_line, true);
                } else {
                    holder.setVisible(R.id.view_line, false);
                }
                // Made visible first because a recycled holder may still have it hidden from a
                // lower row.
                holder.setVisible(R.id.iv_top, true);
                // The first three server rows sit at positions 1 to 3 after the own row. For
                // example, the server's first entry lands at position 1 and gets the ic_top_1
                // badge and ring.
                if (holder.getAdapterPosition() == 1) {
                    holder.setImageResource(R.id.iv_top, R.drawable.ic_top_1);
                    holder.setBackgroundRes(R.id.iv_head, R.drawable.circle_f5b22e_sk);
                } else if (holder.getAdapterPosition() == 2) {
                    holder.setImageResource(R.id.iv_top, R.drawable.ic_top_2);
                    holder.setBackgroundRes(R.id.iv_head, R.drawable.circle_a3_sk);
                } else if (holder.getAdapterPosition() == 3) {
                    holder.setImageResource(R.id.iv_top, R.drawable.ic_top_3);
                    holder.setBackgroundRes(R.id.iv_head, R.drawable.circle_dc9c60_sk);
                } else {
                    holder.setVisible(R.id.iv_top, false);
                    // Clears any ring background that a recycled top-three holder left behind.
                    holder.setBackgroundColor(R.id.iv_head, Color.TRANSPARENT);

                }

                holder.setText(R.id.tv_name, bean.getNick());
                // A rank of 0 or less leaves the number blank instead of printing it.
                holder.setText(R.id.tv_num, bean.rank > 0 ? bean.rank + "" : "");
                ImgUtil.get().loadCircle(bean.getAvatar_url(), holder.getView(R.id.iv_head));
                int dur = bean.getDuration();
                // A zero or negative duration likewise leaves the time text blank.
                holder.setText(R.id.tv_time, dur > 0 ? StuClassActivity.getCurrentDurationStr(dur) : "");
            }


        };
        rv_rank.setLayoutManager(new LinearLayoutManager(activity));
        rv_rank.setAdapter(adapter);
        NetManage.get().roomRank(mRecordId, SpUtil.get().ownUid(), 20, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                List<StudentBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("goal_list"), new TypeToken<List<StudentBean>>() {
                }.getType());
                // An empty or missing goal_list leaves the dialog with no rows at all, not even
                // the own row.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The own entry is shown on top; a placeholder is used when the user is not ranked
                StudentBean stuBean = new StudentBean();
                stuBean.setUser_id((int) SpUtil.get().ownUid());
                stuBean.setNick(UserBean.get().getNick());
                // Scans the whole list for the current uid. A match replaces the placeholder with
                // the server's bean, and with duplicates the last match wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUser_id() == SpUtil.get().ownUid()) {
                        stuBean = list.get(i);
                    }
                }
                adapter.setNewData(list);
                // Added after setNewData so that it lands at index 0. When the user was found in
                // the list, the same bean also stays at its ranked place, so it shows twice.
                adapter.addData(0, stuBean);
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        // Only iv_close is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}

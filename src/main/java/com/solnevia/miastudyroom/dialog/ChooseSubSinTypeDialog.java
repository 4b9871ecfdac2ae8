/*
 * Lets the user pick one question type for a given course from a three-column grid, in the same
 * single-choice way as the subject dialog. It always uses the centered layout with a fixed root
 * width. It fetches a per-user list in which each subject carries its own category list, and takes
 * the category list whose subject equals couseName. A category with the preselected name starts
 * out flagged. pos and the items' choose flags hold the selection: clicks move the flag, and the
 * next button returns the first flagged item to the listener.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.SubTypeBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.List;

import org.json.JSONObject;

public class ChooseSubSinTypeDialog extends BaseDialog {
    @BindView(R.id.rv_level)
    RecyclerView rvLevel;

    /**
     * Gets the chosen GradeBean on next; with no listener set, next does nothing.
     */
    ObjListener listener;
    /**
     * Index of the flagged row, -1 while none; used only by the click handler to clear the
     * previous row.
     */
    int pos = -1;
    GradeBean choose;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Sent with the request to fetch the subject and type list.
     */
    long user_id;
    /**
     * Compared with each subject's name to choose which category list is shown.
     */
    String couseName;

    BaseQuickAdapter<GradeBean, BaseViewHolder> adapter;

    public ChooseSubSinTypeDialog(Context context, String couseName, GradeBean choose, long user_id) {
        super(context);
        this.choose = choose;
        this.user_id = user_id;
        this.couseName = couseName;
    }

    public void setListener(ObjListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_choose_level, null);

        setContentView(view);
        ButterKnife.bind(this, view);
        setCenter();
        // Overrides the root width from a dimension resource after binding, before the first
        // layout pass.
        ll_root.getLayoutParams().width = MiaUtil.size(R.dimen.size_px_800_w750);
        tv_title.setText("请选择题目类型");
        (adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_choose_level) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_name, item.getName());
                // Style depends only on the choose flag, so every flag change needs
                // notifyItemChanged for that row.
                if (item.choose) {
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_535ef1_r_32);
                    helper.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_fff));
                } else {
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_fff_r_36);
                    helper.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_5B3830));
                }

            }
        }).closeLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Re-tapping the flagged row is ignored; tapping another row unflags the old pos,
                // if any, and flags the new one, refreshing each.
                if (pos != position) {
                    if (pos != -1) {
                        ChooseSubSinTypeDialog.this.adapter.getItem(pos).choose = false;
                        ChooseSubSinTypeDialog.this.adapter.notifyItemChanged(pos);
                    }
                    pos = position;
                    ChooseSubSinTypeDialog.this.adapter.getItem(pos).choose = true;
                    ChooseSubSinTypeDialog.this.adapter.notifyItemChanged(pos);
                }

            }
        });
        // A zero change duration swaps the highlight instantly.
        rvLevel.getItemAnimator().setChangeDuration(0);
        rvLevel.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLevel.setAdapter(adapter);

        NetManage.get().subTypeList(user_id, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                List<SubTypeBean> subTypeBeanList = GsonUtils.getGson().fromJson(jsonObject.optString("list"), new TypeToken<List<SubTypeBean>>() {
                }.getType());
                List<GradeBean> subList = null;
                // The loop does not stop at a match, so if several subjects equal couseName the
                // last one's categories are used; with no match, subList stays null.
                for (int i = 0; i < subTypeBeanList.size(); i++) {
                    if (TextUtils.equals(subTypeBeanList.get(i).subject, couseName)) {
                        subList = subTypeBeanList.get(i).category_list;
                    }
                }
                // Matching uses the name only, and the loop does not break, so pos ends at the
                // last row whose name matches.
                if (choose != null && subList != null) {
                    for (int i = 0; i < subList.size(); i++) {
                        if (TextUtils.equals(subList.get(i).getName(), choose.getName())) {
                            subList.get(i).choose = true;
                            pos = i;
                        }
                    }
                }
                // A null subList is passed as is when no subject matched.
                adapter.setNewData(subList);
            }
        });

    }


    @OnClick({R.id.tv_close, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next:
                // Scans the flags in order: the first flagged item is delivered and the dialog
                // closes; with none flagged, a prompt toast shows and the dialog stays open.
                if (listener != null && adapter.getItemCount() > 0) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).choose) {
                            listener.onResult(adapter.getItem(i));
                            dismiss();
                            return;
                        }
                    }
                    ToastUtil.show("请选择题目类型");
                }
                break;
        }
    }
}

/*
 * Shows a three-column grid of subjects loaded from the network and lets the user pick one of them
 * before confirming. onCreate chooses a layout and placement from MiaUtil.isPor, binds the views,
 * and installs an adapter whose row style depends only on each item's choose flag. It then
 * requests the subject list, filtered by the preselected bean's grade when that grade is positive,
 * and flags the entry that matches the preselected bean. The selection is held in two places: pos
 * and the items' choose flags. The click handler keeps the two in step, and the next button scans
 * the flags to find the item it hands to the listener.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseSubSinDialog extends BaseDialog {
    @BindView(R.id.rv_level)
    RecyclerView rvLevel;
    /**
     * Receives the chosen GradeBean when next is tapped; while it is null the next button does
     * nothing, not even the toast.
     */
    ObjListener listener;
    /**
     * Index of the flagged row, or -1 while none is flagged; it lets a click clear the previous
     * row without scanning the list.
     */
    int pos = -1;
    /**
     * Bean preselected by the caller, possibly null; its grade filters the request and its name or
     * id decides which row starts out flagged.
     */
    GradeBean choose;
    @BindView(R.id.tv_title)
    TextView tv_title;

    BaseQuickAdapter<GradeBean, BaseViewHolder> adapter;

    public ChooseSubSinDialog(Context context, GradeBean choose) {
        super(context);
        this.choose = choose;
    }

    public void setListener(ObjListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=null;
        // When MiaUtil.isPor(activity) holds, the _p layout is used and the dialog docks at the
        // bottom; otherwise the other layout is centered.
        if(MiaUtil.isPor(activity)){
            view = View.inflate(activity, R.layout.dialog_choose_level_p, null);
            setBottom();
        }else{
            view = View.inflate(activity, R.layout.dialog_choose_level, null);
            setCenter();
        }

        setContentView(view);
        // Binding has to follow setContentView because every bound view must exist in the inflated
        // view; a missing required id makes the binding throw.
        ButterKnife.bind(this, view);
        tv_title.setText("请选择科目");
        (adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_choose_level) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_name, item.getName());
                // Row style comes only from the choose flag, so each flag change must be followed
                // by notifyItemChanged on that row.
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

                // Tapping the flagged row again does nothing, so a selection can be moved but
                // never cleared; for example with pos 2, tapping row 5 unflags and refreshes row
                // 2, then sets pos to 5 and flags and refreshes row 5.
                if (pos != position) {
                    if (pos != -1) {
                        ChooseSubSinDialog.this.adapter.getItem(pos).choose = false;
                        ChooseSubSinDialog.this.adapter.notifyItemChanged(pos);
                    }
                    pos = position;
                    ChooseSubSinDialog.this.adapter.getItem(pos).choose = true;
                    ChooseSubSinDialog.this.adapter.notifyItemChanged(pos);
                }
            }
        });
        // A zero change duration makes the old and new rows switch style at once instead of
        // cross-fading.
        rvLevel.getItemAnimator().setChangeDuration(0);
        rvLevel.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLevel.setAdapter(adapter);

        // The grade filter is added only for a non-null bean with a grade above zero; otherwise an
        // empty list is passed.
        List<Integer> list = new ArrayList<>();
        if (choose != null && choose.getGrade() > 0) {
            list.add(choose.getGrade());
        }
        NetManage.get().subjectList(list, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                List<GradeBean> subList = GsonUtils.getGson().fromJson(jsonObject.optString("course_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
                // The first row whose name equals the preselected name, or whose id equals its id,
                // is flagged and becomes pos; the break keeps it to one flagged row.
                if (choose != null && subList != null) {
                    for (int i = 0; i < subList.size(); i++) {
                        if (TextUtils.equals(choose.getName(), subList.get(i).getName())
                                || subList.get(i).getId() == choose.getId()) {
                            subList.get(i).choose = true;
                            pos = i;
                            break;
                        }
                    }
                }
                // Replaces the whole data set; if course_list is absent, optString yields an empty
                // string, which Gson parses to null.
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
                // Reads the flags instead of pos: the first flagged item goes to the listener and
                // the dialog closes, and if none is flagged a prompt toast is shown and the dialog
                // stays open.
                if (listener != null && adapter.getItemCount() > 0) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).choose) {
                            listener.onResult(adapter.getItem(i));
                            dismiss();
                            return;
                        }
                    }
                    ToastUtil.show("请选择科目");
                }
                break;
        }
    }
}

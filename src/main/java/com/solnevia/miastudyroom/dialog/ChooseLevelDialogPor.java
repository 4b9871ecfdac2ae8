/*
 * Bottom-sheet dialog that lets the user pick school grades from a three-column grid, either one
 * grade or several, and hands the picked GradeBean items to an ObjListener. The grade list arrives
 * as a JSON string, either from the SpUtil cache that loadData fills or from NetManage.levelList.
 * initData parses it, adds a header row before the first item and before the first items with
 * grade 7 and grade 10, marks the items found in listChoose, and loads the result into the
 * adapter. Each tap changes an item's choose flag, and the next button gathers the flagged items.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseLevelDialogPor extends BaseDialog {
    @BindView(R.id.rv_level)
    RecyclerView rvLevel;
    /**
     * Adapter position of the selected item in single mode, or -1 when nothing is selected;
     * initData sets it to the preselected row and taps move it. In multi mode it only records the
     * last tapped position.
     */
    int pos = -1;
    BaseSectionQuickAdapter<GradeBean, BaseViewHolder> adapter;
    /**
     * True means only one grade may be chosen, so a new tap clears the previous choice; false lets
     * each tap toggle its own item.
     */
    boolean single;
    ObjListener listener;

    /**
     * Grades to show as already chosen, matched to the list by grade number. When null, initData
     * loads the list without headers or preselection.
     */
    List<GradeBean> listChoose;

    public ChooseLevelDialogPor(Context context, boolean single, List<GradeBean> listChoose) {
        super(context);
        this.single = single;
        this.listChoose = listChoose;
    }

    /**
     * Fetches the grade list and stores the raw grade_list JSON string in SpUtil, so a later
     * onCreate can build the grid from the cache without waiting on the network. In this class,
     * only this method writes that cache.
     */
    public static void loadData() {
        NetManage.get().levelList(new NetListener() {
            @Override
            public void onResult(JSONObject js) {
                String list = js.optString("grade_list");
                SpUtil.get().putString("grade_list", list);
            }
        });
    }


    public void setListener(ObjListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_choose_level_p, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setBottom();
        (adapter = new BaseSectionQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_choose_level, R.layout.item_choose_level_head, null) {
            // Rows with isHeader set use the head layout and show only their name; all other rows
            // go through convert below.
            @Override
            protected void convertHead(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_level, item.getName());
            }

            // A filled background with white text marks a chosen item. A row is redrawn only after
            // notifyItemChanged, so every change to choose is followed by that call.
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_name, item.getName());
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
                // Header rows cannot be selected.
                if (ChooseLevelDialogPor.this.adapter.getItem(position).isHeader) {
                    return;
                }
                if (single) {
                    // Re-tapping the selected item does nothing, so a tap in single mode never
                    // leaves that item unselected.
                    if (pos == position) {
                        return;
                    }
                    // Example: pos is 3 and the user taps 5. Item 3 is cleared and redrawn, then
                    // item 5 is set and pos becomes 5.
                    if (pos != -1) {
                        ChooseLevelDialogPor.this.adapter.getItem(pos).choose = false;
                        ChooseLevelDialogPor.this.adapter.notifyItemChanged(pos);
                    }
                    pos = position;
                    ChooseLevelDialogPor.this.adapter.getItem(pos).choose = true;
                    ChooseLevelDialogPor.this.adapter.notifyItemChanged(pos);
                } else {
                    // Multi mode flips the tapped item; pos is written here but not used for the
                    // toggle.
                    pos = position;
                    ChooseLevelDialogPor.this.adapter.getItem(pos).choose = !ChooseLevelDialogPor.this.adapter.getItem(pos).choose;
                    ChooseLevelDialogPor.this.adapter.notifyItemChanged(pos);
                }

            }
        });
        // A zero change duration makes notifyItemChanged restyle a row at once instead of
        // cross-fading it.
        rvLevel.getItemAnimator().setChangeDuration(0);
        rvLevel.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLevel.setAdapter(adapter);
        // A cached string is used as it is; otherwise the list is fetched and parsed when it
        // arrives, without writing the cache.
        final String list = SpUtil.get().getString("grade_list");
        if (!TextUtils.isEmpty(list)) {
            initData(list);
        } else {
            NetManage.get().levelList(new NetListener() {
                @Override
                public void onResult(JSONObject js) {
                    initData(js.optString("grade_list"));
                }
            });
        }
    }

    /**
     * Parses a JSON array of GradeBean, inserts the headers, applies listChoose and replaces the
     * adapter data. A null parse result is passed to setNewData unchanged.
     */
    private void initData(String value) {
        Type type = new TypeToken<List<GradeBean>>() {
        }.getType();
        List<GradeBean> list = GsonUtils.getGson().fromJson(value, type);
        if (listChoose != null && list != null) {
            // Headers go in before choices are marked, so the indices stored in pos match adapter
            // positions. Example: for grades 1 to 12, the first header goes to index 0. Grade 7
            // then sits at 7 and gets its header there; grade 10 moves to 11 and gets its header
            // there, giving 15 rows.
            if (list.size() > 0) {
                GradeBean bean = new GradeBean();
                bean.isHeader = true;
                bean.setName("小学阶段");
                list.add(0, bean);
            }
            // The break is needed: after add(i, …) the same grade-7 item moves to i + 1 and would
            // match again on every pass, adding headers without end.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGrade() == 7) {
                    GradeBean bean = new GradeBean();
                    bean.isHeader = true;
                    bean.setName("初中阶段");
                    list.add(i, bean);
                    break;
                }
            }

            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getGrade() == 10) {
                    GradeBean bean = new GradeBean();
                    bean.isHeader = true;
                    bean.setName("高中阶段");
                    list.add(j, bean);
                    break;
                }
            }


            // Each listChoose entry marks the matching items. In single mode only the first match
            // per entry is marked and its index stored, so with several entries pos ends at the
            // last entry's match.
            for (int i = 0; i < listChoose.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getGrade() == listChoose.get(i).getGrade()) {
                        list.get(j).choose = true;
                        if (single) {
                            pos = j;
                            break;
                        }
                    }
                }
            }
        }
        adapter.setNewData(list);
    }


    /**
     * Close only dismisses. Next collects the chosen items in adapter order and passes them as a
     * List to the listener; with no choice it shows a toast and keeps the dialog open. With no
     * listener or an empty adapter it just dismisses.
     */
    @OnClick({R.id.tv_close, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next:
                if (listener != null&&adapter.getItemCount()>0) {
                    List<GradeBean> list = new ArrayList<>();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).choose) {
                            list.add(adapter.getItem(i));
                        }
                    }
                    if (list.isEmpty()) {
                        ToastUtil.show("请选择年级");
                        return;
                    }
                    listener.onResult(list);
                }
                dismiss();
                break;
        }
    }
}

/*
 * Shows a centred dialog of school grades in a three-column grid, grouped under section headers,
 * where the user picks one grade or several. The chosen GradeBean list goes to the listener when
 * next is tapped. Grade data comes from the cached 'grade_list' string in SpUtil, which loadData
 * fills ahead of time, or from a network request when the cache is empty. initData parses it, adds
 * headers, pre-marks grades found in listChoose and hands the list to the adapter. Item taps then
 * flip each bean's choose flag, which the next button reads back.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseLevelDialog extends BaseDialog {

    @BindView(R.id.rv_level)
    RecyclerView rvLevel;
    BaseSectionQuickAdapter<GradeBean, BaseViewHolder> adapter;
    /**
     * In single mode this is the adapter position of the selected grade, or -1 when none is
     * selected. In multi mode it only records the last tapped row.
     */
    int pos = -1;
    /**
     * True limits the choice to one grade at a time; false lets each tap toggle a grade.
     */
    boolean single;
    List<GradeBean> listChoose;
    ObjListener listener;

    public ChooseLevelDialog(Context context, boolean single, List<GradeBean> listChoose) {
        super(context);
        this.single = single;
        this.listChoose = listChoose;
    }

    /**
     * Stores the raw grade list string so a later dialog can skip the request. The request in
     * onCreate does not write this cache.
     */
    public static void loadData() {
        NetManage.get().levelList(new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                String result = json.optString("grade_list");
                SpUtil.get().putString("grade_list", result);
            }
        });
    }

    public void setListener(ObjListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(activity, R.layout.dialog_choose_level, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        setCenter();

        adapter = new BaseSectionQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_choose_level, R.layout.item_choose_level_head, null) {
            @Override
            protected void convertHead(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_level, item.getName());
            }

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
        };
        adapter.closeLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeBean item = (GradeBean) adapter.getItem(position);
                // Header rows cannot be selected.
                if (item.isHeader)
                    return;

                if (single) {
                    // Example in single mode: with row 3 chosen, tapping row 5 unmarks and redraws
                    // row 3, then marks and redraws row 5. Tapping row 3 again changes nothing.
                    if (ChooseLevelDialog.this.pos != position) {
                        if (ChooseLevelDialog.this.pos != -1) {
                            ChooseLevelDialog.this.adapter.getItem(ChooseLevelDialog.this.pos).choose = false;
                            ChooseLevelDialog.this.adapter.notifyItemChanged(ChooseLevelDialog.this.pos);
                        }
                        ChooseLevelDialog.this.pos = position;
                        ChooseLevelDialog.this.adapter.getItem(ChooseLevelDialog.this.pos).choose = true;
                        ChooseLevelDialog.this.adapter.notifyItemChanged(ChooseLevelDialog.this.pos);
                    }
                } else {
                    ChooseLevelDialog.this.pos = position;
                    // Multi mode just toggles the tapped row, so tapping it twice deselects it.
                    ChooseLevelDialog.this.adapter.getItem(ChooseLevelDialog.this.pos).choose = !ChooseLevelDialog.this.adapter.getItem(ChooseLevelDialog.this.pos).choose;
                    ChooseLevelDialog.this.adapter.notifyItemChanged(ChooseLevelDialog.this.pos);
                }
            }
        });
        // A zero change duration stops notifyItemChanged from cross-fading the row when its
        // colours switch.
        rvLevel.getItemAnimator().setChangeDuration(0);
        rvLevel.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLevel.setAdapter(adapter);

        String result = SpUtil.get().getString("grade_list");
        if (!TextUtils.isEmpty(result)) {
            initData(result);
        } else {
            NetManage.get().levelList(new NetListener() {
                @Override
                public void onResult(JSONObject json) {
                    String result = json.optString("grade_list");
                    initData(result);
                }
            });
        }
    }

    private void initData(String result) {
        List<GradeBean> levelList = GsonUtils.getGson().fromJson(result, new TypeToken<List<GradeBean>>() {
        }.getType());
        // Headers and preselection run only when listChoose is not null; otherwise the plain list
        // is shown without headers.
        if (listChoose != null && levelList != null) {
            // Insert section headers before primary, junior and senior grades
            if (!levelList.isEmpty()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.isHeader = true;
                gradeBean.setName("小学阶段");
                levelList.add(0, gradeBean);
            }
            for (int i = 0; i < levelList.size(); i++) {
                GradeBean gradeBean = levelList.get(i);
                // The header goes in front of the first grade with this grade number, and the loop
                // stops there, so the header appears at most once. If no such grade exists, no
                // header is added.
                if (gradeBean.getGrade() == 7) {
                    GradeBean gradeBean1 = new GradeBean();
                    gradeBean1.isHeader = true;
                    gradeBean1.setName("初中阶段");
                    levelList.add(i, gradeBean1);
                    break;
                }
            }

            for (int i = 0; i < levelList.size(); i++) {
                GradeBean gradeBean = levelList.get(i);
                if (gradeBean.getGrade() == 10) {
                    GradeBean gradeBean1 = new GradeBean();
                    gradeBean1.isHeader = true;
                    gradeBean1.setName("高中阶段");
                    levelList.add(i, gradeBean1);
                    break;
                }
            }

            // Marks every grade whose number matches an entry in listChoose. In single mode pos
            // takes the first matching row for each entry, so with several entries it ends at the
            // match for the last one, because the break leaves only the inner loop.
            for (int i = 0; i < listChoose.size(); i++) {
                for (int j = 0; j < levelList.size(); j++) {
                    if (levelList.get(j).getGrade() == listChoose.get(i).getGrade()) {
                        levelList.get(j).choose = true;
                        if (single) {
                            pos = j;
                            break;
                        }
                    }
                }
            }
        }

        adapter.setNewData(levelList);
    }

    @OnClick({R.id.tv_close, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next:
                // Collects every marked row. With nothing marked it shows a toast and returns,
                // keeping the dialog open. With no listener or an empty list it simply dismisses.
                if (listener != null && adapter.getItemCount() > 0) {
                    List<GradeBean> choose = new ArrayList<>();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).choose)
                            choose.add(adapter.getItem(i));
                    }
                    if (choose.isEmpty()) {
                        ToastUtil.show("请选择年级");
                        return;
                    }
                    listener.onResult(choose);
                }
                dismiss();
                break;
        }
    }
}

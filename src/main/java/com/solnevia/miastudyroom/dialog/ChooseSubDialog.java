/*
 * Bottom-sheet dialog for choosing one or more teaching subjects for the grades in listLevel.
 * onCreate builds a three-column grid, sends the grade numbers to NetManage.subjectList, parses
 * course_list from the reply into GradeBean items, marks those whose id appears in listChoose, and
 * shows them. Each tap toggles an item's choose flag, and the next button passes the flagged items
 * to the ObjListener.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseSubDialog extends BaseDialog {
    @BindView(R.id.rv_level)
    RecyclerView rvLevel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Last tapped position; it is written but not read in this class.
     */
    int pos = -1;
    /**
     * Never null after construction: a null argument becomes an empty list, which sends no grades
     * to subjectList.
     */
    List<GradeBean> listLevel;

    /**
     * Subjects to preselect, matched by id; may be null.
     */
    List<GradeBean> listChoose;
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapter;
    ObjListener listener;

    public ChooseSubDialog(Context context, List<GradeBean> listLevel, List<GradeBean> listChoose) {
        super(context);
        this.listLevel = listLevel;
        if (listLevel == null) {
            this.listLevel = new ArrayList<GradeBean>();
        }
        this.listChoose = listChoose;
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
        setBottom();
        tv_title.setText("请选择教学科目");
        (adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_choose_level) {
            // Chosen items get the filled background and white text, unchosen ones the white
            // background and dark text.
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
                // Every tap flips the tapped item, so any number of subjects, including none, can
                // be chosen; notifyItemChanged redraws only that row.
                pos = position;
                ChooseSubDialog.this.adapter.getItem(pos).choose = !ChooseSubDialog.this.adapter.getItem(pos).choose;
                ChooseSubDialog.this.adapter.notifyItemChanged(pos);

            }
        });
        // With no change animation, a row switches style at once.
        rvLevel.getItemAnimator().setChangeDuration(0);
        rvLevel.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLevel.setAdapter(adapter);
        // The request carries grade numbers only. Example: levels with grades 3 and 5 send [3, 5].
        List<Integer> listt = new ArrayList<>();
        for (int i = 0; i < listLevel.size(); i++) {
            listt.add(listLevel.get(i).getGrade());
        }
        NetManage.get().subjectList(listt, new NetListener() {
            @Override
            public void onResult(JSONObject js) {
                Type type = new TypeToken<List<GradeBean>>() {
                }.getType();
                List<GradeBean> list = GsonUtils.getGson().fromJson(js.optString("course_list"), type);
                // Preselection runs only when both lists are present; each listChoose entry marks
                // every course with the same id.
                if (listChoose != null && list != null) {
                    for (int i = 0; i < listChoose.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getId() == listChoose.get(i).getId()) {
                                list.get(j).choose = true;
                            }
                        }
                    }
                }
                adapter.setNewData(list);
            }
        });
    }

    /**
     * With items and a listener, next sends the chosen courses in grid order, or shows a toast and
     * stays open if none are chosen. Otherwise it just dismisses.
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
                        ToastUtil.show("请选择教学科目");
                        return;
                    }
                    listener.onResult(list);
                }
                dismiss();
                break;
        }
    }
}

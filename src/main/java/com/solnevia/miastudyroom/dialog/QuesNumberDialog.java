/*
 * Offers a four-column grid of cells numbered 1 to count and labelled 第N题. Tapping a cell
 * dismisses the dialog, then reports that number through ConfirmListener.onClick. The close icon
 * dismisses without any callback.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 周测标错题时选择题号，回调 onClick(题号)，题号从1开始
 */
public class QuesNumberDialog extends BaseDialog {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    List<QuestionSubBean> questions;
    /**
     * Number of cells shown; zero or a negative value gives an empty grid.
     */
    int count;
    ConfirmListener listener;

    public QuesNumberDialog(Activity activity, List<QuestionSubBean> questions, int count, ConfirmListener listener) {
        super(activity);
        this.questions = questions;
        this.count = count;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ques_number);
        ButterKnife.bind(this);
        List<Integer> numbers = new ArrayList<>();
        // count 3 builds [1, 2, 3].
        for (int i = 1; i <= count; i++) numbers.add(i);
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_ques_number) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.setText(R.id.tv_text, "第" + item + "题");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                dismiss();
                // Positions are zero-based, so adding 1 restores the label's number: the third
                // cell, position 2, reports 3.
                if (listener != null) listener.onClick(position + 1);
            }
        });
        // Four cells per row, so count 10 fills rows of 4, 4 and 2.
        rv_list.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_list.setAdapter(adapter);
        adapter.setNewData(numbers);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}

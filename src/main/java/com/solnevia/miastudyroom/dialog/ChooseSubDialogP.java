/*
 * Bottom-sheet single-choice picker over three fixed subjects, with ids 2, 1 and 3 in display
 * order. The row whose name equals couse's name is highlighted, and a tap dismisses the dialog and
 * passes the tapped GradeBean to the listener.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubDialogP extends BaseDialog {

    /**
     * Current subject, compared by name only; may be null.
     */
    GradeBean couse;

    ObjListener listener;

    public void setListener(ObjListener listener) {
        this.listener = listener;
    }

    public ChooseSubDialogP(Context context, GradeBean couse) {
        super(context);
        this.couse = couse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottom();
        setContentView(R.layout.dialog_choose_up);
        // Held in a final local so the anonymous listeners below can dismiss this dialog.
        final ChooseSubDialogP dialog = this;
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_class);
        BaseQuickAdapter adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_text, item.getName());
                // When couse is null, no color or background is set, so rows keep the item
                // layout's default look.
                if (couse != null) {
                    if (TextUtils.equals(item.getName(), couse.getName())) {
                        helper.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_fff));
                        helper.setBackgroundRes(R.id.tv_text, R.drawable.bg_535ef1_r_12);
                    } else {
                        helper.setTextColor(R.id.tv_text, MiaUtil.color(R.color.color_5B3830));
                        helper.setBackgroundRes(R.id.tv_text, R.drawable.bg_fff_r_12);
                    }
                }
            }
        };
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissal comes first, so the dialog closes on any tap; the listener is called
                // only when one is set.
                dialog.dismiss();
                GradeBean item = (GradeBean) adapter.getItem(position);
                if (listener != null) {
                    listener.onResult(item);
                }
            }
        });
        // The data is fixed, and couse is not updated by taps, since the first tap closes the
        // dialog.
        List<GradeBean> listData = new ArrayList<>();
        GradeBean bean = new GradeBean();
        bean.setId(2);
        bean.setName("数学");
        listData.add(bean);

        bean = new GradeBean();
        bean.setId(1);
        bean.setName("语文");
        listData.add(bean);

        bean = new GradeBean();
        bean.setId(3);
        bean.setName("英语");
        listData.add(bean);
        adapter.setNewData(listData);
    }
}

/*
 * Shows each GradeBean as a tag whose text is its name, with background and text color picked by
 * DpUtil from that name, the same styling the report card uses for its subject tags.
 */
package com.solnevia.miastudyroom.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.utils.DpUtil;

public class SubTagAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {
    public SubTagAdapter() {
        super(R.layout.item_teac_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean item) {
        helper.setText(R.id.tv_tag, item.getName());
        helper.getView(R.id.tv_tag).setBackground(DpUtil.subTextBg(item.getName()));
        helper.setTextColor(R.id.tv_tag, DpUtil.subTextColor(item.getName()));
    }
}

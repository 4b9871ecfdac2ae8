/*
 * Assigns OrderListFragment's three bound view fields from the inflated layout by id and clears
 * them again in unbind.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment target;

    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
        target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        // A second unbind throws, because target is nulled after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvClassStu = null;
        target.ll_no_data = null;
        target.tv_no_data = null;
    }
}

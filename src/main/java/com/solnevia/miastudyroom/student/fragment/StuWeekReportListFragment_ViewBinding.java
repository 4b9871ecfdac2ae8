/*
 * Connects the view fields of StuWeekReportListFragment to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * The constructor fills rvClassStu, ll_no_data and tv_no_data from source. Utils.findRequired*
 * fails if an id is absent or has the wrong view type.
 */
public class StuWeekReportListFragment_ViewBinding implements Unbinder {
    private StuWeekReportListFragment target;

    @UiThread
    public StuWeekReportListFragment_ViewBinding(StuWeekReportListFragment target, View source) {
        this.target = target;

        target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
        target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    public void unbind() {
        StuWeekReportListFragment target = this.target;
        // unbind works only once; a second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvClassStu = null;
        target.ll_no_data = null;
        target.tv_no_data = null;
    }
}

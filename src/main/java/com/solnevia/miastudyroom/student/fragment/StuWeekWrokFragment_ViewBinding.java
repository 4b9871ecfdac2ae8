/*
 * Wires the four view fields of StuWeekWrokFragment to views in its inflated layout, and clears
 * them on unbind.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * ButterKnife.bind in onCreateView creates this object. The constructor looks up each id in source
 * and fails when a required view is missing or has another type.
 */
public class StuWeekWrokFragment_ViewBinding implements Unbinder {
    private StuWeekWrokFragment target;

    @UiThread
    public StuWeekWrokFragment_ViewBinding(StuWeekWrokFragment target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    }

    @Override
    public void unbind() {
        StuWeekWrokFragment target = this.target;
        // Unbinding twice throws, because target is set to null on the first call and later calls
        // can no longer reach the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.ll_no_data = null;
        target.tv_no_data = null;
        target.iv_no_data = null;
    }
}

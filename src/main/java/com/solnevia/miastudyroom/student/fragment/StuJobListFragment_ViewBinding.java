/*
 * Binds StuJobListFragment's list, empty-state block and empty-state text to the views with those
 * ids in the inflated layout. A required view that is missing makes the lookup fail.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuJobListFragment_ViewBinding implements Unbinder {
  private StuJobListFragment target;

  public StuJobListFragment_ViewBinding(StuJobListFragment target, View source) {
    this.target = target;

    target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  /**
   * Clears the stored target before the fields, so a second unbind throws instead of acting on a
   * released fragment.
   */
  @Override
  public void unbind() {
    StuJobListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassStu = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

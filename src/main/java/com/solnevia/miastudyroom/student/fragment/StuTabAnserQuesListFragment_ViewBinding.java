/*
 * Binds the three views of StuTabAnserQuesListFragment from an inflated layout into its fields and
 * nulls them again on unbind, which may run only once per binding.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTabAnserQuesListFragment_ViewBinding implements Unbinder {
  private StuTabAnserQuesListFragment target;

  public StuTabAnserQuesListFragment_ViewBinding(StuTabAnserQuesListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time instead of
    // leaving a null field.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    StuTabAnserQuesListFragment target = this.target;
    // The first unbind nulls target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

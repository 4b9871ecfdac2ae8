/*
 * Binds StuWeekListFragment's list, empty-state container and empty-state text by id from its
 * inflated root. unbind clears those three fields and throws if called again.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuWeekListFragment_ViewBinding implements Unbinder {
  private StuWeekListFragment target;

  @UiThread
  public StuWeekListFragment_ViewBinding(StuWeekListFragment target, View source) {
    this.target = target;

    target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
    // Bound as a plain View with no type check, unlike the other two fields.
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuWeekListFragment target = this.target;
    // Guards against unbinding twice, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassStu = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

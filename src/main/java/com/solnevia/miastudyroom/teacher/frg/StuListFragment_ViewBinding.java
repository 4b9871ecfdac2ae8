/*
 * Binds the fragment's list, placeholder container and placeholder text by id when ButterKnife
 * binds the fragment. The unbind method clears these fields again.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuListFragment_ViewBinding implements Unbinder {
  private StuListFragment target;

  public StuListFragment_ViewBinding(StuListFragment target, View source) {
    this.target = target;

    target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    StuListFragment target = this.target;
    // A second unbind fails, because the target reference is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassStu = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

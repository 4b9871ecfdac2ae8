/*
 * Binds StuTeacListActivity's list and empty-state views by id as required views, and nulls both
 * fields again on unbind.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTeacListActivity_ViewBinding implements Unbinder {
  private StuTeacListActivity target;

  public StuTeacListActivity_ViewBinding(StuTeacListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuTeacListActivity_ViewBinding(StuTeacListActivity target, View source) {
    this.target = target;

    // Kept as a plain View because the activity only toggles its visibility.
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StuTeacListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.rv_list = null;
  }
}

/*
 * Copies three views from the layout into ResultListClassActivity's fields by id, and unbind
 * clears them again; unbinding twice throws because target is nulled on the first call.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ResultListClassActivity_ViewBinding implements Unbinder {
  private ResultListClassActivity target;

  public ResultListClassActivity_ViewBinding(ResultListClassActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResultListClassActivity_ViewBinding(ResultListClassActivity target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing from the layout, and the typed ones also
    // throw if the view is of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResultListClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll_no_data = null;
    target.rvList = null;
  }
}

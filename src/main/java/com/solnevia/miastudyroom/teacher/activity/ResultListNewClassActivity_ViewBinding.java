/*
 * Puts five views of ResultListNewClassActivity into its fields by id: the title, empty view, tip
 * header, list and the ly_all_1 section; unbind nulls them and throws if called again.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ResultListNewClassActivity_ViewBinding implements Unbinder {
  private ResultListNewClassActivity target;

  public ResultListNewClassActivity_ViewBinding(ResultListNewClassActivity target) {
    // The single-argument constructor looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResultListNewClassActivity_ViewBinding(ResultListNewClassActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ly_tip_title = Utils.findRequiredViewAsType(source, R.id.ly_tip_title, "field 'ly_tip_title'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // ly_all_1 must exist in the layout, since initView makes it visible without checking for
    // null.
    target.ly_all_1 = Utils.findRequiredViewAsType(source, R.id.ly_all_1, "field 'ly_all_1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResultListNewClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above turns a second unbind into an exception.
    this.target = null;

    target.tvTitle = null;
    target.ll_no_data = null;
    target.ly_tip_title = null;
    target.rvList = null;
    target.ly_all_1 = null;
  }
}

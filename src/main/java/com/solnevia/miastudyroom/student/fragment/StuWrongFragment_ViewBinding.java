/*
 * Connects StuWrongFragment's three annotated fields to views in the given root: the constructor
 * looks each id up as a required view of the expected type, and unbind nulls those fields and the
 * target.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuWrongFragment_ViewBinding implements Unbinder {
  private StuWrongFragment target;

  public StuWrongFragment_ViewBinding(StuWrongFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    StuWrongFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

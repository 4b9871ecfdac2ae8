/*
 * Connects StuWrongActivity's four view fields to views from a layout and clears them again. The
 * one-argument constructor searches the activity's decor view; unbind nulls the fields and may be
 * called only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuWrongActivity_ViewBinding implements Unbinder {
  private StuWrongActivity target;

  public StuWrongActivity_ViewBinding(StuWrongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuWrongActivity_ViewBinding(StuWrongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, when a type is given, if the view has another
    // type; the quoted text names the field in that message.
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    StuWrongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeft = null;
    target.rvContent = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

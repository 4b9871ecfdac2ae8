/*
 * Connects the class list screen's empty-state view and RecyclerView fields to views found by id,
 * and clears both fields again on unbind.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuMyClassActivity_ViewBinding implements Unbinder {
  private StuMyClassActivity target;

  public StuMyClassActivity_ViewBinding(StuMyClassActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content must already be in place or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public StuMyClassActivity_ViewBinding(StuMyClassActivity target, View source) {
    this.target = target;

    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StuMyClassActivity target = this.target;
    // Throws on a second unbind, because the stored target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.rv_list = null;
  }
}

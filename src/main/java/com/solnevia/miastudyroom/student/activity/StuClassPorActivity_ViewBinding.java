/*
 * Binds the activity's rv_list field to its RecyclerView, found in the given view or the window's
 * decor view, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuClassPorActivity_ViewBinding implements Unbinder {
  private StuClassPorActivity target;

  public StuClassPorActivity_ViewBinding(StuClassPorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuClassPorActivity_ViewBinding(StuClassPorActivity target, View source) {
    this.target = target;

    // Fails if the layout has no rv_list view.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StuClassPorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}

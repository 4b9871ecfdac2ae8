/*
 * Binds the rv_list RecyclerView into TeacFansActivity and nulls it on unbind; binding throws if
 * the view is missing or not a RecyclerView.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacFansActivity_ViewBinding implements Unbinder {
  private TeacFansActivity target;

  public TeacFansActivity_ViewBinding(TeacFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacFansActivity_ViewBinding(TeacFansActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacFansActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}

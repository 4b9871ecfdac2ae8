/*
 * Binds TeacOrderActivity's rv_list from the activity's decor view or a given root view, and
 * clears it again on unbind, following ButterKnife's Unbinder contract.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacOrderActivity_ViewBinding implements Unbinder {
  private TeacOrderActivity target;

  public TeacOrderActivity_ViewBinding(TeacOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacOrderActivity_ViewBinding(TeacOrderActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacOrderActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}

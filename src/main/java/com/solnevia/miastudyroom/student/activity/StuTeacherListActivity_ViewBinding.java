/*
 * Finds StuTeacherListActivity's rvTeacList in its layout and clears that field again on unbind.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTeacherListActivity_ViewBinding implements Unbinder {
  private StuTeacherListActivity target;

  @UiThread
  public StuTeacherListActivity_ViewBinding(StuTeacherListActivity target) {
    // The activity's window decor view is the root that the list id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuTeacherListActivity_ViewBinding(StuTeacherListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv_teac_list or if that view is not a RecyclerView.
    target.rvTeacList = Utils.findRequiredViewAsType(source, R.id.rv_teac_list, "field 'rvTeacList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws IllegalStateException.
    StuTeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeacList = null;
  }
}

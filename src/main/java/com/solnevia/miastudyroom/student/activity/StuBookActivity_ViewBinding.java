/*
 * Binds StuBookActivity's rv_list RecyclerView by id from the given source view and fails if it is
 * missing; unbind nulls the field and throws if called a second time.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuBookActivity_ViewBinding implements Unbinder {
  private StuBookActivity target;

  /**
   * Uses the window's decor view, so the content view must already be set.
   */
  public StuBookActivity_ViewBinding(StuBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuBookActivity_ViewBinding(StuBookActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StuBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}

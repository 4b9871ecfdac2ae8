/*
 * Binds StuCallActivity's three view fields to views found by id under a root view, which defaults
 * to the window's decor view, and clears them in unbind, which throws if run a second time.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuCallActivity_ViewBinding implements Unbinder {
  private StuCallActivity target;

  public StuCallActivity_ViewBinding(StuCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuCallActivity_ViewBinding(StuCallActivity target, View source) {
    this.target = target;

    // Each lookup fails through Utils if the id is absent or the view has a different type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_stu_show = Utils.findRequiredViewAsType(source, R.id.tv_stu_show, "field 'tv_stu_show'", TextView.class);
  }

  @Override
  public void unbind() {
    StuCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.tv_stu_show = null;
  }
}

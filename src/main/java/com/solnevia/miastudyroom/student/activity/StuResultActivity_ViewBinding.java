/*
 * Binds StuResultActivity's five view fields to views found by id, either under the window's decor
 * view or under a given root, and clears them again. Each required lookup fails if its id is
 * missing or the view has the wrong type. unbind sets every bound field back to null and throws
 * IllegalStateException when it is called a second time.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuResultActivity_ViewBinding implements Unbinder {
  private StuResultActivity target;

  @UiThread
  public StuResultActivity_ViewBinding(StuResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuResultActivity_ViewBinding(StuResultActivity target, View source) {
    this.target = target;

    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeft = null;
    target.rvContent = null;
    target.llTab = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

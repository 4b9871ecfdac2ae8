/*
 * Connects StuHomeWorkActivity's four view fields to the views with matching ids in a layout, by
 * default the window's decor view, and fails if any view is missing or of the wrong type. unbind
 * sets the fields back to null; a second call throws because the target reference is already
 * cleared.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuHomeWorkActivity_ViewBinding implements Unbinder {
  private StuHomeWorkActivity target;

  /**
   * Uses the whole window as the search root, so the content layout must already be set.
   */
  public StuHomeWorkActivity_ViewBinding(StuHomeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuHomeWorkActivity_ViewBinding(StuHomeWorkActivity target, View source) {
    this.target = target;

    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
  }

  @Override
  public void unbind() {
    StuHomeWorkActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_left = null;
    target.rv_list = null;
    target.ll_no_data = null;
    target.tv_day = null;
  }
}

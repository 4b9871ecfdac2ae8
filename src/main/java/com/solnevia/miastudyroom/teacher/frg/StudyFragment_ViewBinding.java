/*
 * Binds StudyFragment's list, empty-state panel and empty-state text to views found by id in the
 * fragment's root, and clears them on unbind. Each lookup is required, so a layout that lacks one
 * of these ids fails during binding rather than later.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // A second unbind throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassStu = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

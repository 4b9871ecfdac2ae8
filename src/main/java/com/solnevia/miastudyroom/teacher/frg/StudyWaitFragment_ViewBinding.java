/*
 * Same binding as StudyFragment's, but for StudyWaitFragment. The list, empty-state panel and its
 * text are looked up by id as required views when the fragment binds, and all three are set back
 * to null in unbind.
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

public class StudyWaitFragment_ViewBinding implements Unbinder {
  private StudyWaitFragment target;

  @UiThread
  public StudyWaitFragment_ViewBinding(StudyWaitFragment target, View source) {
    this.target = target;

    target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClassStu'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyWaitFragment target = this.target;
    // Unbinding twice throws, since the first call clears target right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassStu = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
  }
}

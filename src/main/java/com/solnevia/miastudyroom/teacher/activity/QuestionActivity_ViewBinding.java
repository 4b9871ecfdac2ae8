/*
 * Binds QuestionActivity's title, list and both empty-state views by resource id using
 * ButterKnife's required lookups, which fail if a view is missing. unbind() clears them again.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Binds against the activity's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll_no_data = null;
    target.tv_no_data = null;
    target.rvList = null;
  }
}

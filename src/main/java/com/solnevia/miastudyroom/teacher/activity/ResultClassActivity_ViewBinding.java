/*
 * Binds ResultClassActivity's thirteen views by resource id using ButterKnife's required lookups,
 * which fail when a view is missing from the layout. unbind() sets every field back to null. The
 * field names here must match the activity's fields, and the ids must exist in act_result_class.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ResultClassActivity_ViewBinding implements Unbinder {
  private ResultClassActivity target;

  @UiThread
  public ResultClassActivity_ViewBinding(ResultClassActivity target) {
    // Uses the decor view as the lookup root, so binding must happen after the content layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultClassActivity_ViewBinding(ResultClassActivity target, View source) {
    this.target = target;

    target.tv_time_real = Utils.findRequiredViewAsType(source, R.id.tv_time_real, "field 'tv_time_real'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.tvQuesCount = Utils.findRequiredViewAsType(source, R.id.tv_ques_count, "field 'tvQuesCount'", TextView.class);
    target.tvQuesTime = Utils.findRequiredViewAsType(source, R.id.tv_ques_time, "field 'tvQuesTime'", TextView.class);
    target.tvHelpCount = Utils.findRequiredViewAsType(source, R.id.tv_help_count, "field 'tvHelpCount'", TextView.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.iv_task_next = Utils.findRequiredViewAsType(source, R.id.iv_task_next, "field 'iv_task_next'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.iv_no_work = Utils.findRequiredViewAsType(source, R.id.iv_no_work, "field 'iv_no_work'", ImageView.class);
    target.iv_all_count = Utils.findRequiredViewAsType(source, R.id.iv_all_count, "field 'iv_all_count'", ImageView.class);
    target.iv_ques_count = Utils.findRequiredViewAsType(source, R.id.iv_ques_count, "field 'iv_ques_count'", ImageView.class);
    target.iv_help_count = Utils.findRequiredViewAsType(source, R.id.iv_help_count, "field 'iv_help_count'", ImageView.class);
    // ll_tab is bound as a LinearLayout because the activity reaches its tabs by child index.
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultClassActivity target = this.target;
    // Clearing target before nulling fields makes a repeated unbind() fail rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_real = null;
    target.tvAllCount = null;
    target.tvQuesCount = null;
    target.tvQuesTime = null;
    target.tvHelpCount = null;
    target.tv_task = null;
    target.iv_task_next = null;
    target.tv_text = null;
    target.iv_no_work = null;
    target.iv_all_count = null;
    target.iv_ques_count = null;
    target.iv_help_count = null;
    target.ll_tab = null;
  }
}

/*
 * Connects StuHomeWorkResultActivity to its layout. It sets seven fields: the date label, five
 * summary texts and the subject list. tv_last_week and tv_next_week are both routed to
 * onViewClicked, which tells them apart by id. unbind nulls the fields, detaches both listeners
 * and may run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of StuHomeWorkResultActivity; every lookup is required.
 */
public class StuHomeWorkResultActivity_ViewBinding implements Unbinder {
  private StuHomeWorkResultActivity target;

  /**
   * Holds tv_last_week only so unbind can clear its listener.
   */
  private View view7f0937d3;

  /**
   * Holds tv_next_week for the same purpose.
   */
  private View view7f09f6d3;

  public StuHomeWorkResultActivity_ViewBinding(StuHomeWorkResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType also checks the view class. Changing any of these ids to another widget
   * type therefore fails when the screen binds rather than on first use.
   */
  public StuHomeWorkResultActivity_ViewBinding(final StuHomeWorkResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_study_day = Utils.findRequiredViewAsType(source, R.id.tv_study_day, "field 'tv_study_day'", TextView.class);
    target.tv_consult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_consult'", TextView.class);
    target.tv_homework = Utils.findRequiredViewAsType(source, R.id.tv_homework, "field 'tv_homework'", TextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_weak = Utils.findRequiredViewAsType(source, R.id.tv_weak, "field 'tv_weak'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_week, "method 'onViewClicked'");
    view7f0937d3 = view;
    // The debouncing listener hands the clicked view to onViewClicked. That handler treats any id
    // other than tv_last_week as a next-week step, so only these two views should reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_week, "method 'onViewClicked'");
    view7f09f6d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuHomeWorkResultActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_study_day = null;
    target.tv_consult = null;
    target.tv_homework = null;
    target.tv_question = null;
    target.tv_weak = null;
    target.rv_list = null;

    // Listeners are removed last, after the activity has already lost its view fields.
    view7f0937d3.setOnClickListener(null);
    view7f0937d3 = null;
    view7f09f6d3.setOnClickListener(null);
    view7f09f6d3 = null;
  }
}

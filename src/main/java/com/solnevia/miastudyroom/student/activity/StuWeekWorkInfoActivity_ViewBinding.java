/*
 * Binds StuWeekWorkInfoActivity to its layout. The title and the two grids are looked up as typed
 * fields. tv_commit and tv_add_img are also assigned to the activity and get debouncing click
 * listeners that call onViewClicked. unbind clears fields and listeners alike and can run only
 * once.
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
 * Binds the views and click handlers of StuWeekWorkInfoActivity; every lookup is required.
 */
public class StuWeekWorkInfoActivity_ViewBinding implements Unbinder {
  private StuWeekWorkInfoActivity target;

  /**
   * Keeps the tv_commit view so unbind can detach its listener; view7f09c439 does the same for
   * tv_add_img.
   */
  private View view7f096289;

  private View view7f09c439;

  public StuWeekWorkInfoActivity_ViewBinding(StuWeekWorkInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuWeekWorkInfoActivity_ViewBinding(final StuWeekWorkInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_question = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rv_question'", RecyclerView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    // castView checks the found view's type, because this id serves both as a TextView field and
    // as a click source.
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view7f096289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_img, "field 'tv_add_img' and method 'onViewClicked'");
    target.tv_add_img = Utils.castView(view, R.id.tv_add_img, "field 'tv_add_img'", TextView.class);
    view7f09c439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuWeekWorkInfoActivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_question = null;
    target.rv_answer = null;
    target.tv_commit = null;
    target.tv_add_img = null;

    view7f096289.setOnClickListener(null);
    view7f096289 = null;
    view7f09c439.setOnClickListener(null);
    view7f09c439 = null;
  }
}

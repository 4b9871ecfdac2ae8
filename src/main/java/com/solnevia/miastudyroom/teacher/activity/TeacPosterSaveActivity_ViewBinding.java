/*
 * Wires TeacPosterSaveActivity to its layout by looking up the poster image and three clickable
 * views. Every click goes to the single onViewClicked, which tells them apart by view id. The
 * three view fields keep the clicked views so unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of TeacPosterSaveActivity; every lookup is required.
 */
public class TeacPosterSaveActivity_ViewBinding implements Unbinder {
  private TeacPosterSaveActivity target;

  private View view7f096baa;

  private View view7f098ac9;

  private View view7f09148d;

  public TeacPosterSaveActivity_ViewBinding(TeacPosterSaveActivity target) {
    // Activities bind against the window's decor view, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public TeacPosterSaveActivity_ViewBinding(final TeacPosterSaveActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout. The typed form also throws if
    // the view is of another class. Either way a layout change fails at bind time rather than at
    // first use.
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view7f096baa = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // previous one, so a double tap does not save or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
    view7f098ac9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pyq, "method 'onViewClicked'");
    view7f09148d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacPosterSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_poster = null;

    // Removing the listeners drops the anonymous objects that hold target, so the activity is no
    // longer reachable through its views after unbinding.
    view7f096baa.setOnClickListener(null);
    view7f096baa = null;
    view7f098ac9.setOnClickListener(null);
    view7f098ac9 = null;
    view7f09148d.setOnClickListener(null);
    view7f09148d = null;
  }
}

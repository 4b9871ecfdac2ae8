/*
 * Binds TeacSetActivity's two text views to its fields and attaches debouncing click listeners to
 * eight rows, each calling onViewClicked with the tapped view so that method can switch on its id.
 * unbind clears the fields and removes every listener, and can run only once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private TeacSetActivity target;

  /**
   * Each row view is kept in its own field only so unbind can remove its listener.
   */
  private View logoutView;

  private View setWxView;

  private View aboutView;

  private View userAgreeView;

  private View priView;

  private View setPdView;

  private View boyView;

  private View setPhoneView;

  public TeacSetActivity_ViewBinding(TeacSetActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacSetActivity_ViewBinding(final TeacSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.tv_bind_txt = Utils.findRequiredViewAsType(source, R.id.tv_bind_txt, "field 'tv_bind_txt'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Rows are found without a cast because only their click listener is needed.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_set_wx, "method 'onViewClicked'");
    setWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_user_agree, "method 'onViewClicked'");
    userAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_pri, "method 'onViewClicked'");
    priView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_set_pd, "method 'onViewClicked'");
    setPdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_boy, "method 'onViewClicked'");
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_set_phone, "method 'onViewClicked'");
    setPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacSetActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bind_txt = null;
    target.tv_phone = null;

    // The eight listeners are removed in turn, each before its field is cleared, so the rows no
    // longer call into the activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
    setWxView.setOnClickListener(null);
    setWxView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    userAgreeView.setOnClickListener(null);
    userAgreeView = null;
    priView.setOnClickListener(null);
    priView = null;
    setPdView.setOnClickListener(null);
    setPdView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    setPhoneView.setOnClickListener(null);
    setPhoneView = null;
  }
}

/*
 * Connects StuStartDialog's root frame, six help images, the iv_shou image and five click areas to
 * its fields. Clicks on the click areas and on the close icon all go to its single
 * onViewClicked(View). The constructor fills everything in one pass after the layout exists.
 * unbind later nulls the same fields and strips every listener, so the two methods must list the
 * same views.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Holds the dialog and the clicked views between the constructor and unbind; it is single-use,
 * since unbind clears target.
 */
public class StuStartDialog_ViewBinding implements Unbinder {
  private StuStartDialog target;

  /**
   * Private copies of each clickable view, so unbind can still remove listeners after the dialog's
   * own fields are nulled; ivCloseView is the only one with no matching field on the dialog.
   */
  private View viewClick0View;
  private View viewClick1View;
  private View viewClick2View;
  private View viewClick3View;
  private View viewClick4View;
  private View ivCloseView;

  public StuStartDialog_ViewBinding(StuStartDialog target) {
    // Binds against the dialog window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public StuStartDialog_ViewBinding(final StuStartDialog target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.ivStartHelp0 = Utils.findRequiredViewAsType(source, R.id.iv_start_help0, "field 'ivStartHelp0'", ImageView.class);
    // The view is stored twice, on the dialog for its own use and here for unbinding; the message
    // names both bindings, so a missing id reports which one failed.
    view = Utils.findRequiredView(source, R.id.view_click0, "field 'viewClick0' and method 'onViewClicked'");
    target.viewClick0 = view;
    viewClick0View = view;
    // Each listener captures the final target, so the view keeps the dialog reachable until unbind
    // replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStartHelp1 = Utils.findRequiredViewAsType(source, R.id.iv_start_help1, "field 'ivStartHelp1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_click1, "field 'viewClick1' and method 'onViewClicked'");
    target.viewClick1 = view;
    viewClick1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStartHelp2 = Utils.findRequiredViewAsType(source, R.id.iv_start_help2, "field 'ivStartHelp2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_click2, "field 'viewClick2' and method 'onViewClicked'");
    target.viewClick2 = view;
    viewClick2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStartHelp3 = Utils.findRequiredViewAsType(source, R.id.iv_start_help3, "field 'ivStartHelp3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_click3, "field 'viewClick3' and method 'onViewClicked'");
    target.viewClick3 = view;
    viewClick3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStartHelp4 = Utils.findRequiredViewAsType(source, R.id.iv_start_help4, "field 'ivStartHelp4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_click4, "field 'viewClick4' and method 'onViewClicked'");
    target.viewClick4 = view;
    viewClick4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStartHelp5 = Utils.findRequiredViewAsType(source, R.id.iv_start_help5, "field 'ivStartHelp5'", ImageView.class);
    target.iv_shou = Utils.findRequiredViewAsType(source, R.id.iv_shou, "field 'iv_shou'", ImageView.class);
    // The close icon is bound for clicks only, so onViewClicked must handle its id alongside the
    // five click areas.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuStartDialog target = this.target;
    // Reading target into a local first lets the null check reject a repeated unbind before any
    // field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ivStartHelp0 = null;
    target.viewClick0 = null;
    target.ivStartHelp1 = null;
    target.viewClick1 = null;
    target.ivStartHelp2 = null;
    target.viewClick2 = null;
    target.ivStartHelp3 = null;
    target.viewClick3 = null;
    target.ivStartHelp4 = null;
    target.viewClick4 = null;
    target.ivStartHelp5 = null;
    target.iv_shou = null;

    // These private references are separate from the dialog fields nulled above, so the listeners
    // can still be cleared here.
    viewClick0View.setOnClickListener(null);
    viewClick0View = null;
    viewClick1View.setOnClickListener(null);
    viewClick1View = null;
    viewClick2View.setOnClickListener(null);
    viewClick2View = null;
    viewClick3View.setOnClickListener(null);
    viewClick3View = null;
    viewClick4View.setOnClickListener(null);
    viewClick4View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Hooks PushTipDiaog's open and cancel buttons to its single onViewClicked(View) handler, which
 * dismisses and then checks the id. No fields are bound, so unbind only detaches the two listeners
 * after clearing target. The one-argument constructor uses the dialog's decor view as the lookup
 * root.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of PushTipDiaog; every lookup is required.
 */
public class PushTipDiaog_ViewBinding implements Unbinder {
  private PushTipDiaog target;

  private View view7f0942e3;

  private View view7f097daf;

  public PushTipDiaog_ViewBinding(PushTipDiaog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushTipDiaog_ViewBinding(final PushTipDiaog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    view7f0942e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f097daf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushTipDiaog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws rather than touching the already nulled
    // views.
    this.target = null;


    view7f0942e3.setOnClickListener(null);
    view7f0942e3 = null;
    view7f097daf.setOnClickListener(null);
    view7f097daf = null;
  }
}

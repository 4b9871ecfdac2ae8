/*
 * Binds BigImgDialog's image field and routes taps on the image and on the root view to
 * onViewClicked(). It keeps both clicked views so unbind() can remove their listeners.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of BigImgDialog; every lookup is required.
 */
public class BigImgDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A second unbind() then throws instead of silently doing nothing.
   */
  private BigImgDialog target;

  /**
   * Holds the image view. It is kept here only so unbind() can clear its listener.
   */
  private View view7f098198;

  /**
   * Holds the root view. The dialog has no field for it, so this is its only reference.
   */
  private View view7f0963a9;

  public BigImgDialog_ViewBinding(BigImgDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImgDialog_ViewBinding(final BigImgDialog target, View source) {
    this.target = target;

    View view;
    // The image view serves as both a bound field and a click target. The argument-less
    // onViewClicked is called, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onViewClicked'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view7f098198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The root view is click-only. Tapping anywhere on it also closes the dialog.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    view7f0963a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BigImgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;

    view7f098198.setOnClickListener(null);
    view7f098198 = null;
    view7f0963a9.setOnClickListener(null);
    view7f0963a9 = null;
  }
}

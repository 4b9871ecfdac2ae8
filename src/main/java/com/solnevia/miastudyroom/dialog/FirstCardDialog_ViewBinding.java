/*
 * Connects FirstCardDialog's fields and clicks to views found under a root view. The constructor
 * looks up four views and sets debounced click listeners on tv_confirm and iv_close, both of which
 * route to onViewClicked. unbind reverses this by nulling the dialog's fields and detaching the
 * listeners, and it can run only once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class FirstCardDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the bindings count as cleared.
   */
  private FirstCardDialog target;

  private View tvConfirmView;

  private View ivCloseView;

  /**
   * Uses the dialog window's decor view as the root, so the dialog's content view must already be
   * set.
   */
  public FirstCardDialog_ViewBinding(FirstCardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstCardDialog_ViewBinding(final FirstCardDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the string names the
    // field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on confirm
    // does not start two claims.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    FirstCardDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tv_title = null;
    target.tvText = null;

    // Clearing the listeners stops the views from keeping a reference to the dialog.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

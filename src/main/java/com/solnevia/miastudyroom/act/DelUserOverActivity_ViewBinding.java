/*
 * Binds tv_phone into DelUserOverActivity and wires tv_over to its no-argument onViewClicked. Both
 * lookups are required and throw IllegalStateException if the view is absent.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds tv_phone and the tv_over click of DelUserOverActivity; both are required in the layout.
 */
public class DelUserOverActivity_ViewBinding implements Unbinder {
  private DelUserOverActivity target;

  /**
   * Keeps tv_over, which has no activity field, so unbind can still detach its listener.
   */
  private View view7f090627;

  public DelUserOverActivity_ViewBinding(DelUserOverActivity target) {
    // The decor view is searched, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DelUserOverActivity_ViewBinding(final DelUserOverActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "method 'onViewClicked'");
    view7f090627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DelUserOverActivity target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;

    view7f090627.setOnClickListener(null);
    view7f090627 = null;
  }
}

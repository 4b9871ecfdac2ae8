/*
 * Binds iv_agree and tv_next into DelUserActivity and sends taps on tv_next and ll_agree to
 * onViewClicked(View). A missing or mistyped view throws IllegalStateException at bind time.
 * unbind clears the fields, then the listeners, and throws if called twice.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of DelUserActivity; every lookup is required.
 */
public class DelUserActivity_ViewBinding implements Unbinder {
  private DelUserActivity target;

  /**
   * Holds tv_next so unbind can remove its listener after target.tv_next has been nulled.
   */
  private View view7f0907fb;

  /**
   * Holds ll_agree, which has no field in the activity, so this is the only reference unbind can
   * use to clear its listener.
   */
  private View view7f091d5b;

  public DelUserActivity_ViewBinding(DelUserActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DelUserActivity_ViewBinding(final DelUserActivity target, View source) {
    this.target = target;

    View view;
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0907fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    view7f091d5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DelUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_agree = null;
    target.tv_next = null;

    view7f0907fb.setOnClickListener(null);
    view7f0907fb = null;
    view7f091d5b.setOnClickListener(null);
    view7f091d5b = null;
  }
}

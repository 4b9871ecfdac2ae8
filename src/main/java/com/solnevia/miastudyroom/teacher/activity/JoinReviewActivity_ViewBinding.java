/*
 * Stores JoinReviewActivity's four TextViews found in source, and routes taps on tv_next and
 * tv_logout through debouncing listeners to target.onViewClicked. unbind nulls the fields and then
 * detaches both listeners.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of JoinReviewActivity; every lookup is required.
 */
public class JoinReviewActivity_ViewBinding implements Unbinder {
  private JoinReviewActivity target;

  /**
   * view7f0907fb holds tv_next and view7f098ca3 holds tv_logout, so their listeners can be removed
   * after the activity fields are cleared.
   */
  private View view7f0907fb;

  private View view7f098ca3;

  public JoinReviewActivity_ViewBinding(JoinReviewActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JoinReviewActivity_ViewBinding(final JoinReviewActivity target, View source) {
    this.target = target;

    View view;
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    // Required: a missing id or a non-TextView throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0907fb = view;
    // A second tap arriving before the first has dispatched is dropped, so finish or logout runs
    // once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onViewClicked'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    view7f098ca3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinReviewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_text = null;
    target.tv_next = null;
    target.tv_logout = null;

    // Detaching uses the retained references, since tv_next and tv_logout in the activity are
    // already null.
    view7f0907fb.setOnClickListener(null);
    view7f0907fb = null;
    view7f098ca3.setOnClickListener(null);
    view7f098ca3 = null;
  }
}

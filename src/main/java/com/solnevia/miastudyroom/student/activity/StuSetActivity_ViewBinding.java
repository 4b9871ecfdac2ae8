/*
 * Connects StuSetActivity to its layout. The constructor looks up tv_phone and the seven tappable
 * rows under the given root view. It wraps each row in a debouncing click listener that forwards
 * to onViewClicked. Each row view is kept in its own field so unbind can detach its listener
 * later. unbind clears everything, and it can run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of StuSetActivity; every lookup is required.
 */
public class StuSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private StuSetActivity target;

  /**
   * Holds the vp_set_pd row so unbind can remove its listener. Each following view field does the
   * same for the next bound row, in binding order.
   */
  private View view7f09ff71;

  private View view7f09da43;

  private View view7f097aa5;

  private View view7f093e61;

  private View view7f098f91;

  private View view7f0938b5;

  private View view7f098ca3;

  public StuSetActivity_ViewBinding(StuSetActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be present in the inflated
    // layout; a required lookup that finds nothing fails rather than yielding null.
    this(target, target.getWindow().getDecorView());
  }

  public StuSetActivity_ViewBinding(final StuSetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Only a click handler is bound for the rows; they are not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.vp_set_pd, "method 'onViewClicked'");
    view7f09ff71 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards to the same handler, which tells the rows apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_set_phone, "method 'onViewClicked'");
    view7f09da43 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_about, "method 'onViewClicked'");
    view7f097aa5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_user_agree, "method 'onViewClicked'");
    view7f093e61 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_pri, "method 'onViewClicked'");
    view7f098f91 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_boy, "method 'onViewClicked'");
    view7f0938b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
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
    StuSetActivity target = this.target;
    // Stops a second unbind before it reaches the view fields, which the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;

    // Removing each listener drops the listener's hold on the activity.
    view7f09ff71.setOnClickListener(null);
    view7f09ff71 = null;
    view7f09da43.setOnClickListener(null);
    view7f09da43 = null;
    view7f097aa5.setOnClickListener(null);
    view7f097aa5 = null;
    view7f093e61.setOnClickListener(null);
    view7f093e61 = null;
    view7f098f91.setOnClickListener(null);
    view7f098f91 = null;
    view7f0938b5.setOnClickListener(null);
    view7f0938b5 = null;
    view7f098ca3.setOnClickListener(null);
    view7f098ca3 = null;
  }
}

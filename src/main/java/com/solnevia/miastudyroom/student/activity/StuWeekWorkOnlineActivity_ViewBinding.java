/*
 * Binds StuWeekWorkOnlineActivity to its layout. Three text views are looked up as fields. The
 * online and offline buttons get debouncing listeners that forward to onViewClicked. The button
 * views are stored here only so unbind can remove their listeners, and a second unbind throws.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of StuWeekWorkOnlineActivity; every lookup is required.
 */
public class StuWeekWorkOnlineActivity_ViewBinding implements Unbinder {
  private StuWeekWorkOnlineActivity target;

  /**
   * Holds the tv_online view; view7f095b10 holds tv_offline.
   */
  private View view7f09da54;

  private View view7f095b10;

  public StuWeekWorkOnlineActivity_ViewBinding(StuWeekWorkOnlineActivity target) {
    // The decor view is the lookup root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StuWeekWorkOnlineActivity_ViewBinding(final StuWeekWorkOnlineActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_online, "method 'onViewClicked'");
    view7f09da54 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline, "method 'onViewClicked'");
    view7f095b10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuWeekWorkOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_count = null;

    // Detaching the listeners drops their hold on the activity.
    view7f09da54.setOnClickListener(null);
    view7f09da54 = null;
    view7f095b10.setOnClickListener(null);
    view7f095b10 = null;
  }
}

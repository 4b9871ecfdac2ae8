/*
 * Butter Knife binding for StuMoreClassActivity that finds the room list and the first-card icon
 * by id and assigns them to the activity's fields. It also routes the icon's clicks to
 * onViewClicked through a DebouncingOnClickListener. The icon view is kept in a field so that
 * unbind can detach that listener as well as null the fields. The one-argument constructor
 * searches from the window's decor view.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuMoreClassActivity_ViewBinding implements Unbinder {
  private StuMoreClassActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View ivFirstCardView;

  @UiThread
  public StuMoreClassActivity_ViewBinding(StuMoreClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuMoreClassActivity_ViewBinding(final StuMoreClassActivity target, View source) {
    this.target = target;

    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHome'", RecyclerView.class);
    View view;
    // One required lookup serves both the field and the click binding, and castView then checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_first_card, "field 'iv_first_card' and method 'onViewClicked'");
    target.iv_first_card = Utils.castView(view, R.id.iv_first_card, "field 'iv_first_card'", ImageView.class);
    ivFirstCardView = view;
    // The debouncing listener guards against rapid repeated clicks reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StuMoreClassActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.iv_first_card = null;

    // The listener is detached before the reference is dropped, so the view stops calling into the
    // activity.
    ivFirstCardView.setOnClickListener(null);
    ivFirstCardView = null;
  }
}

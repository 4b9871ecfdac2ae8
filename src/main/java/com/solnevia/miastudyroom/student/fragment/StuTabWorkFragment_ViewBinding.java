/*
 * Binds StuTabWorkFragment's tab layout and pager by id, and sends head-image taps to its click
 * method through a debouncing listener. unbind clears those fields and the listener, and throws if
 * called twice.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuTabWorkFragment_ViewBinding implements Unbinder {
  private StuTabWorkFragment target;

  /**
   * Held so unbind can remove the listener from the same view.
   */
  private View ivHeadView;

  @UiThread
  public StuTabWorkFragment_ViewBinding(final StuTabWorkFragment target, View source) {
    this.target = target;

    View view;
    target.tabRooms = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'tabRooms'", MiaTabLayout.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'click'");
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StuTabWorkFragment target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRooms = null;
    target.vg_content = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}

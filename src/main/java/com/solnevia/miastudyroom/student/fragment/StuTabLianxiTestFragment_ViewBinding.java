/*
 * Binds the course tab layout, the ViewPager and the fragment-level no-data view of the practice
 * test fragment, and sends clicks on the history view to its click method. unbind clears those
 * fields and removes the listener. Missing ids or mismatched view types make the constructor
 * throw.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuTabLianxiTestFragment_ViewBinding implements Unbinder {
  private StuTabLianxiTestFragment target;

  /**
   * The history view is held only here, for unbind to detach its listener.
   */
  private View view2131298130;

  @UiThread
  public StuTabLianxiTestFragment_ViewBinding(final StuTabLianxiTestFragment target, View source) {
    this.target = target;

    View view;
    target.tabRooms = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'tabRooms'", MiaTabLayout.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_history, "method 'click'");
    view2131298130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException.
    StuTabLianxiTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRooms = null;
    target.vg_content = null;
    target.ll_no_data = null;

    view2131298130.setOnClickListener(null);
    view2131298130 = null;
  }
}

/*
 * Finds the three views StuTabLianxiWeekFragment needs inside source and stores them in its
 * fields; a missing id or wrong type throws. unbind clears those fields.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

/**
 * Binds the views and click handlers of StuTabLianxiWeekFragment; every lookup is required.
 */
public class StuTabLianxiWeekFragment_ViewBinding implements Unbinder {
  private StuTabLianxiWeekFragment target;

  public StuTabLianxiWeekFragment_ViewBinding(StuTabLianxiWeekFragment target, View source) {
    this.target = target;

    target.tabRooms = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'tabRooms'", MiaTabLayout.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
  }

  @Override
  public void unbind() {
    StuTabLianxiWeekFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRooms = null;
    target.vg_content = null;
    target.ll_no_data = null;
  }
}

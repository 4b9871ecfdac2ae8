/*
 * Butter Knife binding for StuJobReportActivity that looks up its tab layout, pager and right-hand
 * tab row by id and assigns them to the activity's fields. findRequiredViewAsType throws if a view
 * is missing or has the wrong type. The one-argument constructor searches from the window's decor
 * view, and unbind clears all three fields.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuJobReportActivity_ViewBinding implements Unbinder {
  private StuJobReportActivity target;

  @UiThread
  public StuJobReportActivity_ViewBinding(StuJobReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuJobReportActivity_ViewBinding(StuJobReportActivity target, View source) {
    this.target = target;

    target.tabRooms = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'tabRooms'", MiaTabLayout.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    target.ll_right_tab = Utils.findRequiredViewAsType(source, R.id.ll_right_tab, "field 'll_right_tab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StuJobReportActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRooms = null;
    target.vg_content = null;
    target.ll_right_tab = null;
  }
}

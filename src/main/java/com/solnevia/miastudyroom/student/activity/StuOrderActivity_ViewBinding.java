/*
 * Connects the order screen's tab strip and ViewPager fields to their views by id, and clears both
 * fields again on unbind.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuOrderActivity_ViewBinding implements Unbinder {
  private StuOrderActivity target;

  @UiThread
  public StuOrderActivity_ViewBinding(StuOrderActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content layout must
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuOrderActivity_ViewBinding(StuOrderActivity target, View source) {
    this.target = target;

    // The lookup fails if the view with this id is missing or is not the expected type.
    target.stab_room = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'stab_room'", MiaTabLayout.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuOrderActivity target = this.target;
    // Throws on a second unbind, since the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stab_room = null;
    target.vg_content = null;
  }
}

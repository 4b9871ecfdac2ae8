/*
 * Binds StuTabResultFragment's views from its inflated root. It looks up the tab layout, the
 * top-tab container and the pager by id, and routes taps on the head image to the fragment's click
 * method through a debouncing listener. unbind reverses all of this and may be called only once.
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

public class StuTabResultFragment_ViewBinding implements Unbinder {
  private StuTabResultFragment target;

  /**
   * Kept only so that unbind can detach the click listener it installed.
   */
  private View ivHeadView;

  @UiThread
  public StuTabResultFragment_ViewBinding(final StuTabResultFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is absent or of another type, and the quoted text names the
    // field in that error.
    target.tabRooms = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'tabRooms'", MiaTabLayout.class);
    target.ll_top_tab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'll_top_tab'", LinearLayout.class);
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
    StuTabResultFragment target = this.target;
    // A second unbind is rejected rather than ignored, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRooms = null;
    target.ll_top_tab = null;
    target.vg_content = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}

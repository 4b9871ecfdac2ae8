/*
 * Binds the practice tab fragment's two title tabs and its ViewPager, and routes clicks on both
 * tabs and on the head image to the fragment's click method. unbind clears the fields and detaches
 * the three listeners. Required-view lookups throw if the layout lacks an id or a view has the
 * wrong type.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTabLianxiFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then throws.
   */
  private StuTabLianxiFragment target;

  private View view2131297984;

  private View view2131297986;

  /**
   * The head image is bound only for clicks, so this field is its sole reference here.
   */
  private View view2131296748;

  @UiThread
  public StuTabLianxiFragment_ViewBinding(final StuTabLianxiFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'click'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    view2131297984 = view;
    // Every listener here forwards to click, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'click'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    view2131297986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'click'");
    view2131296748 = view;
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
    StuTabLianxiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeated call fails fast.
    this.target = null;

    target.tv_title_left = null;
    target.tv_title_right = null;
    target.vg_content = null;

    // Detaching the listeners releases the captured fragment from the views.
    view2131297984.setOnClickListener(null);
    view2131297984 = null;
    view2131297986.setOnClickListener(null);
    view2131297986 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}

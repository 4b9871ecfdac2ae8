/*
 * Connects StuTabAnserFragment's header views, tab labels and pager to the views with those ids,
 * and routes taps on the title area to onViewClicked. It keeps the title view so unbind can remove
 * its click listener later. A required view that is missing makes the lookup fail.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTabAnserFragment_ViewBinding implements Unbinder {
  private StuTabAnserFragment target;

  private View vgTitleView;

  public StuTabAnserFragment_ViewBinding(final StuTabAnserFragment target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_anser = Utils.findRequiredViewAsType(source, R.id.tv_anser, "field 'tv_anser'", TextView.class);
    target.tv_teac = Utils.findRequiredViewAsType(source, R.id.tv_teac, "field 'tv_teac'", TextView.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.vg_title, "method 'onViewClicked'");
    vgTitleView = view;
    // The debouncing listener passes each accepted tap on the title area to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fails on a second call because the target is already cleared; otherwise it clears the fields
   * and removes the title click listener, so the released fragment is no longer reached through
   * it.
   */
  @Override
  public void unbind() {
    StuTabAnserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_grade = null;
    target.tv_anser = null;
    target.tv_teac = null;
    target.vg_content = null;

    vgTitleView.setOnClickListener(null);
    vgTitleView = null;
  }
}

/*
 * Assigns TeacPosterActivity's three view fields (mViewPager, ll_layout and tv_next_test) from its
 * layout and clears them in unbind. No listener is set, so there is nothing to detach.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacPosterActivity_ViewBinding implements Unbinder {
  private TeacPosterActivity target;

  public TeacPosterActivity_ViewBinding(TeacPosterActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacPosterActivity_ViewBinding(TeacPosterActivity target, View source) {
    this.target = target;

    // mViewPager is looked up by the id viewPager and must be an androidx ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", RelativeLayout.class);
    target.tv_next_test = Utils.findRequiredViewAsType(source, R.id.tv_next_test, "field 'tv_next_test'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeacPosterActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ll_layout = null;
    target.tv_next_test = null;
  }
}

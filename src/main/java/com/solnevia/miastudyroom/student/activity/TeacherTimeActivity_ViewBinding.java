/*
 * Connects TeacherTimeActivity's annotated fields and its click handler to the views in a given
 * root view. The constructor looks up each required view, stores it on the target and attaches
 * debounced click listeners that call onViewClicked. It keeps the two clickable views so that
 * unbind can detach their listeners and clear every field. unbind may run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.doodle.doodleview.view.NoScrollViewPager;
import com.solnevia.miastudyroom.uiview.NoScrollRecyclerView;

public class TeacherTimeActivity_ViewBinding implements Unbinder {
  private TeacherTimeActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view7f090375;

  private View view7f090623;

  @UiThread
  public TeacherTimeActivity_ViewBinding(TeacherTimeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherTimeActivity_ViewBinding(final TeacherTimeActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or is of the wrong type, makes the lookup throw instead of
    // leaving the field null.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.tvOpenLevel = Utils.findRequiredViewAsType(source, R.id.tv_open_level, "field 'tvOpenLevel'", TextView.class);
    target.vpTime = Utils.findRequiredViewAsType(source, R.id.vp_time, "field 'vpTime'", NoScrollViewPager.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClass'", NoScrollRecyclerView.class);
    // tv_open_tip serves both as a field and as a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_open_tip, "field 'tvOpenTip' and method 'onViewClicked'");
    target.tvOpenTip = Utils.castView(view, R.id.tv_open_tip, "field 'tvOpenTip'", TextView.class);
    view7f090623 = view;
    // The debouncing listener drops clicks that arrive too close together, and forwards the rest
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_open_tip_has = Utils.findRequiredView(source, R.id.tv_open_tip_has, "field 'tv_open_tip_has'");
    target.nsvRoom = Utils.findRequiredViewAsType(source, R.id.nsv_room, "field 'nsvRoom'", ScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", FrameLayout.class);
    target.ll_empty_class = Utils.findRequiredView(source, R.id.ll_empty_class, "field 'll_empty_class'");
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    // ly_share is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ly_share, "method 'onViewClicked'");
    view7f090375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTimeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvDesc = null;
    target.scrollView = null;
    target.tvClassName = null;
    target.tvTag = null;
    target.llTag = null;
    target.tvOpenLevel = null;
    target.vpTime = null;
    target.rvClass = null;
    target.tvOpenTip = null;
    target.tv_open_tip_has = null;
    target.nsvRoom = null;
    target.ivBack = null;
    target.ll_empty_class = null;
    target.tvRightText = null;

    // The listeners are detached so the views no longer point back to the activity.
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
  }
}

/*
 * Connects TeacherSynActivity's view fields to views found by id and routes clicks on four views
 * to the activity's onViewClicked. The single-argument constructor searches the window's decor
 * view. Views that carry a listener are also kept in fields here, so unbind can detach their
 * listeners after clearing the activity's fields; a second unbind throws.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.doodle.doodleview.view.NoScrollViewPager;

public class TeacherSynActivity_ViewBinding implements Unbinder {
  private TeacherSynActivity target;

  /**
   * Held only so unbind can remove the click listener; ly_share and ll_company get no field on the
   * activity at all.
   */
  private View tvOpenTipView;

  private View ivFirstCardView;

  private View lyShareView;

  private View llCompanyView;

  public TeacherSynActivity_ViewBinding(TeacherSynActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view missing from source makes the lookup throw, with the quoted description in its
   * message.
   */
  public TeacherSynActivity_ViewBinding(final TeacherSynActivity target, View source) {
    this.target = target;

    View view;
    target.ll_share_tip = Utils.findRequiredView(source, R.id.ll_share_tip, "field 'll_share_tip'");
    target.tv_company_title = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tv_company_title'", TextView.class);
    target.iv_company_head = Utils.findRequiredViewAsType(source, R.id.iv_company_head, "field 'iv_company_head'", ImageView.class);
    target.rv_tealist = Utils.findRequiredViewAsType(source, R.id.rv_tealist, "field 'rv_tealist'", RecyclerView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.tvOpenLevel = Utils.findRequiredViewAsType(source, R.id.tv_open_level, "field 'tvOpenLevel'", TextView.class);
    target.vpTime = Utils.findRequiredViewAsType(source, R.id.vp_time, "field 'vpTime'", NoScrollViewPager.class);
    // The field name differs from its id, rv_list.
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvClass'", RecyclerView.class);
    // tvOpenTip is both a field and a click source, so the view is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_open_tip, "field 'tvOpenTip' and method 'onViewClicked'");
    target.tvOpenTip = Utils.castView(view, R.id.tv_open_tip, "field 'tvOpenTip'", TextView.class);
    tvOpenTipView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks until
    // the main thread's queue has moved on, then hand the clicked view to onViewClicked, which can
    // tell the four sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_open_tip_has = Utils.findRequiredView(source, R.id.tv_open_tip_has, "field 'tv_open_tip_has'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", FrameLayout.class);
    target.ll_empty_class = Utils.findRequiredView(source, R.id.ll_empty_class, "field 'll_empty_class'");
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_first_card, "field 'iv_first_card' and method 'onViewClicked'");
    target.iv_first_card = Utils.castView(view, R.id.iv_first_card, "field 'iv_first_card'", ImageView.class);
    ivFirstCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is bound here; the activity keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.ly_share, "method 'onViewClicked'");
    lyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'onViewClicked'");
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherSynActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then the listeners are removed through the views kept in this
    // object.
    target.ll_share_tip = null;
    target.tv_company_title = null;
    target.iv_company_head = null;
    target.rv_tealist = null;
    target.tvClassName = null;
    target.tvTag = null;
    target.llTag = null;
    target.tvOpenLevel = null;
    target.vpTime = null;
    target.rvClass = null;
    target.tvOpenTip = null;
    target.tv_open_tip_has = null;
    target.tv_title = null;
    target.ivBack = null;
    target.ll_empty_class = null;
    target.tvRightText = null;
    target.iv_first_card = null;

    // The listeners capture the activity, so removing them ends clicks reaching it and drops its
    // reference from these views.
    tvOpenTipView.setOnClickListener(null);
    tvOpenTipView = null;
    ivFirstCardView.setOnClickListener(null);
    ivFirstCardView = null;
    lyShareView.setOnClickListener(null);
    lyShareView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
  }
}

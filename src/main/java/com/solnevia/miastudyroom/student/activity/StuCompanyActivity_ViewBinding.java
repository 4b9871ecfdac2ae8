/*
 * Connects StuCompanyActivity to its layout. It fills twelve view fields, among them the list,
 * logo, name and app bar, and wires iv_ewm, iv_first_card and ly_share to the activity's
 * onViewClicked through debouncing listeners. iv_ewm and iv_first_card serve as both fields and
 * click targets, while ly_share is only a click target. unbind nulls the fields and removes the
 * three listeners, and it may run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.solnevia.miastudyroom.R;

public class StuCompanyActivity_ViewBinding implements Unbinder {
  private StuCompanyActivity target;

  /**
   * Stored only so unbind can detach the listeners set on these views.
   */
  private View ivEwmView;
  private View ivFirstCardView;
  private View lyShareView;

  public StuCompanyActivity_ViewBinding(StuCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuCompanyActivity_ViewBinding(final StuCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A view that is both a field and a click target is looked up once. castView then checks that
    // it is an ImageView before the field is set, and fails with the field description if it is
    // not.
    view = Utils.findRequiredView(source, R.id.iv_ewm, "field 'iv_ewm' and method 'onViewClicked'");
    target.iv_ewm = Utils.castView(view, R.id.iv_ewm, "field 'iv_ewm'", ImageView.class);
    ivEwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.ll_join = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'll_join'", LinearLayout.class);
    // The tv_desc id feeds the camel-case field tvDesc, so field names do not have to match ids.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ly_rz = Utils.findRequiredViewAsType(source, R.id.ly_rz, "field 'ly_rz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_first_card, "field 'iv_first_card' and method 'onViewClicked'");
    target.iv_first_card = Utils.castView(view, R.id.iv_first_card, "field 'iv_first_card'", ImageView.class);
    ivFirstCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_no_data and ll_share_tip are stored as plain View without a class check.
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_share_tip = Utils.findRequiredView(source, R.id.ll_share_tip, "field 'll_share_tip'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // ly_share has no field in the activity. Its only effect is the click handed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ly_share, "method 'onViewClicked'");
    lyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuCompanyActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.iv_ewm = null;
    target.tv_right_text = null;
    target.ll_join = null;
    target.tvDesc = null;
    target.ly_rz = null;
    target.iv_first_card = null;
    target.ll_no_data = null;
    target.ll_share_tip = null;
    target.appbar = null;

    // Each listener is removed and its view dropped, so no click reaches the activity after
    // unbinding.
    ivEwmView.setOnClickListener(null);
    ivEwmView = null;
    ivFirstCardView.setOnClickListener(null);
    ivFirstCardView = null;
    lyShareView.setOnClickListener(null);
    lyShareView = null;
  }
}

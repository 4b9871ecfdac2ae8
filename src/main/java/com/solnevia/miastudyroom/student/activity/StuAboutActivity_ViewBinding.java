/*
 * Wires StuAboutActivity's views to its fields and sends clicks on six views to the activity's
 * single onViewClicked handler, which must tell them apart by the view passed in. The constructor
 * looks up each view by id in source and fails if a required one is missing. It keeps the
 * clickable views in private fields so that unbind can detach their listeners later. unbind clears
 * target first, so a second call throws instead of touching views that are already null.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuAboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private StuAboutActivity target;

  /**
   * Each of these is kept only so unbind can remove its listener, and is nulled there.
   */
  private View tvPhoneView;
  private View vpSetView;
  private View vgUserView;
  private View tvCardView;
  private View vpOrderView;
  private View llOrderView;

  /**
   * Searches the whole window's decor view, so the activity's content view must be set before this
   * is called.
   */
  public StuAboutActivity_ViewBinding(StuAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuAboutActivity_ViewBinding(final StuAboutActivity target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_eye = Utils.findRequiredViewAsType(source, R.id.tv_eye, "field 'tv_eye'", TextView.class);
    // tv_phone is both a field and a click target, so it is found once as a plain View and then
    // cast, rather than through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    // The debouncing listener drops a click that follows the previous one too closely, so a double
    // tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.switchAye = Utils.findRequiredViewAsType(source, R.id.switch_aye, "field 'switchAye'", Switch.class);
    // These five views are bound only for clicks and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.vp_set, "method 'onViewClicked'");
    vpSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_user, "method 'onViewClicked'");
    vgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
    tvCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_order, "method 'onViewClicked'");
    vpOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuAboutActivity target = this.target;
    // Reached on a second unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_eye = null;
    target.tv_phone = null;
    target.tv_count = null;
    target.switchAye = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    vpSetView.setOnClickListener(null);
    vpSetView = null;
    vgUserView.setOnClickListener(null);
    vgUserView = null;
    tvCardView.setOnClickListener(null);
    tvCardView = null;
    vpOrderView.setOnClickListener(null);
    vpOrderView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
  }
}

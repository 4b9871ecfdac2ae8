/*
 * Connects StuBookEditActivity to its layout. The constructor looks up five views into the
 * activity's fields: fl_content goes into fl_doodle, and cropFrame is type-checked as a
 * CropFrameView. It then sends clicks on vg_ok, ll_add_error, tv_cancel, iv_ok and vg_cancel to a
 * single onViewClicked, which tells them apart by the clicked view. unbind clears the fields,
 * detaches every listener and drops the stored views, and it may run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.crop.CropFrameView;

public class StuBookEditActivity_ViewBinding implements Unbinder {
  private StuBookEditActivity target;

  /**
   * One stored view per click target, held only so unbind can remove its listener. None of these
   * is exposed to the activity.
   */
  private View vgOkView;
  private View llAddErrorView;
  private View tvCancelView;
  private View ivOkView;
  private View vgCancelView;

  public StuBookEditActivity_ViewBinding(StuBookEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuBookEditActivity_ViewBinding(final StuBookEditActivity target, View source) {
    this.target = target;

    View view;
    target.fl_doodle = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_doodle'", FrameLayout.class);
    target.cropFrame = Utils.findRequiredViewAsType(source, R.id.cropFrame, "field 'cropFrame'", CropFrameView.class);
    // tv_tip, vg_bottom and vg_bottom_ok are taken as plain View without a class check, so the
    // matching activity fields must be declared as View.
    target.tv_tip = Utils.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.vg_bottom = Utils.findRequiredView(source, R.id.vg_bottom, "field 'vg_bottom'");
    target.vg_bottom_ok = Utils.findRequiredView(source, R.id.vg_bottom_ok, "field 'vg_bottom_ok'");
    // A missing id makes the lookup throw with the given description, so the layout must contain
    // every one of these ids.
    view = Utils.findRequiredView(source, R.id.vg_ok, "method 'onViewClicked'");
    vgOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets one handler serve all five buttons.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_error, "method 'onViewClicked'");
    llAddErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onViewClicked'");
    ivOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_cancel, "method 'onViewClicked'");
    vgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuBookEditActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_doodle = null;
    target.cropFrame = null;
    target.tv_tip = null;
    target.vg_bottom = null;
    target.vg_bottom_ok = null;

    // Listeners are removed after the fields are cleared, so a late tap no longer reaches the
    // activity.
    vgOkView.setOnClickListener(null);
    vgOkView = null;
    llAddErrorView.setOnClickListener(null);
    llAddErrorView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivOkView.setOnClickListener(null);
    ivOkView = null;
    vgCancelView.setOnClickListener(null);
    vgCancelView = null;
  }
}

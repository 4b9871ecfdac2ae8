/*
 * Wires CropPhotoDialog to its inflated layout. The image view is assigned to the dialog's field,
 * and both buttons route clicks to the same onViewClicked(View), which branches on the view id.
 * The single-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of CropPhotoDialog; every lookup is required.
 */
public class CropPhotoDialog_ViewBinding implements Unbinder {
  private CropPhotoDialog target;

  /**
   * Holds the reset button so unbind can detach its listener; the next field does the same for
   * confirm.
   */
  private View view7f09339b;

  private View view7f094287;

  public CropPhotoDialog_ViewBinding(CropPhotoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropPhotoDialog_ViewBinding(final CropPhotoDialog target, View source) {
    this.target = target;

    View view;
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view7f09339b = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f094287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropPhotoDialog target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of touching the
    // already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;

    view7f09339b.setOnClickListener(null);
    view7f09339b = null;
    view7f094287.setOnClickListener(null);
    view7f094287 = null;
  }
}

/*
 * Connects PurchaseDiscountDialog's layout to its fields and buttons. Four TextViews are looked up
 * by id and assigned. Both the close icon and the confirm button call the same
 * onViewClicked(View), which must tell them apart by id, and every lookup is required, so a layout
 * missing any of these ids fails during binding.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class PurchaseDiscountDialog_ViewBinding implements Unbinder {
  private PurchaseDiscountDialog target;

  /**
   * ivCloseView and tvConfirmView are kept so unbind can detach their listeners.
   */
  private View ivCloseView;
  private View tvConfirmView;

  public PurchaseDiscountDialog_ViewBinding(PurchaseDiscountDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseDiscountDialog_ViewBinding(final PurchaseDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvBt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tvBt'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseDiscountDialog target = this.target;
    // Target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPriceOld = null;
    target.tvBt = null;
    target.tvPrice = null;
    target.tvTitle = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

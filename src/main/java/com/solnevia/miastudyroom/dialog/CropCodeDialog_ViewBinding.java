/*
 * Binds CropCodeDialog's code view and routes taps on the refresh, copy and close views to
 * onViewClicked(View). The binding keeps those three views so unbind() can detach their listeners.
 * unbind() also clears the dialog's code field and may be called only once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of CropCodeDialog; every lookup is required.
 */
public class CropCodeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null value marks the binding as already cleared.
   */
  private CropCodeDialog target;

  /**
   * Holds the refresh view. Like the next two fields, it is kept only to remove its listener on
   * unbind().
   */
  private View view7f090d68;

  /**
   * Holds the copy view. The dialog has no field of its own for it.
   */
  private View view7f09ae29;

  /**
   * Holds the close view.
   */
  private View view7f09b4af;

  public CropCodeDialog_ViewBinding(CropCodeDialog target) {
    // Searches the dialog window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CropCodeDialog_ViewBinding(final CropCodeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_code is missing or is not a TextView.
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    // The three click targets are click-only and all pass the tapped view, which the handler
    // switches on by id.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    view7f090d68 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    view7f09ae29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f09b4af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropCodeDialog target = this.target;
    // A second call throws IllegalStateException because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the only field this binding sets on the dialog.
    target.tv_code = null;

    // Listeners are removed one by one in the same order they were set.
    view7f090d68.setOnClickListener(null);
    view7f090d68 = null;
    view7f09ae29.setOnClickListener(null);
    view7f09ae29 = null;
    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

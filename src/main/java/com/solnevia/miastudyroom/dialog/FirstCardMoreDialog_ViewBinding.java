/*
 * Binds FirstCardMoreDialog's rv_list and forwards debounced clicks on the close button to
 * onViewClicked. unbind nulls the field, detaches the listener and throws if it is called twice.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class FirstCardMoreDialog_ViewBinding implements Unbinder {
  private FirstCardMoreDialog target;

  private View ivCloseView;

  /**
   * The root is the window's decor view, so setContentView must have run first.
   */
  public FirstCardMoreDialog_ViewBinding(FirstCardMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstCardMoreDialog_ViewBinding(final FirstCardMoreDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks rv_list or that view is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstCardMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    // Detaching the listener drops the view's reference to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Connects StuResultDialog to its views: it finds rv_list and iv_close by id, sends debounced
 * close clicks to onClick, and clears both again in unbind.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuResultDialog_ViewBinding implements Unbinder {
  private StuResultDialog target;

  private View ivCloseView;

  @UiThread
  public StuResultDialog_ViewBinding(StuResultDialog target) {
    // Looks up views in the dialog window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuResultDialog_ViewBinding(final StuResultDialog target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on, because onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StuResultDialog target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Binds DoWorkListDialog's header views and list, and routes the close icon to the no-argument
 * onViewClicked, which only dismisses. The single-argument constructor searches the dialog
 * window's decor view, so the content view must be set first. unbind clears the fields and the
 * close listener, and because target is nulled first, a second unbind throws instead of repeating
 * the work.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of DoWorkListDialog; every lookup is required.
 */
public class DoWorkListDialog_ViewBinding implements Unbinder {
  private DoWorkListDialog target;

  /**
   * Kept only so unbind can remove the close icon's click listener.
   */
  private View view7f09b4af;

  public DoWorkListDialog_ViewBinding(DoWorkListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoWorkListDialog_ViewBinding(final DoWorkListDialog target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_study_time = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tv_study_time'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f09b4af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DoWorkListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_study_time = null;
    target.rv_list = null;

    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

/*
 * Binds QuesNumberDialog's grid RecyclerView and routes close-icon clicks to its no-argument
 * onViewClicked; grid item clicks go through the adapter instead. The single-argument form looks
 * views up in the dialog's decor view. unbind clears the field and listener once and throws on a
 * repeat call.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of QuesNumberDialog; every lookup is required.
 */
public class QuesNumberDialog_ViewBinding implements Unbinder {
  private QuesNumberDialog target;

  /**
   * Kept so unbind can detach the close icon's listener.
   */
  private View view7f09b4af;

  public QuesNumberDialog_ViewBinding(QuesNumberDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuesNumberDialog_ViewBinding(final QuesNumberDialog target, View source) {
    this.target = target;

    View view;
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
    QuesNumberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

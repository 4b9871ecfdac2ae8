/*
 * Binds QuesChangeDialog's avatar and message views and sends confirm clicks to its no-argument
 * onViewClicked, which dismisses. The one-argument constructor uses the dialog's decor view as the
 * lookup root. unbind nulls both fields and removes the confirm listener, and it throws if the
 * bindings were already cleared.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of QuesChangeDialog; every lookup is required.
 */
public class QuesChangeDialog_ViewBinding implements Unbinder {
  private QuesChangeDialog target;

  /**
   * Retained only so unbind can clear the confirm button's listener.
   */
  private View view7f094287;

  public QuesChangeDialog_ViewBinding(QuesChangeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuesChangeDialog_ViewBinding(final QuesChangeDialog target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f094287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuesChangeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_text = null;

    view7f094287.setOnClickListener(null);
    view7f094287 = null;
  }
}

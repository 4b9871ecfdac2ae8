/*
 * Binds ChatShortDialog's list and empty-state views and sends taps on iv_close to
 * onViewClicked(). unbind() clears both fields and the close listener, and it can be called only
 * once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of ChatShortDialog; every lookup is required.
 */
public class ChatShortDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(). That null value is how a repeated unbind() is detected.
   */
  private ChatShortDialog target;

  /**
   * Holds the close button so unbind() can remove its listener. The dialog keeps no field for this
   * view.
   */
  private View view7f09b4af;

  public ChatShortDialog_ViewBinding(ChatShortDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatShortDialog_ViewBinding(final ChatShortDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or the view has the wrong type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // The close view is click-only and calls the argument-less handler.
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
    ChatShortDialog target = this.target;
    // Only the first call succeeds. Later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_no_data = null;

    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

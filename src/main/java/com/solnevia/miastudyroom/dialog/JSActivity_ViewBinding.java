/*
 * Connects JSActivity's annotated view fields and its onClick method to views in the layout. The
 * one-argument constructor searches from the window's decor view, and each lookup fails, naming
 * the field or method, if the view is missing or has the wrong type. Clicks on iv_back and
 * ly_share go through debouncing listeners to target.onClick. unbind clears every field and
 * listener once and throws if it is called again.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.miastudyroom.R;

public class JSActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private JSActivity target;

  /**
   * Kept so that unbind can remove the listener from the iv_back view.
   */
  private View view7f0901c8;

  /**
   * Kept so that unbind can remove the listener from the ly_share view.
   */
  private View view7f090375;

  public JSActivity_ViewBinding(JSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JSActivity_ViewBinding(final JSActivity target, View source) {
    this.target = target;

    View view;
    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", BridgeWebView.class);
    target.vg_share_body = Utils.findRequiredViewAsType(source, R.id.vg_share_body, "field 'vg_share_body'", FrameLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "method 'onClick'");
    view7f090375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWb_view = null;
    target.vg_share_body = null;
    target.iv_head = null;
    target.tv_name = null;

    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
  }
}

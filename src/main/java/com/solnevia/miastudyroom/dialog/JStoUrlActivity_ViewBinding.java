/*
 * Binds a JStoUrlActivity's web view, share body, share button, avatar and name views to its
 * fields and sends clicks on the share button and back icon to its onClick. unbind clears those
 * fields, removes both click listeners, and throws if called a second time.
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

public class JStoUrlActivity_ViewBinding implements Unbinder {
  private JStoUrlActivity target;

  /**
   * The ly_share view, kept so unbind can remove its click listener.
   */
  private View view2131297141;

  private View view2131296712;

  public JStoUrlActivity_ViewBinding(JStoUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JStoUrlActivity_ViewBinding(final JStoUrlActivity target, View source) {
    this.target = target;

    View view;
    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", BridgeWebView.class);
    target.vg_share_body = Utils.findRequiredViewAsType(source, R.id.vg_share_body, "field 'vg_share_body'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'ly_share' and method 'onClick'");
    // The ly_share field is a plain View, so no cast is needed.
    target.ly_share = view;
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // iv_back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JStoUrlActivity target = this.target;
    // A repeated unbind fails here instead of acting on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWb_view = null;
    target.vg_share_body = null;
    target.ly_share = null;
    target.iv_head = null;
    target.tv_name = null;

    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}

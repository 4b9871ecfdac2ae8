/*
 * Binds a JSOnlineActivity's views to its fields and sends clicks on three of them to its single
 * onClick, then undoes all of it in unbind. The one-argument constructor searches the activity
 * window's decor view; the two-argument one looks up each required view by id, casts it where the
 * field needs a concrete type, and keeps each clickable view in a private field so unbind can
 * detach its listener later.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.miastudyroom.R;

public class JSOnlineActivity_ViewBinding implements Unbinder {
  private JSOnlineActivity target;

  /**
   * The ly_orders view, kept only so unbind can remove its click listener.
   */
  private View view2131297133;

  private View view2131297757;

  private View view2131296712;

  public JSOnlineActivity_ViewBinding(JSOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JSOnlineActivity_ViewBinding(final JSOnlineActivity target, View source) {
    this.target = target;

    View view;
    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", BridgeWebView.class);
    // The same view serves as the ly_orders field and as a click source, so it is fetched once and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.ly_orders, "field 'ly_orders' and method 'onClick'");
    target.ly_orders = Utils.castView(view, R.id.ly_orders, "field 'ly_orders'", LinearLayout.class);
    view2131297133 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so onClick
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_txt_notify_img = Utils.findRequiredViewAsType(source, R.id.ly_txt_notify_img, "field 'ly_txt_notify_img'", ImageView.class);
    target.ly_txt_notify_txt = Utils.findRequiredViewAsType(source, R.id.ly_txt_notify_txt, "field 'ly_txt_notify_txt'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tv_look' and method 'onClick'");
    target.tv_look = Utils.castView(view, R.id.tv_look, "field 'tv_look'", TextView.class);
    view2131297757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    // iv_back has no field on the activity; it is looked up only to attach the click listener.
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
    JSOnlineActivity target = this.target;
    // A second unbind call fails here instead of silently touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mWb_view = null;
    target.ly_orders = null;
    target.ly_txt_notify_img = null;
    target.ly_txt_notify_txt = null;
    target.tv_title = null;
    target.tv_look = null;
    target.rl_top = null;

    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297757.setOnClickListener(null);
    view2131297757 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}

/*
 * Binds WebAnswerActivity's webview, iv_close and tv_tab_stu_list fields to views found in the
 * given root, which by default is the window's decor view. Each lookup throws if the id is missing
 * or the view has the wrong type, so the layout must hold all three.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class WebAnswerActivity_ViewBinding implements Unbinder {
  private WebAnswerActivity target;

  public WebAnswerActivity_ViewBinding(WebAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebAnswerActivity_ViewBinding(WebAnswerActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_tab_stu_list = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu_list, "field 'tv_tab_stu_list'", TextView.class);
  }

  @Override
  public void unbind() {
    WebAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind may run once: it drops the activity reference first, so a second call throws
    // IllegalStateException, and then clears the three fields.
    this.target = null;

    target.webview = null;
    target.iv_close = null;
    target.tv_tab_stu_list = null;
  }
}

/*
 * Connects a StuCardActivity's webView and tv_title fields to the views with ids web_view and
 * tv_title under a source view, and sets both fields back to null on unbind.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;

public class StuCardActivity_ViewBinding implements Unbinder {
  private StuCardActivity target;

  public StuCardActivity_ViewBinding(StuCardActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public StuCardActivity_ViewBinding(StuCardActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MiaWebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    StuCardActivity target = this.target;
    // Unbind works once: target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv_title = null;
  }
}

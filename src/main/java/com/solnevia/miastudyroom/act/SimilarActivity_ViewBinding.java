/*
 * Binds SimilarActivity's web_view and iv_back fields to views found in the given root, which by
 * default is the window's decor view, and clears them again in unbind. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.miastudyroom.R;

public class SimilarActivity_ViewBinding implements Unbinder {
  private SimilarActivity target;

  public SimilarActivity_ViewBinding(SimilarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimilarActivity_ViewBinding(SimilarActivity target, View source) {
    this.target = target;

    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", BridgeWebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimilarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWb_view = null;
    target.iv_back = null;
  }
}

/*
 * Assigns the two row containers, ll_color and ll_size, that CustomOperateDialog fills with
 * swatches and size dots; there are no click bindings because those listeners are attached in
 * code. The one-argument constructor looks views up in the window's decor view. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of CustomOperateDialog; every lookup is required.
 */
public class CustomOperateDialog_ViewBinding implements Unbinder {
  private CustomOperateDialog target;

  public CustomOperateDialog_ViewBinding(CustomOperateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomOperateDialog_ViewBinding(CustomOperateDialog target, View source) {
    this.target = target;

    target.ll_color = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'll_color'", LinearLayout.class);
    target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomOperateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_color = null;
    target.ll_size = null;
  }
}

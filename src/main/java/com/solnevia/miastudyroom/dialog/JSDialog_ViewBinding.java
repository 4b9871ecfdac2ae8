/*
 * Binds JSDialog's back button. The constructor finds iv_back in the given view, or in the dialog
 * window's decor view, and stores it in doodle_btn_back. unbind releases it.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class JSDialog_ViewBinding implements Unbinder {
  private JSDialog target;

  public JSDialog_ViewBinding(JSDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public JSDialog_ViewBinding(JSDialog target, View source) {
    this.target = target;

    target.doodle_btn_back = Utils.findRequiredView(source, R.id.iv_back, "field 'doodle_btn_back'");
  }

  @Override
  public void unbind() {
    JSDialog target = this.target;
    // unbind works only once. A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doodle_btn_back = null;
  }
}

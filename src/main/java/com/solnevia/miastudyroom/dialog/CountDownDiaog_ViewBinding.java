/*
 * Binds CountDownDiaog's tvDownTime and tv_count to views found by id under a source view, by
 * default the window's decor view. unbind nulls both fields and fails if it is called a second
 * time.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class CountDownDiaog_ViewBinding implements Unbinder {
  private CountDownDiaog target;

  public CountDownDiaog_ViewBinding(CountDownDiaog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountDownDiaog_ViewBinding(CountDownDiaog target, View source) {
    this.target = target;

    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    CountDownDiaog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownTime = null;
    target.tv_count = null;
  }
}

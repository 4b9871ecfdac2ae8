/*
 * Binds SplashActivity's three view fields to their layout IDs when constructed, and sets them
 * back to null on unbind.
 */
package com.solnevia.miastudyroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no view given, the window's decor view is used as the root for the ID lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_appSplash, "field 'tvApp'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_versionSplash, "field 'tvVersion'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyRightSplash, "field 'tvCopyRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApp = null;
    target.tvVersion = null;
    target.tvCopyRight = null;
  }
}

/*
 * Binds CameraActivity's tv_camera_txt field to its view, by default looking it up in the window's
 * decor view, and clears it again on unbind. Unbinding twice throws IllegalStateException because
 * the target is nulled on the first call.
 */
package com.solnevia.miastudyroom.uiview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.tv_camera_txt = Utils.findRequiredViewAsType(source, R.id.tv_camera_txt, "field 'tv_camera_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_camera_txt = null;
  }
}

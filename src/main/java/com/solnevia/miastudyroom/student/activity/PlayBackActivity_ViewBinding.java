/*
 * Finds PlayBackActivity's two player views by id in a root view, stores them in its fields, and
 * clears them on unbind. Each lookup throws if its id is missing or its view has another type.
 * Unbind runs once, and a second call throws.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.BoardVideoView;
import com.solnevia.miastudyroom.uiview.NewQSVideoView;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target, View source) {
    this.target = target;

    // Both players are bound even though PlayBackActivity shows only one at a time, hiding the
    // other depending on the question.
    target.demoVideoView = Utils.findRequiredViewAsType(source, R.id.bvv, "field 'demoVideoView'", BoardVideoView.class);
    target.vv_qs = Utils.findRequiredViewAsType(source, R.id.vv_qs, "field 'vv_qs'", NewQSVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.demoVideoView = null;
    target.vv_qs = null;
  }
}

/*
 * Binds PlayBackVideoActivity's bvv and vv_qs views to its fields by id and clears them on unbind.
 * Lookups throw when a view is missing or has the wrong type, and unbind throws if called a second
 * time.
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

public class PlayBackVideoActivity_ViewBinding implements Unbinder {
  private PlayBackVideoActivity target;

  @UiThread
  public PlayBackVideoActivity_ViewBinding(PlayBackVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackVideoActivity_ViewBinding(PlayBackVideoActivity target, View source) {
    this.target = target;

    // demoVideoView is bound as well, because the shared layout contains it and the activity has
    // to hide it.
    target.demoVideoView = Utils.findRequiredViewAsType(source, R.id.bvv, "field 'demoVideoView'", BoardVideoView.class);
    target.vv_qs = Utils.findRequiredViewAsType(source, R.id.vv_qs, "field 'vv_qs'", NewQSVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.demoVideoView = null;
    target.vv_qs = null;
  }
}

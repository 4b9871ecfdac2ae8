/*
 * Connects seven StuChatFinishActivity view fields to views found by id under a source view: the
 * avatar, name, fan count, star caption, star row and the two follow panels. unbind sets all seven
 * back to null.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuChatFinishActivity_ViewBinding implements Unbinder {
  private StuChatFinishActivity target;

  public StuChatFinishActivity_ViewBinding(StuChatFinishActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public StuChatFinishActivity_ViewBinding(StuChatFinishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.ll_follow_s = Utils.findRequiredViewAsType(source, R.id.ll_follow_s, "field 'll_follow_s'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StuChatFinishActivity target = this.target;
    // Only one unbind is allowed: target is cleared next, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_fans = null;
    target.tv_star = null;
    target.ll_star = null;
    target.ll_follow = null;
    target.ll_follow_s = null;
  }
}

/*
 * Connects ten views of StuTeacInfoActivity's layout to its same-named fields by resource id and
 * clears them again on unbind(). Each lookup is required and typed, so a missing id or mismatched
 * widget type throws while binding, which means initView can use every field without null checks.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTeacInfoActivity_ViewBinding implements Unbinder {
  private StuTeacInfoActivity target;

  /**
   * Defaults the search root to the window's decor view, so every view in the activity content can
   * be found.
   */
  public StuTeacInfoActivity_ViewBinding(StuTeacInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuTeacInfoActivity_ViewBinding(StuTeacInfoActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is absent or has the
    // wrong type.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_ques = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'tv_ques'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.ll_follow_s = Utils.findRequiredViewAsType(source, R.id.ll_follow_s, "field 'll_follow_s'", LinearLayout.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking and nulling the target first makes a second unbind() throw "Bindings already
    // cleared." instead of repeating the work.
    StuTeacInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_like = null;
    target.tv_ques = null;
    target.tv_score = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.ll_tag = null;
    target.ll_follow = null;
    target.ll_follow_s = null;
    target.tv_call = null;
  }
}

/*
 * Binds StuFindTeacActivity's five views, the animated image and four text views, into its fields.
 * No listeners are attached here; the activity sets its own through findViewById. unbind() nulls
 * those fields, after which the animator's interpolator sees iv_fei as null and returns early. A
 * second unbind call throws IllegalStateException.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuFindTeacActivity_ViewBinding implements Unbinder {
  private StuFindTeacActivity target;

  public StuFindTeacActivity_ViewBinding(StuFindTeacActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required; a missing id or a wrong type makes Utils throw before the activity can
   * use the field.
   */
  public StuFindTeacActivity_ViewBinding(StuFindTeacActivity target, View source) {
    this.target = target;

    target.iv_fei = Utils.findRequiredViewAsType(source, R.id.iv_fei, "field 'iv_fei'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    StuFindTeacActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fei = null;
    target.tv_cancel = null;
    target.tv_tip = null;
    target.tv_name = null;
    target.tv_text = null;
  }
}

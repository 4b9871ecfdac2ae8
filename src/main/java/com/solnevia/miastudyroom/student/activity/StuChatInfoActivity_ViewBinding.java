/*
 * Connects eight StuChatInfoActivity fields to views found by id under a source view: the grade,
 * tag, title, name and time text, the question image, the avatar and the answer button. unbind
 * sets all eight back to null.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuChatInfoActivity_ViewBinding implements Unbinder {
  private StuChatInfoActivity target;

  public StuChatInfoActivity_ViewBinding(StuChatInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StuChatInfoActivity_ViewBinding(StuChatInfoActivity target, View source) {
    this.target = target;

    // Each typed lookup fails if its id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // tv_bt is declared as a plain View, so it is looked up without a type check and may be any
    // kind of view in the layout.
    target.tv_bt = Utils.findRequiredView(source, R.id.tv_bt, "field 'tv_bt'");
  }

  @Override
  public void unbind() {
    StuChatInfoActivity target = this.target;
    // Only one unbind is allowed: target is cleared next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_grade = null;
    target.tv_tag = null;
    target.tv_title_1 = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_img = null;
    target.iv_head = null;
    target.tv_bt = null;
  }
}

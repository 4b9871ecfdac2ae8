/*
 * Fills the six view fields of TeaCallActivity from its layout and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view, and each lookup throws
 * at once if the id is missing or the view has the wrong type.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeaCallActivity_ViewBinding implements Unbinder {
  private TeaCallActivity target;

  public TeaCallActivity_ViewBinding(TeaCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeaCallActivity_ViewBinding(TeaCallActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.ly_answer = Utils.findRequiredViewAsType(source, R.id.ly_answer, "field 'ly_answer'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_stu_show = Utils.findRequiredViewAsType(source, R.id.tv_stu_show, "field 'tv_stu_show'", TextView.class);
    target.tv_teac_txt = Utils.findRequiredViewAsType(source, R.id.tv_teac_txt, "field 'tv_teac_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    TeaCallActivity target = this.target;
    // A second unbind throws; the target is cleared right after this check, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.ly_answer = null;
    target.tv_cancel = null;
    target.tv_stu_show = null;
    target.tv_teac_txt = null;
  }
}

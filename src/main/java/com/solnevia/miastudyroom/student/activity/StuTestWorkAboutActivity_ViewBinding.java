/*
 * Binds each annotated view field of StuTestWorkAboutActivity to its view in the layout and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and
 * unbind nulls every field so a second call fails.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.CircleSkView;

public class StuTestWorkAboutActivity_ViewBinding implements Unbinder {
  private StuTestWorkAboutActivity target;

  public StuTestWorkAboutActivity_ViewBinding(StuTestWorkAboutActivity target) {
    // Uses the whole window's decor view as the root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public StuTestWorkAboutActivity_ViewBinding(StuTestWorkAboutActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing or has
    // another type, so a layout change breaks at bind time and not later.
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.ll_ques_num = Utils.findRequiredView(source, R.id.ll_ques_num, "field 'll_ques_num'");
    target.tv_ques_num = Utils.findRequiredViewAsType(source, R.id.tv_ques_num, "field 'tv_ques_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", CircleSkView.class);
    target.tv_title_k = Utils.findRequiredViewAsType(source, R.id.tv_title_k, "field 'tv_title_k'", TextView.class);
    target.tv_ques = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'tv_ques'", TextView.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    target.tv_yes_f = Utils.findRequiredViewAsType(source, R.id.tv_yes_f, "field 'tv_yes_f'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_bt_left = Utils.findRequiredViewAsType(source, R.id.tv_bt_left, "field 'tv_bt_left'", TextView.class);
    target.tv_bt_right = Utils.findRequiredViewAsType(source, R.id.tv_bt_right, "field 'tv_bt_right'", TextView.class);
  }

  @Override
  public void unbind() {
    StuTestWorkAboutActivity target = this.target;
    // Binding is one-shot: after the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so no later unbind can reach the activity.
    this.target = null;

    target.iv_top = null;
    target.ll_ques_num = null;
    target.tv_ques_num = null;
    target.tv_time = null;
    target.scv = null;
    target.tv_title_k = null;
    target.tv_ques = null;
    target.tv_yes = null;
    target.tv_yes_f = null;
    target.rv_list = null;
    target.tv_bt_left = null;
    target.tv_bt_right = null;
  }
}

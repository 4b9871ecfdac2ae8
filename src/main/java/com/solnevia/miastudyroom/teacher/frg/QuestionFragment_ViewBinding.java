/*
 * Connects each annotated field of QuestionFragment to its view in the inflated layout, and
 * disconnects them again. findRequiredView and findRequiredViewAsType look each view up by id, and
 * ButterKnife reports an error if a view is missing or has the wrong type. unbind sets every field
 * back to null.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.zhy.view.flowlayout.FlowLayout;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * Runs from ButterKnife.bind in onCreateView; source is the inflated root view.
   */
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_body = Utils.findRequiredView(source, R.id.ll_body, "field 'll_body'");
    target.ll_no_body = Utils.findRequiredView(source, R.id.ll_no_body, "field 'll_no_body'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.fl_tag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'fl_tag'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.ll_body = null;
    target.ll_no_body = null;
    target.ll_content = null;
    target.iv_img = null;
    target.rvList = null;
    target.tv_confirm = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_img_num = null;
    target.ll_result = null;
    target.ll_tag = null;
    target.fl_tag = null;
  }
}

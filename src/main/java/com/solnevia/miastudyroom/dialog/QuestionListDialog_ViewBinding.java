/*
 * Connects QuestionListDialog's fields to views looked up by id under a root view, the window's
 * decor view by default. It also routes clicks on iv_img, tv_confirm and iv_close to onViewClicked
 * through debounced listeners. unbind() reverses this by nulling the fields and removing the
 * listeners, and it may be called once only.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.zhy.view.flowlayout.FlowLayout;

public class QuestionListDialog_ViewBinding implements Unbinder {
  private QuestionListDialog target;

  /**
   * These three views are kept so unbind() can detach the listeners it installed.
   */
  private View viewIvImg;
  private View viewTvConfirm;
  private View viewIvClose;

  public QuestionListDialog_ViewBinding(QuestionListDialog target) {
    // The dialog's decor view holds its whole content, so every id in the inflated layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionListDialog_ViewBinding(final QuestionListDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the layout, so a missing view fails at bind time
    // rather than later as a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onViewClicked'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    viewIvImg = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not, for example, open two teacher pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.fl_tag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'fl_tag'", FlowLayout.class);
    target.ly_tea_nick = Utils.findRequiredViewAsType(source, R.id.ly_tea_nick, "field 'ly_tea_nick'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // iv_close has no field in the dialog, so its view is only looked up to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionListDialog target = this.target;
    // Clearing target first makes a second unbind() fail here instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll_no_data = null;
    target.ll_content = null;
    target.iv_img = null;
    target.rvList = null;
    target.tv_confirm = null;
    target.tv_time = null;
    target.ll_result = null;
    target.ll_tag = null;
    target.fl_tag = null;
    target.ly_tea_nick = null;
    target.iv_head = null;
    target.tv_name = null;

    // Removing the listeners stops the views from holding the dialog through their click handlers
    // after unbinding.
    viewIvImg.setOnClickListener(null);
    viewIvImg = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}

/*
 * Binds StuUserInfoActivity's view fields and routes five clickable views to its onViewClicked
 * method. Clickable views are kept in their own fields so unbind can remove their listeners after
 * nulling the activity's fields. Three of them, iv_edit, iv_set and ll_result_num, are looked up
 * only for clicks and have no matching field.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuUserInfoActivity_ViewBinding implements Unbinder {
  private StuUserInfoActivity target;

  /**
   * References kept only so unbind can detach the click listeners; iv_head and iv_sign are both a
   * field and a click target.
   */
  private View ivHeadView;

  private View ivSignView;

  private View ivEditView;

  private View ivSetView;

  private View llResultNumView;

  public StuUserInfoActivity_ViewBinding(StuUserInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StuUserInfoActivity_ViewBinding(final StuUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener, and it fails with the quoted
    // message if the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores taps that come too quickly after one another, so a double
    // tap cannot open two pickers or pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
    target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_result_num, "field 'tvResultNum'", TextView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up only to attach the click handler; the layout must still contain this id or binding
    // fails.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_result_num, "method 'onViewClicked'");
    llResultNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuUserInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivSex = null;
    target.tvLevel = null;
    target.tvCity = null;
    target.tvName = null;
    target.tvSign = null;
    target.ivSign = null;
    target.tvStudyTime = null;
    target.tvResultNum = null;
    target.tvAllTime = null;
    target.tvClassNum = null;
    target.tvTitle = null;

    // Listeners are removed so the views no longer point back to the activity once the bindings
    // are cleared.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llResultNumView.setOnClickListener(null);
    llResultNumView = null;
  }
}

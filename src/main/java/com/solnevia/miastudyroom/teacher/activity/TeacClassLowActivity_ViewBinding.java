/*
 * Binds the activity's annotated fields and click handlers in the ButterKnife style. The
 * constructor finds each required view by id, assigns it to the activity and gives the scan and
 * close views debounced listeners that route to onViewClicked. unbind reverses this and may be
 * called only once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacClassLowActivity_ViewBinding implements Unbinder {
  private TeacClassLowActivity target;

  private View viewSaoma;

  private View viewClose;

  public TeacClassLowActivity_ViewBinding(TeacClassLowActivity target) {
    // Binds against the window's decor view, so it must run after the content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacClassLowActivity_ViewBinding(final TeacClassLowActivity target, View source) {
    this.target = target;

    View view;
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.vg_left = Utils.findRequiredViewAsType(source, R.id.vg_left, "field 'vg_left'", FrameLayout.class);
    target.vg_right = Utils.findRequiredViewAsType(source, R.id.vg_right, "field 'vg_right'", FrameLayout.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.ll_right_tab = Utils.findRequiredViewAsType(source, R.id.ll_right_tab, "field 'll_right_tab'", LinearLayout.class);
    target.tv_ques_stu = Utils.findRequiredViewAsType(source, R.id.tv_ques_stu, "field 'tv_ques_stu'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_saoma, "method 'onViewClicked'");
    viewSaoma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeacClassLowActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.vg_left = null;
    target.vg_right = null;
    target.rv_left = null;
    target.ll_right_tab = null;
    target.tv_ques_stu = null;
    target.tv_order_num = null;

    // These two views are kept only here, so their listeners are detached here rather than through
    // the activity.
    viewSaoma.setOnClickListener(null);
    viewSaoma = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

/*
 * Attaches QuestionDialog's tv_name, iv_head and tv_stu_show fields, routes clicks on ly_answer
 * and ly_hand_up to its onViewClicked(View), and undoes all of it in unbind. The view-based
 * constructor needs the dialog's content view already set, because every lookup throws when its id
 * is absent.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of QuestionDialog; every lookup is required.
 */
public class QuestionDialog_ViewBinding implements Unbinder {
  private QuestionDialog target;

  /**
   * Kept only so unbind can detach the listener from ly_answer, which has no field on the dialog.
   */
  private View view7f095b0f;

  private View view7f0900d4;

  /**
   * Searches the dialog window's decor view, so setContentView must already have run.
   */
  public QuestionDialog_ViewBinding(QuestionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDialog_ViewBinding(final QuestionDialog target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_stu_show = Utils.findRequiredViewAsType(source, R.id.tv_stu_show, "field 'tv_stu_show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_answer, "method 'onViewClicked'");
    view7f095b0f = view;
    // Both views share one handler, which must tell them apart by the View passed in; the
    // debouncing base drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_hand_up, "method 'onViewClicked'");
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionDialog target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.tv_stu_show = null;

    view7f095b0f.setOnClickListener(null);
    view7f095b0f = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}

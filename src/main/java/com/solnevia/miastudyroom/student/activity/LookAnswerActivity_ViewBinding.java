/*
 * Binds LookAnswerActivity's annotated fields to views found under a root view and routes clicks
 * on six views to onViewClicked. Each clicked view is kept so that unbind can detach its listener.
 * The one-argument constructor uses the activity's decor view as that root. unbind clears every
 * field and listener and can succeed only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class LookAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private LookAnswerActivity target;

  /**
   * Each of these fields holds a view whose click listener was set, so unbind can remove it later.
   */
  private View view7f0906ed;

  private View view7f0906ee;

  private View view7f0906ef;

  private View view7f0905fc;

  private View view7f0905df;

  private View view7f09056b;

  public LookAnswerActivity_ViewBinding(LookAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookAnswerActivity_ViewBinding(final LookAnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and the method;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_wrong, "field 'tv_wrong' and method 'onViewClicked'");
    target.tv_wrong = Utils.castView(view, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
    view7f0906ed = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wrong_bg, "field 'tv_wrong_bg' and method 'onViewClicked'");
    target.tv_wrong_bg = Utils.castView(view, R.id.tv_wrong_bg, "field 'tv_wrong_bg'", ImageView.class);
    view7f0906ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_bg, rv_ques, ll_top, tv_jiantou and rl_down are bound without any click handling.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wrong_count, "field 'tv_wrong_count' and method 'onViewClicked'");
    target.tv_wrong_count = Utils.castView(view, R.id.tv_wrong_count, "field 'tv_wrong_count'", TextView.class);
    view7f0906ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view7f0905fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_report, "field 'tv_look_report' and method 'onViewClicked'");
    target.tv_look_report = Utils.castView(view, R.id.tv_look_report, "field 'tv_look_report'", TextView.class);
    view7f0905df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_ques = Utils.findRequiredViewAsType(source, R.id.rv_ques, "field 'rv_ques'", RecyclerView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.tv_jiantou = Utils.findRequiredViewAsType(source, R.id.tv_jiantou, "field 'tv_jiantou'", TextView.class);
    target.rl_down = Utils.findRequiredView(source, R.id.rl_down, "field 'rl_down'");
    // tv_close has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view7f09056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookAnswerActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wrong = null;
    target.tv_wrong_bg = null;
    target.iv_bg = null;
    target.tv_wrong_count = null;
    target.tv_next = null;
    target.tv_look_report = null;
    target.rv_ques = null;
    target.ll_top = null;
    target.tv_jiantou = null;
    target.rl_down = null;

    // Clearing the listeners drops the references to the activity that each of them captured.
    view7f0906ed.setOnClickListener(null);
    view7f0906ed = null;
    view7f0906ee.setOnClickListener(null);
    view7f0906ee = null;
    view7f0906ef.setOnClickListener(null);
    view7f0906ef = null;
    view7f0905fc.setOnClickListener(null);
    view7f0905fc = null;
    view7f0905df.setOnClickListener(null);
    view7f0905df = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
  }
}

/*
 * Connects StuBookWrongListActivity's annotated view fields to views found under a root view and
 * routes taps on three of them to its onViewClicked. The constructor looks up each view by id, and
 * Utils fails if one is missing or of the wrong type. It keeps the three clickable views in fields
 * and attaches debouncing click listeners to them. unbind reverses this, nulling the activity's
 * fields and removing those listeners, and it may run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuBookWrongListActivity_ViewBinding implements Unbinder {
  private StuBookWrongListActivity target;

  /**
   * These three view fields exist so that unbind can detach the click listeners set in the
   * constructor.
   */
  private View view2131296993;

  private View view2131296588;

  private View view2131296712;

  public StuBookWrongListActivity_ViewBinding(StuBookWrongListActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StuBookWrongListActivity_ViewBinding(final StuBookWrongListActivity target, View source) {
    this.target = target;

    View view;
    target.re_view = Utils.findRequiredViewAsType(source, R.id.re_view, "field 're_view'", RecyclerView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_title_number = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'tv_title_number'", TextView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ll_look_answer and fl_playback are both a field and a click target. Each is found as a plain
    // View, cast into the activity's field, and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_look_answer, "field 'll_look_answer' and method 'onViewClicked'");
    target.ll_look_answer = Utils.castView(view, R.id.ll_look_answer, "field 'll_look_answer'", LinearLayout.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_playback, "field 'fl_playback' and method 'onViewClicked'");
    target.fl_playback = Utils.castView(view, R.id.fl_playback, "field 'fl_playback'", LinearLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_right_ico = Utils.findRequiredViewAsType(source, R.id.iv_right_ico, "field 'iv_right_ico'", ImageView.class);
    target.iv_right_ico1 = Utils.findRequiredViewAsType(source, R.id.iv_right_ico1, "field 'iv_right_ico1'", ImageView.class);
    // iv_back has no field in the activity; it is bound only for its click, so its View is held
    // here alone.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuBookWrongListActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_view = null;
    target.tv_subject = null;
    target.tv_title_number = null;
    target.tv_answer = null;
    target.tv_title = null;
    target.ll_look_answer = null;
    target.fl_playback = null;
    target.iv_right_ico = null;
    target.iv_right_ico1 = null;

    // The stored View references let the listeners be removed even though the activity's fields
    // were nulled just above.
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}

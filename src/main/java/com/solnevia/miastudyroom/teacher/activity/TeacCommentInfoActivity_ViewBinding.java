/*
 * Wires eight views of TeacCommentInfoActivity's layout into its fields and routes clicks on
 * ll_voice to the activity's onViewClicked, passing the clicked view; unbind reverses both. The
 * constructor must run after the activity's layout is in place, and unbind may run only once,
 * after which every bound field of the activity is null again.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of TeacCommentInfoActivity; every lookup is required.
 */
public class TeacCommentInfoActivity_ViewBinding implements Unbinder {
  private TeacCommentInfoActivity target;

  /**
   * Held only so unbind can detach the listener from ll_voice; it is the same object stored in
   * target.ll_voice.
   */
  private View view7f09fc9f;

  public TeacCommentInfoActivity_ViewBinding(TeacCommentInfoActivity target) {
    // Searches from the window's decor view, so the whole inflated content hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  public TeacCommentInfoActivity_ViewBinding(final TeacCommentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_teacher_head = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'iv_teacher_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_work_result = Utils.findRequiredViewAsType(source, R.id.iv_work_result, "field 'iv_work_result'", ImageView.class);
    target.tv_work_result = Utils.findRequiredViewAsType(source, R.id.tv_work_result, "field 'tv_work_result'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // One lookup serves both the field and the click handler; a missing ll_voice throws
    // IllegalStateException whose message names both uses.
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'll_voice' and method 'onViewClicked'");
    target.ll_voice = view;
    view7f09fc9f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacCommentInfoActivity target = this.target;
    // A second unbind fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_teacher_head = null;
    target.tv_name = null;
    target.iv_work_result = null;
    target.tv_work_result = null;
    target.tv_comment = null;
    target.ll_voice = null;
    target.iv_play = null;
    target.tv_time = null;

    view7f09fc9f.setOnClickListener(null);
    view7f09fc9f = null;
  }
}

/*
 * Connects eleven views of StuTaskInfoActivity's layout to its fields by id, using the Butterknife
 * Unbinder contract. The constructors do all lookups at once, and unbind() later releases them.
 * Because every lookup is a required one, a layout missing any id, or holding a view of the wrong
 * type, fails at bind time rather than later when the field is first used.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.NoScrollRecyclerView;

public class StuTaskInfoActivity_ViewBinding implements Unbinder {
  private StuTaskInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content are
   * found.
   */
  public StuTaskInfoActivity_ViewBinding(StuTaskInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuTaskInfoActivity_ViewBinding(StuTaskInfoActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception Butterknife raises when the id is absent
    // or the view cannot be cast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", NoScrollRecyclerView.class);
    target.rvTaskAnswer = Utils.findRequiredViewAsType(source, R.id.rv_task_answer, "field 'rvTaskAnswer'", NoScrollRecyclerView.class);
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", ImageView.class);
    target.ivResultImg = Utils.findRequiredViewAsType(source, R.id.iv_result_img, "field 'ivResultImg'", ImageView.class);
    target.tvResultText = Utils.findRequiredViewAsType(source, R.id.tv_result_text, "field 'tvResultText'", TextView.class);
    target.ivRecordAnim = Utils.findRequiredViewAsType(source, R.id.iv_record_anim, "field 'ivRecordAnim'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.llTaskRecord = Utils.findRequiredViewAsType(source, R.id.ll_task_record, "field 'llTaskRecord'", LinearLayout.class);
    // Looked up without a type check, so any View subclass satisfies this field.
    target.viewTaskLite = Utils.findRequiredView(source, R.id.view_task_lite, "field 'viewTaskLite'");
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so a second unbind() call
    // throws instead of silently doing nothing.
    StuTaskInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvTask = null;
    target.rvTaskAnswer = null;
    target.ivTeacherHead = null;
    target.ivResultImg = null;
    target.tvResultText = null;
    target.ivRecordAnim = null;
    target.tvRecordTime = null;
    target.llTaskRecord = null;
    target.viewTaskLite = null;
    target.llResult = null;
  }
}

/*
 * Binds TeacClassActivity's views: mostly labels and counters, plus two side frames and a student
 * list. Clicks on eleven views all go to the activity's single onViewClicked. Two of the clickable
 * views, iv_head and ly_question, also become typed fields. The other nine are bound only for
 * their clicks and can be reached afterwards only through this binding's own fields. unbind must
 * run once: it nulls the activity's nineteen fields, then detaches all eleven listeners, and a
 * second call throws.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacClassActivity_ViewBinding implements Unbinder {
  private TeacClassActivity target;

  /**
   * One field per clickable view, held only so unbind can detach its listener; none is read
   * anywhere else here.
   */
  private View ivHeadClick;
  private View lyQuestionClick;
  private View flCloseClick;
  private View ivHelpClick;
  private View ivShareClick;
  private View lyUpQueClick;
  private View llSendNoticeClick;
  private View llSendTaskClick;
  private View llHeadClick;
  private View llAllClick;
  private View ivSaomaClick;

  /**
   * Searches the activity's window decor view, so every required id must already be in the
   * inflated layout or construction throws.
   */
  public TeacClassActivity_ViewBinding(TeacClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacClassActivity_ViewBinding(final TeacClassActivity target, View source) {
    this.target = target;

    // vg_left and vg_right must be FrameLayouts; a view of another type under those ids makes the
    // lookup throw.
    target.vg_left = Utils.findRequiredViewAsType(source, R.id.vg_left, "field 'vg_left'", FrameLayout.class);
    target.vg_right = Utils.findRequiredViewAsType(source, R.id.vg_right, "field 'vg_right'", FrameLayout.class);
    View view;
    // The same view serves as the ivHead field and as the click source; castView checks that it is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadClick = view;
    // Every listener here forwards to the same onViewClicked with the tapped view, so the activity
    // decides what to do by its id; the debouncing wrapper drops rapid repeat taps first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_time_text = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tv_time_text'", TextView.class);
    // view_time_lite is kept as a plain View, so it needs no type check.
    target.view_time_lite = Utils.findRequiredView(source, R.id.view_time_lite, "field 'view_time_lite'");
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'tvStuNum'", TextView.class);
    target.tvSleepNum = Utils.findRequiredViewAsType(source, R.id.tv_sleep_num, "field 'tvSleepNum'", TextView.class);
    target.tv_que_num = Utils.findRequiredViewAsType(source, R.id.tv_que_num, "field 'tv_que_num'", TextView.class);
    target.tv_work_num = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tv_work_num'", TextView.class);
    // The tvAllStu field is filled from the tv_tab_stu_list id, not from an id matching its name,
    // so renaming one without the other breaks the binding.
    target.tvAllStu = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu_list, "field 'tvAllStu'", TextView.class);
    target.ll_right_tab = Utils.findRequiredViewAsType(source, R.id.ll_right_tab, "field 'll_right_tab'", LinearLayout.class);
    target.tv_tab_1v1_list = Utils.findRequiredViewAsType(source, R.id.tv_tab_1v1_list, "field 'tv_tab_1v1_list'", TextView.class);
    target.tv_ques_stu = Utils.findRequiredViewAsType(source, R.id.tv_ques_stu, "field 'tv_ques_stu'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.rvClassStu = Utils.findRequiredViewAsType(source, R.id.rv_class_stu, "field 'rvClassStu'", RecyclerView.class);
    // ly_question is both a LinearLayout field and a click source, like iv_head.
    view = Utils.findRequiredView(source, R.id.ly_question, "field 'ly_question' and method 'onViewClicked'");
    target.ly_question = Utils.castView(view, R.id.ly_question, "field 'ly_question'", LinearLayout.class);
    lyQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each view is bound for its click only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onViewClicked'");
    flCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    ivHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_up_que, "method 'onViewClicked'");
    lyUpQueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_notice, "method 'onViewClicked'");
    llSendNoticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_task, "method 'onViewClicked'");
    llSendTaskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    llHeadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
    llAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_saoma is the last of the eleven clickable views; unbind detaches them in the same order
    // they are attached here.
    view = Utils.findRequiredView(source, R.id.iv_saoma, "method 'onViewClicked'");
    ivSaomaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacClassActivity target = this.target;
    // Guards against a second unbind: the target is cleared right after, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vg_left = null;
    target.vg_right = null;
    target.ivHead = null;
    target.tvRoomName = null;
    target.tvTime = null;
    target.tv_time_text = null;
    target.view_time_lite = null;
    target.tvOpenTime = null;
    target.tvStuNum = null;
    target.tvSleepNum = null;
    target.tv_que_num = null;
    target.tv_work_num = null;
    target.tvAllStu = null;
    target.ll_right_tab = null;
    target.tv_tab_1v1_list = null;
    target.tv_ques_stu = null;
    target.tv_order_num = null;
    target.rvClassStu = null;
    target.ly_question = null;

    // Listeners are removed only after all fields are nulled; each kept view drops its listener,
    // which holds the last reference to the activity.
    ivHeadClick.setOnClickListener(null);
    ivHeadClick = null;
    lyQuestionClick.setOnClickListener(null);
    lyQuestionClick = null;
    flCloseClick.setOnClickListener(null);
    flCloseClick = null;
    ivHelpClick.setOnClickListener(null);
    ivHelpClick = null;
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    lyUpQueClick.setOnClickListener(null);
    lyUpQueClick = null;
    llSendNoticeClick.setOnClickListener(null);
    llSendNoticeClick = null;
    llSendTaskClick.setOnClickListener(null);
    llSendTaskClick = null;
    llHeadClick.setOnClickListener(null);
    llHeadClick = null;
    llAllClick.setOnClickListener(null);
    llAllClick = null;
    ivSaomaClick.setOnClickListener(null);
    ivSaomaClick = null;
  }
}

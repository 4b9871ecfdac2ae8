/*
 * Links TeaSeeStuDataActivity's fields to views in its layout and sends clicks on three of them to
 * the activity's single onViewClicked, which tells them apart by the view it receives. The
 * constructor also keeps each clicked view in a field of its own: ll_voice has no field on the
 * activity, and unbind must still reach every clicked view to detach its listener. unbind first
 * nulls the activity fields, then removes the three listeners, and throws if it runs twice.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeaSeeStuDataActivity_ViewBinding implements Unbinder {
  private TeaSeeStuDataActivity target;

  /**
   * Clickable views kept here so unbind can remove their listeners after the activity's fields are
   * nulled.
   */
  private View rlCallClick;
  private View lySeeQuestionClick;
  private View llVoiceClick;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set or the
   * required lookups throw.
   */
  public TeaSeeStuDataActivity_ViewBinding(TeaSeeStuDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeaSeeStuDataActivity_ViewBinding(final TeaSeeStuDataActivity target, View source) {
    this.target = target;

    target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RecyclerView.class);
    // fl_work is stored as a plain View, so no type check is made for it.
    target.fl_work = Utils.findRequiredView(source, R.id.fl_work, "field 'fl_work'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    View view;
    // One lookup both stores the view as a RelativeLayout field and attaches the click handler to
    // it.
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'onViewClicked'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    rlCallClick = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, which
    // forwards the tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.flTarget = Utils.findRequiredViewAsType(source, R.id.fl_target, "field 'flTarget'", RelativeLayout.class);
    target.tvCoachNum = Utils.findRequiredViewAsType(source, R.id.tv_coach_num, "field 'tvCoachNum'", TextView.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
    target.tvAbsTime = Utils.findRequiredViewAsType(source, R.id.tv_abs_time, "field 'tvAbsTime'", TextView.class);
    target.tvCoachTime = Utils.findRequiredViewAsType(source, R.id.tv_coach_time, "field 'tvCoachTime'", TextView.class);
    target.flLive = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'flLive'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_see_question, "field 'lySeeQuestion' and method 'onViewClicked'");
    target.lySeeQuestion = view;
    lySeeQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_isover = Utils.findRequiredViewAsType(source, R.id.iv_isover, "field 'iv_isover'", ImageView.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    // ll_voice is bound only for its click; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.ll_voice, "method 'onViewClicked'");
    llVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeaSeeStuDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_work = null;
    target.fl_work = null;
    target.ivHead = null;
    target.ivSex = null;
    target.tvName = null;
    target.ivTag = null;
    target.tvTag = null;
    target.llTag = null;
    target.tvGrade = null;
    target.rlCall = null;
    target.tvTarget = null;
    target.flTarget = null;
    target.tvCoachNum = null;
    target.tvStudyTime = null;
    target.tvAbsTime = null;
    target.tvCoachTime = null;
    target.flLive = null;
    target.lySeeQuestion = null;
    target.iv_isover = null;
    target.tv_call = null;

    // Listeners are removed after the fields are nulled, using the views kept here, so no view
    // keeps a listener that still reaches the activity.
    rlCallClick.setOnClickListener(null);
    rlCallClick = null;
    lySeeQuestionClick.setOnClickListener(null);
    lySeeQuestionClick = null;
    llVoiceClick.setOnClickListener(null);
    llVoiceClick = null;
  }
}

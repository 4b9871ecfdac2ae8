/*
 * Wires a ProblemSetDiaog's view fields to the ids in its layout and clears them again. The
 * constructor fills each field by id from the given root and throws if a required view is missing.
 * It also hooks three views, fl_call_tea, iv_dissmiss and fl_playback, to the dialog's
 * onViewClicked. unbind may run only once, and it sets every bound field and all three click
 * listeners back to null.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.zhy.view.flowlayout.FlowLayout;

public class ProblemSetDiaog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ProblemSetDiaog target;

  /**
   * Click targets are kept only so unbind can detach their listeners; fl_playback has no field on
   * the dialog, so this is its sole reference here.
   */
  private View flCallTeaView;

  private View ivDissmissView;

  private View flPlaybackView;

  public ProblemSetDiaog_ViewBinding(ProblemSetDiaog target) {
    // Uses the dialog window's decor view as the lookup root, which holds the layout only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ProblemSetDiaog_ViewBinding(final ProblemSetDiaog target, View source) {
    this.target = target;

    View view;
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.fl_tag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'fl_tag'", FlowLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // with castView to the field's type. That cast throws if the layout declares a different
    // class.
    view = Utils.findRequiredView(source, R.id.fl_call_tea, "field 'fl_call_tea' and method 'onViewClicked'");
    target.fl_call_tea = Utils.castView(view, R.id.fl_call_tea, "field 'fl_call_tea'", FrameLayout.class);
    flCallTeaView = view;
    // Debounced: further clicks are ignored until the main thread runs the re-enable the listener
    // posts, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_List = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_List'", RecyclerView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.iv_problem_img = Utils.findRequiredViewAsType(source, R.id.iv_problem_img, "field 'iv_problem_img'", ImageView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.ly_tea_nick = Utils.findRequiredViewAsType(source, R.id.ly_tea_nick, "field 'ly_tea_nick'", LinearLayout.class);
    target.ll_teac = Utils.findRequiredViewAsType(source, R.id.ll_teac, "field 'll_teac'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // ll_time is bound as a plain View with no type cast; ll_sub, vg_video and ll_video are bound
    // the same way.
    target.ll_time = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    view = Utils.findRequiredView(source, R.id.iv_dissmiss, "field 'iv_dissmiss' and method 'onViewClicked'");
    target.iv_dissmiss = Utils.castView(view, R.id.iv_dissmiss, "field 'iv_dissmiss'", ImageView.class);
    ivDissmissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_no_proble_all = Utils.findRequiredViewAsType(source, R.id.rl_no_proble_all, "field 'rl_no_proble_all'", RelativeLayout.class);
    target.rl_have_problem_all = Utils.findRequiredViewAsType(source, R.id.rl_have_problem_all, "field 'rl_have_problem_all'", RelativeLayout.class);
    target.ly_points = Utils.findRequiredViewAsType(source, R.id.ly_points, "field 'ly_points'", LinearLayout.class);
    target.ly_playback = Utils.findRequiredViewAsType(source, R.id.ly_playback, "field 'ly_playback'", LinearLayout.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.vg_star = Utils.findRequiredViewAsType(source, R.id.vg_star, "field 'vg_star'", LinearLayout.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ll_sub = Utils.findRequiredView(source, R.id.ll_sub, "field 'll_sub'");
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    // Field and id names differ here: tv_tab_title is filled from the view whose id is
    // tv_tab_stu_list.
    target.tv_tab_title = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu_list, "field 'tv_tab_title'", TextView.class);
    target.vg_video = Utils.findRequiredView(source, R.id.vg_video, "field 'vg_video'");
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.tv_duration_video = Utils.findRequiredViewAsType(source, R.id.tv_duration_video, "field 'tv_duration_video'", TextView.class);
    // fl_playback only forwards clicks, and the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.fl_playback, "method 'onViewClicked'");
    flPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProblemSetDiaog target = this.target;
    // Throws IllegalStateException if the bindings were already cleared, so unbind must run once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_answer = null;
    target.fl_tag = null;
    target.fl_call_tea = null;
    target.rv_List = null;
    target.tv_create_time = null;
    target.iv_problem_img = null;
    target.tv_from = null;
    target.iv_head = null;
    target.tv_name = null;
    target.iv_head2 = null;
    target.tv_name2 = null;
    target.ly_tea_nick = null;
    target.ll_teac = null;
    target.tv_time = null;
    target.ll_time = null;
    target.iv_dissmiss = null;
    target.rl_no_proble_all = null;
    target.rl_have_problem_all = null;
    target.ly_points = null;
    target.ly_playback = null;
    target.tv_duration = null;
    target.ll_star = null;
    target.vg_star = null;
    target.tv_star = null;
    target.ll_sub = null;
    target.tv_sub = null;
    target.tv_tab_title = null;
    target.vg_video = null;
    target.ll_video = null;
    target.tv_duration_video = null;

    // Detaching the listeners drops the references the views hold back to the dialog through the
    // anonymous click handlers.
    flCallTeaView.setOnClickListener(null);
    flCallTeaView = null;
    ivDissmissView.setOnClickListener(null);
    ivDissmissView = null;
    flPlaybackView.setOnClickListener(null);
    flPlaybackView = null;
  }
}

/*
 * Looks up each view the poster-editing activity needs by its layout id, stores it straight into
 * the activity's fields, and sends the save view's clicks to the activity's onClick. The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set before it runs. A missing id or a wrong view type throws during construction instead of
 * failing later. unbind clears every assigned field and the click listener, and may run only once
 * per binding.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.photoview.PhotoView;

public class TeacPosterEdt2Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  private TeacPosterEdt2Activity target;

  /**
   * Kept only so unbind can remove the listener attached to it; no other view gets a listener, so
   * no other view is kept here.
   */
  private View tvSaveView;

  public TeacPosterEdt2Activity_ViewBinding(TeacPosterEdt2Activity target) {
    // Uses the decor view as the search root, so ids anywhere in the window are found, not only
    // those inside the content view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacPosterEdt2Activity_ViewBinding(TeacPosterEdt2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.tv_logo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tv_logo'", ImageView.class);
    target.tv_tea_name = Utils.findRequiredViewAsType(source, R.id.tv_tea_name, "field 'tv_tea_name'", TextView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.tv_logo_txt = Utils.findRequiredViewAsType(source, R.id.tv_logo_txt, "field 'tv_logo_txt'", TextView.class);
    target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'ivLogo2'", ImageView.class);
    target.tvLogo2Txt = Utils.findRequiredViewAsType(source, R.id.tv_logo2_txt, "field 'tvLogo2Txt'", TextView.class);
    target.tvTeaHead = Utils.findRequiredViewAsType(source, R.id.tv_tea_head, "field 'tvTeaHead'", PhotoView.class);
    target.fl_tea_head = Utils.findRequiredViewAsType(source, R.id.fl_tea_head, "field 'fl_tea_head'", RelativeLayout.class);
    target.tv_tea_name2 = Utils.findRequiredViewAsType(source, R.id.tv_tea_name2, "field 'tv_tea_name2'", TextView.class);
    target.ll_tea_introduce = Utils.findRequiredViewAsType(source, R.id.ll_tea_introduce, "field 'll_tea_introduce'", LinearLayout.class);
    target.tv_tea_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_tea_txt1, "field 'tv_tea_txt1'", TextView.class);
    target.tv_tea_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_tea_txt2, "field 'tv_tea_txt2'", TextView.class);
    target.tv_tea_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_tea_txt3, "field 'tv_tea_txt3'", TextView.class);
    target.tv_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_txt1, "field 'tv_txt1'", TextView.class);
    target.rl_txt1 = Utils.findRequiredViewAsType(source, R.id.rl_txt1, "field 'rl_txt1'", LinearLayout.class);
    target.tv_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_txt2, "field 'tv_txt2'", TextView.class);
    target.rl_txt2 = Utils.findRequiredViewAsType(source, R.id.rl_txt2, "field 'rl_txt2'", LinearLayout.class);
    target.tv_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_txt3, "field 'tv_txt3'", TextView.class);
    target.rl_txt3 = Utils.findRequiredViewAsType(source, R.id.rl_txt3, "field 'rl_txt3'", LinearLayout.class);
    target.tv_txt4 = Utils.findRequiredViewAsType(source, R.id.tv_txt4, "field 'tv_txt4'", TextView.class);
    target.rl_txt4 = Utils.findRequiredViewAsType(source, R.id.rl_txt4, "field 'rl_txt4'", LinearLayout.class);
    target.tv_tea_gain_txt = Utils.findRequiredViewAsType(source, R.id.tv_tea_gain_txt, "field 'tv_tea_gain_txt'", TextView.class);
    target.ll_tea_gain = Utils.findRequiredViewAsType(source, R.id.ll_tea_gain, "field 'll_tea_gain'", LinearLayout.class);
    target.iv_xcx_log = Utils.findRequiredViewAsType(source, R.id.iv_xcx_log, "field 'iv_xcx_log'", ImageView.class);
    target.iv_moban = Utils.findRequiredViewAsType(source, R.id.iv_moban, "field 'iv_moban'", ImageView.class);
    // view1 and view2 are stored as plain View, so no type check applies to them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // The message names the method, not a field, because this view is looked up only to deliver
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap on save reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so onClick can tell which view fired if it handles
        // several.
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeacPosterEdt2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity even while the rest of
    // the cleanup runs.
    this.target = null;

    // Nulling the fields releases the views; any activity code that reads them after unbind will
    // get null.
    target.tv_logo = null;
    target.tv_tea_name = null;
    target.rl_all = null;
    target.tv_logo_txt = null;
    target.ivLogo2 = null;
    target.tvLogo2Txt = null;
    target.tvTeaHead = null;
    target.fl_tea_head = null;
    target.tv_tea_name2 = null;
    target.ll_tea_introduce = null;
    target.tv_tea_txt1 = null;
    target.tv_tea_txt2 = null;
    target.tv_tea_txt3 = null;
    target.tv_txt1 = null;
    target.rl_txt1 = null;
    target.tv_txt2 = null;
    target.rl_txt2 = null;
    target.tv_txt3 = null;
    target.rl_txt3 = null;
    target.tv_txt4 = null;
    target.rl_txt4 = null;
    target.tv_tea_gain_txt = null;
    target.ll_tea_gain = null;
    target.iv_xcx_log = null;
    target.iv_moban = null;
    target.view1 = null;
    target.view2 = null;

    // The listener captures target, so removing it drops the save view's reference to the
    // activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

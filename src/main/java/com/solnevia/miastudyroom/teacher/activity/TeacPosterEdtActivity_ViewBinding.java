/*
 * Binds twenty-seven views of TeacPosterEdtActivity's layout to its fields and wires tv_save,
 * which has no field, to the activity's onClick. Every typed lookup checks the view's class as
 * well as its presence, so a layout change that alters a view's type fails at bind time with the
 * field named in the message. unbind clears all fields, removes the tv_save listener and may run
 * only once.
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

public class TeacPosterEdtActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  private TeacPosterEdtActivity target;

  /**
   * The only click source; it is kept so unbind can detach its listener.
   */
  private View tvSaveView;

  public TeacPosterEdtActivity_ViewBinding(TeacPosterEdtActivity target) {
    // The decor view is the search root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public TeacPosterEdtActivity_ViewBinding(final TeacPosterEdtActivity target, View source) {
    this.target = target;

    View view;
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.iv_moban = Utils.findRequiredViewAsType(source, R.id.iv_moban, "field 'iv_moban'", ImageView.class);
    target.tv_logo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tv_logo'", ImageView.class);
    target.tv_logo_txt = Utils.findRequiredViewAsType(source, R.id.tv_logo_txt, "field 'tv_logo_txt'", TextView.class);
    // tvTeaHead, looked up by tv_tea_head, must be the app's PhotoView or a subclass of it.
    target.tvTeaHead = Utils.findRequiredViewAsType(source, R.id.tv_tea_head, "field 'tvTeaHead'", PhotoView.class);
    target.fl_tea_head = Utils.findRequiredViewAsType(source, R.id.fl_tea_head, "field 'fl_tea_head'", RelativeLayout.class);
    target.tv_tea_name = Utils.findRequiredViewAsType(source, R.id.tv_tea_name, "field 'tv_tea_name'", TextView.class);
    target.tv_tea_name2 = Utils.findRequiredViewAsType(source, R.id.tv_tea_name2, "field 'tv_tea_name2'", TextView.class);
    target.tv_tea_gain_txt = Utils.findRequiredViewAsType(source, R.id.tv_tea_gain_txt, "field 'tv_tea_gain_txt'", TextView.class);
    target.ll_tea_gain = Utils.findRequiredViewAsType(source, R.id.ll_tea_gain, "field 'll_tea_gain'", LinearLayout.class);
    // The four rl_txt views are required LinearLayouts, and the four tv_txt views after them are
    // TextViews; a missing one throws before any later field is set.
    target.rl_txt1 = Utils.findRequiredViewAsType(source, R.id.rl_txt1, "field 'rl_txt1'", LinearLayout.class);
    target.rl_txt2 = Utils.findRequiredViewAsType(source, R.id.rl_txt2, "field 'rl_txt2'", LinearLayout.class);
    target.rl_txt3 = Utils.findRequiredViewAsType(source, R.id.rl_txt3, "field 'rl_txt3'", LinearLayout.class);
    target.rl_txt4 = Utils.findRequiredViewAsType(source, R.id.rl_txt4, "field 'rl_txt4'", LinearLayout.class);
    target.tv_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_txt1, "field 'tv_txt1'", TextView.class);
    target.tv_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_txt2, "field 'tv_txt2'", TextView.class);
    target.tv_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_txt3, "field 'tv_txt3'", TextView.class);
    target.tv_txt4 = Utils.findRequiredViewAsType(source, R.id.tv_txt4, "field 'tv_txt4'", TextView.class);
    // view1 and view2 are untyped, so any View in the layout passes.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.ll_tea_introduce = Utils.findRequiredViewAsType(source, R.id.ll_tea_introduce, "field 'll_tea_introduce'", LinearLayout.class);
    target.tv_tea_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_tea_txt1, "field 'tv_tea_txt1'", TextView.class);
    target.tv_tea_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_tea_txt2, "field 'tv_tea_txt2'", TextView.class);
    target.tv_tea_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_tea_txt3, "field 'tv_tea_txt3'", TextView.class);
    target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'ivLogo2'", ImageView.class);
    target.iv_xcx_log = Utils.findRequiredViewAsType(source, R.id.iv_xcx_log, "field 'iv_xcx_log'", ImageView.class);
    target.tvLogo2Txt = Utils.findRequiredViewAsType(source, R.id.tv_logo2_txt, "field 'tvLogo2Txt'", TextView.class);
    // tv_save has no field, so the lookup message names only the method. Its clicks go to onClick,
    // not onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // Debouncing drops a repeat tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacPosterEdtActivity target = this.target;
    // A second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all twenty-seven views.
    target.rl_all = null;
    target.iv_moban = null;
    target.tv_logo = null;
    target.tv_logo_txt = null;
    target.tvTeaHead = null;
    target.fl_tea_head = null;
    target.tv_tea_name = null;
    target.tv_tea_name2 = null;
    target.tv_tea_gain_txt = null;
    target.ll_tea_gain = null;
    target.rl_txt1 = null;
    target.rl_txt2 = null;
    target.rl_txt3 = null;
    target.rl_txt4 = null;
    target.tv_txt1 = null;
    target.tv_txt2 = null;
    target.tv_txt3 = null;
    target.tv_txt4 = null;
    target.view1 = null;
    target.view2 = null;
    target.ll_tea_introduce = null;
    target.tv_tea_txt1 = null;
    target.tv_tea_txt2 = null;
    target.tv_tea_txt3 = null;
    target.ivLogo2 = null;
    target.iv_xcx_log = null;
    target.tvLogo2Txt = null;

    // The listener captures target, so removing it drops the view's path back to the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

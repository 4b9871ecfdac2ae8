/*
 * Looks up the views of the activity's layout by resource id, stores them in the activity's
 * fields, and attaches a click listener to each clickable one that forwards every click to the
 * activity's single onViewClicked(View) handler. Construction does all the binding at once, so the
 * layout must already be inflated. The view7f… fields keep every view that received a listener, so
 * unbind can later detach those listeners. That includes views the activity has no field for. The
 * object is meant to be unbound once; unbind clears the activity's fields and the listeners, and a
 * second call throws.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.crop.CropFrameView;

/**
 * Implements Unbinder so the activity can hold this object and call unbind() when its views go
 * away, typically while it is being destroyed.
 */
public class TeacTestEdtActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind; a null value is how unbind detects a
   * repeated call.
   */
  private TeacTestEdtActivity target;

  /**
   * Each of these holds exactly one view that got a click listener below, in the order it was
   * bound. They are separate from the activity's fields because some clickable views, such as
   * tv_err_close or iv_more, have no field on the activity, and unbind still needs them to remove
   * the listener.
   */
  private View view7f09019d;
  private View view7f090199;
  private View view7f09019e;
  private View view7f090194;
  private View view7f09019b;
  private View view7f090195;
  private View view7f090412;
  private View view7f09061d;
  private View view7f0902c3;
  private View view7f09019c;
  private View view7f0901d1;
  private View view7f09056b;
  private View view7f0902a4;
  private View view7f090413;
  private View view7f0902b6;
  private View view7f09030d;
  private View view7f090415;
  private View view7f090310;
  private View view7f0902c5;
  private View view7f090198;
  private View view7f090196;
  private View view7f09021a;
  private View view7f0905a4;
  private View view7f0902c0;
  private View view7f090207;
  private View view7f0902c6;
  private View view7f090201;
  private View view7f090229;
  private View view7f0902b5;
  private View view7f09028e;
  private View view7f0903d3;
  private View view7f090197;

  /**
   * Binds against the decor view of the activity's window, so the lookup covers the whole window
   * content; this only works after setContentView, otherwise the required lookups below find
   * nothing and throw.
   */
  public TeacTestEdtActivity_ViewBinding(TeacTestEdtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form lets a caller bind against any root view. target is final because every
   * anonymous listener below captures it and calls back into it.
   */
  public TeacTestEdtActivity_ViewBinding(final TeacTestEdtActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step; the quoted description is
    // only used to build the exception message when the id is missing from the layout or the view
    // has the wrong type.
    target.fl_doodle = Utils.findRequiredViewAsType(source, R.id.fl_doodle, "field 'fl_doodle'", FrameLayout.class);
    target.tvShowSum = Utils.findRequiredViewAsType(source, R.id.tv_show_sum, "field 'tvShowSum'", TextView.class);
    // A single local is reused for every view that needs both a field assignment and a listener,
    // so each block must read it right after its own findRequiredView call.
    View view;
    // The description mentions both the field and the handler, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.icon_small_pen_doodle, "field 'iconSmallPenDoodle' and method 'onViewClicked'");
    // castView is applied to the view already found instead of a second lookup, so the same
    // instance ends up in both the activity's field and view7f09019d.
    target.iconSmallPenDoodle = Utils.castView(view, R.id.icon_small_pen_doodle, "field 'iconSmallPenDoodle'", ImageView.class);
    view7f09019d = view;
    // A DebouncingOnClickListener ignores a click that arrives while an earlier click is still
    // being handled, so a quick double tap, or taps on two of these buttons in the same frame,
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls the same handler with itself as the argument,
        // so onViewClicked has to tell the sources apart from the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_eraser_pen_doodle, "field 'iconEraserPenDoodle' and method 'onViewClicked'");
    target.iconEraserPenDoodle = Utils.castView(view, R.id.icon_eraser_pen_doodle, "field 'iconEraserPenDoodle'", ImageView.class);
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_text_pen_doodle, "field 'iconTextPenDoodle' and method 'onViewClicked'");
    target.iconTextPenDoodle = Utils.castView(view, R.id.icon_text_pen_doodle, "field 'iconTextPenDoodle'", ImageView.class);
    view7f09019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.penColorView = Utils.findRequiredViewAsType(source, R.id.pen_color_view, "field 'penColorView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_back_doodle, "field 'iconBackDoodle' and method 'onViewClicked'");
    target.iconBackDoodle = Utils.castView(view, R.id.icon_back_doodle, "field 'iconBackDoodle'", ImageView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so nothing here tracks rl_mian for unbind beyond clearing the
    // field.
    target.rl_mian = Utils.findRequiredViewAsType(source, R.id.rl_mian, "field 'rl_mian'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_rate, "field 'icon_rate' and method 'onViewClicked'");
    // No cast here: the activity's icon_rate field is typed as a plain View, so the found view is
    // assigned directly.
    target.icon_rate = view;
    view7f09019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_clear, "field 'icon_clear' and method 'onViewClicked'");
    target.icon_clear = view;
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cropFrame must be a CropFrameView in the layout; any other view type under that id fails the
    // cast and throws during construction.
    target.cropFrame = Utils.findRequiredViewAsType(source, R.id.cropFrame, "field 'cropFrame'", CropFrameView.class);
    // A layout container is made clickable here as well, so taps on rl_bottom that no child
    // consumes reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom' and method 'onViewClicked'");
    target.rl_bottom = view;
    view7f090412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view7f09061d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edt_tip_err, "field 'll_edt_tip_err' and method 'onViewClicked'");
    target.ll_edt_tip_err = view;
    view7f0902c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the id differ: tv_tips is filled from R.id.tv_new_tips, so a layout
    // change must keep the id tv_new_tips.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_new_tips, "field 'tv_tips'", TextView.class);
    // Plain findRequiredView, typed as View; it still throws if rl_tips is absent from the layout.
    target.rl_tips = Utils.findRequiredView(source, R.id.rl_tips, "field 'rl_tips'");
    view = Utils.findRequiredView(source, R.id.icon_record, "field 'icon_record' and method 'onViewClicked'");
    target.icon_record = view;
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = view;
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = view;
    view7f09056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_err, "field 'll_change_err' and method 'onViewClicked'");
    target.ll_change_err = view;
    view7f0902a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_right, "field 'rl_bottom_right' and method 'onViewClicked'");
    target.rl_bottom_right = view;
    view7f090413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_controller_panel, "field 'll_controller_panel' and method 'onViewClicked'");
    target.ll_controller_panel = view;
    view7f0902b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are display-only bindings with no listener, so unbind only needs to null them on
    // the activity.
    target.ll_edt_mode = Utils.findRequiredView(source, R.id.ll_edt_mode, "field 'll_edt_mode'");
    target.ll_bottom_left_pigai = Utils.findRequiredView(source, R.id.ll_bottom_left_pigai, "field 'll_bottom_left_pigai'");
    target.ll_bottom_cuoti = Utils.findRequiredView(source, R.id.ll_bottom_cuoti, "field 'll_bottom_cuoti'");
    target.tv_center_tip = Utils.findRequiredView(source, R.id.tv_center_tip, "field 'tv_center_tip'");
    // The lookups run in order, so if one required view is missing, the listeners attached above
    // are already in place when the constructor throws.
    view = Utils.findRequiredView(source, R.id.ll_rc, "field 'll_rc' and method 'onViewClicked'");
    target.ll_rc = view;
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_qr_anim = Utils.findRequiredViewAsType(source, R.id.iv_qr_anim, "field 'iv_qr_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_right_err, "field 'rl_bottom_right_err' and method 'onViewClicked'");
    target.rl_bottom_right_err = view;
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The WebView is stored under mWb_view but looked up by R.id.web_view; the field name is not
    // the layout id.
    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", WebView.class);
    target.tv_tab_stu_list = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu_list, "field 'tv_tab_stu_list'", TextView.class);
    target.rl_no_web = Utils.findRequiredView(source, R.id.rl_no_web, "field 'rl_no_web'");
    view = Utils.findRequiredView(source, R.id.ll_reference, "field 'll_reference' and method 'onViewClicked'");
    target.ll_reference = view;
    view7f090310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_err_reference, "field 'll_err_reference' and method 'onViewClicked'");
    target.ll_err_reference = view;
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three count labels bound together as TextViews; a layout that turns any of them into another
    // view type breaks the cast.
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    target.tv_cuo_num = Utils.findRequiredViewAsType(source, R.id.tv_cuo_num, "field 'tv_cuo_num'", TextView.class);
    target.tv_dui_num = Utils.findRequiredViewAsType(source, R.id.tv_dui_num, "field 'tv_dui_num'", TextView.class);
    target.ll_dui_cuo = Utils.findRequiredView(source, R.id.ll_dui_cuo, "field 'll_dui_cuo'");
    // icon_dui and icon_cuo below are cast to ImageView and also clickable, so both the field and
    // view7f090198 point at the same instance.
    view = Utils.findRequiredView(source, R.id.icon_dui, "field 'icon_dui' and method 'onViewClicked'");
    target.icon_dui = Utils.castView(view, R.id.icon_dui, "field 'icon_dui'", ImageView.class);
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_cuo, "field 'icon_cuo' and method 'onViewClicked'");
    target.icon_cuo = Utils.castView(view, R.id.icon_cuo, "field 'icon_cuo'", ImageView.class);
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pizhu, "field 'iv_pizhu' and method 'onViewClicked'");
    target.iv_pizhu = view;
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to the last field assignment the views are display-only and do not take part in
    // click handling.
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.ll_top_count = Utils.findRequiredView(source, R.id.ll_top_count, "field 'll_top_count'");
    target.rl_bottom_right_all = Utils.findRequiredView(source, R.id.rl_bottom_right_all, "field 'rl_bottom_right_all'");
    // From here on, views are bound only for their click handler. The activity gets no field for
    // them, so the view7f… field is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.tv_err_close, "method 'onViewClicked'");
    view7f0905a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edt_close2, "method 'onViewClicked'");
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_err_tip, "method 'onViewClicked'");
    view7f0902c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_left and iv_right below follow the same handler-only pattern; their only reference in
    // this binding is the view7f… field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_continue, "method 'onViewClicked'");
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_again, "method 'onViewClicked'");
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // pen_color is clickable but has no field, while penColorView above has a field but no
    // listener; the two are separate ids.
    view = Utils.findRequiredView(source, R.id.pen_color, "method 'onViewClicked'");
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The draw-pen icon is the one pen icon without an activity field, unlike the small, eraser
    // and text pen icons bound earlier.
    view = Utils.findRequiredView(source, R.id.icon_draw_pen_doodle, "method 'onViewClicked'");
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor has completed; it works on the local copy
   * taken on the next line because this.target is cleared before any field is touched.
   */
  @Override
  public void unbind() {
    TeacTestEdtActivity target = this.target;
    // A second call fails here with an IllegalStateException instead of failing later on a view
    // field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field this binding set, so the activity keeps no reference to these
    // views after unbind.
    target.fl_doodle = null;
    target.tvShowSum = null;
    target.iconSmallPenDoodle = null;
    target.iconEraserPenDoodle = null;
    target.iconTextPenDoodle = null;
    target.penColorView = null;
    target.iconBackDoodle = null;
    target.rl_mian = null;
    target.icon_rate = null;
    target.icon_clear = null;
    target.cropFrame = null;
    target.rl_bottom = null;
    target.tv_ok = null;
    target.ll_edt_tip_err = null;
    target.tv_tips = null;
    target.rl_tips = null;
    target.icon_record = null;
    target.iv_close = null;
    target.tv_close = null;
    target.ll_change_err = null;
    target.rl_bottom_right = null;
    target.ll_controller_panel = null;
    target.ll_edt_mode = null;
    target.ll_bottom_left_pigai = null;
    target.ll_bottom_cuoti = null;
    target.tv_center_tip = null;
    target.ll_rc = null;
    target.iv_qr_anim = null;
    target.rl_bottom_right_err = null;
    target.mWb_view = null;
    target.tv_tab_stu_list = null;
    target.rl_no_web = null;
    target.ll_reference = null;
    target.ll_err_reference = null;
    target.tv_all_num = null;
    target.tv_cuo_num = null;
    target.tv_dui_num = null;
    target.ll_dui_cuo = null;
    target.icon_dui = null;
    target.icon_cuo = null;
    target.iv_pizhu = null;
    target.iv_no_data = null;
    target.ll_top_count = null;
    target.rl_bottom_right_all = null;

    // Each listener is removed before its field is dropped. The anonymous listeners capture the
    // activity, so a view that outlives this binding would otherwise keep the activity reachable
    // and could still call onViewClicked.
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090412.setOnClickListener(null);
    view7f090412 = null;
    view7f09061d.setOnClickListener(null);
    view7f09061d = null;
    view7f0902c3.setOnClickListener(null);
    view7f0902c3 = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
    view7f0902b6.setOnClickListener(null);
    view7f0902b6 = null;
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f090415.setOnClickListener(null);
    view7f090415 = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    // From here on the views are the handler-only ones. They have no field on the activity to
    // null, so removing the listener here is the only cleanup they get.
    view7f0905a4.setOnClickListener(null);
    view7f0905a4 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    // The last listener detached here is the one added last in the constructor, so every view7f…
    // field has been cleared by the end of unbind.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
  }
}

/*
 * Binds TeacOnlineEdtActivity's screen: twenty-eight view fields, among them the fl_doodle
 * FrameLayout, a WebView and the pen tool icons, plus sixteen click sources that all call the
 * single onViewClicked with the clicked view. Thirteen click sources are also fields: each is
 * found once, cast when the field needs a narrower type, and stored both in the activity and here.
 * The other three (iv_more, pen_color and ll_edt_close2) exist only here. unbind clears the
 * activity's fields first and then removes every listener.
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

public class TeacOnlineEdtActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; a null value means unbind has already run.
   */
  private TeacOnlineEdtActivity target;

  /**
   * Each of these holds one click source so unbind can detach its listener; they are set once in
   * the constructor.
   */
  private View iconClearView;
  private View iconRateView;
  private View ivCloseView;
  private View iconEraserPenDoodleView;
  private View iconTextPenDoodleView;
  private View iconBackDoodleView;
  private View iconSmallPenDoodleView;
  private View iconDuiView;
  private View iconCuoView;
  private View tvOkView;
  private View llControllerPanelView;
  private View ivPizhuView;
  private View llDuiCuoView;
  private View ivMoreView;
  /**
   * Not the activity's penColorView. This holds the pen_color view, while the activity's field of
   * the same name holds the pen_color_view image; unbind clears each on its own side.
   */
  private View penColorView;
  private View llEdtClose2View;

  public TeacOnlineEdtActivity_ViewBinding(TeacOnlineEdtActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public TeacOnlineEdtActivity_ViewBinding(final TeacOnlineEdtActivity target, View source) {
    this.target = target;

    View view;
    target.fl_doodle = Utils.findRequiredViewAsType(source, R.id.fl_doodle, "field 'fl_doodle'", FrameLayout.class);
    // rl_bottom and similar fields bound with findRequiredView stay plain View, so any view class
    // in the layout is accepted for them.
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    // icon_clear is a plain View field that also gets a listener; the lookup message names both
    // the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.icon_clear, "field 'icon_clear' and method 'onViewClicked'");
    target.icon_clear = view;
    iconClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_rate, "field 'icon_rate' and method 'onViewClicked'");
    target.icon_rate = view;
    iconRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_bottom_right_err = Utils.findRequiredView(source, R.id.rl_bottom_right_err, "field 'rl_bottom_right_err'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = view;
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_eraser_pen_doodle, "field 'iconEraserPenDoodle' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView and throws IllegalStateException naming
    // iconEraserPenDoodle if not. The uncast reference then goes into iconEraserPenDoodleView for
    // unbind.
    target.iconEraserPenDoodle = Utils.castView(view, R.id.icon_eraser_pen_doodle, "field 'iconEraserPenDoodle'", ImageView.class);
    iconEraserPenDoodleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_text_pen_doodle, "field 'iconTextPenDoodle' and method 'onViewClicked'");
    target.iconTextPenDoodle = Utils.castView(view, R.id.icon_text_pen_doodle, "field 'iconTextPenDoodle'", ImageView.class);
    iconTextPenDoodleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back_doodle, "field 'iconBackDoodle' and method 'onViewClicked'");
    target.iconBackDoodle = Utils.castView(view, R.id.icon_back_doodle, "field 'iconBackDoodle'", ImageView.class);
    iconBackDoodleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity's penColorView comes from pen_color_view and gets no listener; the clickable
    // pen_color view is bound separately further down.
    target.penColorView = Utils.findRequiredViewAsType(source, R.id.pen_color_view, "field 'penColorView'", ImageView.class);
    // mWb_view is looked up by the id web_view and must be a WebView or a subclass of it.
    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", WebView.class);
    view = Utils.findRequiredView(source, R.id.icon_small_pen_doodle, "field 'iconSmallPenDoodle' and method 'onViewClicked'");
    target.iconSmallPenDoodle = Utils.castView(view, R.id.icon_small_pen_doodle, "field 'iconSmallPenDoodle'", ImageView.class);
    iconSmallPenDoodleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_top_count = Utils.findRequiredView(source, R.id.ll_top_count, "field 'll_top_count'");
    // tv_dui_num, tv_cuo_num and tv_all_num are display-only TextViews with no listener.
    target.tv_dui_num = Utils.findRequiredViewAsType(source, R.id.tv_dui_num, "field 'tv_dui_num'", TextView.class);
    target.tv_cuo_num = Utils.findRequiredViewAsType(source, R.id.tv_cuo_num, "field 'tv_cuo_num'", TextView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_dui, "field 'icon_dui' and method 'onViewClicked'");
    target.icon_dui = Utils.castView(view, R.id.icon_dui, "field 'icon_dui'", ImageView.class);
    iconDuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_cuo, "field 'icon_cuo' and method 'onViewClicked'");
    target.icon_cuo = Utils.castView(view, R.id.icon_cuo, "field 'icon_cuo'", ImageView.class);
    iconCuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    // tv_ok is cast to TextView for the field, while the listener is set on the same object
    // through its View reference.
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_mian must be a RelativeLayout; swapping the container type in the layout fails here at
    // bind time.
    target.rl_mian = Utils.findRequiredViewAsType(source, R.id.rl_mian, "field 'rl_mian'", RelativeLayout.class);
    target.ll_err_reference = Utils.findRequiredView(source, R.id.ll_err_reference, "field 'll_err_reference'");
    // ll_controller_panel is a plain View field with its own listener; its clicks reach the same
    // onViewClicked as the tool icons.
    view = Utils.findRequiredView(source, R.id.ll_controller_panel, "field 'll_controller_panel' and method 'onViewClicked'");
    target.ll_controller_panel = view;
    llControllerPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_edt_mode = Utils.findRequiredView(source, R.id.ll_edt_mode, "field 'll_edt_mode'");
    view = Utils.findRequiredView(source, R.id.iv_pizhu, "field 'iv_pizhu' and method 'onViewClicked'");
    target.iv_pizhu = view;
    ivPizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dui_cuo, "field 'll_dui_cuo' and method 'onViewClicked'");
    target.ll_dui_cuo = view;
    llDuiCuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tab_stu_list = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu_list, "field 'tv_tab_stu_list'", TextView.class);
    target.tvShowSum = Utils.findRequiredViewAsType(source, R.id.tv_show_sum, "field 'tvShowSum'", TextView.class);
    target.rl_no_web = Utils.findRequiredView(source, R.id.rl_no_web, "field 'rl_no_web'");
    // Click-only views start here: there is no field, so the lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pen_color is a different view from pen_color_view bound earlier; it is stored in this
    // binding's own penColorView.
    view = Utils.findRequiredView(source, R.id.pen_color, "method 'onViewClicked'");
    penColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edt_close2, "method 'onViewClicked'");
    llEdtClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacOnlineEdtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.fl_doodle = null;
    target.rl_bottom = null;
    target.icon_clear = null;
    target.icon_rate = null;
    target.rl_bottom_right_err = null;
    target.iv_close = null;
    target.iconEraserPenDoodle = null;
    target.iconTextPenDoodle = null;
    target.iconBackDoodle = null;
    // Clears the activity's ImageView field; the binding's View field with the same name is
    // cleared further down.
    target.penColorView = null;
    target.mWb_view = null;
    target.iconSmallPenDoodle = null;
    target.ll_top_count = null;
    target.tv_dui_num = null;
    target.tv_cuo_num = null;
    target.tv_all_num = null;
    target.icon_dui = null;
    target.icon_cuo = null;
    target.tv_ok = null;
    target.rl_mian = null;
    target.ll_err_reference = null;
    target.ll_controller_panel = null;
    target.ll_edt_mode = null;
    target.iv_pizhu = null;
    target.ll_dui_cuo = null;
    target.tv_tab_stu_list = null;
    target.tvShowSum = null;
    target.rl_no_web = null;

    // Every anonymous listener captures target, so each one is removed before the reference is
    // dropped. This leaves no view holding the activity.
    iconClearView.setOnClickListener(null);
    iconClearView = null;
    iconRateView.setOnClickListener(null);
    iconRateView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    iconEraserPenDoodleView.setOnClickListener(null);
    iconEraserPenDoodleView = null;
    iconTextPenDoodleView.setOnClickListener(null);
    iconTextPenDoodleView = null;
    iconBackDoodleView.setOnClickListener(null);
    iconBackDoodleView = null;
    iconSmallPenDoodleView.setOnClickListener(null);
    iconSmallPenDoodleView = null;
    iconDuiView.setOnClickListener(null);
    iconDuiView = null;
    iconCuoView.setOnClickListener(null);
    iconCuoView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llControllerPanelView.setOnClickListener(null);
    llControllerPanelView = null;
    ivPizhuView.setOnClickListener(null);
    ivPizhuView = null;
    llDuiCuoView.setOnClickListener(null);
    llDuiCuoView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    // The binding's own pen_color reference, not target.penColorView, which has already been
    // cleared.
    penColorView.setOnClickListener(null);
    penColorView = null;
    llEdtClose2View.setOnClickListener(null);
    llEdtClose2View = null;
  }
}

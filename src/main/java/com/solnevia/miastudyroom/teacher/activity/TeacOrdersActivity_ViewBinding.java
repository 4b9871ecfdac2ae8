/*
 * Looks up the views of a TeacOrdersActivity screen under a root view, stores them in the
 * activity's fields, and routes clicks on eight of them to the activity's single
 * onViewClicked(View). Each lookup is required, so a missing id or a view of another type fails
 * during construction. The private View fields keep the clicked views so unbind can detach their
 * listeners after nulling the activity's fields. unbind may run only once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacOrdersActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private TeacOrdersActivity target;

  /**
   * Each of these fields keeps one view whose click listener unbind must remove. iv_vback and
   * tv_cancel are held only here, since the activity gets no field for them.
   */
  private View tvYuantiView;

  private View twShowView;

  private View tnShowView;

  private View icRightView;

  private View rlQuickTxtView;

  private View lyOrdersView;

  private View ivVbackView;

  private View tvCancelView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this is constructed.
   */
  public TeacOrdersActivity_ViewBinding(TeacOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners can call it.
   */
  public TeacOrdersActivity_ViewBinding(final TeacOrdersActivity target, View source) {
    this.target = target;

    // Reused for every view that gets a listener. Each such view is found once, cast into the
    // activity field, remembered in its private field, then given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_ff = Utils.findRequiredViewAsType(source, R.id.tv_ff, "field 'tv_ff'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.tv_yuanti, "field 'tv_yuanti' and method 'onViewClicked'");
    target.tv_yuanti = Utils.castView(view, R.id.tv_yuanti, "field 'tv_yuanti'", LinearLayout.class);
    tvYuantiView = view;
    // DebouncingOnClickListener drops a click arriving in the same frame as another. Every
    // listener here calls the same onViewClicked, which must tell the views apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bindings without click handling use the same required lookup, checked against the given
    // class.
    target.reView = Utils.findRequiredViewAsType(source, R.id.re_view, "field 'reView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_w_show, "field 'tv_w_show' and method 'onViewClicked'");
    target.tv_w_show = Utils.castView(view, R.id.tv_w_show, "field 'tv_w_show'", TextView.class);
    twShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_n_show, "field 'tv_n_show' and method 'onViewClicked'");
    target.tv_n_show = Utils.castView(view, R.id.tv_n_show, "field 'tv_n_show'", TextView.class);
    tnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_right, "field 'ic_right' and method 'onViewClicked'");
    target.ic_right = Utils.castView(view, R.id.ic_right, "field 'ic_right'", LinearLayout.class);
    icRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_quick_txt, "field 'rl_quick_txt' and method 'onViewClicked'");
    target.rl_quick_txt = Utils.castView(view, R.id.rl_quick_txt, "field 'rl_quick_txt'", LinearLayout.class);
    rlQuickTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_orders, "field 'ly_orders' and method 'onViewClicked'");
    target.ly_orders = Utils.castView(view, R.id.ly_orders, "field 'ly_orders'", LinearLayout.class);
    lyOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_txt_notify_img = Utils.findRequiredViewAsType(source, R.id.ly_txt_notify_img, "field 'ly_txt_notify_img'", ImageView.class);
    target.ly_txt_notify_txt = Utils.findRequiredViewAsType(source, R.id.ly_txt_notify_txt, "field 'ly_txt_notify_txt'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // Bound without a cast, so the activity keeps these as plain View.
    target.ll_nocomment = Utils.findRequiredView(source, R.id.ll_nocomment, "field 'll_nocomment'");
    target.ll_pigai_tea = Utils.findRequiredView(source, R.id.ll_pigai_tea, "field 'll_pigai_tea'");
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    target.tv_cuo_count = Utils.findRequiredViewAsType(source, R.id.tv_cuo_count, "field 'tv_cuo_count'", TextView.class);
    target.tv_cuo_num = Utils.findRequiredViewAsType(source, R.id.tv_cuo_num, "field 'tv_cuo_num'", TextView.class);
    target.tv_dui_count = Utils.findRequiredViewAsType(source, R.id.tv_dui_count, "field 'tv_dui_count'", TextView.class);
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tv_accuracy'", TextView.class);
    target.ll_pigai = Utils.findRequiredView(source, R.id.ll_pigai, "field 'll_pigai'");
    // These two views bind only their click, so only the private field holds them.
    view = Utils.findRequiredView(source, R.id.iv_vback, "method 'onViewClicked'");
    ivVbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then removes each stored view's listener so the views no
   * longer call back into the activity.
   */
  @Override
  public void unbind() {
    TeacOrdersActivity target = this.target;
    // A second call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_ff = null;
    target.tv_yuanti = null;
    target.reView = null;
    target.tv_w_show = null;
    target.tv_n_show = null;
    target.ic_right = null;
    target.rl_quick_txt = null;
    target.ly_orders = null;
    target.ly_txt_notify_img = null;
    target.ly_txt_notify_txt = null;
    target.et_comment = null;
    target.ll_nocomment = null;
    target.ll_pigai_tea = null;
    target.tv_all_num = null;
    target.tv_all_count = null;
    target.tv_cuo_count = null;
    target.tv_cuo_num = null;
    target.tv_dui_count = null;
    target.tv_accuracy = null;
    target.ll_pigai = null;

    // Listeners are removed through the views kept in the private fields, because the activity
    // fields are already null at this point.
    tvYuantiView.setOnClickListener(null);
    tvYuantiView = null;
    twShowView.setOnClickListener(null);
    twShowView = null;
    tnShowView.setOnClickListener(null);
    tnShowView = null;
    icRightView.setOnClickListener(null);
    icRightView = null;
    rlQuickTxtView.setOnClickListener(null);
    rlQuickTxtView = null;
    lyOrdersView.setOnClickListener(null);
    lyOrdersView = null;
    ivVbackView.setOnClickListener(null);
    ivVbackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

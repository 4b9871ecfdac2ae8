/*
 * Looks up the views of an AddClassDialogNew by resource id and stores them in the dialog's
 * fields. It routes clicks on five of those views to the dialog's single onViewClicked method,
 * which gets the clicked view and must tell the five apart. Construction does all the binding at
 * once, and unbind undoes it by nulling every bound field and detaching each listener. Each
 * clickable view is also kept in a field of its own here, because unbind needs those references
 * after the dialog's fields have been cleared.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class AddClassDialogNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value as proof that the bindings
   * were already cleared.
   */
  private AddClassDialogNew target;

  /**
   * This and the next four fields hold the click-listening views in the order they are bound:
   * flStartTime, flEndTime, fl_add_tea, btLeft and iv_close.
   */
  private View view7f090151;

  private View view7f09013b;

  private View view7f090130;

  private View view7f090086;

  private View view7f0901d1;

  /**
   * Binds against the dialog window's decor view, so every id below is searched across the
   * dialog's whole view tree.
   */
  public AddClassDialogNew_ViewBinding(AddClassDialogNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddClassDialogNew_ViewBinding(final AddClassDialogNew target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the tree or the view has a different
    // type. A layout change that drops or retypes one of these views therefore fails here at bind
    // time rather than later through a null field.
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A view that needs both a field and a click handler is fetched once as a plain View, cast for
    // the field, kept for unbind, and only then given its listener.
    view = Utils.findRequiredView(source, R.id.fl_start_time, "field 'flStartTime' and method 'onViewClicked'");
    target.flStartTime = Utils.castView(view, R.id.fl_start_time, "field 'flStartTime'", FrameLayout.class);
    view7f090151 = view;
    // The debouncing listener drops further clicks until the main thread has processed the current
    // one, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_end_time, "field 'flEndTime' and method 'onViewClicked'");
    target.flEndTime = Utils.castView(view, R.id.fl_end_time, "field 'flEndTime'", FrameLayout.class);
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_bg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'fl_bg'", FrameLayout.class);
    target.switch_more = Utils.findRequiredViewAsType(source, R.id.switch_more, "field 'switch_more'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fl_add_tea, "field 'fl_add_tea' and method 'onViewClicked'");
    target.fl_add_tea = Utils.castView(view, R.id.fl_add_tea, "field 'fl_add_tea'", FrameLayout.class);
    view7f090130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
    target.tvDayText = Utils.findRequiredViewAsType(source, R.id.tv_day_text, "field 'tvDayText'", TextView.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'onViewClicked'");
    target.btLeft = Utils.castView(view, R.id.bt_left, "field 'btLeft'", TextView.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btRight is bound as a field only; unlike btLeft it gets no click listener here.
    target.btRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'btRight'", TextView.class);
    target.tv_jiantou1 = Utils.findRequiredViewAsType(source, R.id.tv_jiantou1, "field 'tv_jiantou1'", TextView.class);
    target.tv_jiantou2 = Utils.findRequiredViewAsType(source, R.id.tv_jiantou2, "field 'tv_jiantou2'", TextView.class);
    target.tv_jiantou3 = Utils.findRequiredViewAsType(source, R.id.tv_jiantou3, "field 'tv_jiantou3'", TextView.class);
    // Bound as a plain View, so no type check is made for fl_more_open.
    target.fl_more_open = Utils.findRequiredView(source, R.id.fl_more_open, "field 'fl_more_open'");
    target.tv_add_tea = Utils.findRequiredViewAsType(source, R.id.tv_add_tea, "field 'tv_add_tea'", TextView.class);
    // iv_close is wired for clicks but has no field, so the dialog reaches it only through the
    // view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws. The target is cleared before anything else, so any later
    // call hits that check.
    AddClassDialogNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog object drop its references to the bound views once
    // unbinding is done.
    target.tv_class_title = null;
    target.tvStartTime = null;
    target.tv_title = null;
    target.flStartTime = null;
    target.tvEndTime = null;
    target.flEndTime = null;
    target.fl_bg = null;
    target.switch_more = null;
    target.fl_add_tea = null;
    target.etNum = null;
    target.rvDay = null;
    target.tvDayText = null;
    target.flMore = null;
    target.btLeft = null;
    target.btRight = null;
    target.tv_jiantou1 = null;
    target.tv_jiantou2 = null;
    target.tv_jiantou3 = null;
    target.fl_more_open = null;
    target.tv_add_tea = null;

    // Listeners are removed through the fields kept in this class, since the dialog's matching
    // fields were just nulled and iv_close never had one.
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
  }
}

/*
 * Binds the views of an AddClassDialog to its fields and sends their clicks back to it. The
 * one-argument constructor uses the dialog window's decor view as the root; the two-argument
 * constructor finds each required view under that root and casts it into the dialog's field. For
 * seven of those views it also installs a debouncing listener that calls the dialog's single
 * onViewClicked. Those seven views are kept here so unbind can remove their listeners after it
 * clears the dialog's fields.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class AddClassDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null and treats that null as proof the bindings are
   * already cleared.
   */
  private AddClassDialog target;

  /**
   * Each ...ClickView field holds a view that got a click listener. It exists only so unbind can
   * reach the view after the dialog's matching field has been nulled.
   */
  private View tvTitleLeftClickView;

  private View tvTitleRightClickView;

  private View flStartTimeClickView;

  private View flEndTimeClickView;

  private View flMoreOpenClickView;

  private View btLeftClickView;

  private View btRightClickView;

  @UiThread
  public AddClassDialog_ViewBinding(AddClassDialog target) {
    // The dialog's window must already exist, since every id below is searched under its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassDialog_ViewBinding(final AddClassDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, if the id is absent, so a layout missing any of
    // these ids stops binding partway. The view is cast separately because it also needs a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onViewClicked'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    tvTitleLeftClickView = view;
    // All seven listeners forward to the same onViewClicked, so the dialog must tell them apart by
    // the view it receives. The debouncing base drops further clicks until the main thread runs
    // the re-enable step it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_start_time, "field 'flStartTime' and method 'onViewClicked'");
    target.flStartTime = Utils.castView(view, R.id.fl_start_time, "field 'flStartTime'", FrameLayout.class);
    flStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_end_time, "field 'flEndTime' and method 'onViewClicked'");
    target.flEndTime = Utils.castView(view, R.id.fl_end_time, "field 'flEndTime'", FrameLayout.class);
    flEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_more_open, "field 'flMoreOpen' and method 'onViewClicked'");
    target.flMoreOpen = Utils.castView(view, R.id.fl_more_open, "field 'flMoreOpen'", FrameLayout.class);
    flMoreOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etNum, rvDay, tvDayText and flMore get only field assignments, with no listeners.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
    target.tvDayText = Utils.findRequiredViewAsType(source, R.id.tv_day_text, "field 'tvDayText'", TextView.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'onViewClicked'");
    target.btLeft = Utils.castView(view, R.id.bt_left, "field 'btLeft'", TextView.class);
    btLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'onViewClicked'");
    target.btRight = Utils.castView(view, R.id.bt_right, "field 'btRight'", TextView.class);
    btRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the dialog is nulled so the dialog stops holding the views.
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.tvStartTime = null;
    target.flStartTime = null;
    target.tvEndTime = null;
    target.flEndTime = null;
    target.flMoreOpen = null;
    target.etNum = null;
    target.rvDay = null;
    target.tvDayText = null;
    target.flMore = null;
    target.btLeft = null;
    target.btRight = null;
    target.llBtn = null;

    // Removing the listeners drops their references to the dialog. The stored views are needed
    // here because the dialog's own fields were nulled just above.
    tvTitleLeftClickView.setOnClickListener(null);
    tvTitleLeftClickView = null;
    tvTitleRightClickView.setOnClickListener(null);
    tvTitleRightClickView = null;
    flStartTimeClickView.setOnClickListener(null);
    flStartTimeClickView = null;
    flEndTimeClickView.setOnClickListener(null);
    flEndTimeClickView = null;
    flMoreOpenClickView.setOnClickListener(null);
    flMoreOpenClickView = null;
    btLeftClickView.setOnClickListener(null);
    btLeftClickView = null;
    btRightClickView.setOnClickListener(null);
    btRightClickView = null;
  }
}

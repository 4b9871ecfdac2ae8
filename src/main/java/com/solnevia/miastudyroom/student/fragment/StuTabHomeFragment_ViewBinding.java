/*
 * Wires the student home fragment to its layout: the constructor fills the fragment's view fields
 * from the source hierarchy and attaches click listeners to nine views. Each of those listeners
 * forwards to the fragment's onViewClicked, and unbind reverses both steps. Lookups go through
 * Butter Knife's Utils, which throw if an id is absent or a view has the wrong type, so the layout
 * must contain every id used here. Each clickable view is also kept in a private field of this
 * class, because most of them are not fields of the fragment and unbind needs them to detach the
 * listeners. unbind may run only once per binding.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuTabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears it and uses its null state to reject a second call.
   */
  private StuTabHomeFragment target;

  /**
   * The head image is both a fragment field and a click source; keeping it here lets unbind detach
   * its listener after the fragment field has been nulled.
   */
  private View view2131296748;

  private View view2131296718;

  private View view2131296873;

  private View view2131296875;

  private View view2131296870;

  private View view2131296978;

  private View view2131297093;

  private View view2131297001;

  private View view2131296934;

  /**
   * Must run on the main thread; every listener created below captures target, so the fragment
   * stays reachable from these views until unbind removes the listeners.
   */
  @UiThread
  public StuTabHomeFragment_ViewBinding(final StuTabHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string only serves the exception message raised when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // castView checks the view already found against ImageView instead of looking it up a second
    // time.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view2131296748 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_hw_title = Utils.findRequiredViewAsType(source, R.id.tv_hw_title, "field 'tv_hw_title'", TextView.class);
    target.tv_hw_no = Utils.findRequiredViewAsType(source, R.id.tv_hw_no, "field 'tv_hw_no'", TextView.class);
    target.tv_hw_no_bt = Utils.findRequiredViewAsType(source, R.id.tv_hw_no_bt, "field 'tv_hw_no_bt'", TextView.class);
    target.tv_hw_num = Utils.findRequiredViewAsType(source, R.id.tv_hw_num, "field 'tv_hw_num'", TextView.class);
    target.tv_hw_go = Utils.findRequiredViewAsType(source, R.id.tv_hw_go, "field 'tv_hw_go'", TextView.class);
    target.tv_week_title = Utils.findRequiredViewAsType(source, R.id.tv_week_title, "field 'tv_week_title'", TextView.class);
    // vg_week is bound as a plain View, so no type check is made for it.
    target.vg_week = Utils.findRequiredView(source, R.id.vg_week, "field 'vg_week'");
    target.tv_week_num = Utils.findRequiredViewAsType(source, R.id.tv_week_num, "field 'tv_week_num'", TextView.class);
    target.tv_week_tip = Utils.findRequiredViewAsType(source, R.id.tv_week_tip, "field 'tv_week_tip'", TextView.class);
    target.tv_week_go = Utils.findRequiredViewAsType(source, R.id.tv_week_go, "field 'tv_week_go'", TextView.class);
    target.rv_book = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rv_book'", RecyclerView.class);
    target.ll_book = Utils.findRequiredViewAsType(source, R.id.ll_book, "field 'll_book'", LinearLayout.class);
    // From here on the views are bound only for clicks; the fragment gets no field for them, and
    // onViewClicked receives the clicked view itself.
    view = Utils.findRequiredView(source, R.id.iv_check_photo, "method 'onViewClicked'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_work_result, "method 'onViewClicked'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_work_week, "method 'onViewClicked'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_work_1v1, "method 'onViewClicked'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hw_more, "method 'onViewClicked'");
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_week_more, "method 'onViewClicked'");
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind throw
    // IllegalStateException.
    StuTabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it holds no views after unbind.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_grade = null;
    target.tv_city = null;
    target.tv_notice = null;
    target.tv_hw_title = null;
    target.tv_hw_no = null;
    target.tv_hw_no_bt = null;
    target.tv_hw_num = null;
    target.tv_hw_go = null;
    target.tv_week_title = null;
    target.vg_week = null;
    target.tv_week_num = null;
    target.tv_week_tip = null;
    target.tv_week_go = null;
    target.rv_book = null;
    target.ll_book = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer reference it; nulling the field then leaves nothing here holding the view.
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
  }
}

/*
 * Binds ChooseTeacSingleDialog's fields to views found by id under a source view, and routes taps
 * on tv_confirm and tv_close to onViewClicked through DebouncingOnClickListener. unbind nulls the
 * bound fields and removes both click listeners.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseTeacSingleDialog_ViewBinding implements Unbinder {
  private ChooseTeacSingleDialog target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view7f090575;

  private View view7f09056b;

  /**
   * Uses the dialog window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public ChooseTeacSingleDialog_ViewBinding(ChooseTeacSingleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTeacSingleDialog_ViewBinding(final ChooseTeacSingleDialog target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // tv_confirm is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view7f090575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCode = Utils.findRequiredViewAsType(source, R.id.rv_code, "field 'rvCode'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view7f09056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseTeacSingleDialog target = this.target;
    // A second unbind call fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ll_no_data = null;
    target.tv_confirm = null;
    target.rvCode = null;

    view7f090575.setOnClickListener(null);
    view7f090575 = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
  }
}

/*
 * Connects ChooseTeacDialog's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, failing if one is absent, and routes taps on the confirm
 * and close views to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners and may run only once.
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

public class ChooseTeacDialog_ViewBinding implements Unbinder {
  private ChooseTeacDialog target;

  private View tvConfirmView;
  private View tvCloseView;

  /**
   * Uses the dialog window's decor view as the root for all lookups.
   */
  public ChooseTeacDialog_ViewBinding(ChooseTeacDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTeacDialog_ViewBinding(final ChooseTeacDialog target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_data_left = Utils.findRequiredViewAsType(source, R.id.ll_no_data_left, "field 'll_no_data_left'", LinearLayout.class);
    // tv_confirm is both a field and a click target, so the view is fetched once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCode = Utils.findRequiredViewAsType(source, R.id.rv_code, "field 'rvCode'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
    // tv_close has no field; the view is kept only so its listener can be detached.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseTeacDialog target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tv_tag = null;
    target.ll_no_data = null;
    target.ll_no_data_left = null;
    target.tv_confirm = null;
    target.rvCode = null;
    target.rv_right = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}

/*
 * Binds KnowListDialog's annotated fields to views found by id and routes clicks on four views
 * (iv_clear, ll_grade, iv_close, tv_confirm) to its onViewClicked. Each required lookup fails if
 * the id is missing or the view has the wrong type. Clickable views are kept in fields so unbind
 * can detach their listeners and null every bound field on the dialog.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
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

public class KnowListDialog_ViewBinding implements Unbinder {
  private KnowListDialog target;

  /**
   * Hold the click-wired views only so unbind can remove their listeners.
   */
  private View view7f0901d0;

  private View view7f0902cd;

  private View view7f0901d1;

  private View view7f090575;

  /**
   * Searches the dialog window's decor view, so the dialog's content must already be set.
   */
  @UiThread
  public KnowListDialog_ViewBinding(KnowListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowListDialog_ViewBinding(final KnowListDialog target, View source) {
    this.target = target;

    View view;
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_data_left = Utils.findRequiredViewAsType(source, R.id.ll_no_data_left, "field 'll_no_data_left'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'll_grade' and method 'onViewClicked'");
    target.ll_grade = view;
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f090575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the dialog's view fields, which is why getData's callback checks them for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    KnowListDialog target = this.target;
    // A second unbind call throws because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.ll_no_data_left = null;
    target.rv_list = null;
    target.rv_right = null;
    target.iv_clear = null;
    target.et_name = null;
    target.tv_grade = null;
    target.ll_grade = null;

    // Listeners are detached so the released views no longer call back into the dialog.
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f090575.setOnClickListener(null);
    view7f090575 = null;
  }
}

/*
 * Binds StuEditNamePorActivity's text field and clear icon into its fields, and routes clicks on
 * the clear icon and on the save button to onViewClicked(View), where the view id picks the
 * action. unbind() nulls both fields and detaches both listeners. A second call throws
 * IllegalStateException because target is already null.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuEditNamePorActivity_ViewBinding implements Unbinder {
  private StuEditNamePorActivity target;

  private View ivClearClick;

  private View tvSaveClick;

  public StuEditNamePorActivity_ViewBinding(StuEditNamePorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuEditNamePorActivity_ViewBinding(final StuEditNamePorActivity target, View source) {
    this.target = target;

    View view;
    // Plain field binding; findRequiredViewAsType throws if et_name is absent or is not an
    // EditText.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_save is a click target only, so no activity field is assigned and tvSaveClick alone keeps
    // the view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuEditNamePorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.iv_clear = null;

    ivClearClick.setOnClickListener(null);
    ivClearClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
  }
}

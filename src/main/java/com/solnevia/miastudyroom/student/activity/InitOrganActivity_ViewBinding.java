/*
 * Connects InitOrganActivity's annotated fields and click handler to views in the layout. The
 * second constructor looks up each id under the given root and routes clicks on the logo, the
 * region row and the confirm button to onViewClicked through a debouncing listener. The clickable
 * views are also kept in their own fields, so unbind can detach their listeners before it clears
 * the target and its fields.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of InitOrganActivity; every lookup is required.
 */
public class InitOrganActivity_ViewBinding implements Unbinder {
  private InitOrganActivity target;

  private View view7f094102;

  private View view7f09dff6;

  private View view7f094287;

  public InitOrganActivity_ViewBinding(InitOrganActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public InitOrganActivity_ViewBinding(final InitOrganActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the lookup fails or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onViewClicked'");
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view7f094102 = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // finished handling the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_admin_name = Utils.findRequiredViewAsType(source, R.id.et_admin_name, "field 'et_admin_name'", EditText.class);
    target.et_corp_name = Utils.findRequiredViewAsType(source, R.id.et_corp_name, "field 'et_corp_name'", EditText.class);
    target.et_short_name = Utils.findRequiredViewAsType(source, R.id.et_short_name, "field 'et_short_name'", EditText.class);
    target.tv_pos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tv_pos'", TextView.class);
    target.vg_admin = Utils.findRequiredView(source, R.id.vg_admin, "field 'vg_admin'");
    view = Utils.findRequiredView(source, R.id.vg_pos, "field 'vg_pos' and method 'onViewClicked'");
    target.vg_pos = view;
    view7f09dff6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button has no field in the activity; it is looked up only to attach the handler
    // and is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f094287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InitOrganActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_logo = null;
    target.et_admin_name = null;
    target.et_corp_name = null;
    target.et_short_name = null;
    target.tv_pos = null;
    target.vg_admin = null;
    target.vg_pos = null;

    // Removing the listeners drops the handlers' references to the activity held through the
    // views.
    view7f094102.setOnClickListener(null);
    view7f094102 = null;
    view7f09dff6.setOnClickListener(null);
    view7f09dff6 = null;
    view7f094287.setOnClickListener(null);
    view7f094287 = null;
  }
}

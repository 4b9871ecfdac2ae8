/*
 * Binds LoginPdActivity's phone, password, region label and login button, and routes taps on
 * tv_login, tv_forget_pd and ll_region to its onViewClicked(View). All lookups are required and
 * throw IllegalStateException on a missing id or wrong class. The three clickable views are held
 * privately so unbind can detach their listeners after nulling the activity's fields. A second
 * unbind throws.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of LoginPdActivity; every lookup is required.
 */
public class LoginPdActivity_ViewBinding implements Unbinder {
  private LoginPdActivity target;

  /**
   * Holds tv_login, which is also the tvLogin field, so its listener can be removed.
   */
  private View view7f09ab63;

  /**
   * Holds tv_forget_pd; the activity has no field for it.
   */
  private View view7f09b5f5;

  /**
   * Holds ll_region, which is likewise click-only.
   */
  private View view7f0928a3;

  public LoginPdActivity_ViewBinding(LoginPdActivity target) {
    // Searches the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPdActivity_ViewBinding(final LoginPdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPd = Utils.findRequiredViewAsType(source, R.id.et_pd, "field 'etPd'", EditText.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    // One lookup serves as both the typed field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f09ab63 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pd, "method 'onViewClicked'");
    view7f09b5f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "method 'onViewClicked'");
    view7f0928a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPdActivity target = this.target;
    // target is nulled next, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPd = null;
    target.tv_region = null;
    target.tvLogin = null;

    view7f09ab63.setOnClickListener(null);
    view7f09ab63 = null;
    view7f09b5f5.setOnClickListener(null);
    view7f09b5f5 = null;
    view7f0928a3.setOnClickListener(null);
    view7f0928a3 = null;
  }
}

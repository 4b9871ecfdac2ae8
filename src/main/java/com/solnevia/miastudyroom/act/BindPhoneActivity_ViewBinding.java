/*
 * Wires BindPhoneActivity's annotated fields and click handler to views under a root, which is the
 * window's decor view by default. Each lookup throws if the id is missing or the view has the
 * wrong type. The three clickable views all route to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners and can run only once.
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
 * Binds the views and click handlers of BindPhoneActivity; every lookup is required.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view7f09b1a2;

  private View view7f09ab63;

  private View view7f0928a3;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    // tv_send_sms is both a bound field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    view7f09b1a2 = view;
    // DebouncingOnClickListener drops clicks that follow another click too quickly, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f09ab63 = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tv_region = null;
    target.tvSendSms = null;

    // Listeners are removed through the kept view references so that the views stop holding the
    // activity.
    view7f09b1a2.setOnClickListener(null);
    view7f09b1a2 = null;
    view7f09ab63.setOnClickListener(null);
    view7f09ab63 = null;
    view7f0928a3.setOnClickListener(null);
    view7f0928a3 = null;
  }
}

/*
 * Connects an UpdatePhoneDialog to its layout: the constructor looks up the region label, the
 * phone and code inputs and the send-SMS label, and stores them into the dialog's fields. It
 * routes clicks on the send-SMS label, region row, confirm button and close icon to the dialog's
 * single onViewClicked, which has to tell them apart by view id. The clickable views are also kept
 * in private fields so that unbind can detach their listeners. Construct it only after the
 * dialog's content view is set, because each lookup fails when its id is absent, and call unbind
 * at most once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of UpdatePhoneDialog; every lookup is required.
 */
public class UpdatePhoneDialog_ViewBinding implements Unbinder {
  private UpdatePhoneDialog target;

  private View view7f097def;

  private View view7f0928a3;

  private View view7f094287;

  private View view7f09b4af;

  public UpdatePhoneDialog_ViewBinding(UpdatePhoneDialog target) {
    // Uses the window's decor view as the search root, so the dialog's whole view tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneDialog_ViewBinding(final UpdatePhoneDialog target, View source) {
    this.target = target;

    View view;
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The send-SMS label is both a field and a click target. It is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onViewClicked'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    view7f097def = view;
    // A debouncing listener ignores a click that comes right after another until the main thread
    // has run again. This keeps a quick double tap from reaching onViewClicked twice.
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
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f094287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f09b4af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneDialog target = this.target;
    // The target is checked and then cleared, so a second unbind fails here instead of touching
    // the dialog's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_region = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_send_sms = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the dialog.
    view7f097def.setOnClickListener(null);
    view7f097def = null;
    view7f0928a3.setOnClickListener(null);
    view7f0928a3 = null;
    view7f094287.setOnClickListener(null);
    view7f094287 = null;
    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

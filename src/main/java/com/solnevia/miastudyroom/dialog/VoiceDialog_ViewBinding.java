/*
 * Connects a VoiceDialog to its layout: looks up the name label, message list and record label
 * into the dialog's fields. Clicks on the record label and the close icon are routed to the
 * dialog's onViewClicked. The two clickable views are held in private fields, so unbind can remove
 * their listeners and then drop every reference.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of VoiceDialog; every lookup is required.
 */
public class VoiceDialog_ViewBinding implements Unbinder {
  private VoiceDialog target;

  private View view7f09ab58;

  private View view7f09b4af;

  public VoiceDialog_ViewBinding(VoiceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceDialog_ViewBinding(final VoiceDialog target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The record label is bound as a field and as a click target from one lookup.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onViewClicked'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    view7f09ab58 = view;
    // Debouncing lets only the first tap of a rapid double tap through, so one double tap cannot
    // start a recording and then stop it at once.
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
    VoiceDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rv_list = null;
    target.tv_record = null;

    // Listeners are detached before the view references are nulled, so the views stop pointing
    // back at the dialog.
    view7f09ab58.setOnClickListener(null);
    view7f09ab58 = null;
    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

/*
 * Connects RoomInfoDiaog's annotated fields to views found by id under a source view, and routes
 * clicks on tv_open_tip, ll_add_teac and iv_close to onViewClicked through debouncing listeners.
 * unbind later clears those fields and listeners so that the dialog no longer refers to the views.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.zhy.view.flowlayout.FlowLayout;

public class RoomInfoDiaog_ViewBinding implements Unbinder {
  private RoomInfoDiaog target;

  private View viewTvOpenTip;

  private View viewLlAddTeac;

  private View viewIvClose;

  public RoomInfoDiaog_ViewBinding(RoomInfoDiaog target) {
    // The single-argument form looks up the views under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RoomInfoDiaog_ViewBinding(final RoomInfoDiaog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted description names the field in the error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_tip, "field 'tv_open_tip' and method 'onViewClicked'");
    target.tv_open_tip = view;
    // Clickable views are also kept in this binding's own fields so that unbind can detach their
    // listeners.
    viewTvOpenTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_open_tip_has = Utils.findRequiredView(source, R.id.tv_open_tip_has, "field 'tv_open_tip_has'");
    target.tv_share = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    view = Utils.findRequiredView(source, R.id.ll_add_teac, "field 'll_add_teac' and method 'onViewClicked'");
    target.ll_add_teac = view;
    viewLlAddTeac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_teac = Utils.findRequiredViewAsType(source, R.id.rv_teac, "field 'rv_teac'", RecyclerView.class);
    // iv_close has no field in the dialog; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomInfoDiaog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_level = null;
    target.flTag = null;
    target.tv_open_tip = null;
    target.tv_open_tip_has = null;
    target.tv_share = null;
    target.ll_add_teac = null;
    target.rv_teac = null;

    // After the dialog's fields are cleared, the click listeners are detached and the saved views
    // are released.
    viewTvOpenTip.setOnClickListener(null);
    viewTvOpenTip = null;
    viewLlAddTeac.setOnClickListener(null);
    viewLlAddTeac = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}

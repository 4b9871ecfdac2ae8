/*
 * Binds CreateClassDialog's title, name, grade, course and region views, and wires five click
 * targets to its onViewClicked(View). Because the tapped view is passed along, the dialog can
 * switch on its id. unbind() may run once: it clears the fields, detaches each listener and drops
 * the stored views.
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
 * Binds the views and click handlers of CreateClassDialog; every lookup is required.
 */
public class CreateClassDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which then treats a second call as an error.
   */
  private CreateClassDialog target;

  /**
   * These five fields hold the click-only views (vg_level, vg_class, vg_pos, tv_confirm, iv_close)
   * in binding order. They exist only so their listeners can be removed.
   */
  private View view7f09fe63;

  private View view7f093835;

  private View view7f09dff6;

  private View view7f094287;

  private View view7f09b4af;

  public CreateClassDialog_ViewBinding(CreateClassDialog target) {
    // Looks up the views from the decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreateClassDialog_ViewBinding(final CreateClassDialog target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is absent or the view is not of the requested class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    // The three vg_ rows have no field on the dialog. They only trigger the grade, course and
    // region pickers.
    view = Utils.findRequiredView(source, R.id.vg_level, "method 'onViewClicked'");
    view7f09fe63 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because one handler serves all five targets and
        // switches on view.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_class, "method 'onViewClicked'");
    view7f093835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_pos, "method 'onViewClicked'");
    view7f09dff6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm and close share the same handler as the picker rows.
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
    CreateClassDialog target = this.target;
    // Only the first call proceeds. A repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the five view fields set in the constructor.
    target.tv_title = null;
    target.etName = null;
    target.tvLevel = null;
    target.tvClass = null;
    target.tvPos = null;

    // Each anonymous listener captures the dialog, so every one is detached before its view
    // reference is dropped.
    view7f09fe63.setOnClickListener(null);
    view7f09fe63 = null;
    view7f093835.setOnClickListener(null);
    view7f093835 = null;
    view7f09dff6.setOnClickListener(null);
    view7f09dff6 = null;
    view7f094287.setOnClickListener(null);
    view7f094287 = null;
    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

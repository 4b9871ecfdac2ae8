/*
 * Connects TeacCreateClassActivity to its layout. It looks up each required view and stores it in
 * the activity's fields. For five views it attaches a debouncing click listener that forwards to
 * onViewClicked. The listener views are kept in their own fields so unbind can detach them and
 * clear every reference.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacCreateClassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TeacCreateClassActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove them.
   */
  private View view7f09038c;

  private View view7f09018f;

  private View view7f09042e;

  private View view7f090429;

  private View view7f090434;

  /**
   * Uses the window's decor view as the root for every lookup, so the content view must already be
   * set.
   */
  public TeacCreateClassActivity_ViewBinding(TeacCreateClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacCreateClassActivity_ViewBinding(final TeacCreateClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the source layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f09038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound as fields only, with no click handling.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    // vg_level, vg_class and vg_pos have no field in the activity; only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.vg_level, "method 'onViewClicked'");
    view7f09042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_class, "method 'onViewClicked'");
    view7f090429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_pos, "method 'onViewClicked'");
    view7f090434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacCreateClassActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.ivHead = null;
    target.etName = null;
    target.tvLevel = null;
    target.tvClass = null;
    target.tvPos = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f09042e.setOnClickListener(null);
    view7f09042e = null;
    view7f090429.setOnClickListener(null);
    view7f090429 = null;
    view7f090434.setOnClickListener(null);
    view7f090434 = null;
  }
}

/*
 * Binds TeacSendTaskActivity's send frame, title field and image list to its fields and routes
 * taps on the send frame to onViewClicked; unbind undoes this once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacSendTaskActivity_ViewBinding implements Unbinder {
  private TeacSendTaskActivity target;

  private View flSendView;

  public TeacSendTaskActivity_ViewBinding(TeacSendTaskActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacSendTaskActivity_ViewBinding(final TeacSendTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if fl_send is absent, so a layout without it fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.fl_send, "field 'flSend' and method 'onViewClicked'");
    target.flSend = Utils.castView(view, R.id.fl_send, "field 'flSend'", FrameLayout.class);
    // The view is kept so unbind can remove its listener after the target field has been cleared.
    flSendView = view;
    // The debouncing listener ignores taps that come in right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacSendTaskActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSend = null;
    target.etTitle = null;
    target.rvImg = null;

    flSendView.setOnClickListener(null);
    flSendView = null;
  }
}

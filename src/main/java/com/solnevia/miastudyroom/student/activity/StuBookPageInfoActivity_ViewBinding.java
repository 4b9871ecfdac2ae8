/*
 * Connects StuBookPageInfoActivity's view fields to the views with matching ids and routes clicks
 * on iv_photo, tv_last and tv_next to onViewClicked. Each click listener is a
 * DebouncingOnClickListener, so a fast double tap reaches onViewClicked once. The three clickable
 * views are also kept in fields of their own so that unbind can detach their listeners. unbind
 * nulls the target first, so it works once and a second call throws IllegalStateException.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuBookPageInfoActivity_ViewBinding implements Unbinder {
  private StuBookPageInfoActivity target;

  private View ivPhotoView;

  private View tvLastView;

  private View tvNextView;

  public StuBookPageInfoActivity_ViewBinding(StuBookPageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuBookPageInfoActivity_ViewBinding(final StuBookPageInfoActivity target, View source) {
    this.target = target;

    // ll_no_data, tv_last and tv_next are declared as plain View, so they are looked up without a
    // cast.
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onViewClicked'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_photo_no = Utils.findRequiredViewAsType(source, R.id.iv_photo_no, "field 'iv_photo_no'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tv_last' and method 'onViewClicked'");
    target.tv_last = view;
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = view;
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StuBookPageInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_data = null;
    target.tv_title = null;
    target.fl_web = null;
    target.sv = null;
    target.iv_photo = null;
    target.iv_photo_no = null;
    target.tv_last = null;
    target.tv_next = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}

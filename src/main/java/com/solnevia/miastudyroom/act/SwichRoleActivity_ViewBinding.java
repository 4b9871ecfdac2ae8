/*
 * Wires SwichRoleActivity's views. Each image and tv_next is looked up in the root, cast and
 * stored in the activity, then given a click listener that forwards to onViewClicked, which
 * switches on the view id. iv_back only gets the listener, so the activity keeps no field for it.
 * The binding keeps its own references to the clicked views so unbind can remove the listeners
 * later.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class SwichRoleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as spent.
   */
  private SwichRoleActivity target;

  /**
   * The binding's own copies of the clickable views, kept so unbind can detach their listeners
   * even after the activity's fields are cleared.
   */
  private View ivStuView;
  private View ivTeacView;
  private View ivCompanyView;
  private View tvNextView;
  private View ivBackView;

  public SwichRoleActivity_ViewBinding(SwichRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwichRoleActivity_ViewBinding(final SwichRoleActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_stu, "field 'ivStu' and method 'onViewClicked'");
    target.ivStu = Utils.castView(view, R.id.iv_stu, "field 'ivStu'", ImageView.class);
    ivStuView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs the re-enable step posted after the first click. A quick double tap on tv_next
    // therefore does not start two setup screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_teac, "field 'ivTeac' and method 'onViewClicked'");
    target.ivTeac = Utils.castView(view, R.id.iv_teac, "field 'ivTeac'", ImageView.class);
    ivTeacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_company, "field 'ivCompany' and method 'onViewClicked'");
    target.ivCompany = Utils.castView(view, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    ivCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back needs only the listener; its view is held in ivBackView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwichRoleActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStu = null;
    target.ivTeac = null;
    target.ivCompany = null;
    target.tvNext = null;

    // Listeners are removed before each view is dropped, so the views no longer call into the
    // destroyed activity.
    ivStuView.setOnClickListener(null);
    ivStuView = null;
    ivTeacView.setOnClickListener(null);
    ivTeacView = null;
    ivCompanyView.setOnClickListener(null);
    ivCompanyView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

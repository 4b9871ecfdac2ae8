/*
 * Connects TeacTabMineFragment's header and counter fields to their views and routes taps on the
 * four menu rows to its click method. Each row view is kept in a field so that unbind can remove
 * its listener. Each listener is a DebouncingOnClickListener, which drops a click that arrives
 * right after another. unbind nulls the fragment's fields, detaches the listeners and throws if
 * called a second time.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacTabMineFragment_ViewBinding implements Unbinder {
  private TeacTabMineFragment target;

  private View vpSetView;
  private View vgUserView;
  private View vpOrderView;
  private View vpFansView;

  @UiThread
  public TeacTabMineFragment_ViewBinding(final TeacTabMineFragment target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_score_num = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tv_score_num'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    View view;
    // The local view variable is reused for each row; the stored fields are what unbind later
    // uses.
    view = Utils.findRequiredView(source, R.id.vp_set, "method 'click'");
    vpSetView = view;
    // Each row forwards the tapped view to click, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_user, "method 'click'");
    vgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_order, "method 'click'");
    vpOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_fans, "method 'click'");
    vpFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacTabMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_order_num = null;
    target.tv_fans_num = null;
    target.tv_score_num = null;
    target.tv_fans = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer call into it after unbind.
    vpSetView.setOnClickListener(null);
    vpSetView = null;
    vgUserView.setOnClickListener(null);
    vgUserView = null;
    vpOrderView.setOnClickListener(null);
    vpOrderView = null;
    vpFansView.setOnClickListener(null);
    vpFansView = null;
  }
}

/*
 * Binds the activity's views by id into its fields and routes clicks on four views to its click
 * method through debouncing listeners, which drop rapid repeated clicks. The four clickable views
 * are kept so unbind can detach their listeners and clear every bound field.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuPhotoAnserActivity_ViewBinding implements Unbinder {
  private StuPhotoAnserActivity target;

  private View view7f090737;

  private View view7f090571;

  private View view7f090718;

  private View view7f090711;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public StuPhotoAnserActivity_ViewBinding(StuPhotoAnserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuPhotoAnserActivity_ViewBinding(final StuPhotoAnserActivity target, View source) {
    this.target = target;

    View view;
    // Any missing required view makes the lookup throw, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.vg_tip, "field 'vg_tip' and method 'click'");
    target.vg_tip = view;
    view7f090737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_couse = Utils.findRequiredViewAsType(source, R.id.tv_couse, "field 'tv_couse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'click'");
    // The view is looked up once for the listener and then cast to TextView for the field, failing
    // if the type differs.
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // vg_grade and vg_couse are not kept as fields on the activity; only their click listeners are
    // wired here.
    view = Utils.findRequiredView(source, R.id.vg_grade, "method 'click'");
    view7f090718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_couse, "method 'click'");
    view7f090711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuPhotoAnserActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vg_tip = null;
    target.tv_tip = null;
    target.iv_img = null;
    target.tv_grade = null;
    target.tv_couse = null;
    target.tv_commit = null;

    // Listeners are removed so the views stop holding references back to the activity.
    view7f090737.setOnClickListener(null);
    view7f090737 = null;
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f090718.setOnClickListener(null);
    view7f090718 = null;
    view7f090711.setOnClickListener(null);
    view7f090711 = null;
  }
}

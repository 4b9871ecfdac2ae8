/*
 * Fills TeacJoinCodeActivity's four view fields and sends clicks on tv_search and tv_join to
 * onViewClicked, which tells them apart by the view passed in. unbind undoes both and may run only
 * once.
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

/**
 * Binds the views and click handlers of TeacJoinCodeActivity; every lookup is required.
 */
public class TeacJoinCodeActivity_ViewBinding implements Unbinder {
  private TeacJoinCodeActivity target;

  /**
   * The tv_search view, which has no field in the activity; it is kept so unbind can remove its
   * listener.
   */
  private View view7f0982e0;

  /**
   * Same role for the tv_join view.
   */
  private View view7f09db5c;

  public TeacJoinCodeActivity_ViewBinding(TeacJoinCodeActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacJoinCodeActivity_ViewBinding(final TeacJoinCodeActivity target, View source) {
    this.target = target;

    View view;
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // vg_corp is bound as a plain View, since the activity only toggles its visibility.
    target.vg_corp = Utils.findRequiredView(source, R.id.vg_corp, "field 'vg_corp'");
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f0982e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onViewClicked'");
    view7f09db5c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacJoinCodeActivity target = this.target;
    // A second call throws instead of reading views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.vg_corp = null;
    target.iv_logo = null;
    target.tv_name = null;

    view7f0982e0.setOnClickListener(null);
    view7f0982e0 = null;
    view7f09db5c.setOnClickListener(null);
    view7f09db5c = null;
  }
}

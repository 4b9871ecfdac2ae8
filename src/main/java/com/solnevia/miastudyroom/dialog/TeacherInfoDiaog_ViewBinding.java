/*
 * Hooks TeacherInfoDiaog's close icon to its onViewClicked and unhooks it in unbind; no views are
 * stored on the dialog itself.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Binds the views and click handlers of TeacherInfoDiaog; every lookup is required.
 */
public class TeacherInfoDiaog_ViewBinding implements Unbinder {
  private TeacherInfoDiaog target;

  /**
   * The only reference unbind needs, since the dialog has no field for the close icon.
   */
  private View view7f09b4af;

  public TeacherInfoDiaog_ViewBinding(TeacherInfoDiaog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoDiaog_ViewBinding(final TeacherInfoDiaog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_close, even though nothing else is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f09b4af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherInfoDiaog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding spent, so a later unbind hits the check above.
    this.target = null;


    view7f09b4af.setOnClickListener(null);
    view7f09b4af = null;
  }
}

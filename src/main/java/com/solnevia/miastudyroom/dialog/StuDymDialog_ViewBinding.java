/*
 * Binds StuDymDialog's feed list and its close icon. The list is stored in rvDym, and a debounced
 * click on the close icon calls onViewClicked. unbind clears the field and the listener, and it
 * throws if it runs a second time.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuDymDialog_ViewBinding implements Unbinder {
  private StuDymDialog target;

  private View ivCloseClickView;

  /**
   * The dialog calls ButterKnife.bind(this), which searches the window's decor view, so
   * setContentView must already have run.
   */
  public StuDymDialog_ViewBinding(StuDymDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuDymDialog_ViewBinding(final StuDymDialog target, View source) {
    this.target = target;

    View view;
    target.rvDym = Utils.findRequiredViewAsType(source, R.id.rv_dym, "field 'rvDym'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StuDymDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDym = null;

    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}

/*
 * Binds the dialog's fields by view id and routes the confirm button's clicks to onViewClicked;
 * unbind reverses both.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class InitStuDialog_ViewBinding implements Unbinder {
  private InitStuDialog target;

  private View tvConfirmView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this is
   * called.
   */
  public InitStuDialog_ViewBinding(InitStuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitStuDialog_ViewBinding(final InitStuDialog target, View source) {
    this.target = target;

    target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rvLevel'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // DebouncingOnClickListener drops quick repeated taps, which keeps one burst of taps from
    // starting more than one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InitStuDialog target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLevel = null;
    target.etName = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

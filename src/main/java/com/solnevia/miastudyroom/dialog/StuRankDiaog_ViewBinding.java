/*
 * Connects StuRankDiaog to its views: it looks up rv_rank and iv_close by id, sends close clicks
 * to onViewClicked, and clears both again in unbind.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuRankDiaog_ViewBinding implements Unbinder {
  private StuRankDiaog target;

  private View ivCloseView;

  @UiThread
  public StuRankDiaog_ViewBinding(StuRankDiaog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuRankDiaog_ViewBinding(final StuRankDiaog target, View source) {
    this.target = target;

    View view;
    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes in right after the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StuRankDiaog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

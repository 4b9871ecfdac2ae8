/*
 * Connects StuBookAnswerWebActivity to its layout. The constructor stores web_view into mWb_view
 * and routes iv_back clicks to onClick through a debouncing listener, and unbind reverses both.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.miastudyroom.R;

/**
 * Binds the web view and the iv_back click of StuBookAnswerWebActivity; both are required.
 */
public class StuBookAnswerWebActivity_ViewBinding implements Unbinder {
  private StuBookAnswerWebActivity target;

  /**
   * Kept only so unbind can detach the iv_back listener.
   */
  private View view7f0907a1;

  public StuBookAnswerWebActivity_ViewBinding(StuBookAnswerWebActivity target) {
    // Binding against the decor view makes the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StuBookAnswerWebActivity_ViewBinding(final StuBookAnswerWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWb_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWb_view'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0907a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StuBookAnswerWebActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWb_view = null;

    view7f0907a1.setOnClickListener(null);
    view7f0907a1 = null;
  }
}

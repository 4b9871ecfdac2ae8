/*
 * Connects StuAnswerDialog's fields and clicks to its layout. Each required view is looked up in
 * the source view, cast and stored on the dialog. The two tabs, the agree button and the close
 * icon get listeners that all forward to onViewClicked. The click views are kept in fields so that
 * unbind can detach their listeners and drop every reference.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.miastudyroom.R;

public class StuAnswerDialog_ViewBinding implements Unbinder {
  private StuAnswerDialog target;

  private View bt1ClickView;
  private View bt2ClickView;
  private View tvAgreeClickView;
  private View ivCloseClickView;

  /**
   * The one-argument form searches the dialog window's decor view, so it only finds the views once
   * the content view is set.
   */
  public StuAnswerDialog_ViewBinding(StuAnswerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuAnswerDialog_ViewBinding(final StuAnswerDialog target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and used both as the stored field and as the click target.
    view = Utils.findRequiredView(source, R.id.bt_1, "field 'bt_1' and method 'onViewClicked'");
    target.bt_1 = Utils.castView(view, R.id.bt_1, "field 'bt_1'", TextView.class);
    bt1ClickView = view;
    // The debouncing listener drops taps that come in a quick burst, so one burst gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'bt_2' and method 'onViewClicked'");
    target.bt_2 = Utils.castView(view, R.id.bt_2, "field 'bt_2'", TextView.class);
    bt2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onViewClicked'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    tvAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", BridgeWebView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", RecyclerView.class);
    // The close icon is only a click target and has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StuAnswerDialog target = this.target;
    // target is cleared right after this check, so any second unbind call fails fast with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_1 = null;
    target.bt_2 = null;
    target.tv_agree = null;
    target.webview = null;
    target.review = null;

    bt1ClickView.setOnClickListener(null);
    bt1ClickView = null;
    bt2ClickView.setOnClickListener(null);
    bt2ClickView = null;
    tvAgreeClickView.setOnClickListener(null);
    tvAgreeClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}

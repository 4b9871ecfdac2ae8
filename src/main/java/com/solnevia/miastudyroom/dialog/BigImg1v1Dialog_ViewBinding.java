/*
 * Connects the views of a BigImg1v1Dialog to its fields and sends every button click to its single
 * onClick(View) method. The constructor looks up each view by id and fails when any of them is
 * missing. Ten views get click handlers, and six of them are also stored on the dialog. The
 * binding keeps its own reference to every clickable view, so unbind() can detach the listeners
 * and clear the dialog's fields afterwards. unbind() may run only once, because the target
 * reference is nulled on the first call.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.crop.CropFrameView;

/**
 * Implements Unbinder, so the caller that creates this binding should keep it and call unbind()
 * when the dialog is finished with its views.
 */
public class BigImg1v1Dialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses a null value to detect a second call.
   */
  private BigImg1v1Dialog target;

  /**
   * These references exist only so unbind() can remove listeners. Four of them (tv_rotate,
   * cancle_save_button, sl_rate, save_button) have no matching field on the dialog and can be
   * reached only through here.
   */
  private View ivCloseView;
  private View slRemakeView;
  private View slInsertView;
  private View slAnswerView;
  private View tvOkView;
  private View slTransferView;
  private View tvRotateView;
  private View cancleSaveButtonView;
  private View slRateView;
  private View saveButtonView;

  public BigImg1v1Dialog_ViewBinding(BigImg1v1Dialog target) {
    // Searches the window's decor view, so the dialog's content view must be set before this runs,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public BigImg1v1Dialog_ViewBinding(final BigImg1v1Dialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is absent from the
    // layout, naming both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap produces at most one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten clickable views share this handler, so the dialog's onClick must tell them apart
        // by the view's id.
        target.onClick(p0);
      }
    });
    // These four views only need fields and get no click handling.
    target.ll_confirm_layout = Utils.findRequiredViewAsType(source, R.id.ll_confirm_layout, "field 'll_confirm_layout'", RelativeLayout.class);
    target.ll_bottom_tool = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tool, "field 'll_bottom_tool'", LinearLayout.class);
    target.cropFrame = Utils.findRequiredViewAsType(source, R.id.cropFrame, "field 'cropFrame'", CropFrameView.class);
    target.fl_doodle = Utils.findRequiredViewAsType(source, R.id.fl_doodle, "field 'fl_doodle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.sl_remake, "field 'sl_remake' and method 'onClick'");
    target.sl_remake = Utils.castView(view, R.id.sl_remake, "field 'sl_remake'", ShadowLayout.class);
    slRemakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_insert, "field 'sl_insert' and method 'onClick'");
    // Stored without a cast, so the sl_insert field accepts whatever view type the layout uses.
    target.sl_insert = view;
    slInsertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_answer, "field 'sl_answer' and method 'onClick'");
    target.sl_answer = Utils.castView(view, R.id.sl_answer, "field 'sl_answer'", ShadowLayout.class);
    slAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_transfer, "field 'sl_transfer' and method 'onClick'");
    target.sl_transfer = Utils.castView(view, R.id.sl_transfer, "field 'sl_transfer'", ShadowLayout.class);
    slTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click-only: their description names just the method, and nothing
    // is written to the dialog.
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onClick'");
    tvRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_save_button, "method 'onClick'");
    cancleSaveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_rate, "method 'onClick'");
    slRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigImg1v1Dialog target = this.target;
    // Reads the target into a local and nulls the field before clearing anything else, so a
    // repeated unbind() fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the dialog's references to the views after unbinding.
    target.iv_close = null;
    target.ll_confirm_layout = null;
    target.ll_bottom_tool = null;
    target.cropFrame = null;
    target.fl_doodle = null;
    target.sl_remake = null;
    target.sl_insert = null;
    target.sl_answer = null;
    target.tv_ok = null;
    target.sl_transfer = null;

    // Each anonymous listener captures the dialog, so it is detached before the view reference is
    // dropped.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    slRemakeView.setOnClickListener(null);
    slRemakeView = null;
    slInsertView.setOnClickListener(null);
    slInsertView = null;
    slAnswerView.setOnClickListener(null);
    slAnswerView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    slTransferView.setOnClickListener(null);
    slTransferView = null;
    tvRotateView.setOnClickListener(null);
    tvRotateView = null;
    cancleSaveButtonView.setOnClickListener(null);
    cancleSaveButtonView = null;
    slRateView.setOnClickListener(null);
    slRateView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}

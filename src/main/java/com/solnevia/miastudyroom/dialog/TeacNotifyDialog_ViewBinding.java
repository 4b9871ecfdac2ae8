/*
 * Binds TeacNotifyDialog's text and voice notice controls. Nine clickable views both fill a typed
 * field and forward their clicks to onClicked(View); the rest are plain typed lookups. The
 * constructor does every lookup against one root, and a missing id or wrong widget class throws at
 * bind time, so layout edits must keep ids and classes in step with the fields. unbind clears all
 * twenty-two fields and the nine listeners, and may run only once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.ShadowFrameLayout;

/**
 * One instance per bound dialog; target doubles as the still-bound flag that unbind checks.
 */
public class TeacNotifyDialog_ViewBinding implements Unbinder {
  private TeacNotifyDialog target;

  /**
   * Untyped references to every view that got a click listener, mirroring the dialog's typed
   * fields so unbind does not depend on them.
   */
  private View ivCloseView;
  private View tvEdtCancelView;
  private View tvEdtConfirmView;
  private View tvConfirmView;
  private View slBtnRecordView;
  private View ivPlayView;
  private View ivRecordView;
  private View lyMicNotifyView;
  private View lyTxtNotifyView;

  public TeacNotifyDialog_ViewBinding(TeacNotifyDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacNotifyDialog_ViewBinding(final TeacNotifyDialog target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once untyped, then cast with
    // castView, which names the field when the class does not match; e.g. a TextView at iv_close
    // fails the ImageView cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Every click, whichever view it comes from, reaches the same onClicked, which must branch on
    // the view id; the debouncing base discards a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edt_cancel, "field 'tvEdtCancel' and method 'onClicked'");
    target.tvEdtCancel = Utils.castView(view, R.id.tv_edt_cancel, "field 'tvEdtCancel'", TextView.class);
    tvEdtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edt_confirm, "field 'tvEdtConfirm' and method 'onClicked'");
    target.tvEdtConfirm = Utils.castView(view, R.id.tv_edt_confirm, "field 'tvEdtConfirm'", TextView.class);
    tvEdtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views that take no clicks use findRequiredViewAsType, which finds and casts in one call.
    target.rl_two_btn = Utils.findRequiredViewAsType(source, R.id.rl_two_btn, "field 'rl_two_btn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // These four views are looked up without listeners.
    target.ly_txt_notify_img = Utils.findRequiredViewAsType(source, R.id.ly_txt_notify_img, "field 'ly_txt_notify_img'", ImageView.class);
    target.ly_txt_notify_txt = Utils.findRequiredViewAsType(source, R.id.ly_txt_notify_txt, "field 'ly_txt_notify_txt'", TextView.class);
    target.ly_mic_notify_img = Utils.findRequiredViewAsType(source, R.id.ly_mic_notify_img, "field 'ly_mic_notify_img'", ImageView.class);
    target.ly_mic_notify_txt = Utils.findRequiredViewAsType(source, R.id.ly_mic_notify_txt, "field 'ly_mic_notify_txt'", TextView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_no_edt_txt = Utils.findRequiredViewAsType(source, R.id.tv_no_edt_txt, "field 'tv_no_edt_txt'", TextView.class);
    // sl_btn_record and flRecord are both ShadowFrameLayout; only sl_btn_record takes clicks.
    view = Utils.findRequiredView(source, R.id.sl_btn_record, "field 'sl_btn_record' and method 'onClicked'");
    target.sl_btn_record = Utils.castView(view, R.id.sl_btn_record, "field 'sl_btn_record'", ShadowFrameLayout.class);
    slBtnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.ly_luyin = Utils.findRequiredViewAsType(source, R.id.ly_luyin, "field 'ly_luyin'", LinearLayout.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'iv_record' and method 'onClicked'");
    target.iv_record = Utils.castView(view, R.id.iv_record, "field 'iv_record'", ImageView.class);
    ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The two notify layouts are clickable LinearLayouts, while the ly_*_notify_img and
    // ly_*_notify_txt views above are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ly_mic_notify, "field 'lyMicNotify' and method 'onClicked'");
    target.lyMicNotify = Utils.castView(view, R.id.ly_mic_notify, "field 'lyMicNotify'", LinearLayout.class);
    lyMicNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_txt_notify, "field 'ly_txt_notify' and method 'onClicked'");
    target.ly_txt_notify = Utils.castView(view, R.id.ly_txt_notify, "field 'ly_txt_notify'", LinearLayout.class);
    lyTxtNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The last three lookups take no clicks, so this class stores nothing for them.
    target.rl_mic_all = Utils.findRequiredViewAsType(source, R.id.rl_mic_all, "field 'rl_mic_all'", RelativeLayout.class);
    target.rl_text_all = Utils.findRequiredViewAsType(source, R.id.rl_text_all, "field 'rl_text_all'", RelativeLayout.class);
    target.flRecord = Utils.findRequiredViewAsType(source, R.id.fl_record, "field 'flRecord'", ShadowFrameLayout.class);
  }

  @Override
  public void unbind() {
    TeacNotifyDialog target = this.target;
    // Throws if already unbound, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields stops it holding views past unbind; any later use of them on the
    // dialog hits null.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvEdtCancel = null;
    target.tvEdtConfirm = null;
    target.rl_two_btn = null;
    target.tv_confirm = null;
    target.ly_txt_notify_img = null;
    target.ly_txt_notify_txt = null;
    target.ly_mic_notify_img = null;
    target.ly_mic_notify_txt = null;
    target.et_msg = null;
    target.tv_no_edt_txt = null;
    target.sl_btn_record = null;
    target.ly_luyin = null;
    target.tv_text = null;
    target.iv_play = null;
    target.iv_record = null;
    target.lyMicNotify = null;
    target.ly_txt_notify = null;
    target.rl_mic_all = null;
    target.rl_text_all = null;
    target.flRecord = null;

    // Each listener is replaced with null so the view no longer reaches the dialog through the
    // captured target, then the reference is dropped.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvEdtCancelView.setOnClickListener(null);
    tvEdtCancelView = null;
    tvEdtConfirmView.setOnClickListener(null);
    tvEdtConfirmView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    slBtnRecordView.setOnClickListener(null);
    slBtnRecordView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
    lyMicNotifyView.setOnClickListener(null);
    lyMicNotifyView = null;
    lyTxtNotifyView.setOnClickListener(null);
    lyTxtNotifyView = null;
  }
}

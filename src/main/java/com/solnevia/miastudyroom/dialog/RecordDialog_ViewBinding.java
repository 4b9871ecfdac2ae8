/*
 * Binds RecordDialog's view fields and sends clicks on four views to its onViewClicked, and unbind
 * reverses both. The one-argument constructor searches the dialog window's decor view.
 * findRequiredView fails when an id is missing from the layout, so the layout must contain every
 * bound id. Each click goes through a DebouncingOnClickListener, which drops extra clicks that
 * arrive in quick succession.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvRecord;

  private View viewIvPlay;

  private View viewTvConfirm;

  private View viewIvClose;

  public RecordDialog_ViewBinding(RecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordDialog_ViewBinding(final RecordDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    viewIvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_record_ready = Utils.findRequiredView(source, R.id.ll_record_ready, "field 'll_record_ready'");
    target.fl_record = Utils.findRequiredView(source, R.id.fl_record, "field 'fl_record'");
    // The close view gets only a click handler, with no field on the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordDialog target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecord = null;
    target.iv_play = null;
    target.tv_text = null;
    target.tv_confirm = null;
    target.ll_record_ready = null;
    target.fl_record = null;

    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}

/*
 * Binds StuInfoDialog's six profile views and its close icon. Each view is looked up in the
 * source, cast to its type and stored on the dialog, and a debounced click on the close icon calls
 * onViewClicked. The close view is kept so that unbind can remove its listener. unbind clears all
 * six fields and throws if it is called twice.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuInfoDialog_ViewBinding implements Unbinder {
  private StuInfoDialog target;

  private View ivCloseClickView;

  /**
   * ButterKnife.bind(this) in the dialog leads here and searches the window's decor view, which
   * works only after setContentView.
   */
  public StuInfoDialog_ViewBinding(StuInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuInfoDialog_ViewBinding(final StuInfoDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here at bind time, not later when the field
    // is used.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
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
    StuInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.iv_sex = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvCity = null;
    target.tvDesc = null;

    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}

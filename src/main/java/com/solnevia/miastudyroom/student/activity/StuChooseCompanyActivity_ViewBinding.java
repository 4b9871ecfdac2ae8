/*
 * Finds the activity's views by id under a given root, assigns them to its fields, and gives
 * iv_first_card a click listener that forwards to onViewClicked; unbind clears both the fields and
 * that listener.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuChooseCompanyActivity_ViewBinding implements Unbinder {
  private StuChooseCompanyActivity target;

  private View view7f0901e6;

  public StuChooseCompanyActivity_ViewBinding(StuChooseCompanyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StuChooseCompanyActivity_ViewBinding(final StuChooseCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHome'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.iv_shou = Utils.findRequiredViewAsType(source, R.id.iv_shou, "field 'iv_shou'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv_refresh = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh'");
    view = Utils.findRequiredView(source, R.id.iv_first_card, "field 'iv_first_card' and method 'onViewClicked'");
    target.iv_first_card = Utils.castView(view, R.id.iv_first_card, "field 'iv_first_card'", ImageView.class);
    // The view is kept in view7f0901e6 so unbind can remove its listener later.
    view7f0901e6 = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StuChooseCompanyActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.ivHead = null;
    target.iv_shou = null;
    target.tvName = null;
    target.iv_refresh = null;
    target.iv_first_card = null;

    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
  }
}

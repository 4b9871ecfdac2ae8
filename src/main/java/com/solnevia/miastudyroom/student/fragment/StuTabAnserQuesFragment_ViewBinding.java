/*
 * Binds the fragment's view fields and its photo click handler to a given root view, then clears
 * them again. The constructor runs the lookups when ButterKnife.bind is called. unbind nulls every
 * field and detaches the listener, and it throws if called twice.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuTabAnserQuesFragment_ViewBinding implements Unbinder {
  private StuTabAnserQuesFragment target;

  private View vgPhotoView;

  /**
   * Each required lookup throws if the id is missing or has the wrong type, naming the field in
   * the message.
   */
  public StuTabAnserQuesFragment_ViewBinding(final StuTabAnserQuesFragment target, View source) {
    this.target = target;

    View view;
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vg_content'", ViewPager.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", MiaTabLayout.class);
    target.rv_no_data_list = Utils.findRequiredViewAsType(source, R.id.rv_no_data_list, "field 'rv_no_data_list'", RecyclerView.class);
    target.tv_no_data_title = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tv_no_data_title'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ll_buy = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy'");
    // The photo view is kept so unbind can remove its listener; the debouncing listener drops
    // rapid repeat taps before forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.vg_photo, "method 'onViewClicked'");
    vgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuTabAnserQuesFragment target = this.target;
    // A cleared target marks a second unbind call, which is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vg_content = null;
    target.tab_title = null;
    target.rv_no_data_list = null;
    target.tv_no_data_title = null;
    target.tv_num = null;
    target.ll_buy = null;

    vgPhotoView.setOnClickListener(null);
    vgPhotoView = null;
  }
}

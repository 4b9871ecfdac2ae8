/*
 * Connects StuTabCorrectFragment's view fields to views found under a given root, and sends clicks
 * on the title and photo views to the fragment's click method. unbind reverses all of this and can
 * run only once per binding.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuTabCorrectFragment_ViewBinding implements Unbinder {
  private StuTabCorrectFragment target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  private View vgTitleView;

  private View vgPhotoView;

  @UiThread
  public StuTabCorrectFragment_ViewBinding(final StuTabCorrectFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a broken layout fails when binding instead of later.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // The rv_list id fills the rv_book field, so the layout id and the field name differ.
    target.rv_book = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_book'", RecyclerView.class);
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vg_content'", ViewPager.class);
    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", MiaTabLayout.class);
    target.rv_no_data_list = Utils.findRequiredViewAsType(source, R.id.rv_no_data_list, "field 'rv_no_data_list'", RecyclerView.class);
    target.tv_no_data_title = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tv_no_data_title'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // ll_buy is bound as a plain View because the fragment only changes its visibility and click
    // listener.
    target.ll_buy = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy'");
    view = Utils.findRequiredView(source, R.id.vg_title, "method 'click'");
    vgTitleView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // screens or two balance checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_photo, "method 'click'");
    vgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StuTabCorrectFragment target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's later null check on tv_no_data_title bail
    // out of stale network callbacks.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_grade = null;
    target.tv_notice = null;
    target.rv_book = null;
    target.vg_content = null;
    target.tab_title = null;
    target.rv_no_data_list = null;
    target.tv_no_data_title = null;
    target.tv_num = null;
    target.ll_buy = null;

    // The listeners are cleared before the references are dropped, so the views no longer call
    // back into the fragment.
    vgTitleView.setOnClickListener(null);
    vgTitleView = null;
    vgPhotoView.setOnClickListener(null);
    vgPhotoView = null;
  }
}

/*
 * Binds the fragment's view fields by id from the inflated root and routes clicks on the avatar to
 * the fragment's click method. unbind reverses this once, clearing the fields and the listener so
 * the views can be released.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacTabWorkFragment_ViewBinding implements Unbinder {
  private TeacTabWorkFragment target;

  private View ivHeadView;

  public TeacTabWorkFragment_ViewBinding(final TeacTabWorkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the string only names the field in that error.
    target.tv_num_0 = Utils.findRequiredViewAsType(source, R.id.tv_num_0, "field 'tv_num_0'", TextView.class);
    target.tv_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tv_num_2'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    // The avatar view is kept in ivHeadView so unbind can later detach its listener;
    // DebouncingOnClickListener filters rapid repeated clicks before calling click.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'click'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacTabWorkFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num_0 = null;
    target.tv_num_2 = null;
    target.tv_fans = null;
    target.iv_head = null;
    target.tv_name = null;
    target.ll_tab = null;
    target.vp_content = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}

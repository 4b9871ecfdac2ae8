/*
 * Looks up each of the fragment's annotated view fields by id in the given root view and assigns
 * it. Clicks on the avatar are routed to the fragment's click method. unbind clears these
 * references and the click listener, and it may be called only once.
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

public class TeacTabWorkMasterFragment_ViewBinding implements Unbinder {
  private TeacTabWorkMasterFragment target;

  /**
   * Holds the avatar view so its click listener can be removed in unbind.
   */
  private View view2131296748;

  public TeacTabWorkMasterFragment_ViewBinding(final TeacTabWorkMasterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type.
    target.tv_num_4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tv_num_4'", TextView.class);
    target.tv_num_6 = Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'tv_num_6'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'click'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view2131296748 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacTabWorkMasterFragment target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num_4 = null;
    target.tv_num_6 = null;
    target.tv_fans = null;
    target.iv_head = null;
    target.tv_name = null;
    target.ll_tab = null;
    target.vp_content = null;

    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}

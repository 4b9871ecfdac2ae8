/*
 * Binds the four views of StuTabAnserTeacFragment, including the pager and tab strip, into its
 * fields when the fragment view is inflated, and nulls them on unbind. Because unbind clears these
 * fields, callbacks in the fragment that check for null views can tell the binding is gone.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuTabAnserTeacFragment_ViewBinding implements Unbinder {
  private StuTabAnserTeacFragment target;

  public StuTabAnserTeacFragment_ViewBinding(StuTabAnserTeacFragment target, View source) {
    this.target = target;

    target.tab_title = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tab_title'", MiaTabLayout.class);
    // The layout id is vp_content while the field is vg_content, so renaming either side must keep
    // this pairing.
    target.vg_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vg_content'", ViewPager.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // ll_like is bound as a plain View, since only its visibility is changed.
    target.ll_like = Utils.findRequiredView(source, R.id.ll_like, "field 'll_like'");
  }

  @Override
  public void unbind() {
    StuTabAnserTeacFragment target = this.target;
    // target is nulled on the first unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_title = null;
    target.vg_content = null;
    target.rv_list = null;
    target.ll_like = null;
  }
}

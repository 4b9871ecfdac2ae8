/*
 * Sets the fragment's two view fields from the inflated layout and clears them again. The
 * constructor looks up rv_list and ll_no_data by id, failing if either is missing. unbind nulls
 * both fields and throws IllegalStateException if it is called a second time.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacTabWorkListFragment_ViewBinding implements Unbinder {
  private TeacTabWorkListFragment target;

  public TeacTabWorkListFragment_ViewBinding(TeacTabWorkListFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
  }

  @Override
  public void unbind() {
    TeacTabWorkListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_no_data = null;
  }
}

/*
 * Connects StuBookPageActivity's four view fields to the views with matching ids, and clears them
 * again. The one-argument constructor searches under the window's decor view, and each lookup
 * fails with an error naming the field if the view is missing or has the wrong type. unbind nulls
 * its target first, so it works once and a second call throws IllegalStateException.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuBookPageActivity_ViewBinding implements Unbinder {
  private StuBookPageActivity target;

  public StuBookPageActivity_ViewBinding(StuBookPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuBookPageActivity_ViewBinding(StuBookPageActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StuBookPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_search = null;
    target.tv_title = null;
    target.rv_list = null;
  }
}

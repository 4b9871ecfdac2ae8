/*
 * Connects the two view fields of TeacReviewListActivity to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacReviewListActivity_ViewBinding implements Unbinder {
  private TeacReviewListActivity target;

  public TeacReviewListActivity_ViewBinding(TeacReviewListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacReviewListActivity_ViewBinding(TeacReviewListActivity target, View source) {
    this.target = target;

    target.ry_admin = Utils.findRequiredViewAsType(source, R.id.ry_admin, "field 'ry_admin'", RecyclerView.class);
    target.rl_no_proble_all = Utils.findRequiredViewAsType(source, R.id.rl_no_proble_all, "field 'rl_no_proble_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeacReviewListActivity target = this.target;
    // unbind can succeed only once, because target is set to null just after this check and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_admin = null;
    target.rl_no_proble_all = null;
  }
}

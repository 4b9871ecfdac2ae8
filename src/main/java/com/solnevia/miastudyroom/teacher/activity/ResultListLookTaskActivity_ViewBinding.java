/*
 * Fills ten view fields of ResultListLookTaskActivity from its layout by id: the title, the
 * empty-state views, the tip header, the list and five LinearLayout sections. unbind sets them all
 * back to null. The binding holds the activity in target until unbind, which throws
 * IllegalStateException on a second call.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ResultListLookTaskActivity_ViewBinding implements Unbinder {
  private ResultListLookTaskActivity target;

  public ResultListLookTaskActivity_ViewBinding(ResultListLookTaskActivity target) {
    // The single-argument form searches the whole window through its decor view, so the activity's
    // content must already contain these ids or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ResultListLookTaskActivity_ViewBinding(ResultListLookTaskActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // ll_no_data is taken as a plain View, so it needs no cast; the other lookups also fail if the
    // found view is not the declared class.
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ly_tip_title = Utils.findRequiredViewAsType(source, R.id.ly_tip_title, "field 'ly_tip_title'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ly_all_1 = Utils.findRequiredViewAsType(source, R.id.ly_all_1, "field 'ly_all_1'", LinearLayout.class);
    target.ly_all_title_2 = Utils.findRequiredViewAsType(source, R.id.ly_all_title_2, "field 'ly_all_title_2'", LinearLayout.class);
    target.ly_all_title_3 = Utils.findRequiredViewAsType(source, R.id.ly_all_title_3, "field 'ly_all_title_3'", LinearLayout.class);
    target.ly_all_title_4 = Utils.findRequiredViewAsType(source, R.id.ly_all_title_4, "field 'ly_all_title_4'", LinearLayout.class);
    target.ly_all_title_5 = Utils.findRequiredViewAsType(source, R.id.ly_all_title_5, "field 'ly_all_title_5'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResultListLookTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tv_no_data = null;
    target.ll_no_data = null;
    target.ly_tip_title = null;
    target.rvList = null;
    target.ly_all_1 = null;
    target.ly_all_title_2 = null;
    target.ly_all_title_3 = null;
    target.ly_all_title_4 = null;
    target.ly_all_title_5 = null;
  }
}

/*
 * Binds the seven view fields of TeacRoomTaskActivity by id and sends clicks on ll_task, fl_create
 * and tv_create to its onViewClicked. Each clickable view is also kept in a field of this class so
 * that unbind can detach its listener. The listeners are DebouncingOnClickListener instances,
 * which suppress rapid repeated clicks before they reach the activity.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacRoomTaskActivity_ViewBinding implements Unbinder {
  private TeacRoomTaskActivity target;

  /**
   * These fields exist only so that unbind can reach the views whose click listeners it must
   * remove.
   */
  private View llTaskClick;

  private View flCreateClick;

  private View tvCreateClick;

  public TeacRoomTaskActivity_ViewBinding(TeacRoomTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacRoomTaskActivity_ViewBinding(final TeacRoomTaskActivity target, View source) {
    this.target = target;

    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // ll_task is both a bound field and a click target, so it is looked up once and then cast, and
    // the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'llTask' and method 'onViewClicked'");
    target.llTask = Utils.castView(view, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    llTaskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // fl_create and tv_create have no field in the activity; only their click listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.fl_create, "method 'onViewClicked'");
    flCreateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    tvCreateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacRoomTaskActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeft = null;
    target.tvTitle = null;
    target.llTask = null;
    target.rvRight = null;
    target.llNoContent = null;
    target.flContent = null;
    target.llNoData = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    llTaskClick.setOnClickListener(null);
    llTaskClick = null;
    flCreateClick.setOnClickListener(null);
    flCreateClick = null;
    tvCreateClick.setOnClickListener(null);
    tvCreateClick = null;
  }
}

/*
 * Connects the fields of TeacEditWrongActivity to the views of its layout and routes five
 * clickable views to its onClick method. Most fields get a typed lookup, while some take a plain
 * View. Four of the clicked views are also stored as activity fields, and fl_playback is bound
 * only for its click. Every clicked view is kept in a field of this class, so that unbind can
 * detach its listener after nulling each activity field.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacEditWrongActivity_ViewBinding implements Unbinder {
  private TeacEditWrongActivity target;

  /**
   * Clicked views, one per listener, held so unbind can clear their listeners.
   */
  private View view7f0901c8;

  private View view7f09059e;

  private View view7f09070e;

  private View view7f09058e;

  private View view7f09014c;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public TeacEditWrongActivity_ViewBinding(TeacEditWrongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is looked up once. For views that are both a field and a click target, the same
   * lookup feeds both, so the field and the listener refer to one object.
   */
  public TeacEditWrongActivity_ViewBinding(final TeacEditWrongActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ques_time = Utils.findRequiredViewAsType(source, R.id.tv_ques_time, "field 'tv_ques_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // iv_back is stored as an untyped View, so the activity field takes no cast here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = view;
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, which must tell the views apart by the view it
        // receives.
        target.onClick(v);
      }
    });
    // findRequiredView only checks that the id exists, so ll_pigai may be any kind of View in the
    // layout.
    target.ll_pigai = Utils.findRequiredView(source, R.id.ll_pigai, "field 'll_pigai'");
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.ll_edit = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    // castView checks the type of the view already found and throws with the tv_edit description
    // if it is not a TextView; only after that does the listener get attached.
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view7f09059e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_commit_all, "field 'vg_commit_all' and method 'onClick'");
    target.vg_commit_all = view;
    view7f09070e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field iv_img is looked up by the id iv_img_content, not by an id of the same name; the
    // error text still names the field as iv_img.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img_content, "field 'iv_img'", ImageView.class);
    target.rv_know = Utils.findRequiredViewAsType(source, R.id.rv_know, "field 'rv_know'", RecyclerView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.vg_star = Utils.findRequiredViewAsType(source, R.id.vg_star, "field 'vg_star'", LinearLayout.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_couse = Utils.findRequiredViewAsType(source, R.id.tv_couse, "field 'tv_couse'", TextView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.ly_tea_nick = Utils.findRequiredViewAsType(source, R.id.ly_tea_nick, "field 'ly_tea_nick'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_time = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_play = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play'");
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.iv_bt = Utils.findRequiredViewAsType(source, R.id.iv_bt, "field 'iv_bt'", ImageView.class);
    // tv_bt_right is bound as an ImageView, so the view with that id in the layout has to be an
    // ImageView or binding throws.
    target.tv_bt_right = Utils.findRequiredViewAsType(source, R.id.tv_bt_right, "field 'tv_bt_right'", ImageView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    target.tv_cuo_count = Utils.findRequiredViewAsType(source, R.id.tv_cuo_count, "field 'tv_cuo_count'", TextView.class);
    target.tv_dui_count = Utils.findRequiredViewAsType(source, R.id.tv_dui_count, "field 'tv_dui_count'", TextView.class);
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tv_accuracy'", TextView.class);
    target.tv_no_video = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'tv_no_video'", TextView.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onClick'");
    target.tv_del = view;
    view7f09058e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vg_video = Utils.findRequiredView(source, R.id.vg_video, "field 'vg_video'");
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.tv_duration_video = Utils.findRequiredViewAsType(source, R.id.tv_duration_video, "field 'tv_duration_video'", TextView.class);
    target.v_del = Utils.findRequiredView(source, R.id.v_del, "field 'v_del'");
    // fl_playback is not assigned to any activity field; it is reached only through this listener
    // and view7f09014c.
    view = Utils.findRequiredView(source, R.id.fl_playback, "method 'onClick'");
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacEditWrongActivity target = this.target;
    // A repeated unbind throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping views alive after unbinding.
    target.tv_ques_time = null;
    target.tv_title = null;
    target.iv_back = null;
    target.ll_pigai = null;
    target.tv_from = null;
    target.ll_edit = null;
    target.tv_edit = null;
    target.vg_commit_all = null;
    target.iv_img = null;
    target.rv_know = null;
    target.ll_star = null;
    target.vg_star = null;
    target.tv_star = null;
    target.ll_result = null;
    target.tv_name = null;
    target.tv_couse = null;
    target.iv_head2 = null;
    target.tv_name2 = null;
    target.ly_tea_nick = null;
    target.iv_head = null;
    target.tv_time = null;
    target.ll_time = null;
    target.ll_play = null;
    target.tv_duration = null;
    target.iv_bt = null;
    target.tv_bt_right = null;
    target.tv_all_count = null;
    target.tv_cuo_count = null;
    target.tv_dui_count = null;
    target.tv_accuracy = null;
    target.tv_no_video = null;
    target.rv_left = null;
    target.tv_del = null;
    target.vg_video = null;
    target.ll_video = null;
    target.tv_duration_video = null;
    target.v_del = null;

    // Listeners are cleared last. They captured target, so removing them breaks the link from each
    // view to the activity.
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f09059e.setOnClickListener(null);
    view7f09059e = null;
    view7f09070e.setOnClickListener(null);
    view7f09070e = null;
    view7f09058e.setOnClickListener(null);
    view7f09058e = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
  }
}

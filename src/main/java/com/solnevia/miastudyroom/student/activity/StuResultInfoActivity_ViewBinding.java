/*
 * Connects StuResultInfoActivity to its layout. The constructor fills twenty-six text, image,
 * layout and list fields and sends clicks from ll_call and fl_playback to onViewClicked through
 * debouncing listeners. ll_call is both a field and a click target, while fl_playback is
 * click-only. unbind nulls every field, detaches the two listeners and throws if called again.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuResultInfoActivity_ViewBinding implements Unbinder {
  private StuResultInfoActivity target;

  /**
   * Stored only so unbind can remove the listeners from these two views.
   */
  private View llCallView;
  private View flPlaybackView;

  public StuResultInfoActivity_ViewBinding(StuResultInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuResultInfoActivity_ViewBinding(final StuResultInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both requires the id and checks the class. A layout change that swaps
    // a view's type fails at bind time with the field description.
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_teac_name = Utils.findRequiredViewAsType(source, R.id.tv_teac_name, "field 'tv_teac_name'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_qus_time = Utils.findRequiredViewAsType(source, R.id.tv_qus_time, "field 'tv_qus_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ly_zsd = Utils.findRequiredViewAsType(source, R.id.ly_zsd, "field 'ly_zsd'", LinearLayout.class);
    // fl_tag must be a LinearLayout although its id starts with fl_. A FrameLayout there would
    // fail the class check.
    target.fl_tag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'fl_tag'", LinearLayout.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.vg_star = Utils.findRequiredViewAsType(source, R.id.vg_star, "field 'vg_star'", LinearLayout.class);
    target.tv_from_wrong = Utils.findRequiredViewAsType(source, R.id.tv_from_wrong, "field 'tv_from_wrong'", TextView.class);
    // ll_video, vg_video, ll_sub and ll_order are stored as plain View without any class check.
    target.ll_video = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.vg_video = Utils.findRequiredView(source, R.id.vg_video, "field 'vg_video'");
    target.tv_duration_video = Utils.findRequiredViewAsType(source, R.id.tv_duration_video, "field 'tv_duration_video'", TextView.class);
    target.ly_playback = Utils.findRequiredViewAsType(source, R.id.ly_playback, "field 'ly_playback'", LinearLayout.class);
    target.ly_tea_show = Utils.findRequiredViewAsType(source, R.id.ly_tea_show, "field 'ly_tea_show'", LinearLayout.class);
    target.ll_teac = Utils.findRequiredViewAsType(source, R.id.ll_teac, "field 'll_teac'", LinearLayout.class);
    target.ll_sub = Utils.findRequiredView(source, R.id.ll_sub, "field 'll_sub'");
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.rv_ques_list = Utils.findRequiredViewAsType(source, R.id.rv_ques_list, "field 'rv_ques_list'", RecyclerView.class);
    target.iv_no_anser = Utils.findRequiredViewAsType(source, R.id.iv_no_anser, "field 'iv_no_anser'", ImageView.class);
    target.ll_order = Utils.findRequiredView(source, R.id.ll_order, "field 'll_order'");
    // ll_call is a single lookup shared by the field and the listener, and it is also stored
    // untyped.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'onViewClicked'");
    target.ll_call = view;
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    // fl_playback has no field. Its only effect is the click handed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.fl_playback, "method 'onViewClicked'");
    flPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuResultInfoActivity target = this.target;
    // Guards against a second unbind, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_duration = null;
    target.iv_head = null;
    target.tv_teac_name = null;
    target.iv_img = null;
    target.tv_qus_time = null;
    target.tv_time = null;
    target.ly_zsd = null;
    target.fl_tag = null;
    target.tv_star = null;
    target.ll_star = null;
    target.vg_star = null;
    target.tv_from_wrong = null;
    target.ll_video = null;
    target.vg_video = null;
    target.tv_duration_video = null;
    target.ly_playback = null;
    target.ly_tea_show = null;
    target.ll_teac = null;
    target.ll_sub = null;
    target.tv_sub = null;
    target.ll_answer = null;
    target.rv_ques_list = null;
    target.iv_no_anser = null;
    target.ll_order = null;
    target.ll_call = null;
    target.tv_name2 = null;

    // Listeners are removed after the fields are cleared, so a stray click after unbinding no
    // longer reaches the activity.
    llCallView.setOnClickListener(null);
    llCallView = null;
    flPlaybackView.setOnClickListener(null);
    flPlaybackView = null;
  }
}

/*
 * Connects TeacHomeActivity to its layout. Twenty-seven views are assigned to activity fields.
 * Eight views (iv_head, ll_class, ll_answer, ll_company, tv_add_time, tv_create_class, ll_homework
 * and vp_teac) forward clicks to the single onViewClicked, which receives the clicked view as its
 * only way to tell them apart. Six of those eight have no field in the activity, so this class
 * keeps its own reference to every clickable view. unbind nulls the fields first and then detaches
 * each listener; it may run only once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.doodle.doodleview.view.NoScrollViewPager;

public class TeacHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null doubles as the already-unbound
   * marker.
   */
  private TeacHomeActivity target;

  /**
   * One reference per clickable view, assigned once in the constructor and used only so unbind can
   * remove each listener before nulling it.
   */
  private View ivHeadView;
  private View llClassView;
  private View llAnswerView;
  private View llCompanyView;
  private View tvAddTimeView;
  private View tvCreateClassView;
  private View llHomeworkView;
  private View vpTeacView;

  public TeacHomeActivity_ViewBinding(TeacHomeActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public TeacHomeActivity_ViewBinding(final TeacHomeActivity target, View source) {
    this.target = target;

    View view;
    // iv_head is found once as a plain View and then cast, so a missing view and a view of the
    // wrong class give separate errors that both name the field.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled and the main thread has re-enabled clicks. Its enabled flag is shared by all such
    // listeners, so a tap on another bound view in the same frame is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_master_text = Utils.findRequiredViewAsType(source, R.id.tv_master_text, "field 'tv_master_text'", TextView.class);
    target.im_nocompany_ic = Utils.findRequiredViewAsType(source, R.id.im_nocompany_ic, "field 'im_nocompany_ic'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_num_accompany = Utils.findRequiredViewAsType(source, R.id.tv_num_accompany, "field 'tv_num_accompany'", TextView.class);
    target.tv_num_time = Utils.findRequiredViewAsType(source, R.id.tv_num_time, "field 'tv_num_time'", TextView.class);
    target.tv_num_answer = Utils.findRequiredViewAsType(source, R.id.tv_num_answer, "field 'tv_num_answer'", TextView.class);
    target.tv_num_stu = Utils.findRequiredViewAsType(source, R.id.tv_num_stu, "field 'tv_num_stu'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    // vp_time must be the app's NoScrollViewPager or a subclass of it; otherwise the type check
    // throws at bind time.
    target.vp_time = Utils.findRequiredViewAsType(source, R.id.vp_time, "field 'vp_time'", NoScrollViewPager.class);
    target.tv_mouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tv_mouth'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    // Field names need not match ids. rvClass comes from rv_class, and below llEmpty and llContent
    // come from fl_empty and fl_content, so renaming an id in the layout means changing it here
    // too.
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'll_class' and method 'onViewClicked'");
    target.ll_class = view;
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llEmpty and llContent must both be FrameLayout; a different container type in the layout
    // fails here rather than later in the activity.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'llEmpty'", FrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'llContent'", FrameLayout.class);
    target.tv_new_tips = Utils.findRequiredViewAsType(source, R.id.tv_new_tips, "field 'tv_new_tips'", TextView.class);
    target.ll_wait_work = Utils.findRequiredViewAsType(source, R.id.ll_wait_work, "field 'll_wait_work'", LinearLayout.class);
    target.tv_num_end = Utils.findRequiredViewAsType(source, R.id.tv_num_end, "field 'tv_num_end'", ImageView.class);
    target.tv_num_answer_end = Utils.findRequiredViewAsType(source, R.id.tv_num_answer_end, "field 'tv_num_answer_end'", ImageView.class);
    target.fl_work = Utils.findRequiredViewAsType(source, R.id.fl_work, "field 'fl_work'", FrameLayout.class);
    target.fl_left_2 = Utils.findRequiredViewAsType(source, R.id.fl_left_2, "field 'fl_left_2'", FrameLayout.class);
    // ll_empty_class is bound as a plain View, so any view type in the layout is accepted.
    target.ll_empty_class = Utils.findRequiredView(source, R.id.ll_empty_class, "field 'll_empty_class'");
    target.tv_ban = Utils.findRequiredViewAsType(source, R.id.tv_ban, "field 'tv_ban'", TextView.class);
    target.tv_wait_work_num = Utils.findRequiredViewAsType(source, R.id.tv_wait_work_num, "field 'tv_wait_work_num'", TextView.class);
    // srl_class must be an androidx SwipeRefreshLayout; the activity gets the typed reference and
    // needs no cast of its own.
    target.srl_class = Utils.findRequiredViewAsType(source, R.id.srl_class, "field 'srl_class'", SwipeRefreshLayout.class);
    // From here on the views are click targets only; the lookup message names just the method,
    // since there is no field to report.
    view = Utils.findRequiredView(source, R.id.ll_answer, "method 'onViewClicked'");
    llAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'onViewClicked'");
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_time, "method 'onViewClicked'");
    tvAddTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_class, "method 'onViewClicked'");
    tvCreateClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_homework, "method 'onViewClicked'");
    llHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vp_teac is the last of the eight click sources. All eight call the same onViewClicked, which
    // gets the clicked view and must use it to decide what to do.
    view = Utils.findRequiredView(source, R.id.vp_teac, "method 'onViewClicked'");
    vpTeacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeated call hits the check above.
    this.target = null;

    // Drops the activity's references to its views so it holds no stale widgets after unbinding.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_master_text = null;
    target.im_nocompany_ic = null;
    target.tv_company = null;
    target.tv_num_accompany = null;
    target.tv_num_time = null;
    target.tv_num_answer = null;
    target.tv_num_stu = null;
    target.tv_class_name = null;
    target.vp_time = null;
    target.tv_mouth = null;
    target.tv_today = null;
    target.rvClass = null;
    target.ll_class = null;
    target.llEmpty = null;
    target.llContent = null;
    target.tv_new_tips = null;
    target.ll_wait_work = null;
    target.tv_num_end = null;
    target.tv_num_answer_end = null;
    target.fl_work = null;
    target.fl_left_2 = null;
    target.ll_empty_class = null;
    target.tv_ban = null;
    target.tv_wait_work_num = null;
    target.srl_class = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-activity link.
    // Nulling the field afterwards leaves this binding holding no view either.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    llClassView.setOnClickListener(null);
    llClassView = null;
    llAnswerView.setOnClickListener(null);
    llAnswerView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    tvAddTimeView.setOnClickListener(null);
    tvAddTimeView = null;
    tvCreateClassView.setOnClickListener(null);
    tvCreateClassView = null;
    llHomeworkView.setOnClickListener(null);
    llHomeworkView = null;
    vpTeacView.setOnClickListener(null);
    vpTeacView = null;
  }
}

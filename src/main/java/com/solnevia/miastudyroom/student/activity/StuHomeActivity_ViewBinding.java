/*
 * Connects StuHomeActivity to its layout. The constructor fills nineteen view fields and routes
 * clicks from twelve views to a single onViewClicked, which receives the clicked view to tell them
 * apart. Six views (iv_first_card, fl_first, sv_company_list, iv_open_company, vg_join_play and
 * vg_more) are both fields and click targets; the other six click targets have no field. unbind
 * clears all fields, then removes each listener and drops the stored view, and it throws on a
 * second call.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuHomeActivity_ViewBinding implements Unbinder {
  private StuHomeActivity target;

  /**
   * Each stored view exists so unbind can set its listener back to null. Together they mirror the
   * twelve click targets.
   */
  private View ivFirstCardView;
  private View flFirstView;
  private View svCompanyListView;
  private View ivOpenCompanyView;
  private View vgJoinPlayView;
  private View vgMoreView;
  private View tvWeekView;
  private View ivRefreshView;
  private View llCompanyView;
  private View tv1v1View;
  private View tvHomeworkView;
  private View vgCardView;

  public StuHomeActivity_ViewBinding(StuHomeActivity target) {
    // Passing the decor view makes every lookup search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StuHomeActivity_ViewBinding(final StuHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, so the layout must carry all of these
    // ids.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // Looked up once and reused for both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_first_card, "field 'iv_first_card' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the field description if
    // it is not.
    target.iv_first_card = Utils.castView(view, R.id.iv_first_card, "field 'iv_first_card'", ImageView.class);
    ivFirstCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_first, "field 'fl_first' and method 'onViewClicked'");
    // fl_first receives the raw View with no cast, so the field is declared as View. Among the
    // dual-use views, only iv_first_card, vg_join_play and vg_more get a class check.
    target.fl_first = view;
    flFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", FrameLayout.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.ll_company_list = Utils.findRequiredViewAsType(source, R.id.ll_company_list, "field 'll_company_list'", LinearLayout.class);
    // Like fl_first, sv_company_list is stored untyped and is also a click target.
    view = Utils.findRequiredView(source, R.id.sv_company_list, "field 'sv_company_list' and method 'onViewClicked'");
    target.sv_company_list = view;
    svCompanyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // rrv and ll_no_data go in as plain View without a class check.
    target.rrv = Utils.findRequiredView(source, R.id.rrv, "field 'rrv'");
    view = Utils.findRequiredView(source, R.id.iv_open_company, "field 'iv_open_company' and method 'onViewClicked'");
    // iv_open_company is stored untyped as well, and the same view carries the click listener.
    target.iv_open_company = view;
    ivOpenCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_company_title = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tv_company_title'", TextView.class);
    target.iv_shou = Utils.findRequiredViewAsType(source, R.id.iv_shou, "field 'iv_shou'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.iv_company_head = Utils.findRequiredViewAsType(source, R.id.iv_company_head, "field 'iv_company_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vg_join_play, "field 'vg_join_play' and method 'onViewClicked'");
    // vg_join_play must be a TextView and vg_more a FrameLayout despite their vg_ prefixes. A
    // different view class in the layout makes the cast fail at bind time.
    target.vg_join_play = Utils.castView(view, R.id.vg_join_play, "field 'vg_join_play'", TextView.class);
    vgJoinPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_more, "field 'vg_more' and method 'onViewClicked'");
    target.vg_more = Utils.castView(view, R.id.vg_more, "field 'vg_more'", FrameLayout.class);
    vgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the click targets have no field in the activity. Their views are kept only in
    // this binding.
    view = Utils.findRequiredView(source, R.id.tv_week, "method 'onViewClicked'");
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    ivRefreshView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_1v1, "method 'onViewClicked'");
    tv1v1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_homework, "method 'onViewClicked'");
    tvHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_card, "method 'onViewClicked'");
    vgCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StuHomeActivity target = this.target;
    // Checked before anything is cleared, so a repeated call throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, so the activity drops its view references before the stored views
    // are detached below.
    target.ll_content = null;
    target.iv_first_card = null;
    target.fl_first = null;
    target.fl_list = null;
    target.rvHome = null;
    target.ll_company_list = null;
    target.sv_company_list = null;
    target.ll_no_data = null;
    target.ivHead = null;
    target.tv_name = null;
    target.tv_notice = null;
    target.rrv = null;
    target.iv_open_company = null;
    target.tv_company_title = null;
    target.iv_shou = null;
    target.tv_company = null;
    target.iv_company_head = null;
    target.vg_join_play = null;
    target.vg_more = null;

    // Removing the listeners stops later clicks from reaching the activity after unbinding.
    ivFirstCardView.setOnClickListener(null);
    ivFirstCardView = null;
    flFirstView.setOnClickListener(null);
    flFirstView = null;
    svCompanyListView.setOnClickListener(null);
    svCompanyListView = null;
    ivOpenCompanyView.setOnClickListener(null);
    ivOpenCompanyView = null;
    vgJoinPlayView.setOnClickListener(null);
    vgJoinPlayView = null;
    vgMoreView.setOnClickListener(null);
    vgMoreView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    tv1v1View.setOnClickListener(null);
    tv1v1View = null;
    tvHomeworkView.setOnClickListener(null);
    tvHomeworkView = null;
    vgCardView.setOnClickListener(null);
    vgCardView = null;
  }
}

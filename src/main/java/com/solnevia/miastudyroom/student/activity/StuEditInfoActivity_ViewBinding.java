/*
 * Looks up the views of StuEditInfoActivity's layout, stores them in the activity's fields, and
 * sends clicks on twelve of them to the activity's single onViewClicked(View) handler, which tells
 * them apart by the view passed in. The constructor does all the binding at once, so the
 * activity's content must already be in place. A required view that is missing, or is of the wrong
 * type, makes ButterKnife's Utils throw. unbind() undoes both halves: it nulls the activity's view
 * fields and detaches every listener, and it may be called only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is what makes a second unbind
   * call throw.
   */
  private StuEditInfoActivity target;

  /**
   * Each ...Click field keeps the view a listener was attached to, so unbind can remove that
   * listener even for views that have no field in the activity, such as tv_next, ll_region and
   * vg_head.
   */
  private View llManClick;

  private View llWumanClick;

  private View tvLevelClick;

  private View tvPosClick;

  private View flMoreOpenClick;

  private View llFatherClick;

  private View llMotherClick;

  private View tvSendSmsClick;

  private View tvUpdatePhoneClick;

  private View tvNextClick;

  private View llRegionClick;

  private View vgHeadClick;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window rather than
   * within one sub-view.
   */
  public StuEditInfoActivity_ViewBinding(StuEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it and calls back into
   * the activity through it.
   */
  public StuEditInfoActivity_ViewBinding(final StuEditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // A view that is both a field and a click source is found once, cast separately and remembered
    // in its ...Click holder; the description string is what appears in the exception if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManClick = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has processed the current one, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wuman, "field 'llWuman' and method 'onViewClicked'");
    target.llWuman = Utils.castView(view, R.id.ll_wuman, "field 'llWuman'", LinearLayout.class);
    llWumanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    tvLevelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pos, "field 'tvPos' and method 'onViewClicked'");
    target.tvPos = Utils.castView(view, R.id.tv_pos, "field 'tvPos'", TextView.class);
    tvPosClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound as fields with no listener, so they need no ...Click holder.
    target.ivMoreArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_arrow, "field 'ivMoreArrow'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_more_open, "field 'flMoreOpen' and method 'onViewClicked'");
    target.flMoreOpen = Utils.castView(view, R.id.fl_more_open, "field 'flMoreOpen'", FrameLayout.class);
    flMoreOpenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_father, "field 'llFather' and method 'onViewClicked'");
    target.llFather = Utils.castView(view, R.id.ll_father, "field 'llFather'", LinearLayout.class);
    llFatherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mother, "field 'llMother' and method 'onViewClicked'");
    target.llMother = Utils.castView(view, R.id.ll_mother, "field 'llMother'", LinearLayout.class);
    llMotherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.vg_parent, "field 'vgParent'", FrameLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.vgPhone = Utils.findRequiredViewAsType(source, R.id.vg_phone, "field 'vgPhone'", FrameLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field for this view is named tv_update_phone, while its listener holder follows
    // the tvUpdatePhoneClick pattern used elsewhere.
    view = Utils.findRequiredView(source, R.id.tv_update_phone, "field 'tv_update_phone' and method 'onViewClicked'");
    target.tv_update_phone = Utils.castView(view, R.id.tv_update_phone, "field 'tv_update_phone'", TextView.class);
    tvUpdatePhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The new-phone, code, sex and region views are bound only as fields, without listeners.
    target.et_phone_new = Utils.findRequiredViewAsType(source, R.id.et_phone_new, "field 'et_phone_new'", EditText.class);
    target.vg_phone_new = Utils.findRequiredViewAsType(source, R.id.vg_phone_new, "field 'vg_phone_new'", FrameLayout.class);
    target.vgCode = Utils.findRequiredViewAsType(source, R.id.vg_code, "field 'vgCode'", FrameLayout.class);
    target.vg_sex = Utils.findRequiredViewAsType(source, R.id.vg_sex, "field 'vg_sex'", FrameLayout.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    // These three ids are click targets only: the activity has no field for them, so only the
    // ...Click holder keeps a reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "method 'onViewClicked'");
    llRegionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_head, "method 'onViewClicked'");
    vgHeadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Order matters: target is read and cleared first, so a repeated call fails with
   * IllegalStateException before touching any field.
   */
  @Override
  public void unbind() {
    StuEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching its views after unbind; any later read
    // of them in the activity sees null.
    target.etName = null;
    target.llMan = null;
    target.llWuman = null;
    target.tvLevel = null;
    target.tvPos = null;
    target.ivMoreArrow = null;
    target.ivHead = null;
    target.flMoreOpen = null;
    target.llFather = null;
    target.llMother = null;
    target.vgParent = null;
    target.etPhone = null;
    target.vgPhone = null;
    target.etCode = null;
    target.tvSendSms = null;
    target.tv_update_phone = null;
    target.et_phone_new = null;
    target.vg_phone_new = null;
    target.vgCode = null;
    target.vg_sex = null;
    target.tv_region = null;

    // Removing each listener drops the anonymous instance that captured the activity, so the views
    // no longer reference it; each holder is then nulled too.
    llManClick.setOnClickListener(null);
    llManClick = null;
    llWumanClick.setOnClickListener(null);
    llWumanClick = null;
    tvLevelClick.setOnClickListener(null);
    tvLevelClick = null;
    tvPosClick.setOnClickListener(null);
    tvPosClick = null;
    flMoreOpenClick.setOnClickListener(null);
    flMoreOpenClick = null;
    llFatherClick.setOnClickListener(null);
    llFatherClick = null;
    llMotherClick.setOnClickListener(null);
    llMotherClick = null;
    tvSendSmsClick.setOnClickListener(null);
    tvSendSmsClick = null;
    tvUpdatePhoneClick.setOnClickListener(null);
    tvUpdatePhoneClick = null;
    tvNextClick.setOnClickListener(null);
    tvNextClick = null;
    llRegionClick.setOnClickListener(null);
    llRegionClick = null;
    vgHeadClick.setOnClickListener(null);
    vgHeadClick = null;
  }
}

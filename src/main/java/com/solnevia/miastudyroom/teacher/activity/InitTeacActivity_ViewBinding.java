/*
 * Wires InitTeacActivity to its layout: each view is looked up in source by id, stored in its
 * activity field, and, if clickable, given a DebouncingOnClickListener that calls
 * target.onViewClicked. A private reference to each clickable view is kept because unbind clears
 * the activity fields first and then uses these references to detach the listeners. iv_back and
 * view_head_demo are click targets only and have no activity field. Every lookup is required, so a
 * missing id or wrong type throws while the binding is being built.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class InitTeacActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private InitTeacActivity target;

  /**
   * One reference per clickable view, independent of the activity fields, so listeners can still
   * be removed after those fields are nulled.
   */
  private View etDescView;
  private View ivTeacHeadView;
  private View llManView;
  private View llWumanView;
  private View tvClassView;
  private View tvConfirmView;
  private View tvLevelView;
  private View tvPosView;
  private View tvYearView;
  private View ivBackView;
  private View viewHeadDemoView;

  public InitTeacActivity_ViewBinding(InitTeacActivity target) {
    // Searches the window's decor view, so any id in the activity's layout is found; the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InitTeacActivity_ViewBinding(final InitTeacActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message uses this description of the
    // field and method.
    view = Utils.findRequiredView(source, R.id.et_desc, "field 'etDesc' and method 'onViewClicked'");
    // castView throws with the given description if the view found isn't a TextView.
    target.etDesc = Utils.castView(view, R.id.et_desc, "field 'etDesc'", TextView.class);
    etDescView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself, so onViewClicked must tell them
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are stored without click listeners.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTeacCode = Utils.findRequiredViewAsType(source, R.id.et_teac_code, "field 'etTeacCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_teac_head, "field 'iv_teac_head' and method 'onViewClicked'");
    target.iv_teac_head = Utils.castView(view, R.id.iv_teac_head, "field 'iv_teac_head'", ImageView.class);
    ivTeacHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wuman, "field 'llWuman' and method 'onViewClicked'");
    target.llWuman = Utils.castView(view, R.id.ll_wuman, "field 'llWuman'", LinearLayout.class);
    llWumanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    tvLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pos, "field 'tvPos' and method 'onViewClicked'");
    target.tvPos = Utils.castView(view, R.id.tv_pos, "field 'tvPos'", TextView.class);
    tvPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Method only: iv_back is reachable solely through ivBackView, since the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_head_demo is also a click target only.
    view = Utils.findRequiredView(source, R.id.view_head_demo, "method 'onViewClicked'");
    viewHeadDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InitTeacActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so the activity no longer holds these views after unbind.
    target.etDesc = null;
    target.etName = null;
    target.etTeacCode = null;
    target.iv_teac_head = null;
    target.llMan = null;
    target.llWuman = null;
    target.tvClass = null;
    target.tvConfirm = null;
    target.tvLevel = null;
    target.tvPos = null;
    target.tvYear = null;

    // Listeners are removed through the retained references, since the activity fields are already
    // null by this point.
    etDescView.setOnClickListener(null);
    etDescView = null;
    ivTeacHeadView.setOnClickListener(null);
    ivTeacHeadView = null;
    llManView.setOnClickListener(null);
    llManView = null;
    llWumanView.setOnClickListener(null);
    llWumanView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    tvPosView.setOnClickListener(null);
    tvPosView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    viewHeadDemoView.setOnClickListener(null);
    viewHeadDemoView = null;
  }
}

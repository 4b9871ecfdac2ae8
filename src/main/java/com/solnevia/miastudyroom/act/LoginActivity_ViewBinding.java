/*
 * Binds LoginActivity's phone and code inputs, region label, agreement tick and back icon. Taps
 * from thirteen views go to one onViewClicked(View): send-SMS, login, four radio buttons, the
 * vg_login_pd and vg_login_wx groups, three agreement links, ll_agree and the region picker. Every
 * lookup is required, so a missing id or wrong widget class throws IllegalStateException while
 * binding. Each clickable view is kept in a private field so unbind can remove its listener after
 * clearing the activity's fields; unbind throws on a second call.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what makes a second unbind throw.
   */
  private LoginActivity target;

  /**
   * One field per clickable view. Seven of them (vg_login_pd, vg_login_wx, tv_pri_agree, ll_agree,
   * tv_user_agree, tv_boy_agree, ll_region) have no activity field, so these are their only
   * references for unbind.
   */
  private View tvSendSmsView;
  private View tvLoginView;
  private View radioButton1View;
  private View radioButton2View;
  private View radioButton4View;
  private View radioButton5View;
  private View vgLoginPdView;
  private View vgLoginWxView;
  private View tvPriAgreeView;
  private View llAgreeView;
  private View tvUserAgreeView;
  private View tvBoyAgreeView;
  private View llRegionView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // etPhone and etCode get fields but no listener.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView fetches the view once and castView checks that it is a TextView, so the
    // same instance serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    // Every listener is debounced and forwards the tapped view to the single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons are bound both as RadioButton fields and as click sources, so a tap
    // reaches onViewClicked as well as changing the button's own checked state.
    view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onViewClicked'");
    target.radioButton1 = Utils.castView(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    radioButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onViewClicked'");
    target.radioButton2 = Utils.castView(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    radioButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4, "field 'radioButton4' and method 'onViewClicked'");
    target.radioButton4 = Utils.castView(view, R.id.radioButton4, "field 'radioButton4'", RadioButton.class);
    radioButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton5, "field 'radioButton5' and method 'onViewClicked'");
    target.radioButton5 = Utils.castView(view, R.id.radioButton5, "field 'radioButton5'", RadioButton.class);
    radioButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are fields only, with no click handling bound here.
    target.environment_change = Utils.findRequiredViewAsType(source, R.id.environment_change, "field 'environment_change'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    // Click-only binding: the description string names just the method, and it appears in the
    // exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.vg_login_pd, "method 'onViewClicked'");
    vgLoginPdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_login_wx, "method 'onViewClicked'");
    vgLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pri_agree, "method 'onViewClicked'");
    tvPriAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_agree is bound for clicks only; the agreement tick is the separate iv_agree field.
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_pri_agree, tv_user_agree and tv_boy_agree are click-only too; the activity keeps no field
    // for them, so it can only react to their taps.
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onViewClicked'");
    tvUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy_agree, "method 'onViewClicked'");
    tvBoyAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "method 'onViewClicked'");
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the twelve activity fields first, then detaches and drops the thirteen listeners, so
   * neither side keeps the other reachable.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a double unbind: target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSendSms = null;
    target.tvLogin = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton4 = null;
    target.radioButton5 = null;
    target.environment_change = null;
    target.iv_back = null;
    target.iv_agree = null;
    target.tv_region = null;

    // Uses the private view fields because several activity fields were just nulled and seven
    // clickable views never had one.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    radioButton1View.setOnClickListener(null);
    radioButton1View = null;
    radioButton2View.setOnClickListener(null);
    radioButton2View = null;
    radioButton4View.setOnClickListener(null);
    radioButton4View = null;
    radioButton5View.setOnClickListener(null);
    radioButton5View = null;
    vgLoginPdView.setOnClickListener(null);
    vgLoginPdView = null;
    vgLoginWxView.setOnClickListener(null);
    vgLoginWxView = null;
    tvPriAgreeView.setOnClickListener(null);
    tvPriAgreeView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
    tvUserAgreeView.setOnClickListener(null);
    tvUserAgreeView = null;
    tvBoyAgreeView.setOnClickListener(null);
    tvBoyAgreeView = null;
    llRegionView.setOnClickListener(null);
    llRegionView = null;
  }
}

/*
 * ButterKnife-style binder for TeacInfoActivity. Its constructor fills the activity's ten view
 * fields by id and attaches a debounced click listener to ten clickable views; each listener calls
 * onViewClicked with the clicked view. It keeps those ten views so unbind can detach their
 * listeners. unbind also nulls the activity's fields and refuses a second call.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private TeacInfoActivity target;

  /**
   * These click views are kept only so unbind can remove their listeners later.
   */
  private View vgHead;
  private View vgName;
  private View vgCouse;
  private View vgSex;
  private View vgGrade;
  private View vgCity;
  private View vgYear;
  private View vgCode;
  private View vgDesc;
  private View tvEx;

  public TeacInfoActivity_ViewBinding(TeacInfoActivity target) {
    // With no root view given, the activity's decor view is used, so ids are looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public TeacInfoActivity_ViewBinding(final TeacInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is the wrong type. The quoted
    // text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvLevel'", TextView.class);
    target.tv_couse = Utils.findRequiredViewAsType(source, R.id.tv_couse, "field 'tv_couse'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // Each click view is looked up by id and stored before its listener is set. The debouncing
    // listener drops a click that comes in quick succession after another and passes the clicked
    // view on, so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.vg_head, "method 'onViewClicked'");
    vgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_name, "method 'onViewClicked'");
    vgName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_couse, "method 'onViewClicked'");
    vgCouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_sex, "method 'onViewClicked'");
    vgSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_grade, "method 'onViewClicked'");
    vgGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_city, "method 'onViewClicked'");
    vgCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_year, "method 'onViewClicked'");
    vgYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_code, "method 'onViewClicked'");
    vgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_desc, "method 'onViewClicked'");
    vgDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_ex is bound as a plain View because only its click is used.
    view = Utils.findRequiredView(source, R.id.tv_ex, "method 'onViewClicked'");
    tvEx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call hits the null check and throws. Then it nulls the
   * activity's ten view fields.
   */
  @Override
  public void unbind() {
    TeacInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivSex = null;
    target.tv_sex = null;
    target.tvLevel = null;
    target.tv_couse = null;
    target.tv_year = null;
    target.tvCity = null;
    target.tvName = null;
    target.tv_code = null;
    target.tv_desc = null;

    // Setting each listener to null drops the listener's reference to the activity before the view
    // reference itself is cleared.
    vgHead.setOnClickListener(null);
    vgHead = null;
    vgName.setOnClickListener(null);
    vgName = null;
    vgCouse.setOnClickListener(null);
    vgCouse = null;
    vgSex.setOnClickListener(null);
    vgSex = null;
    vgGrade.setOnClickListener(null);
    vgGrade = null;
    vgCity.setOnClickListener(null);
    vgCity = null;
    vgYear.setOnClickListener(null);
    vgYear = null;
    vgCode.setOnClickListener(null);
    vgCode = null;
    vgDesc.setOnClickListener(null);
    vgDesc = null;
    tvEx.setOnClickListener(null);
    tvEx = null;
  }
}

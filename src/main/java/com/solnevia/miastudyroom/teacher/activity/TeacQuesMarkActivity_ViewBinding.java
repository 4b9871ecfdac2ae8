/*
 * Binds TeacQuesMarkActivity's thirteen view fields and four clickable views by id, and releases
 * them again in unbind. Every click, on ll_course_type, ll_course, view_save or vg_know, goes to
 * the one onClick method, which must tell them apart by view id.
 * TeacQuesMarkPorActivity_ViewBinding binds the same ids to the same field names, so both layouts
 * need every id listed here. A binding is single use: after unbind the target is gone, and a
 * second unbind throws.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * Besides the target it holds only the clickable views, and it keeps those solely so unbind can
 * clear their listeners.
 */
public class TeacQuesMarkActivity_ViewBinding implements Unbinder {
  private TeacQuesMarkActivity target;

  private View llCourseTypeView;
  private View llCourseView;
  private View viewSaveView;
  private View vgKnowView;

  public TeacQuesMarkActivity_ViewBinding(TeacQuesMarkActivity target) {
    // Uses the window's decor view as the root, so the ids may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public TeacQuesMarkActivity_ViewBinding(final TeacQuesMarkActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of a different class throws at bind time. The message names the
    // field, and it reports the first failing field in this order.
    target.iv_know = Utils.findRequiredViewAsType(source, R.id.iv_know, "field 'iv_know'", ImageView.class);
    target.rv_couse = Utils.findRequiredViewAsType(source, R.id.rv_couse, "field 'rv_couse'", RecyclerView.class);
    target.rv_couse_type = Utils.findRequiredViewAsType(source, R.id.rv_couse_type, "field 'rv_couse_type'", RecyclerView.class);
    target.rv_know = Utils.findRequiredViewAsType(source, R.id.rv_know, "field 'rv_know'", RecyclerView.class);
    target.iv_star_0 = Utils.findRequiredViewAsType(source, R.id.iv_star_0, "field 'iv_star_0'", ImageView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_couse = Utils.findRequiredViewAsType(source, R.id.tv_couse, "field 'tv_couse'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_couse_type = Utils.findRequiredViewAsType(source, R.id.tv_couse_type, "field 'tv_couse_type'", TextView.class);
    // ll_course_type is both a field and a click source. The view is stored in the target without
    // a cast and is also kept in llCourseTypeView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_course_type, "field 'll_course_type' and method 'onClick'");
    target.ll_course_type = view;
    llCourseTypeView = view;
    // Debouncing drops a second click that arrives before the main thread has processed the first,
    // so one quick double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    // ll_course, view_save and vg_know are click-only, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_course, "method 'onClick'");
    llCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_save, "method 'onClick'");
    viewSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_know, "method 'onClick'");
    vgKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacQuesMarkActivity target = this.target;
    // The null check makes unbind one-shot. The target field is cleared first, so any later call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object stays alive.
    // Activity code that reads them after this point sees null.
    target.iv_know = null;
    target.rv_couse = null;
    target.rv_couse_type = null;
    target.rv_know = null;
    target.iv_star_0 = null;
    target.tv_star = null;
    target.ll_star = null;
    target.iv_img = null;
    target.tv_couse = null;
    target.tv_grade = null;
    target.tv_couse_type = null;
    target.ll_course_type = null;
    target.sv_content = null;

    // The listeners capture the target, so they are removed along with the stored references.
    llCourseTypeView.setOnClickListener(null);
    llCourseTypeView = null;
    llCourseView.setOnClickListener(null);
    llCourseView = null;
    viewSaveView.setOnClickListener(null);
    viewSaveView = null;
    vgKnowView.setOnClickListener(null);
    vgKnowView = null;
  }
}

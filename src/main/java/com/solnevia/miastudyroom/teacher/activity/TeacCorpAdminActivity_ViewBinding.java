/*
 * Connects TeacCorpAdminActivity's fields to the views of its inflated layout and wires its
 * clickable rows. The constructor looks up the six display views by id and assigns them to the
 * activity. It then gives each of eight clickable views a debouncing listener that forwards to
 * onViewClicked, where a switch on the view id picks the action. Each clicked view is also kept in
 * a field of this class, so that unbind can later detach its listener and null every reference.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacCorpAdminActivity_ViewBinding implements Unbinder {
  private TeacCorpAdminActivity target;

  /**
   * Each of these view fields holds one clicked view from the constructor, in binding order, so
   * unbind can remove its listener.
   */
  private View view7f090362;

  private View view7f0904a7;

  private View view7f090430;

  private View view7f0904b7;

  private View view7f0904b1;

  private View view7f0904b2;

  private View view7f090537;

  private View view7f0904a6;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this constructor runs.
   */
  public TeacCorpAdminActivity_ViewBinding(TeacCorpAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacCorpAdminActivity_ViewBinding(final TeacCorpAdminActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the message names the field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_corp_name = Utils.findRequiredViewAsType(source, R.id.tv_corp_name, "field 'tv_corp_name'", TextView.class);
    target.ly_rz = Utils.findRequiredViewAsType(source, R.id.ly_rz, "field 'ly_rz'", LinearLayout.class);
    target.tv_corp_create_name = Utils.findRequiredViewAsType(source, R.id.tv_corp_create_name, "field 'tv_corp_create_name'", TextView.class);
    target.tv_new_tips = Utils.findRequiredViewAsType(source, R.id.tv_new_tips, "field 'tv_new_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_edit_corp_name, "method 'onViewClicked'");
    view7f090362 = view;
    // DebouncingOnClickListener suppresses a second tap that follows the first too closely, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards the tapped view itself, which onViewClicked needs to tell
        // the rows apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_corp_yq, "method 'onViewClicked'");
    view7f0904a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teac_head, "method 'onViewClicked'");
    view7f090430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_yq_teac, "method 'onViewClicked'");
    view7f0904b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_sh_teac, "method 'onViewClicked'");
    view7f0904b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_share_corp, "method 'onViewClicked'");
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_admin_http, "method 'onViewClicked'");
    view7f090537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_corp_klm, "method 'onViewClicked'");
    view7f0904a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacCorpAdminActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.tv_name = null;
    target.iv_logo = null;
    target.tv_corp_name = null;
    target.ly_rz = null;
    target.tv_corp_create_name = null;
    target.tv_new_tips = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listeners captured as target.
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
    view7f090430.setOnClickListener(null);
    view7f090430 = null;
    view7f0904b7.setOnClickListener(null);
    view7f0904b7 = null;
    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;
    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
    view7f090537.setOnClickListener(null);
    view7f090537 = null;
    view7f0904a6.setOnClickListener(null);
    view7f0904a6 = null;
  }
}

/*
 * Connects TeacLookWorkActivity to its layout. The constructor looks up each required view by id
 * in the given root, assigns it to the activity's field, and routes the five clickable views to
 * onViewClicked through debouncing listeners. It keeps its own references to those clickable
 * views, so unbind can detach the listeners after nulling every field. unbind works once: a second
 * call throws.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.photoview.CustomViewPager;

public class TeacLookWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private TeacLookWorkActivity target;

  /**
   * Kept only so unbind can remove their click listeners after the activity fields are cleared.
   */
  private View lyCommentView;
  private View ivReviewCurrentView;
  private View ivEditRecView;
  private View ivCloseView;
  private View llWrongView;

  /**
   * Binds against the window's decor view, so every id must exist in the activity's content.
   */
  public TeacLookWorkActivity_ViewBinding(TeacLookWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacLookWorkActivity_ViewBinding(final TeacLookWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.brViewPager = Utils.findRequiredViewAsType(source, R.id.brViewPager, "field 'brViewPager'", CustomViewPager.class);
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'rvImageList'", RecyclerView.class);
    target.rlRv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rlRv'", RelativeLayout.class);
    // Views that are both a field and a click target are found once as a View, then cast. The
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.ly_comment, "field 'lyComment' and method 'onViewClicked'");
    target.lyComment = Utils.castView(view, R.id.ly_comment, "field 'lyComment'", LinearLayout.class);
    lyCommentView = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_result = Utils.findRequiredView(source, R.id.ly_result, "field 'ly_result'");
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_review_current, "field 'iv_review_current' and method 'onViewClicked'");
    target.iv_review_current = Utils.castView(view, R.id.iv_review_current, "field 'iv_review_current'", ImageView.class);
    ivReviewCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_work_result = Utils.findRequiredViewAsType(source, R.id.iv_work_result, "field 'iv_work_result'", ImageView.class);
    target.tv_work_result = Utils.findRequiredViewAsType(source, R.id.tv_work_result, "field 'tv_work_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_rec, "field 'iv_edit_rec' and method 'onViewClicked'");
    target.iv_edit_rec = Utils.castView(view, R.id.iv_edit_rec, "field 'iv_edit_rec'", ImageView.class);
    ivEditRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tv_show_sum = Utils.findRequiredViewAsType(source, R.id.tv_show_sum, "field 'tv_show_sum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wrong, "field 'll_wrong' and method 'onViewClicked'");
    // Stored without a cast because the field is declared as a plain View.
    target.ll_wrong = view;
    llWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_wrong_txt = Utils.findRequiredViewAsType(source, R.id.tv_wrong_txt, "field 'tv_wrong_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacLookWorkActivity target = this.target;
    // Guards against a second unbind: the target is taken and nulled first, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brViewPager = null;
    target.rvImageList = null;
    target.rlRv = null;
    target.lyComment = null;
    target.ly_result = null;
    target.tvOk = null;
    target.iv_review_current = null;
    target.iv_work_result = null;
    target.tv_work_result = null;
    target.iv_edit_rec = null;
    target.iv_play = null;
    target.iv_close = null;
    target.tv_text = null;
    target.rl_top = null;
    target.tv_show_sum = null;
    target.ll_wrong = null;
    target.tv_title = null;
    target.tv_title1 = null;
    target.tv_wrong_txt = null;

    // Listeners are removed so the views no longer hold callbacks that refer to the activity.
    lyCommentView.setOnClickListener(null);
    lyCommentView = null;
    ivReviewCurrentView.setOnClickListener(null);
    ivReviewCurrentView = null;
    ivEditRecView.setOnClickListener(null);
    ivEditRecView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llWrongView.setOnClickListener(null);
    llWrongView = null;
  }
}

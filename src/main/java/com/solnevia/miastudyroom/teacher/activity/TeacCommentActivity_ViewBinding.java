/*
 * Binds TeacCommentActivity's views: 24 fields are filled from source, and eight clickable views
 * get debouncing listeners that all call target.onViewClicked with the tapped view. tv_watch,
 * tv_confirm, tv_close_view and rl_yuyin_view are click targets only and have no activity field.
 * Private references to the clickable views let unbind detach every listener after it has nulled
 * the activity fields. Every lookup is required, so a layout missing any of these ids, or holding
 * one of the wrong type, throws while the binding is built.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacCommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are cleared, and another unbind throws.
   */
  private TeacCommentActivity target;

  /**
   * One reference per clickable view, kept apart from the activity fields so listeners can be
   * removed after those fields are nulled.
   */
  private View tvNickView;
  private View llVoiceStartView;
  private View rlYuyinView;
  private View llCommentOpenView;
  private View tvWatchView;
  private View tvConfirmView;
  private View tvCloseViewView;
  private View rlYuyinViewView;

  public TeacCommentActivity_ViewBinding(TeacCommentActivity target) {
    // Searches the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TeacCommentActivity_ViewBinding(final TeacCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if tv_nick is absent; castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tv_nick' and method 'onViewClicked'");
    target.tv_nick = Utils.castView(view, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    tvNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight handlers call one method, which must branch on view id.
        target.onViewClicked(p0);
      }
    });
    // The following views are for display only and get no listener.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    target.tv_review_num = Utils.findRequiredViewAsType(source, R.id.tv_review_num, "field 'tv_review_num'", TextView.class);
    target.tv_strong_num = Utils.findRequiredViewAsType(source, R.id.tv_strong_num, "field 'tv_strong_num'", TextView.class);
    target.tv_review_ok_num = Utils.findRequiredViewAsType(source, R.id.tv_review_ok_num, "field 'tv_review_ok_num'", TextView.class);
    target.tv_ok_lv = Utils.findRequiredViewAsType(source, R.id.tv_ok_lv, "field 'tv_ok_lv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice_start, "field 'll_voice_start' and method 'onViewClicked'");
    target.ll_voice_start = Utils.castView(view, R.id.ll_voice_start, "field 'll_voice_start'", LinearLayout.class);
    llVoiceStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yuyin, "field 'rl_yuyin' and method 'onViewClicked'");
    // Stored as a plain View without a cast, so any view type is accepted for rl_yuyin.
    target.rl_yuyin = view;
    rlYuyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_comment_open, "field 'll_comment_open' and method 'onViewClicked'");
    // ll_comment_open is likewise stored as a plain View without a type check.
    target.ll_comment_open = view;
    llCommentOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_line is only looked up and kept as a View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_all_tag = Utils.findRequiredViewAsType(source, R.id.ll_all_tag, "field 'll_all_tag'", LinearLayout.class);
    target.ll_tag1 = Utils.findRequiredViewAsType(source, R.id.ll_tag1, "field 'll_tag1'", LinearLayout.class);
    target.ll_tag2 = Utils.findRequiredViewAsType(source, R.id.ll_tag2, "field 'll_tag2'", LinearLayout.class);
    // Typed ViewGroup, so any layout subclass passes the cast.
    target.vg_tag_wrong = Utils.findRequiredViewAsType(source, R.id.vg_tag_wrong, "field 'vg_tag_wrong'", ViewGroup.class);
    target.ll_biaoqing = Utils.findRequiredViewAsType(source, R.id.ll_biaoqing, "field 'll_biaoqing'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", FrameLayout.class);
    target.ll_view_voice = Utils.findRequiredViewAsType(source, R.id.ll_view_voice, "field 'll_view_voice'", LinearLayout.class);
    target.tv_view_comment = Utils.findRequiredViewAsType(source, R.id.tv_view_comment, "field 'tv_view_comment'", TextView.class);
    target.iv_result_img = Utils.findRequiredViewAsType(source, R.id.iv_result_img, "field 'iv_result_img'", ImageView.class);
    target.tv_result_text = Utils.findRequiredViewAsType(source, R.id.tv_result_text, "field 'tv_result_text'", TextView.class);
    target.ivRecordAnim_view = Utils.findRequiredViewAsType(source, R.id.ivRecordAnim_view, "field 'ivRecordAnim_view'", ImageView.class);
    target.ivRecordAnim = Utils.findRequiredViewAsType(source, R.id.ivRecordAnim, "field 'ivRecordAnim'", ImageView.class);
    // tv_watch has no field; tvWatchView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_watch, "method 'onViewClicked'");
    tvWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_confirm and tv_close_view are also click-only views.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_view, "method 'onViewClicked'");
    tvCloseViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_yuyin_view has a different id from rl_yuyin, though both call the same handler.
    view = Utils.findRequiredView(source, R.id.rl_yuyin_view, "method 'onViewClicked'");
    rlYuyinViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacCommentActivity target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds these views after unbind.
    target.tv_nick = null;
    target.fl_content = null;
    target.ll_num = null;
    target.tv_review_num = null;
    target.tv_strong_num = null;
    target.tv_review_ok_num = null;
    target.tv_ok_lv = null;
    target.ll_voice_start = null;
    target.rl_yuyin = null;
    target.et_comment = null;
    target.ll_comment_open = null;
    target.view_line = null;
    target.ll_all_tag = null;
    target.ll_tag1 = null;
    target.ll_tag2 = null;
    target.vg_tag_wrong = null;
    target.ll_biaoqing = null;
    target.ll_view = null;
    target.ll_view_voice = null;
    target.tv_view_comment = null;
    target.iv_result_img = null;
    target.tv_result_text = null;
    target.ivRecordAnim_view = null;
    target.ivRecordAnim = null;

    // Listeners are removed through the retained references, since the activity fields are already
    // null.
    tvNickView.setOnClickListener(null);
    tvNickView = null;
    llVoiceStartView.setOnClickListener(null);
    llVoiceStartView = null;
    rlYuyinView.setOnClickListener(null);
    rlYuyinView = null;
    llCommentOpenView.setOnClickListener(null);
    llCommentOpenView = null;
    tvWatchView.setOnClickListener(null);
    tvWatchView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCloseViewView.setOnClickListener(null);
    tvCloseViewView = null;
    rlYuyinViewView.setOnClickListener(null);
    rlYuyinViewView = null;
  }
}

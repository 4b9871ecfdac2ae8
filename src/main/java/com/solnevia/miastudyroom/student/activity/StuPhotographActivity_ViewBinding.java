/*
 * Binds the views of the student photograph activity's layout to fields on that activity, and
 * sends taps on many of those views to its single onViewClicked handler. The constructor looks
 * each view up by resource id under a root view, casts it when the field needs a specific type,
 * and stores it on the target. For clickable views it also keeps the view in a private field of
 * this binder, so unbind can later remove the listener. Construction must happen after the
 * activity's layout is in place. unbind may run only once, and it clears both the target's fields
 * and the listeners.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.VerticalSeekBar;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;

/**
 * Holds the activity reference and the clickable views between binding and unbinding, so that
 * unbind can undo exactly what the constructor set up.
 */
public class StuPhotographActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second call
   * and reject it.
   */
  private StuPhotographActivity target;

  /**
   * Each view that gets a click listener is kept here, including those the activity has no field
   * for, so unbind can still reach it to detach the listener.
   */
  private View tvNameTeacClickView;
  private View ivVideoTeacClickView;
  private View ivAudioTeacClickView;
  private View tvNameStuClickView;
  private View tvFloatCallClickView;
  private View ivVideoStuClickView;
  private View ivAudioStuClickView;
  private View iconBackDoodleClickView;
  private View iconSmallPenDoodleClickView;
  private View iconEraserPenDoodleClickView;
  private View iconTextPenDoodleClickView;
  private View penColorViewClickView;
  private View penColorClickView;
  private View tvNextQuestionClickView;
  private View slDoodleQuestionClickView;
  private View slTeaQuestionClickView;
  private View slAnswerClickView;
  private View slLookQuestionClickView;
  private View slAnswer2ClickView;
  private View tvCancelQuestionClickView;
  private View slDoodlePageRightClickView;
  private View llQuesStuClickView;
  private View llOverClickView;
  private View llMoreSlClickView;
  private View slResetClickView;
  private View tvNextTeaQuestionClickView;
  private View iconDrawPenDoodleClickView;

  /**
   * Uses the window's decor view as the search root, which covers every view the activity has
   * inflated. Call it only after the activity has set its content view, or the required lookups
   * below will fail.
   */
  public StuPhotographActivity_ViewBinding(StuPhotographActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id makes the Utils helper throw, and the quoted
   * description string becomes part of the error message. The message names the field and, where
   * present, the handler method, so a renamed or removed layout id is reported by field name.
   */
  public StuPhotographActivity_ViewBinding(final StuPhotographActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a click listener, so the same
    // found instance is cast, stored and wired up.
    View view;
    // Finds and casts in one call; if the layout element is not an ImageView the cast fails and an
    // exception naming the field is thrown.
    target.ivHeadTeac = Utils.findRequiredViewAsType(source, R.id.iv_head_teac, "field 'ivHeadTeac'", ImageView.class);
    target.flVideoTeac = Utils.findRequiredViewAsType(source, R.id.fl_video_teac, "field 'flVideoTeac'", FrameLayout.class);
    // Pattern used for clickable views: find the view once, cast it for the activity field,
    // remember the uncast reference for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_name_teac, "field 'tvNameTeac' and method 'onViewClicked'");
    target.tvNameTeac = Utils.castView(view, R.id.tv_name_teac, "field 'tvNameTeac'", TextView.class);
    tvNameTeacClickView = view;
    // The debouncing listener ignores a click that comes in before the previous debounced click's
    // re-enable has run on the main thread. A fast double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener forwards the view that was tapped, so the one handler receives the tapped
        // view itself and can tell the many click sources apart by it.
        target.onViewClicked(clicked);
      }
    });
    target.ivAvatarTeac = Utils.findRequiredViewAsType(source, R.id.iv_avatar_teac, "field 'ivAvatarTeac'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_teac, "field 'ivVideoTeac' and method 'onViewClicked'");
    target.ivVideoTeac = Utils.castView(view, R.id.iv_video_teac, "field 'ivVideoTeac'", ImageView.class);
    ivVideoTeacClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_teac, "field 'ivAudioTeac' and method 'onViewClicked'");
    target.ivAudioTeac = Utils.castView(view, R.id.iv_audio_teac, "field 'ivAudioTeac'", ImageView.class);
    ivAudioTeacClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flTeacher = Utils.findRequiredViewAsType(source, R.id.fl_teacher, "field 'flTeacher'", FrameLayout.class);
    target.fl_stu_nor = Utils.findRequiredViewAsType(source, R.id.fl_stu_nor, "field 'fl_stu_nor'", FrameLayout.class);
    target.ivHeadStu = Utils.findRequiredViewAsType(source, R.id.iv_head_stu, "field 'ivHeadStu'", ImageView.class);
    target.flVideoStu = Utils.findRequiredViewAsType(source, R.id.fl_video_stu, "field 'flVideoStu'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_name_stu, "field 'tvNameStu' and method 'onViewClicked'");
    target.tvNameStu = Utils.castView(view, R.id.tv_name_stu, "field 'tvNameStu'", TextView.class);
    tvNameStuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same find, cast, remember and listen sequence as above; the snake_case field name is used
    // exactly as the activity declares it.
    view = Utils.findRequiredView(source, R.id.tv_float_call, "field 'tv_float_call' and method 'onViewClicked'");
    target.tv_float_call = Utils.castView(view, R.id.tv_float_call, "field 'tv_float_call'", TextView.class);
    tvFloatCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The recording layout is only looked up and cast, with no listener, so it needs no entry in
    // the click-view fields.
    target.rl_recording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rl_recording'", RelativeLayout.class);
    target.ivAvatarStu = Utils.findRequiredViewAsType(source, R.id.iv_avatar_stu, "field 'ivAvatarStu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_stu, "field 'ivVideoStu' and method 'onViewClicked'");
    target.ivVideoStu = Utils.castView(view, R.id.iv_video_stu, "field 'ivVideoStu'", ImageView.class);
    ivVideoStuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ly_bottom_all = Utils.findRequiredViewAsType(source, R.id.ly_bottom_all, "field 'ly_bottom_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_stu, "field 'ivAudioStu' and method 'onViewClicked'");
    target.ivAudioStu = Utils.castView(view, R.id.iv_audio_stu, "field 'ivAudioStu'", ImageView.class);
    ivAudioStuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_voice_stu = Utils.findRequiredViewAsType(source, R.id.iv_voice_stu, "field 'iv_voice_stu'", ImageView.class);
    target.iv_voice_teac = Utils.findRequiredViewAsType(source, R.id.iv_voice_teac, "field 'iv_voice_teac'", ImageView.class);
    target.flStudent = Utils.findRequiredViewAsType(source, R.id.fl_student, "field 'flStudent'", FrameLayout.class);
    // Found without a cast, so the activity field only needs to accept a plain View.
    target.ll_more = Utils.findRequiredView(source, R.id.ll_more, "field 'll_more'");
    target.recording_img = Utils.findRequiredViewAsType(source, R.id.recording_img, "field 'recording_img'", ImageView.class);
    target.recording_txt = Utils.findRequiredViewAsType(source, R.id.recording_txt, "field 'recording_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back_doodle, "field 'iconBackDoodle' and method 'onViewClicked'");
    target.iconBackDoodle = Utils.castView(view, R.id.icon_back_doodle, "field 'iconBackDoodle'", ImageView.class);
    iconBackDoodleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_small_pen_doodle, "field 'iconSmallPenDoodle' and method 'onViewClicked'");
    target.iconSmallPenDoodle = Utils.castView(view, R.id.icon_small_pen_doodle, "field 'iconSmallPenDoodle'", ImageView.class);
    iconSmallPenDoodleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_eraser_pen_doodle, "field 'iconEraserPenDoodle' and method 'onViewClicked'");
    target.iconEraserPenDoodle = Utils.castView(view, R.id.icon_eraser_pen_doodle, "field 'iconEraserPenDoodle'", ImageView.class);
    iconEraserPenDoodleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_text_pen_doodle, "field 'iconTextPenDoodle' and method 'onViewClicked'");
    target.iconTextPenDoodle = Utils.castView(view, R.id.icon_text_pen_doodle, "field 'iconTextPenDoodle'", ImageView.class);
    iconTextPenDoodleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pen colour swatch and the pen colour container below are two separate click sources that
    // both reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.pen_color_view, "field 'penColorView' and method 'onViewClicked'");
    target.penColorView = Utils.castView(view, R.id.pen_color_view, "field 'penColorView'", ImageView.class);
    penColorViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_network = Utils.findRequiredViewAsType(source, R.id.iv_network, "field 'iv_network'", ImageView.class);
    target.tv_network = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tv_network'", TextView.class);
    target.ll_network = Utils.findRequiredViewAsType(source, R.id.ll_network, "field 'll_network'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pen_color, "field 'penColor' and method 'onViewClicked'");
    target.penColor = Utils.castView(view, R.id.pen_color, "field 'penColor'", LinearLayout.class);
    penColorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_seek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rl_seek'", RelativeLayout.class);
    // Cast to the app's own VerticalSeekBar; a plain SeekBar at this id would fail the type check.
    target.sb_borad = Utils.findRequiredViewAsType(source, R.id.sb_borad, "field 'sb_borad'", VerticalSeekBar.class);
    target.trtcLlControllerPanel = Utils.findRequiredViewAsType(source, R.id.trtc_ll_controller_panel, "field 'trtcLlControllerPanel'", LinearLayout.class);
    // The doodle tools container is a ShadowLayout from the com.lihang library; a different
    // element type at this id throws during binding.
    target.slDoodleTools = Utils.findRequiredViewAsType(source, R.id.sl_doodle_tools, "field 'slDoodleTools'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_question, "field 'tvNextQuestion' and method 'onViewClicked'");
    target.tvNextQuestion = Utils.castView(view, R.id.tv_next_question, "field 'tvNextQuestion'", TextView.class);
    tvNextQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_doodle_question, "field 'slDoodleQuestion' and method 'onViewClicked'");
    target.slDoodleQuestion = Utils.castView(view, R.id.sl_doodle_question, "field 'slDoodleQuestion'", ShadowLayout.class);
    slDoodleQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_stu_btn = Utils.findRequiredViewAsType(source, R.id.ll_stu_btn, "field 'll_stu_btn'", LinearLayout.class);
    target.ll_tea_btn = Utils.findRequiredViewAsType(source, R.id.ll_tea_btn, "field 'll_tea_btn'", LinearLayout.class);
    // Several ShadowLayout containers are clickable as a whole, so taps anywhere inside them reach
    // the handler unless a child consumes the touch first.
    view = Utils.findRequiredView(source, R.id.sl_tea_question, "field 'sl_tea_question' and method 'onViewClicked'");
    target.sl_tea_question = Utils.castView(view, R.id.sl_tea_question, "field 'sl_tea_question'", ShadowLayout.class);
    slTeaQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_answer, "field 'sl_answer' and method 'onViewClicked'");
    target.sl_answer = Utils.castView(view, R.id.sl_answer, "field 'sl_answer'", ShadowLayout.class);
    slAnswerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_look_question, "field 'sl_look_question' and method 'onViewClicked'");
    target.sl_look_question = Utils.castView(view, R.id.sl_look_question, "field 'sl_look_question'", ShadowLayout.class);
    slLookQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlBoard = Utils.findRequiredViewAsType(source, R.id.rl_board, "field 'rlBoard'", RelativeLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sl_answer2, "field 'sl_answer2' and method 'onViewClicked'");
    // Assigned without a cast, so the field takes the raw View whatever element type the layout
    // uses at this id.
    target.sl_answer2 = view;
    slAnswer2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_question, "field 'tv_cancel_question' and method 'onViewClicked'");
    target.tv_cancel_question = Utils.castView(view, R.id.tv_cancel_question, "field 'tv_cancel_question'", TextView.class);
    tvCancelQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_doodle_page_right, "field 'sl_doodle_page_right' and method 'onViewClicked'");
    target.sl_doodle_page_right = Utils.castView(view, R.id.sl_doodle_page_right, "field 'sl_doodle_page_right'", ShadowLayout.class);
    slDoodlePageRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_image_doodle_show = Utils.findRequiredViewAsType(source, R.id.iv_image_doodle_show, "field 'iv_image_doodle_show'", ImageView.class);
    target.fl_doodle = Utils.findRequiredViewAsType(source, R.id.fl_doodle, "field 'fl_doodle'", FrameLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.sl_teac_head = Utils.findRequiredView(source, R.id.sl_teac_head, "field 'sl_teac_head'");
    target.iv_close_teac = Utils.findRequiredView(source, R.id.iv_close_teac, "field 'iv_close_teac'");
    target.iv_head1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'iv_head1'", ImageView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    // Requires a MiaWebView at this id; a stock WebView would fail the type check and abort
    // binding of the remaining views.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", MiaWebView.class);
    target.ll_no_web = Utils.findRequiredView(source, R.id.ll_no_web, "field 'll_no_web'");
    target.iv_close_float = Utils.findRequiredViewAsType(source, R.id.iv_close_float, "field 'iv_close_float'", ImageView.class);
    target.iv_anser = Utils.findRequiredViewAsType(source, R.id.iv_anser, "field 'iv_anser'", ImageView.class);
    target.ll_sub = Utils.findRequiredView(source, R.id.ll_sub, "field 'll_sub'");
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.tv_sub_tip = Utils.findRequiredViewAsType(source, R.id.tv_sub_tip, "field 'tv_sub_tip'", TextView.class);
    target.ll_sub_no = Utils.findRequiredView(source, R.id.ll_sub_no, "field 'll_sub_no'");
    target.tv_sub_no = Utils.findRequiredViewAsType(source, R.id.tv_sub_no, "field 'tv_sub_no'", TextView.class);
    target.sl_teac_record = Utils.findRequiredView(source, R.id.sl_teac_record, "field 'sl_teac_record'");
    // Cast to RelativeLayout, so the layout element at this id must be a RelativeLayout for
    // binding to succeed.
    target.fl_teac_nor = Utils.findRequiredViewAsType(source, R.id.fl_teac_nor, "field 'fl_teac_nor'", RelativeLayout.class);
    target.fl_teac_join = Utils.findRequiredViewAsType(source, R.id.fl_teac_join, "field 'fl_teac_join'", FrameLayout.class);
    target.tv_wait_tip = Utils.findRequiredViewAsType(source, R.id.tv_wait_tip, "field 'tv_wait_tip'", TextView.class);
    target.tv_stu_wait_tip = Utils.findRequiredViewAsType(source, R.id.tv_stu_wait_tip, "field 'tv_stu_wait_tip'", TextView.class);
    target.tv_ques_stu = Utils.findRequiredViewAsType(source, R.id.tv_ques_stu, "field 'tv_ques_stu'", TextView.class);
    // Both stored on the activity as a LinearLayout and made clickable; the text view inside it is
    // bound separately above.
    view = Utils.findRequiredView(source, R.id.ll_ques_stu, "field 'll_ques_stu' and method 'onViewClicked'");
    target.ll_ques_stu = Utils.castView(view, R.id.ll_ques_stu, "field 'll_ques_stu'", LinearLayout.class);
    llQuesStuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_over_txt = Utils.findRequiredViewAsType(source, R.id.tv_over_txt, "field 'tv_over_txt'", TextView.class);
    target.ll_reset = Utils.findRequiredView(source, R.id.ll_reset, "field 'll_reset'");
    target.tv_tea_center_show_txt = Utils.findRequiredViewAsType(source, R.id.tv_tea_center_show_txt, "field 'tv_tea_center_show_txt'", TextView.class);
    target.tv_tea_center_show_img = Utils.findRequiredViewAsType(source, R.id.tv_tea_center_show_img, "field 'tv_tea_center_show_img'", ImageView.class);
    target.ly_join_tea_center = Utils.findRequiredViewAsType(source, R.id.ly_join_tea_center, "field 'ly_join_tea_center'", LinearLayout.class);
    // From here on, views are bound only for clicks. The activity has no field for them, so the
    // private click-view field is the only reference kept and the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.ll_over, "method 'onViewClicked'");
    llOverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_sl, "method 'onViewClicked'");
    llMoreSlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_reset, "method 'onViewClicked'");
    slResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_tea_question, "method 'onViewClicked'");
    tvNextTeaQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last click binding; any new clickable view added above also needs matching cleanup lines at
    // the end of unbind.
    view = Utils.findRequiredView(source, R.id.icon_draw_pen_doodle, "method 'onViewClicked'");
    iconDrawPenDoodleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * One-shot teardown. Each anonymous listener captures the final target, so a view that outlives
   * the activity would keep it reachable until the listener is removed. The target's view fields
   * are cleared too, so the activity stops referencing its views.
   */
  @Override
  public void unbind() {
    // Copied to a local first because this.target is cleared immediately, while the field
    // assignments below still need the activity reference.
    StuPhotographActivity target = this.target;
    // A second unbind, or one after a failed construction left target unset, lands here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so a later call is rejected by the check above.
    this.target = null;

    // Every field the constructor assigned on the activity is reset here. A field added to binding
    // but left out of this list keeps its view reachable after unbind.
    target.ivHeadTeac = null;
    target.flVideoTeac = null;
    target.tvNameTeac = null;
    target.ivAvatarTeac = null;
    target.ivVideoTeac = null;
    target.ivAudioTeac = null;
    target.flTeacher = null;
    target.fl_stu_nor = null;
    target.ivHeadStu = null;
    target.flVideoStu = null;
    target.tvNameStu = null;
    target.tv_float_call = null;
    target.rl_recording = null;
    target.ivAvatarStu = null;
    target.ivVideoStu = null;
    target.ly_bottom_all = null;
    target.ivAudioStu = null;
    target.iv_voice_stu = null;
    target.iv_voice_teac = null;
    target.flStudent = null;
    target.ll_more = null;
    target.recording_img = null;
    target.recording_txt = null;
    target.iconBackDoodle = null;
    target.iconSmallPenDoodle = null;
    target.iconEraserPenDoodle = null;
    target.iconTextPenDoodle = null;
    target.penColorView = null;
    target.iv_network = null;
    target.tv_network = null;
    target.ll_network = null;
    target.penColor = null;
    target.rl_seek = null;
    target.sb_borad = null;
    target.trtcLlControllerPanel = null;
    target.slDoodleTools = null;
    target.tvNextQuestion = null;
    target.slDoodleQuestion = null;
    target.ll_stu_btn = null;
    target.ll_tea_btn = null;
    target.sl_tea_question = null;
    target.sl_answer = null;
    target.sl_look_question = null;
    target.rlBoard = null;
    target.ll_right = null;
    target.sl_answer2 = null;
    target.tv_cancel_question = null;
    target.sl_doodle_page_right = null;
    target.iv_image_doodle_show = null;
    target.fl_doodle = null;
    target.rl_content = null;
    target.sl_teac_head = null;
    target.iv_close_teac = null;
    target.iv_head1 = null;
    target.iv_head2 = null;
    target.fl_web = null;
    target.web_view = null;
    target.ll_no_web = null;
    target.iv_close_float = null;
    target.iv_anser = null;
    target.ll_sub = null;
    target.tv_sub = null;
    target.tv_sub_tip = null;
    target.ll_sub_no = null;
    target.tv_sub_no = null;
    target.sl_teac_record = null;
    target.fl_teac_nor = null;
    target.fl_teac_join = null;
    target.tv_wait_tip = null;
    target.tv_stu_wait_tip = null;
    target.tv_ques_stu = null;
    target.ll_ques_stu = null;
    target.tv_over_txt = null;
    target.ll_reset = null;
    target.tv_tea_center_show_txt = null;
    target.tv_tea_center_show_img = null;
    target.ly_join_tea_center = null;

    // No null checks are needed because each click-view field was filled by a required lookup. The
    // listener is removed before the reference is dropped, since afterwards the view could no
    // longer be reached to detach it.
    tvNameTeacClickView.setOnClickListener(null);
    tvNameTeacClickView = null;
    ivVideoTeacClickView.setOnClickListener(null);
    ivVideoTeacClickView = null;
    ivAudioTeacClickView.setOnClickListener(null);
    ivAudioTeacClickView = null;
    tvNameStuClickView.setOnClickListener(null);
    tvNameStuClickView = null;
    tvFloatCallClickView.setOnClickListener(null);
    tvFloatCallClickView = null;
    ivVideoStuClickView.setOnClickListener(null);
    ivVideoStuClickView = null;
    ivAudioStuClickView.setOnClickListener(null);
    ivAudioStuClickView = null;
    iconBackDoodleClickView.setOnClickListener(null);
    iconBackDoodleClickView = null;
    iconSmallPenDoodleClickView.setOnClickListener(null);
    iconSmallPenDoodleClickView = null;
    iconEraserPenDoodleClickView.setOnClickListener(null);
    iconEraserPenDoodleClickView = null;
    iconTextPenDoodleClickView.setOnClickListener(null);
    iconTextPenDoodleClickView = null;
    penColorViewClickView.setOnClickListener(null);
    penColorViewClickView = null;
    penColorClickView.setOnClickListener(null);
    penColorClickView = null;
    tvNextQuestionClickView.setOnClickListener(null);
    tvNextQuestionClickView = null;
    slDoodleQuestionClickView.setOnClickListener(null);
    slDoodleQuestionClickView = null;
    slTeaQuestionClickView.setOnClickListener(null);
    slTeaQuestionClickView = null;
    slAnswerClickView.setOnClickListener(null);
    slAnswerClickView = null;
    slLookQuestionClickView.setOnClickListener(null);
    slLookQuestionClickView = null;
    slAnswer2ClickView.setOnClickListener(null);
    slAnswer2ClickView = null;
    tvCancelQuestionClickView.setOnClickListener(null);
    tvCancelQuestionClickView = null;
    slDoodlePageRightClickView.setOnClickListener(null);
    slDoodlePageRightClickView = null;
    llQuesStuClickView.setOnClickListener(null);
    llQuesStuClickView = null;
    // Views with no activity field are detached the same way; these private fields are their only
    // path back to the listener.
    llOverClickView.setOnClickListener(null);
    llOverClickView = null;
    llMoreSlClickView.setOnClickListener(null);
    llMoreSlClickView = null;
    slResetClickView.setOnClickListener(null);
    slResetClickView = null;
    tvNextTeaQuestionClickView.setOnClickListener(null);
    tvNextTeaQuestionClickView = null;
    // Final detach; after this point nothing held by the binder points at the activity or its
    // views.
    iconDrawPenDoodleClickView.setOnClickListener(null);
    iconDrawPenDoodleClickView = null;
  }
}

/*
 * Looks up the camera screen's views in a given root view and stores them in the activity's
 * fields. Clicks on eight of those views go to the activity's single onClick(View) handler, and
 * unbind later reverses all of it. The constructor must run on the UI thread after the layout is
 * inflated, because each lookup is required and fails if the expected id is missing or has another
 * type. Each clickable view is also kept in a private field here so unbind can detach its
 * listener. Unbind nulls every activity field it filled and can run only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.GridRelativeLayout;
import com.solnevia.miastudyroom.uiview.photoview.PhotoView;

public class LookCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private LookCameraActivity target;

  /**
   * These clickable views are kept only so unbind can clear their listeners. sl_doodle_edit_r and
   * flash_button appear only here, with no matching activity field.
   */
  private View ivGoneListView;
  private View rlImagePopView;
  private View cameraCloseView;
  private View viewAlbumView;
  private View ivContinueView;
  private View imgCameraView;
  private View slDoodleEditRView;
  private View flashButtonView;

  @UiThread
  public LookCameraActivity_ViewBinding(LookCameraActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookCameraActivity_ViewBinding(final LookCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the quoted field when the id
    // is absent. The typed variants also throw when the view is not of the given class.
    target.rv_image_list = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'rv_image_list'", RecyclerView.class);
    // A clickable view is found once as a plain View and then cast for the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_gone_list, "field 'iv_gone_list' and method 'onClick'");
    target.iv_gone_list = Utils.castView(view, R.id.iv_gone_list, "field 'iv_gone_list'", ImageView.class);
    ivGoneListView = view;
    // The listener is debounced: a second click delivered before the main thread has re-enabled it
    // is dropped, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this handler, which has to tell them apart by the View it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image_pop, "field 'rl_image_pop' and method 'onClick'");
    target.rl_image_pop = Utils.castView(view, R.id.rl_image_pop, "field 'rl_image_pop'", RelativeLayout.class);
    rlImagePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_camera_txt = Utils.findRequiredViewAsType(source, R.id.tv_camera_txt, "field 'tv_camera_txt'", TextView.class);
    target.tv_subject_book = Utils.findRequiredViewAsType(source, R.id.tv_subject_book, "field 'tv_subject_book'", TextView.class);
    target.tv_book = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tv_book'", TextView.class);
    // The field camera_close is bound to the layout id cancle_button; the field name and the id
    // differ.
    view = Utils.findRequiredView(source, R.id.cancle_button, "field 'camera_close' and method 'onClick'");
    target.camera_close = Utils.castView(view, R.id.cancle_button, "field 'camera_close'", TextView.class);
    cameraCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", ImageView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.ll_photo_layout = Utils.findRequiredViewAsType(source, R.id.ll_photo_layout, "field 'll_photo_layout'", LinearLayout.class);
    target.camera_tip = Utils.findRequiredViewAsType(source, R.id.camera_tip, "field 'camera_tip'", GridRelativeLayout.class);
    target.tv_question_ok = Utils.findRequiredViewAsType(source, R.id.tv_question_ok, "field 'tv_question_ok'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.view_album, "field 'view_album' and method 'onClick'");
    // view_album is assigned as a plain View with no cast, so its field is typed View.
    target.view_album = view;
    viewAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_pv_show = Utils.findRequiredViewAsType(source, R.id.rl_pv_show, "field 'rl_pv_show'", RelativeLayout.class);
    target.fl_camer = Utils.findRequiredViewAsType(source, R.id.fl_camer, "field 'fl_camer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_continue, "field 'iv_continue' and method 'onClick'");
    target.iv_continue = Utils.castView(view, R.id.iv_continue, "field 'iv_continue'", ImageView.class);
    ivContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'img_camera' and method 'onClick'");
    target.img_camera = Utils.castView(view, R.id.img_camera, "field 'img_camera'", ImageView.class);
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    // No activity field is filled for this view or for flash_button; both are bound for clicks
    // only.
    view = Utils.findRequiredView(source, R.id.sl_doodle_edit_r, "method 'onClick'");
    slDoodleEditRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_button, "method 'onClick'");
    flashButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call this at most once, on the UI thread. Afterwards the activity's view fields are null, so
   * any activity code that runs later must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    LookCameraActivity target = this.target;
    // A second call throws instead of returning quietly, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_image_list = null;
    target.iv_gone_list = null;
    target.rl_image_pop = null;
    target.tv_camera_txt = null;
    target.tv_subject_book = null;
    target.tv_book = null;
    target.camera_close = null;
    target.cropImageView = null;
    target.surfaceView = null;
    target.ll_photo_layout = null;
    target.camera_tip = null;
    target.tv_question_ok = null;
    target.ivImage = null;
    target.view_album = null;
    target.rl_pv_show = null;
    target.fl_camer = null;
    target.iv_continue = null;
    target.tv_show = null;
    target.img_camera = null;
    target.tv_subject = null;

    // Each listener captures the activity, so it is removed before the reference is dropped; a
    // view that outlives the binding would otherwise keep the activity reachable.
    ivGoneListView.setOnClickListener(null);
    ivGoneListView = null;
    rlImagePopView.setOnClickListener(null);
    rlImagePopView = null;
    cameraCloseView.setOnClickListener(null);
    cameraCloseView = null;
    viewAlbumView.setOnClickListener(null);
    viewAlbumView = null;
    ivContinueView.setOnClickListener(null);
    ivContinueView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    slDoodleEditRView.setOnClickListener(null);
    slDoodleEditRView = null;
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
  }
}

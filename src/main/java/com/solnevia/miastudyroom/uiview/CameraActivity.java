/*
 * Captures a photo with the legacy Camera API, or loads one picked from an image chooser, and
 * shows it in a crop view whose result is posted on EventBus before the activity finishes. startMe
 * checks camera and storage permissions and passes the display orientation and a video flag as
 * intent extras. onResume opens the camera after a delay and rebuilds the preview and focus
 * overlay, and onPause releases it. Taps start a touch focus with a two-second timeout, and the
 * shutter focuses and then captures. The image is scaled, compressed, rotated and handed to the
 * crop view while the preview layouts are hidden. The flags isTakePhoto, isFoucing and isPaused
 * are shared between callbacks and posted runnables and block repeated captures, overlapping focus
 * and a late camera open.
 */
package com.solnevia.miastudyroom.uiview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.event.BitmapEvent;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.uiview.crop.DoodleCropFrameView;
import com.solnevia.miastudyroom.utils.CameraUtil;
import com.solnevia.miastudyroom.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class CameraActivity extends BaseActivity implements View.OnClickListener, BSImagePicker.OnSingleImageSelectedListener {
    public final static String KEY_IMAGE_PATH = "imagePath";
    private Camera mCamera;
    private TextView mCancleButton, tv_rotate, tv_album;
    private TextView mCancleSaveButton;
    @BindView(R.id.tv_camera_txt)
    TextView tv_camera_txt;
    /**
     * Holds the JPEG bytes from the last capture callback; cleared when the user discards the
     * photo.
     */
    private byte[] imageData;
    private ImageView mPhotoButton;
    private FrameLayout mPreviewLayout;
    private RelativeLayout mPhotoLayout, mConfirmLayout;
    private DoodleCropFrameView mCropFrameView;
    private CameraPreview preview;
    private ImageView mFlashButton, mSaveButton;
    /**
     * isFoucing is true from a tap until focus completes or the timeout fires; isFlashing mirrors
     * the torch state chosen in switchFlash.
     */
    private boolean isFoucing, isFlashing;//判断是否正在自动对焦
    private GridRelativeLayout camera_tip;
    /**
     * Set when a capture starts, and still set while the confirm layout shows the photo, so the
     * shutter and tap focus are both ignored until the photo is discarded or the activity pauses
     * before confirmation.
     */
    private boolean isTakePhoto;
    private int screenWidth;
    private int screenHeight;
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private boolean isEnable;
    /**
     * Set in onPause and checked by the delayed opener in onResume, so no camera is opened once
     * the activity has paused.
     */
    private boolean isPaused;
    /**
     * Either 90 or 270 from startMe, or 0 when the extra is missing; takePhoto rotates by 270 only
     * when this is 90, otherwise by 90.
     */
    private int orientation;
    private OverCameraView mOverCameraView;
    /**
     * Maps the display rotation to 90 or 270 and launches the activity only when every requested
     * permission is granted; for example ROTATION_0 and ROTATION_90 give 90, and ROTATION_180 and
     * ROTATION_270 give 270.
     */
    public static void startMe(Activity activity, boolean isEnableVideo, int requestcode) {
        //当前手机的方向（是横向还是纵向）
        int orientation;
        int ro = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (ro) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            default:
                orientation = 90;
        }
        Log.i("TAG", "方向：" + orientation);
        int morientation = orientation;
        // Permissions are requested again on every onResume, so launching through here does not
        // replace that check.
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Intent intent = new Intent(activity, CameraActivity.class);
                            intent.putExtra("IsEnableVideo", isEnableVideo);
                            intent.putExtra("orientation", morientation);
                            activity.startActivityForResult(intent, requestcode);
                        } else {
                            ToastUtils.show("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, so the system permission
                        // page is opened for the user to grant access by hand.
                        if (quick) {
                            ToastUtils.show("被永久拒绝授权，请手动授予存储和拍照权限");
                            XXPermissions.startPermissionActivity(activity, denied);
                        } else {
                            ToastUtils.show("获取存储和拍照权限失败");
                        }
                    }
                });
    }

    private void setOnclickListener() {
        mCancleButton.setOnClickListener(this);
        tv_rotate.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        mCancleSaveButton.setOnClickListener(this);
        mFlashButton.setOnClickListener(this);
        mPhotoButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
    }

    /**
     * Shared by tap focus and by the initial focus set in onResume; finishing focus clears the
     * flag and the overlay rect and cancels the pending two-second timeout runnable.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            isFoucing = false;
            mOverCameraView.setFoucuing(false);
            mOverCameraView.disDrawTouchFocusRect();
            //对焦完成，取消超时提示
            mHandler.removeCallbacks(mRunnable);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a press that arrives while no focus is running starts one; the flag is set even
        // when the camera is missing or a capture is running, and the timeout below clears it
        // again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isFoucing) {
            float x = ev.getX();
            float y = ev.getY();
            isFoucing = true;
            //不为空为开启自动聚焦
            if (mCamera != null && !isTakePhoto)
                mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y);

            // Replaces the previous runnable reference, so autoFocusCallback removes only the
            // latest timeout; if focus never reports back, this resets the flag so later taps
            // still work.
            mRunnable = () -> {
                Toast.makeText(CameraActivity.this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
                isFoucing = false;
                mOverCameraView.setFoucuing(false);
                mOverCameraView.disDrawTouchFocusRect();
            };
            //延迟两秒后执行
            mHandler.postDelayed(mRunnable, 2000);
        }
        return super.onTouchEvent(ev);
    }

    private void takePhoto() {
        // Set before anything else so onClick ignores further shutter taps while focus and capture
        // are running.
        isTakePhoto = true;
        mCamera.setPreviewCallback(null);
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Capture only follows a successful focus; on failure the flag is reset so the
                // user can press the shutter again.
                if (success && null != camera) {
                    // 拍照
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera pictureCamera) {
                            // 将拍得的图片数据保存到数组中
                            imageData = data;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                            // An undecodable JPEG resets the flag and leaves the preview running.
                            if (bitmap == null) {
                                isTakePhoto = false;
                                return;
                            }

                            Bitmap tempBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(0, bitmap);
                            // Width is the screen width and height keeps the ratio of the picture
                            // size read from mCamera's parameters; e.g. a 1920x1080 picture size
                            // on a 1080 px wide screen gives 1080 x (1080*1920/1080) = 1080 x
                            // 1920.
                            Bitmap saveBitmap = Bitmap.createScaledBitmap(tempBitmap, screenWidth, screenWidth * mCamera.getParameters().getPictureSize().width / mCamera.getParameters().getPictureSize().height, true);
                            //隐藏拍照布局，显示确认布局
                            mCamera.cancelAutoFocus();
                            mCamera.stopPreview();
                            mPhotoLayout.setVisibility(View.GONE);
                            mPreviewLayout.setVisibility(View.GONE);
                            mConfirmLayout.setVisibility(View.VISIBLE);
                            camera_tip.clearLine();
                            Bitmap bitmap1 = BitmapUtils.compressImageSize(saveBitmap, 2048);

                            // With orientation 90, the usual value from startMe, the bitmap is
                            // turned 270 degrees; any other value turns it 90.
                            Bitmap dstBitmap = BitmapUtils.rotateBitmapByDegree(bitmap1, orientation == 90 ? 270 : 90);
                            mCropFrameView.setVisibility(View.VISIBLE);
                            mCropFrameView.intSrc(dstBitmap);

                            // The crop frame is shown and sized half a second after the source
                            // bitmap is set, not at once.
                            x.task().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCropFrameView.cropFrame.setVisibility(View.VISIBLE);
                                    mCropFrameView.setRectWidth();
                                }
                            }, 500);

                            // Students get a prompt to frame one question to ask; other roles are
                            // asked to frame the answer area.
                            if (RoomManager.getInstance().isStu) {
                                mCropFrameView.cropFrame.setTip("请框选你要提问的地方，一次只选一题");
                            } else {
                                mCropFrameView.cropFrame.setTip("请框选答案区域");
                            }
                        }
                    });
                } else {
                    isTakePhoto = false;
                }
            }
        });

    }

    private void switchFlash() {
        // TORCH keeps the light on during preview rather than firing only at capture; an exception
        // from the parameter calls only shows a not-supported toast.
        isFlashing = !isFlashing;
        mFlashButton.setImageResource(isFlashing ? R.mipmap.flash_open : R.mipmap.flash_close);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isFlashing ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Toast.makeText(CameraActivity.this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * 放弃保存图片，继续拍照
     */
    private void cancleSavePhoto() {
        // Resets the grid overlay, brings back the live preview and clears the capture state so
        // the shutter works again; startPreview failures, including a null camera after a pause,
        // are swallowed.
        camera_tip.setInf(DpUtil.getScreenSizeHeight(this) / 3, DpUtil.getScreenSizeWidth(this) / 3, DpUtil.getScreenSizeWidth(this), DpUtil.getScreenSizeHeight(this));
        mPhotoLayout.setVisibility(View.VISIBLE);
        camera_tip.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.GONE);
        mCropFrameView.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
        try {
            mCamera.startPreview();
        } catch (Exception e) {

        }
        imageData = null;
        isTakePhoto = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_album:
                showImgChoose("x");
                break;
            case R.id.tv_rotate:
                // A quarter turn swaps width and height, e.g. 1080x1920 becomes 1920x1080, so the
                // doodle view is resized to the rotated bitmap, clear() runs, and the crop rect is
                // fitted to the new doodle bounds.
                DoodleView mDoodleView = mCropFrameView.mDoodleView;
                Bitmap rotateBitmap = BitmapUtils.rotateBitmapByDegree(mDoodleView.getDoodleBitmap(), 270);
                mDoodleView.setViewSize(rotateBitmap.getWidth(), rotateBitmap.getHeight(), rotateBitmap, null);
                mDoodleView.clear();
                mCropFrameView.cropFrame.setRectWidth(mDoodleView.getDoodleBound());
                break;
            case R.id.cancle_button:
                activity.finish();
                break;
            // mCamera is null until the delayed open in onResume has run, and again after onPause,
            // so the shutter does nothing in those windows.
            case R.id.take_photo_button:
                //防止连点
                if (!isTakePhoto && mCamera != null) {
                    takePhoto();
                }
                break;
            case R.id.flash_button:
                switchFlash();
                break;
            case R.id.save_button:
                // A null crop keeps the activity open with a failure toast; otherwise the save
                // button is disabled so a second tap cannot post again, and the bitmap reaches
                // subscribers through EventBus with the IsEnableVideo flag rather than as an
                // activity result.
                Bitmap crop = mCropFrameView.crop();
                if (crop == null) {
                    ToastUtil.show("裁剪失败");
                    return;
                }
                mSaveButton.setEnabled(false);
                EventBus.getDefault().post(new BitmapEvent(crop, isEnable));
                finish();
                break;
            case R.id.cancle_save_button:
                cancleSavePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go on, and appendNewShare further requires request code 0.
        if (resultCode == RESULT_OK) {
            appendNewShare(requestCode, false, data);
        }
    }

    /**
     * 恢复预览并裁剪返回结果中的第一张图片
     *
     * @param requestCode
     * @param isNew
     * @param data
     */
    public void appendNewShare(int requestCode, boolean isNew, Intent data) {
        // Only request code 0 with non-null data is handled; a missing or empty "result" list
        // leaves the restarted preview running, and crop() stops it again once the image loads.
        if (data != null && requestCode == 0) {
            try {
                mCamera.startPreview();
            } catch (Exception e) {
            }
            Log.i(TAG, "图片：" + data.getStringArrayListExtra("result"));
            ArrayList<String> imgs = data.getStringArrayListExtra("result");
            if (imgs != null && imgs.size() > 0) {
                Uri path = Uri.parse(imgs.get(0));
                crop(path);
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_camre_layout;
    }

    private void crop(Uri path) {
        // Loads through the application context, so the load is not tied to this activity's
        // lifecycle; a failure only shows a toast and leaves the current screen as it is.
        Glide.with(MiaApplication.getApp()).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtils.show("加载图片失败");
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Same switch to the confirm state as a camera capture, but the picked image is
                // only compressed, not scaled to the screen or rotated, the grid overlay is hidden
                // as well, and isTakePhoto is left untouched.
                mPhotoLayout.setVisibility(View.GONE);
                mPreviewLayout.setVisibility(View.GONE);
                mConfirmLayout.setVisibility(View.VISIBLE);
                try {
                    mCamera.stopPreview();
                } catch (Exception e) {
                }
                camera_tip.setVisibility(View.GONE);
                camera_tip.clearLine();
                Bitmap bitmap1 = BitmapUtils.compressImageSize(resource, 2048);
                mCropFrameView.setVisibility(View.VISIBLE);
                mCropFrameView.intSrc(bitmap1);

                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCropFrameView.cropFrame.setVisibility(View.VISIBLE);
                        mCropFrameView.setRectWidth();
                    }
                }, 500);

                if (RoomManager.getInstance().isStu) {
                    mCropFrameView.cropFrame.setTip("请框选你要提问的地方，一次只选一题");
                } else {
                    mCropFrameView.cropFrame.setTip("请框选答案区域");
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
        setOnclickListener();
    }

    private void initView() {
        // Defaults are false for the video flag and 0 for orientation when the activity is not
        // launched through startMe.
        isEnable = getIntent().getBooleanExtra("IsEnableVideo", false);
        orientation = getIntent().getIntExtra("orientation", 0);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        camera_tip = (GridRelativeLayout) findViewById(R.id.camera_tip);
        tv_album = (TextView) findViewById(R.id.tv_album);
        mCancleButton = (TextView) findViewById(R.id.cancle_button);
        tv_rotate = (TextView) findViewById(R.id.tv_rotate);

        mCropFrameView = (DoodleCropFrameView) findViewById(R.id.cropFrame);

        mPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview_layout);
        mPhotoLayout = (RelativeLayout) findViewById(R.id.ll_photo_layout);
        mConfirmLayout = (RelativeLayout) findViewById(R.id.ll_confirm_layout);
        mPhotoButton = (ImageView) findViewById(R.id.take_photo_button);
        mCancleSaveButton = (TextView) findViewById(R.id.cancle_save_button);
        mSaveButton = (ImageView) findViewById(R.id.save_button);
        mFlashButton = (ImageView) findViewById(R.id.flash_button);
        // setInf receives a third of the screen height, a third of the width, then the full width
        // and height; cancleSavePhoto passes the same values.
        camera_tip.setInf(DpUtil.getScreenSizeHeight(this) / 3, DpUtil.getScreenSizeWidth(this) / 3, DpUtil.getScreenSizeWidth(this), DpUtil.getScreenSizeHeight(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Every resume checks permissions again; only when all are granted is the camera opened,
        // 800 ms later, and the open is skipped if onPause ran during the wait.
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            x.task().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPaused) {
                                        return;
                                    }
                                    // Any earlier instance is released before Camera.open(0), and
                                    // the preview and focus overlay are rebuilt so both hold the
                                    // new camera.
                                    if (mCamera != null) {
                                        mCamera.release();
                                    }
                                    mCamera = null;
                                    mCamera = Camera.open(0);
                                    preview = new CameraPreview(CameraActivity.this, mCamera);
                                    mOverCameraView = new OverCameraView(CameraActivity.this);
                                    mPreviewLayout.removeAllViews();
                                    mPreviewLayout.addView(preview);
                                    mPreviewLayout.addView(mOverCameraView);
                                    if (mCamera != null) {
                                        // Starts an initial focus at x = (screen width - 120 dp) /
                                        // 2 and y = half the screen height; e.g. 1080 px wide at
                                        // density 3 gives (1080 - 360) / 2 = 360.
                                        mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, (DpUtil.getScreenSizeWidth(CameraActivity.this) - (int) DpUtil.dp2px(CameraActivity.this, 120)) / 2
                                                , DpUtil.getScreenSizeHeight(CameraActivity.this) / 2);
                                    }
                                }
                            }, 800L);

                        } else {
                            ToastUtils.show("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtils.show("被永久拒绝授权，请手动授予存储和拍照权限");
                            XXPermissions.startPermissionActivity(activity, denied);
                        } else {
                            ToastUtils.show("获取存储和拍照权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on the delayed opener posted in onResume returns without opening the camera.
        isPaused = true;
        // A capture still waiting for focus dies with the camera; the confirm view keeps its photo.
        if (mConfirmLayout.getVisibility() != View.VISIBLE) isTakePhoto = false;
        // Stop and release errors are swallowed and the field is nulled in every case, so later
        // code sees no camera until the next resume opens one.
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
            }
        } catch (Exception e) {

        }
        mCamera = null;
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        // Picker selections go through the same load-and-crop path as activity results.
        crop(uri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause the field is already null, and the resulting exception is caught here.
        try {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        } catch (Exception e) {

        }
    }
}

/*
 * Shows the live camera image on a SurfaceView and drives the camera from the surface callbacks.
 * On creation it picks the focus mode, preview size and picture size and starts preview. On change
 * it restarts preview with the display orientation, and on destruction it stops and releases the
 * camera. The camera comes from the view's creator and is shared with it, so a release here and
 * one in the activity act on the same instance.
 */
package com.solnevia.miastudyroom.uiview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solnevia.miastudyroom.utils.CameraUtil;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Paint paint = null;
    // 是否在预览
    private boolean isPreview;
    private Context context;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.context = context;
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 实例花画笔
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制一个蓝色的背景
        canvas.drawColor(Color.BLUE);

        int x = 0;
        int y = 0;
        for (int i = 0; i < 100; i++) {
            canvas.drawLine(0, y, 800, y, paint);
            canvas.drawLine(x, 0, x, 1280, paint);
            y += 30;
            x += 30;
        }
    }

    /**
     * Overridden to do nothing, so a rotation set on this view has no effect on the preview.
     */
    @Override
    public void setRotation(float rotation) {
        // 忽略旋转
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.cancelAutoFocus();
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // The focus mode is set only when the device lists continuous-picture focus among its
            // supported modes.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {// 连续对焦模式
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // Preview and picture sizes are both chosen by CameraUtil from the supported lists
            // with 1080 as the target; any exception in this method is logged and leaves preview
            // stopped and isPreview false.
            Camera.Size propSizeForHeight = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPreviewSizes(), 1080); //获取预览尺寸，这里是根据期望值获取的最佳尺寸，此处期望值为1080
            parameters.setPreviewSize(propSizeForHeight.width, propSizeForHeight.height);

            Camera.Size propSizeForHeight_Picture = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPictureSizes(), 1080); //获取图片尺寸，期望值为1080
            parameters.setPictureSize(propSizeForHeight_Picture.width, propSizeForHeight_Picture.height);
            // This sets continuous-picture focus again only when the earlier check found it
            // supported, so setParameters is never given an unsupported focus mode.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            parameters.setPictureFormat(PixelFormat.JPEG);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreview = true;
        } catch (Exception e) {
            Log.e("CameraPreview", "相机预览错误: " + e.getMessage());
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Returns without touching the camera while there is no surface.
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview, then start preview with new settings
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mHolder);
            // 设置显示的偏移角度
            CameraUtil.getInstance().setCameraDisplayOrientation((Activity) context, 0, mCamera);
            mCamera.startPreview();
        } catch (Exception e) {

        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null && isPreview) {
            try {
                mCamera.stopPreview();
                // The camera is released here when the surface goes away, and CameraActivity's
                // onPause also releases the same instance; that second release is caught.
                mCamera.release();
            } catch (Exception e) {

            }
        }
    }
}

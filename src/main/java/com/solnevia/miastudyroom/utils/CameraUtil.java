/*
 * Helpers for the legacy Camera API: choosing a preview size by height, turning the preview to
 * match the screen rotation, and turning a captured bitmap upright with mirroring for the front
 * camera. One lazily created shared instance is used, and it holds no state.
 */
package com.solnevia.miastudyroom.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * 相机尺寸与方向
 */
public class CameraUtil {

    private static CameraUtil instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * 取高度(横屏下的短边)最接近期望值的尺寸，一样接近时取宽度大的
     */
    public Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int height) {
        // Returns null for a null list and also for an empty one, since best is never set.
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // The first size is taken without comparison and becomes the starting baseline.
            if (best == null) {
                best = size;
                continue;
            }
            int diff = Math.abs(size.height - height);
            int bestDiff = Math.abs(best.height - height);
            // Example: heights 720 and 1080 with a target of 1000 give diffs of 280 and 80, so
            // 1080 wins; on equal diffs the larger width wins.
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Turns the display's rotation constant into degrees; any unknown value counts as 0.
     */
    private int displayDegrees(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 让预览方向和屏幕方向一致
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayDegrees(activity);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera preview is mirrored, so the sum is negated. Example: sensor at 270
            // with display at 0 gives (360 - 270) % 360 = 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back camera: the display rotation is subtracted. Example: sensor at 90 with display
            // at 90 gives 0, and sensor at 90 with display at 0 gives 90.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * 按相机安装方向把拍到的图片转正，前置摄像头同时左右镜像
     */
    public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Uses the sensor's fixed mounting angle only; the device's current rotation is not taken
        // into account.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Mirrors after rotating, so the flip happens in the rotated frame.
            matrix.postScale(-1, 1);
        }
        // Filtering is on to smooth the result; the input bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

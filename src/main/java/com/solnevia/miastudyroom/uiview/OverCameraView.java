/*
 * Transparent view laid over a camera preview. On a tap, it builds a square around the touch
 * point, turns it into a focus and metering area for android.hardware.Camera, and starts
 * autofocus. The square is drawn only while isFoucuing is true. setTouchFoucusRect sets it, and
 * the caller hides it through setFoucuing(false) or disDrawTouchFocusRect.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在相机预览上的对焦框：点击处设置对焦区域并自动对焦，对焦中画出方框
 */
public class OverCameraView extends View {
    private static final String TAG = "OverCameraView";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect touchFocusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        this(context, null);
    }

    public OverCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#4CD964"));
        paint.setStrokeWidth(3);
    }

    public void setFoucuing(boolean foucuing) {
        isFoucuing = foucuing;
    }

    /**
     * 以 (x, y) 为中心对焦，方框边长为视图短边的五分之一
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y) {
        // The half side is a tenth of the short side but at least 40 px. A 1080x1920 view gives
        // 108, and a 300 px wide view gives 40.
        int half = Math.max(Math.min(getWidth(), getHeight()) / 10, 40);
        touchFocusRect = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        isFoucuing = true;
        invalidate();
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Devices that report no focus areas, or a view not yet laid out, skip the area and
            // just run a plain autofocus.
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // 相机对焦区域坐标为 -1000~1000
                Rect area = new Rect(clamp(touchFocusRect.left * 2000 / getWidth() - 1000),
                        clamp(touchFocusRect.top * 2000 / getHeight() - 1000),
                        clamp(touchFocusRect.right * 2000 / getWidth() - 1000),
                        clamp(touchFocusRect.bottom * 2000 / getHeight() - 1000));
                List<Camera.Area> areas = new ArrayList<>();
                // 1000 is the highest weight a Camera.Area accepts.
                areas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(areas);
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                }
                camera.setParameters(parameters);
            }
            // Cancelling first stops any focus run still in progress, so a fast second tap starts
            // a fresh one.
            camera.cancelAutoFocus();
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.e(TAG, "autoFocus failed", e);
            isFoucuing = false;
        }
    }

    private int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFoucuing && touchFocusRect != null) {
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}

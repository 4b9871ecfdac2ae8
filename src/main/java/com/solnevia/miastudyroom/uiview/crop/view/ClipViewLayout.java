/*
 * Crop view for a square picture. It decodes an image from a Uri, shows it through an ImageView
 * driven by one Matrix, and draws a dimmed mask with a clear square frame on top. Drags translate
 * the matrix and pinches scale it. After every change, applyMatrix pushes the image back so it
 * covers the frame. clip then redraws the bitmap through the same matrix into a bitmap sized by
 * outSize. computeFrame and outSize are protected so subclasses can change the frame shape and the
 * output size.
 */
package com.solnevia.miastudyroom.uiview.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 头像裁剪：图片铺满中间的裁剪框，单指移动、双指缩放，clip 返回框内的图片
 */
public class ClipViewLayout extends FrameLayout {
    private static final String TAG = "ClipViewLayout";
    /**
     * The longest side allowed after decoding, at which power-of-two sampling stops.
     */
    private static final int MAX_SIZE = 2048;

    protected ImageView imageView;
    protected Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels. Only uniform scales and translations are ever applied,
     * which clip relies on when it reads MSCALE_X as the scale.
     */
    protected Matrix matrix = new Matrix();
    protected RectF frame = new RectF();
    private Paint shadePaint = new Paint();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * The number of pointers counted in the last touch event, used to detect a finger being added
     * or lifted.
     */
    private int lastPointerCount;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling around the fingers' focus point keeps the spot under them still.
                // applyMatrix may then enlarge or shift the image again.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 读取图片，过大时按 2 的倍数缩小
     */
    public void setImageSrc(Uri uri) {
        if (uri == null) return;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size. The stream cannot be rewound, so the second pass
            // opens it again.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // For example, 5000x3000 gives 5000 and then 2500, both over 2048, so inSampleSize
            // ends at 4 and the bitmap decodes to about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            Log.e(TAG, "setImageSrc " + uri, e);
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        initMatrix();
    }

    /**
     * 裁剪框：宽为控件宽减去两边边距的正方形，居中
     */
    protected void computeFrame(int width, int height) {
        float margin = width / 10f;
        // The margin is a tenth of the width on each side. A 1080x1920 view gets side min(864,
        // 1704) = 864 and a frame from 108,528 to 972,1392.
        float side = Math.min(width - margin * 2, height - margin * 2);
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
    }

    /**
     * 输出图片的大小，默认为框内原图像素
     */
    protected int[] outSize(float frameScale) {
        // frameScale is view pixels per bitmap pixel, so dividing gives the number of source
        // pixels under the frame. An 864 px frame at scale 1.152 yields 750x750.
        return new int[]{Math.round(frame.width() / frameScale), Math.round(frame.height() / frameScale)};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change rebuilds both the frame and the matrix, so any pan or zoom done so far is
        // lost.
        initMatrix();
    }

    protected void initMatrix() {
        // Before layout the size is zero and nothing is set. onSizeChanged calls this again once
        // the size is known, so setImageSrc may run before or after layout.
        if (getWidth() == 0 || getHeight() == 0) return;
        computeFrame(getWidth(), getHeight());
        if (bitmap == null) return;
        // The cover scale is the larger of the two ratios, so both sides reach the frame. A
        // 1250x750 bitmap in an 864 frame gets max(0.691, 1.152) = 1.152 and becomes 1440x864,
        // placed at offsets -180 and 528.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        applyMatrix();
        invalidate();
    }

    /**
     * 保证图片始终盖住裁剪框
     */
    private void applyMatrix() {
        if (bitmap == null) return;
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // Scaling comes before the shift because enlarging about the frame centre moves the edges.
        // The mapped rect is therefore recomputed before the checks below.
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float s = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        // Once the image is at least frame-sized, at most one edge per axis can lie inside the
        // frame, so each axis needs only a single shift back to its edge.
        float dx = 0, dy = 0;
        if (rect.left > frame.left) dx = frame.left - rect.left;
        if (rect.right < frame.right) dx = frame.right - rect.right;
        if (rect.top > frame.top) dy = frame.top - rect.top;
        if (rect.bottom < frame.bottom) dy = frame.bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 多指时取各指中心点，指数变化时重新记起点，避免跳动
        float x = 0, y = 0;
        int count = event.getPointerCount();
        int action = event.getActionMasked();
        // A pointer being lifted is still present in this event. Skipping its index keeps the
        // centre where the remaining fingers are.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        if (used > 0) {
            x /= used;
            y /= used;
        }
        // Resetting the start point whenever the finger count changes stops the centroid's jump
        // from being read as a drag.
        if (used != lastPointerCount || action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastPointerCount = used;
        }
        // During a pinch, both the scale detector and this move step change the matrix, so two
        // fingers pan and zoom together.
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
            lastX = x;
            lastY = y;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        // Always consuming the event keeps the whole gesture, including later moves, coming to
        // this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This runs after the children draw, so the mask and border lie over the image. An empty
        // frame means layout has not happened yet.
        if (frame.isEmpty()) return;
        Path path = new Path();
        // Even-odd filling of the outer and inner rectangles leaves the frame as a hole, so only
        // the area outside it is darkened.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(frame, Path.Direction.CW);
        canvas.drawPath(path, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * 返回裁剪框内的图片
     */
    public Bitmap clip() {
        if (bitmap == null || frame.isEmpty()) return null;
        float[] values = new float[9];
        matrix.getValues(values);
        // MSCALE_X is the overall scale because the matrix holds no rotation or skew.
        int[] size = outSize(values[Matrix.MSCALE_X]);
        if (size[0] <= 0 || size[1] <= 0) return null;
        Bitmap result = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Scaling the canvas by output size over frame size, then shifting by the frame origin,
        // maps the frame onto the result. With the default outSize the factor is 1/scale, so the
        // bitmap is drawn at about its own resolution.
        canvas.scale(size[0] / frame.width(), size[1] / frame.height());
        canvas.translate(-frame.left, -frame.top);
        // Filtering smooths the resampling when the output size differs from the source pixels.
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}

/*
 * A FrameLayout that stacks two full-size children built in code: an ImageView scaled with
 * FIT_CENTER, then a CropOverlayView added after it so the overlay draws on top of the image.
 */
package com.solnevia.corp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 裁剪视图：图片居中显示，上面盖一层 CropOverlayView
 */
public class CropImageView extends FrameLayout {

    private ImageView imageView;
    private CropOverlayView cropOverlayView;

    public CropImageView(Context context) {
        // Passes a null AttributeSet, so both constructors create the same two children whether
        // the view comes from code or XML.
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

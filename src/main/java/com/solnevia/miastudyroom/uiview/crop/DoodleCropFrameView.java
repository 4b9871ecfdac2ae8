/*
 * FrameLayout that stacks a DoodleView showing the picture under a CropFrameView marking the crop
 * area, and cuts the marked part out of the picture through the DoodleView. intSrc must be called
 * first: before it, setRectWidth does nothing and crop returns null. Only the constructor and
 * intSrc touch the frame's visibility here, and both hide it.
 */
package com.solnevia.miastudyroom.uiview.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;

/**
 * 拍照后的裁剪页：底层 DoodleView 显示图片，上层 CropFrameView 是裁剪框
 */
public class DoodleCropFrameView extends FrameLayout {

    public DoodleView mDoodleView;
    public CropFrameView cropFrame;

    public DoodleCropFrameView(Context context) {
        this(context, null);
    }

    public DoodleCropFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleCropFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cropFrame = new CropFrameView(context);
        // 图片布局好之后才显示裁剪框
        cropFrame.setVisibility(View.INVISIBLE);
        addView(cropFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 载入要裁剪的图片，再次调用时替换图片并清空笔迹
     */
    public void intSrc(Bitmap bitmap) {
        if (mDoodleView == null) {
            // bitmap must not be null. Its own width and height are passed as the DoodleView's
            // size.
            mDoodleView = new DoodleView(getContext(), bitmap, bitmap.getWidth(), bitmap.getHeight(), null, null);
            mDoodleView.setEditMode(false);
            // Index 0 puts the image under the crop frame that the constructor already added.
            addView(mDoodleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mDoodleView.setViewSize(bitmap.getWidth(), bitmap.getHeight(), bitmap, null);
            mDoodleView.clear();
        }
        cropFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * 裁剪框限制在图片显示区域内并居中
     */
    public void setRectWidth() {
        if (mDoodleView != null) {
            cropFrame.setRectWidth(mDoodleView.getDoodleBound());
        }
    }

    /**
     * 按裁剪框从原图中裁出图片，失败返回 null
     */
    public Bitmap crop() {
        if (mDoodleView == null) return null;
        Rect rect = cropFrame.getRect();
        // The rectangle is passed as top, bottom, left, right, which is not Rect's own order.
        return mDoodleView.corpInDoodleView(rect.top, rect.bottom, rect.left, rect.right);
    }
}

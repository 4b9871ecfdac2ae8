/*
 * A plain View with only the two standard constructors; it adds no drawing or behaviour of its
 * own.
 */
package com.solnevia.miastudyroom.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框视图(画板中预留的字段类型)
 */
public class CropRectView extends View {

    public CropRectView(Context context) {
        super(context);
    }

    public CropRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

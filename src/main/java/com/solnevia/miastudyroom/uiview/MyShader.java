package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

/**
 * Frame layout that paints a fading band across its top before drawing its own content.
 */
public class MyShader extends FrameLayout {

    int maxWidth;
    int maxHeight;
    Paint paint = new Paint();

    public MyShader(Context context) {
        this(context, null);
    }

    public MyShader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A frame layout skips onDraw unless told otherwise, and the band is drawn there.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true); // 消除锯齿
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored here so that onDraw can span the full measured width.
        maxWidth = getMeasuredWidth();
        maxHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the band sits under anything the layout draws itself.
        drawlg(canvas);
        super.onDraw(canvas);
    }

    private void drawlg(Canvas canvas) {
        /*
         * LinearGradient(float x0, float y0, float x1, float y1, int color0, int color1, TileMode tile)

         x0,y0,x1,y1：渐变的两个端点的位置
         color0,color1是端点的颜色
         tile：端点范围之外的着色规则，类型是TileMode：

         CLAMP 边缘拉伸
         REPEAT 重复
         MIRROR 镜像
         */
        // 梯度渐变
        int height = MiaUtil.size(R.dimen.size_px_50_w750);
        // The gradient ends at the band height and CLAMP holds the end color below it, so
        // everything past the band keeps the second color.
        android.graphics.LinearGradient gradient = new android.graphics.LinearGradient(0, 0, 0, height, MiaUtil.color(R.color.color_e2d6b9),MiaUtil.color(R.color.color_0000), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // Only the top band is filled; the width comes from the last measure pass.
        canvas.drawRect(0, 0, maxWidth, height, paint);
    }
}

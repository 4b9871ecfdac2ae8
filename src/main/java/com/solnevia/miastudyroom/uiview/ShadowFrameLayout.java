/*
 * A frame layout that paints a blurred, rounded rectangle behind its children as a shadow. The
 * constructor sets the default color, corner radius and blur from resources, lets XML attributes
 * override the color and radius, and forces software rendering. onDraw draws the shape inset from
 * every edge by the radius. The updateShadow methods change the color, or the color and radius, at
 * run time and post a redraw.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class ShadowFrameLayout extends FrameLayout {
    //阴影颜色
    private int shadowColor;
    //阴影半径
    private float shadowRadius;
    //模糊
    private float blurRadius;
    //背景色
    private int bgColor;
    //画笔
    private Paint mPaint;
    //位置的画笔
    private Paint locationPaint; // the paint for calculate the position

    public ShadowFrameLayout(Context context) {
        this(context, null);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Takes a color resource id, not a color value. The radius serves both as the inset from each
     * edge and as the corner radius. postInvalidate allows the call from threads other than the UI
     * thread.
     */
    public void updateShadow(int colorID, int radius) {
        shadowColor = MiaUtil.color(colorID);
        shadowRadius = radius;
        postInvalidate();
    }

    public void updateShadow(int colorID) {
        shadowColor = MiaUtil.color(colorID);
        postInvalidate();
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        shadowColor = MiaUtil.color(R.color.color_ddb77a);
        shadowRadius = MiaUtil.size(R.dimen.size_px_20_w750);
        blurRadius = MiaUtil.size(R.dimen.size_px_20_w750);
        bgColor = MiaUtil.color(R.color.color_transparent);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        locationPaint = new Paint();
        // 使用软件绘制，避免模糊阴影无法显示
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(bgColor);

        //读取 XML Attributes 配置参数
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ShadowFrameLayout);
        int defaultDp = 0;
        // Converting 0 dp still gives 0, so an absent radius attribute reads as 0 and keeps the
        // resource default.
        defaultDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDp, getResources().getDisplayMetrics());
        // Index 1 of the styleable array is read as the radius. A result of 0, whether absent or
        // explicit, leaves the default in place, so XML cannot set a zero radius.
        int radius = a.getDimensionPixelSize(1, defaultDp);
        if (radius != 0) {
            shadowRadius = radius;
        }
        // Index 0 is read as the color. Since 0 is treated as absent, a fully transparent
        // 0x00000000 given in XML is ignored.
        int color = a.getColor(0,0);
        if (color != 0) {
            shadowColor = color;
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn afterwards in dispatchDraw, so the shape painted here lies beneath
        // them.
        super.onDraw(canvas);
        drawBackground(canvas);
    }


    private void drawBackground(Canvas canvas) {
        //获取控件的宽和高
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //计算阴影的宽和高
        float left = shadowRadius;
        float top = shadowRadius;
        float right = width - shadowRadius;
        float bottom = height - shadowRadius;
        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingRight = getPaddingRight();
        float paddingBottom = getPaddingBottom();

        //如果模糊半径 > 0
        if (blurRadius > 0) {
            //创建模糊对象   NORMAL 内外侧都是模糊
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
            //给画笔添加模糊阴影
            mPaint.setMaskFilter(blurMaskFilter);
        }
        //绘制颜色
        mPaint.setColor(shadowColor);
        //抗锯齿
        mPaint.setAntiAlias(true);

        //四周各留出阴影半径的距离
        RectF rectF = new RectF(left, top, right, bottom);

        //圆角半径
        if (shadowRadius == 0) {
            //画直角矩形
            canvas.drawRect(rectF, mPaint);
        } else {
            //画圆角矩形
            canvas.drawRoundRect(rectF, shadowRadius, shadowRadius, mPaint);
        }
    }
}

/*
 * Pops up a pen picker anchored just below the view that opened it, with a row of seven color
 * swatches and a row of five size dots, all built in code. Callers chain setClickedView,
 * setOffsetY and setClickListener before show(), because onCreate reads the anchor and offset when
 * it positions the window. Each tap stores colorIndex or sizeIndex, redraws the selection through
 * updateUi and then reports to the listener.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.DpUtil;

/**
 * 画笔选择框：颜色（7种）和粗细（5档），显示在点击的按钮旁。下标都从0开始。
 */
public class CustomOperateDialog extends BaseDialog {

    @BindView(R.id.ll_color)
    LinearLayout ll_color;
    @BindView(R.id.ll_size)
    LinearLayout ll_size;

    /**
     * COLORS, COLOR_RES and PEN_RES are parallel arrays: one index selects the hex value, the
     * swatch image and the pen icon, so all three must keep the same length and order.
     */
    private static final String[] COLORS = {"#FF3467", "#21A7FF", "#FFA400", "#00CDB1", "#9763FF", "#303033", "#ffffff"};
    private static final int[] COLOR_RES = {R.drawable.pen_color_red, R.drawable.pen_color_blue, R.drawable.pen_color_yellow,
            R.drawable.pen_color_green, R.drawable.pen_color_violet, R.drawable.pen_color_black, R.drawable.pen_color_white};
    private static final int[] PEN_RES = {R.drawable.icon_small_pen_red, R.drawable.icon_small_pen_blue, R.drawable.icon_small_pen_yellow,
            R.drawable.icon_small_pen_green, R.drawable.icon_small_pen_violet, R.drawable.icon_small_pen_black, R.drawable.icon_small_pen_white};
    /**
     * The dot geometry in updateUi is tuned for five cells; dot 5 and beyond would get a negative
     * inset, which is clamped to 0.
     */
    private static final int SIZE_COUNT = 5;

    private boolean isMarker;
    private int colorIndex;
    private int sizeIndex;
    private View clickedView;
    /**
     * Extra gap in dp below the anchor; initPosition converts it to pixels.
     */
    private int offsetY;
    private OnClickCustomButtonListener listener;

    public interface OnClickCustomButtonListener {
        /**
         * @param colorIndex    颜色下标
         * @param colorValue    颜色值
         * @param colorImageRes 颜色按钮图
         * @param penImageRes   对应的画笔图
         * @param selectedColor 选中的颜色值
         */
        void onClickColor(int colorIndex, int colorValue, int colorImageRes, int penImageRes, int selectedColor);

        /**
         * sizeIndex and markerIndex always receive the same tapped index, and isMarker is the
         * value given to the constructor.
         */
        void onClickSize(int sizeIndex, boolean isMarker, int markerIndex);
    }

    /**
     * Both indexes are zero-based initial selections. An out-of-range value highlights no swatch
     * or dot, and updateUi then tints with the first color.
     */
    public CustomOperateDialog(Context context, boolean isMarker, int colorIndex, int sizeIndex) {
        super(context);
        this.isMarker = isMarker;
        this.colorIndex = colorIndex;
        this.sizeIndex = sizeIndex;
    }

    public CustomOperateDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public CustomOperateDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public CustomOperateDialog setClickListener(OnClickCustomButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_operate);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // Placement uses only clickedView and offsetY; without an anchor the window keeps its
        // default position.
        initPosition();
        // Each swatch and size cell is a 36dp square.
        int item = dp(36);
        for (int i = 0; i < COLORS.length; i++) {
            final int index = i;
            ImageView iv = new ImageView(activity);
            iv.setImageResource(COLOR_RES[i]);
            iv.setLayoutParams(new LinearLayout.LayoutParams(item, item));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorIndex = index;
                    updateUi();
                    int color = Color.parseColor(COLORS[index]);
                    // The same parsed color is passed as both colorValue and selectedColor.
                    if (listener != null) listener.onClickColor(index, color, COLOR_RES[index], PEN_RES[index], color);
                }
            });
            ll_color.addView(iv);
        }
        for (int i = 0; i < SIZE_COUNT; i++) {
            final int index = i;
            View v = new View(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item, item);
            v.setLayoutParams(lp);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sizeIndex = index;
                    updateUi();
                    if (listener != null) listener.onClickSize(index, isMarker, index);
                }
            });
            ll_size.addView(v);
        }
        updateUi();
    }

    private void initPosition() {
        Window window = getWindow();
        if (window == null || clickedView == null) return;
        int[] loc = new int[2];
        // Screen coordinates pair with TOP|START gravity, so lp.x and lp.y are offsets from the
        // screen's top-left. For example, an anchor at (100, 400) that is 60px tall, with offsetY
        // 10 at density 2, gives y = 400 + 60 + 20 = 480.
        clickedView.getLocationOnScreen(loc);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = loc[0];
        lp.y = loc[1] + clickedView.getHeight() + dp(offsetY);
        // A dim amount of 0 leaves the content behind the popup undimmed.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    /**
     * Redraws the whole selection from colorIndex and sizeIndex: unselected swatches drop to half
     * alpha, and every size cell gets a new oval background.
     */
    private void updateUi() {
        for (int i = 0; i < ll_color.getChildCount(); i++) {
            ll_color.getChildAt(i).setAlpha(i == colorIndex ? 1f : 0.5f);
        }
        int color = colorIndex >= 0 && colorIndex < COLORS.length ? Color.parseColor(COLORS[colorIndex]) : Color.parseColor(COLORS[0]);
        for (int i = 0; i < ll_size.getChildCount(); i++) {
            // 圆点由小到大表示粗细，选中的用当前颜色
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == sizeIndex ? color : Color.LTGRAY);
            // The inset shrinks the 36dp cell to exactly the dot size, 36 - 2(14 - 3i) = 8 + 6i.
            // Dot 0 is 8dp with a 14dp inset, and dot 4 is 32dp with a 2dp inset.
            int inset = dp(14 - i * 3);
            dot.setSize(dp(8 + i * 6), dp(8 + i * 6));
            InsetDrawable d = new InsetDrawable(dot, Math.max(inset, 0));
            ll_size.getChildAt(i).setBackground(d);
        }
    }

    /**
     * Truncates the converted pixel value to an int.
     */
    private int dp(int value) {
        return (int) DpUtil.dp2px(activity, value);
    }
}

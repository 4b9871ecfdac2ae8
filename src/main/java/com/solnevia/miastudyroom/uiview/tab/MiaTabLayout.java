/*
 * A horizontally scrolling row of text tabs tied to a ViewPager: setViewPager builds one tab per
 * title and listens for page changes, and each tab click moves the pager. Every selection, whether
 * from a swipe, a click or setCurrentTab, goes through updateTabSelection, which recolours the
 * tabs, scrolls the chosen one toward the centre and redraws the indicator bar in onDraw. The
 * bar's position comes from the child view at currentTab.
 */
package com.solnevia.miastudyroom.uiview.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.listener.OnTabSelectListener;

/**
 * 与 ViewPager 联动的标题栏：标题少时平分宽度，多时可横向滚动，选中项下方画指示条
 */
public class MiaTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECT = Color.parseColor("#535EF1");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the highlighted tab; onDraw reads it, and it can point past the last tab, in which
     * case nothing is drawn.
     */
    private int currentTab;
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as a field so setViewPager can detach it from an earlier pager before attaching it to a
     * new one.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public MiaTabLayout(Context context) {
        this(context, null);
    }

    public MiaTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Together with the weight of 1 on each tab, few tabs stretch to fill the width, while
        // many tabs make the container wider than the view so it scrolls.
        setFillViewport(true);
        // Needed so onDraw runs for this container and the indicator is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECT);
    }

    /**
     * 每个标题对应 ViewPager 的一页
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Detaches from the previous pager so an old pager cannot still move the selection.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Tab index i matches pager page i, so titles must be in page order with one title per
        // page.
        tabsContainer.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem triggers onPageSelected, which updates the highlight; the
                    // listener only hears onTabSelect on a real change and onTabReselect when the
                    // open tab is clicked again.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Highlights the pager's current page straight away, since no page-change callback fires
        // for it.
        updateTabSelection(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        // Also runs when the pager is missing or already on that page, when no page-change
        // callback would fire.
        updateTabSelection(currentTab);
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECT : COLOR_NORMAL);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        final View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll uses widths measured after layout.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. Example: view 1080 wide and tab at left 900 with width 200
                    // gives 900 - 440 = 460; smoothScrollTo keeps the value within the scroll
                    // range.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    private int dp(float dp) {
        // The cast truncates, so fractional pixel results round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tab left is measured inside tabsContainer at the start of the scrolled content, so the
        // bar moves with the tab while scrolling.
        View selected = tabsContainer.getChildAt(currentTab);
        if (selected == null) return;
        // 指示条宽 20dp、高 3dp，居中于选中标题底部
        float centerX = selected.getLeft() + selected.getWidth() / 2f;
        // The bar sits flush with the bottom edge: 10dp each side of the tab centre, 3dp tall,
        // with 2dp rounded corners.
        float half = dp(10);
        canvas.drawRoundRect(centerX - half, getHeight() - dp(3), centerX + half, getHeight(), dp(2), dp(2), indicatorPaint);
    }
}

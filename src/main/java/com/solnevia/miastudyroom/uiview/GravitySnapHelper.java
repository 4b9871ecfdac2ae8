/*
 * Snap helper for RecyclerView that settles a linear list so an item's edge lines up with the
 * list's start or end padding, not with its centre. findSnapView picks the child whose chosen edge
 * is nearest that padding line. calculateDistanceToFinalSnap returns how far to scroll to bring it
 * there, on whichever axis the layout manager scrolls. snapToEnd is fixed in the constructor and
 * selects the edge for both methods.
 */
package com.solnevia.miastudyroom.uiview;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按 gravity 对齐的 SnapHelper：START/TOP 对齐到列表起始边，END/BOTTOM 对齐到结束边
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private boolean snapToEnd;

    public GravitySnapHelper(int gravity) {
        // Only END, RIGHT and BOTTOM snap to the end. START, LEFT, TOP, CENTER and any other value
        // snap to the start.
        snapToEnd = gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        OrientationHelper helper = helper(layoutManager);
        // A positive distance means scroll forward. With start padding 16 and a child starting at
        // 40, the result is 24, which moves the child to 16.
        int distance = snapToEnd ? helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding()
                : helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Other layout managers fall back to LinearSnapHelper's own choice of view, but the
            // distance is still measured to an edge by the method above.
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        // 已滑到另一端时不再吸附，避免最后/第一项被拉回
        if (snapToEnd ? lm.findFirstCompletelyVisibleItemPosition() == 0
                : lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            return null;
        }
        OrientationHelper helper = helper(layoutManager);
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        // Only attached children are checked. On a tie, the first one met in child order is kept.
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int distance = snapToEnd ? Math.abs(helper.getDecoratedEnd(child) - helper.getEndAfterPadding())
                    : Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }
}

/*
 * A video view for real-time calls that either renders in itself or, once marked as the local
 * user's view, uses a separate SurfaceView. setSelfView picks the mode and creates the SurfaceView
 * on first use. addViewToViewGroup, detach, changeLayoutParams and getViewParent then act on
 * whichever view the mode selects, so the mode should be set before attaching. requestLayout is
 * followed by a posted measure and layout at the current size.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频渲染的view，如果要只渲染本视图或直播推流多路本地视频，可以创建SurfaceView
 * 如果只是渲染cloud的视频，可以直接TXCloudVideoView，缺省直播推流就渲染cloud中已
 * 经有的本视图
 **/
public class TrtcVideoView extends TXCloudVideoView {

    private static final String TAG = "TrtcVideoView";
    private SurfaceView mSurfaceView;
    private boolean isOwnView = false;
    private boolean isPlaying = false;

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public boolean isSelfView() {
        return isOwnView;
    }

    public void setSelfView(boolean ownView) {
        isOwnView = ownView;
        // The SurfaceView is created once and kept if self-view is later turned off, so switching
        // back reuses it.
        if (mSurfaceView == null && isOwnView == true) {
            mSurfaceView = new SurfaceView(getContext());
        }
    }

    public TrtcVideoView(Context context) {
        this(context, null);
    }

    public TrtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXCloudVideoView getPlayVideoView() {
        TXCloudVideoView view = this;
        // Returns this same view and sets its background to black on every call.
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    public TXCloudVideoView getLocalPreviewView() {
        if (mSurfaceView != null) {
            // Wraps the SurfaceView in a new TXCloudVideoView on each call, so every call returns
            // a different wrapper around the same surface.
            TXCloudVideoView view = new TXCloudVideoView(mSurfaceView);
            view.setBackgroundColor(Color.BLACK);
            return view;
        }
        return this;
    }

    public ViewParent getViewParent() {
        if (isOwnView) {
            // In self-view mode this depends on setSelfView(true) having created the SurfaceView.
            return mSurfaceView.getParent();
        } else {
            return getParent();
        }
    }

    public void addViewToViewGroup(ViewGroup viewGroup) {
        ViewGroup oldP = (ViewGroup) getParent();
        if (isOwnView) {
            oldP = (ViewGroup) mSurfaceView.getParent();
        }
        // A view under a different group is removed first, because addView rejects a child that
        // already has a parent.
        if (oldP != null && oldP != viewGroup) {
            detach();
            oldP = null;
        }
        // Reached only with oldP null or equal to the target, so adding happens only for an
        // unattached view, and a repeat call with the same group does nothing.
        if (oldP == null || !oldP.equals(viewGroup)) {
            if (isOwnView) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mSurfaceView.setLayoutParams(params);
                viewGroup.addView(mSurfaceView);
            } else {
                LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.setLayoutParams(params);
                viewGroup.addView(this);
            }
        }
    }

    public void changeLayoutParams(FrameLayout.LayoutParams params) {
        if (isOwnView) {
            mSurfaceView.setLayoutParams(params);
        } else {
            this.setLayoutParams(params);
        }
    }

    public void detach() {
        if (!isOwnView) {
            ViewGroup group = (ViewGroup) getParent();
            if (group != null) {
                group.removeView(this);
            }
        } else {
            ViewGroup group = (ViewGroup) mSurfaceView.getParent();
            if (group != null) {
                group.removeView(mSurfaceView);
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Queues a measure and layout at the current size, so a layout request raised inside this
        // view is applied even if no parent layout pass follows.
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // EXACTLY with the current width and height keeps this view's own size fixed while its
            // contents are laid out again.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

}

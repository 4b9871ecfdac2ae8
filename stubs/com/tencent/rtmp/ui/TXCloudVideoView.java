// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.ui.TXCloudVideoView (not served here; plain
// stand-in): the view TRTC renders video into, here a plain FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 渲染到已有的 SurfaceView（它由调用方摆放） */
    public TXCloudVideoView(SurfaceView surfaceView) {
        // Only the SurfaceView's context is used here; the SDK renders into that SurfaceView.
        super(surfaceView.getContext());
    }
}

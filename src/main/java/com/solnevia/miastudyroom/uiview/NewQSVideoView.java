/*
 * Extends the demo video player view so that tapping either the back view or the title finishes
 * the hosting activity. It also clears the inherited isShowWifiDialog flag.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.Util;

public class NewQSVideoView extends DemoQSVideoView {
    protected List<View> changeViews;
    protected ViewGroup topContainer, bottomContainer;
    protected ViewGroup loadingContainer, errorContainer,  bufferingContainer;
    protected ImageView coverImageView;

    public NewQSVideoView(Context context) {
        this(context, null);
    }

    public NewQSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewQSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super() returns, so it overrides whatever value the parent constructor left.
        isShowWifiDialog = false;
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // scanForActivity resolves the activity behind this view's context, and both
                // listeners finish it, so back and title behave the same.
                Util.scanForActivity(getContext()).finish();
            }
        });
        titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.scanForActivity(getContext()).finish();
            }
        });
    }
}

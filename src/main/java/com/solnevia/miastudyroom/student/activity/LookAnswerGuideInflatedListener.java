/*
 * Positions the two arrow images of the first guide page once its layout is inflated, setting
 * their top margin to the finalY recorded in the LookAnswerGuideRunnable that created this
 * listener.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

class LookAnswerGuideInflatedListener implements OnLayoutInflatedListener {
    final LookAnswerGuideRunnable runnable;

    LookAnswerGuideInflatedListener(LookAnswerGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onLayoutInflated(View view, Controller controller) {
        View iv_d1 = view.findViewById(R.id.iv_d1);
        View iv_d2 = view.findViewById(R.id.iv_d2);


        // These casts need iv_d1 and iv_d2 to be direct children of a RelativeLayout in the guide
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_d1.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iv_d2.getLayoutParams();

        // Both arrows share the top margin finalY; iv_d2 keeps 20 px on the right, while iv_d1's
        // side margins come from two dimension resources.
        layoutParams2.setMargins(0, this.runnable.finalY, 20, 0);
        layoutParams.setMargins(MiaUtil.size(R.dimen.size_px_102_w750), this.runnable.finalY, MiaUtil.size(R.dimen.size_px_36_w750), 0);
    }
}

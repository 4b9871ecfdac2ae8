/*
 * Builds and shows a two-page onboarding guide. The first page highlights the given question view
 * and places its arrows through LookAnswerGuideInflatedListener; the second highlights the
 * activity's tv_look_report. Both pages are stored on the owning activity, and the guide is shown
 * on every run.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.solnevia.miastudyroom.R;

class LookAnswerGuideRunnable implements Runnable {
    final LookAnswerActivity owner;
    final View targetView;
    /**
     * Window y of the target view's bottom edge, which the inflated listener reads as the arrows'
     * top margin.
     */
    final int finalY;


    LookAnswerGuideRunnable(LookAnswerActivity owner, View view, int y) {
        this.owner = owner;
        this.targetView = view;
        this.finalY = y;
    }

    @Override
    public void run() {
        // Pages appear in the order they are added, and because setEverywhereCancelable is true, a
        // tap anywhere moves past each page.
        owner.guidePage = GuidePage.newInstance()
                .addHighLight(targetView, HighLight.Shape.ROUND_RECTANGLE, 60, 8, null)
                .setLayoutRes(R.layout.view_guide_simple1, R.id.iv_d2,R.id.iv_d1,R.id.gui_root)
                .setEverywhereCancelable(true)
                .setOnLayoutInflatedListener(new LookAnswerGuideInflatedListener(this));

        owner.guidePage2 = GuidePage.newInstance()
                .setEverywhereCancelable(true)
                .addHighLight(owner.tv_look_report, HighLight.Shape.ROUND_RECTANGLE, 42, 20, null)
                .setLayoutRes(R.layout.view_guide_simple, R.id.iv_dianji, R.id.gui_root);

        // With alwaysShow set, the "guide1" label does not stop the guide from appearing again on
        // later runs.
        NewbieGuide.with(owner.activity)
                .alwaysShow(true)//总是显示
                .setLabel("guide1")
                .addGuidePage(owner.guidePage)
                .addGuidePage(owner.guidePage2)
                .show();
    }
}

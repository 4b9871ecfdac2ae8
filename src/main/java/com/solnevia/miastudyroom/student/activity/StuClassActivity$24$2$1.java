/*
 * Delayed task that hides the class activity's voice bar, skipping the call when the ll_voice
 * field is null.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

class HideVoiceTask implements Runnable {
    final VoicePlayListener playListener;

    HideVoiceTask(final VoicePlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void run() {
        if (this.playListener.responder.activity.ll_voice != null) {
            this.playListener.responder.activity.ll_voice.setVisibility(View.GONE);
        }
    }
}

/*
 * Playback callback for one voice message: when the reported string equals this message's URL it
 * sets the ic_audio_play3 image, and in every case it posts HideVoiceTask to hide the voice bar
 * 2000 ms later.
 */
package com.solnevia.miastudyroom.student.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.AudioBean;
import com.solnevia.miastudyroom.interfacebase.StringListener;

import org.xutils.x;

class VoicePlayListener implements StringListener {
    final VoiceMsgResponder responder;
    final AudioBean audio;
    final ImageView voiceAnim;

    VoicePlayListener(
        final VoiceMsgResponder responder, final AudioBean audio, final ImageView voiceAnim) {
        this.responder = responder;
        this.audio = audio;
        this.voiceAnim = voiceAnim;
    }

    @Override
    public void onResult(final String s) {
        // A different string leaves the image as it is, but the bar is still hidden.
        if (TextUtils.equals(s, this.audio.url)) {
            this.voiceAnim.setImageResource(R.drawable.ic_audio_play3);
        }
        x.task().postDelayed(new HideVoiceTask(this), 2000L);
    }
}

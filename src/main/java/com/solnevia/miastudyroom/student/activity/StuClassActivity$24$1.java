/*
 * Network callback that, once a voice message is marked viewed, has the class activity check again
 * for voice messages through the responder.
 */
package com.solnevia.miastudyroom.student.activity;

import com.solnevia.miastudyroom.interfacebase.NetListener;

import org.json.JSONObject;

class MarkViewedListener extends NetListener {
    final VoiceMsgResponder responder;

    MarkViewedListener(final VoiceMsgResponder responder) {
        this.responder = responder;
    }

    @Override
    public void onResult(final JSONObject jsonObject) {
        this.responder.activity.checkHasVoiceMsg();
    }
}

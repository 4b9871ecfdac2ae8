/*
 * Handles messages pushed over the WebSocket for the class activity and acts only on those whose
 * type is audio. For an audio message it repeats the voice-message check, shows the voice bar,
 * hands the message to the dialog if it is showing, and fills in the teacher avatar and duration.
 * Tapping the bar marks the message viewed through MarkViewedListener and starts playback with
 * VoicePlayListener, which later hides the bar through HideVoiceTask.
 */
package com.solnevia.miastudyroom.student.activity;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.AudioBean;
import com.solnevia.miastudyroom.bean.MsgVoiceBean;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

class VoiceMsgResponder implements WebSocketUtils.OnServiceRequest {
  final StuClassActivity activity;

  VoiceMsgResponder(final StuClassActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceResponse(final String s, final Object o) {
    // Parses the string form of o as JSON into a MsgVoiceBean.
    final MsgVoiceBean msgVoiceBean = GsonUtils.getGson().fromJson(o.toString(), MsgVoiceBean.class);
    if (TextUtils.equals(msgVoiceBean.type, "audio")) {
      this.activity.checkHasVoiceMsg();
      final AudioBean audio = msgVoiceBean.audio;
      this.activity.ll_voice.setVisibility(View.VISIBLE);
      this.activity.fl_voice.setVisibility(View.VISIBLE);
      // The message goes only to a dialog that is currently showing.
      if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
        this.activity.dialog.addMsg(msgVoiceBean);
      }
      ImageView imageView = this.activity.ll_voice.findViewById(R.id.iv_voice_head);
      ImgUtil.get().loadCircle(RoomManager.getInstance().mRoom.getTeacher_avatar_url(), imageView);
      final ImageView iv_voice_anim = this.activity.ll_voice.findViewById(R.id.iv_voice_anim);
      ((TextView)this.activity.ll_voice.findViewById(R.id.tv_voice_time)).setText(DateUtils.sec2time(audio.duration));
      // Each new audio message replaces the bar's click listener, so a tap always marks and plays
      // the latest message.
      this.activity.ll_voice.setOnClickListener(view -> {
        NetManage.get().putViewedMsg(msgVoiceBean.id, new MarkViewedListener(this));
        // When play returns true the view gets a fresh animation and starts it; otherwise it shows
        // the ic_audio_play3 image at once.
        if (RecordPlayUtil.get().play(audio.url, new VoicePlayListener(this, audio, iv_voice_anim))) {
          final AnimationDrawable audioAnim = MiaUtil.getAudioAnim();
          iv_voice_anim.setImageDrawable(audioAnim);
          audioAnim.start();
        } else {
          iv_voice_anim.setImageResource(R.drawable.ic_audio_play3);
        }
      });
    }
  }
}

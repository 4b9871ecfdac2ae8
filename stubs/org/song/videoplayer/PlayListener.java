// Stand-in for QSVideoPlayer's org.song.videoplayer.PlayListener (not served here).
package org.song.videoplayer;

public interface PlayListener {
    /** 播放状态变化，见 QSVideoView.STATE_* */
    void onStatus(int status);

    /** 窗口模式变化，见 QSVideoView.MODE_* */
    void onMode(int mode);

    /** 事件，见 QSVideoView.EVENT_* */
    void onEvent(int what, Integer... extra);
}

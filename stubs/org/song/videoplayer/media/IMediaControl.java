// Stand-in for QSVideoPlayer's org.song.videoplayer.media.IMediaControl (not served here): what a
// decoder does for the video view.
package org.song.videoplayer.media;

import android.content.Context;
import android.view.SurfaceHolder;

public interface IMediaControl {
    boolean doPrepare(Context context, String url);

    void setDisplay(SurfaceHolder holder);

    void doPlay();

    void doPause();

    void seekTo(int duration);

    void release();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();
}

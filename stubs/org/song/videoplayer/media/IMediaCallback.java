// Stand-in for QSVideoPlayer's org.song.videoplayer.media.IMediaCallback (not served here): what a
// decoder reports to the video view.
package org.song.videoplayer.media;

public interface IMediaCallback {
    void onPrepared(IMediaControl iMediaControl);

    void onCompletion(IMediaControl iMediaControl);

    void onSeekComplete(IMediaControl iMediaControl);

    void onInfo(IMediaControl iMediaControl, int what, int extra);

    void onVideoSizeChanged(IMediaControl iMediaControl, int width, int height);

    void onError(IMediaControl iMediaControl, int what, int extra);
}

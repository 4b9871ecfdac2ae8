// Stand-in for QSVideoPlayer's org.song.videoplayer.media.BaseMedia (not served here): base of the
// decoders, built with the callback they report to.
package org.song.videoplayer.media;

public abstract class BaseMedia implements IMediaControl {
    protected final IMediaCallback iMediaCallback;

    public BaseMedia(IMediaCallback iMediaCallback) {
        this.iMediaCallback = iMediaCallback;
    }
}

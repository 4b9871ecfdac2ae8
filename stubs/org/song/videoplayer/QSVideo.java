// Stand-in for QSVideoPlayer's org.song.videoplayer.QSVideo (not served here): one source of a video
// (an address and the name of its definition).
package org.song.videoplayer;

public class QSVideo {
    private final String url;
    private final String resolution;

    public QSVideo(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }

    public String url() {
        return url;
    }

    public String resolution() {
        return resolution;
    }
}

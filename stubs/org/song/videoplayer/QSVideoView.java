// Stand-in for QSVideoPlayer's org.song.videoplayer.QSVideoView (not served here): a FrameLayout that
// plays a video through a decoder (media.AndroidMedia on MediaPlayer) onto a SurfaceView, and
// reports its state, window mode and events to the subclass UI and a PlayListener.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.song.videoplayer.media.AndroidMedia;
import org.song.videoplayer.media.BaseMedia;
import org.song.videoplayer.media.IMediaCallback;
import org.song.videoplayer.media.IMediaControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class QSVideoView extends FrameLayout implements IMediaCallback, SurfaceHolder.Callback {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ONPAUSE = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    public static final int STATE_ERROR = 6;

    public static final int MODE_WINDOW_NORMAL = 100;
    public static final int MODE_WINDOW_FULLSCREEN = 101;

    public static final int EVENT_PREPARE_END = 10;
    public static final int EVENT_COMPLETION = 11;
    public static final int EVENT_ERROR = 12;
    public static final int EVENT_SEEK_COMPLETION = 20;
    public static final int EVENT_SEEK_TO = 21;

    protected int currentState = STATE_NORMAL;
    protected int currentMode = MODE_WINDOW_NORMAL;
    /** 全屏方向的选项；这里的全屏只隐藏系统栏，不转屏 */
    public int enterFullMode;
    /** 普通窗口下也响应滑动手势 */
    public boolean isWindowGesture;

    protected final FrameLayout videoContainer;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected List<QSVideo> videos = new ArrayList<>();
    protected int currentDefinition;
    protected String title;

    private Class<? extends BaseMedia> decodeMedia = AndroidMedia.class;
    private BaseMedia media;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private PlayListener playListener;
    private int seekToInAdvance;

    public QSVideoView(Context context) {
        this(context, null);
    }

    public QSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoContainer = new FrameLayout(context);
        videoContainer.setBackgroundColor(0xff000000);
        addView(videoContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 状态或模式变化时更新界面 */
    protected abstract void changeUiWithStateAndMode(int state, int mode);

    protected abstract void onBuffering(boolean isBuffering);

    protected void setStateAndMode(int state, int mode) {
        boolean stateChanged = state != currentState;
        boolean modeChanged = mode != currentMode;
        currentState = state;
        currentMode = mode;
        setUIWithStateAndMode(state, mode);
        if (playListener != null) {
            if (stateChanged) playListener.onStatus(state);
            if (modeChanged) playListener.onMode(mode);
        }
    }

    protected void setUIWithStateAndMode(int state, int mode) {
        changeUiWithStateAndMode(state, mode);
    }

    protected void sendEvent(int what, Integer... extra) {
        if (playListener != null) {
            playListener.onEvent(what, extra);
        }
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setDecodeMedia(Class<? extends BaseMedia> decodeMedia) {
        this.decodeMedia = decodeMedia;
    }

    /** 边播边缓存；这里直接从地址播放，不做缓存 */
    public void openCache() {
    }

    public void setUp(String url, Object... objects) {
        title = objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : null;
        setUp(new QSVideo(url, null));
    }

    public void setUp(QSVideo... videos) {
        release();
        this.videos = new ArrayList<>(Arrays.asList(videos));
        currentDefinition = 0;
        seekToInAdvance = 0;
        setStateAndMode(STATE_NORMAL, currentMode);
    }

    public String getUrl() {
        return videos.isEmpty() ? null : videos.get(currentDefinition).url();
    }

    /** 开始：未准备时先准备，暂停时继续 */
    public void play() {
        if (currentState == STATE_ONPAUSE && media != null) {
            media.doPlay();
            setStateAndMode(STATE_PLAYING, currentMode);
        } else if (currentState != STATE_PLAYING && currentState != STATE_PREPARING) {
            prepareMediaPlayer();
        }
    }

    public void pause() {
        if (currentState == STATE_PLAYING && media != null) {
            media.doPause();
            setStateAndMode(STATE_ONPAUSE, currentMode);
        }
    }

    protected void prepareMediaPlayer() {
        String url = getUrl();
        if (url == null) return;
        releaseMedia();
        try {
            media = decodeMedia.getConstructor(IMediaCallback.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create decoder " + decodeMedia, e);
        }
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        videoContainer.addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setStateAndMode(STATE_PREPARING, currentMode);
        media.doPrepare(getContext(), url);
    }

    public void release() {
        releaseMedia();
        if (currentState != STATE_NORMAL) {
            setStateAndMode(STATE_NORMAL, currentMode);
        }
    }

    private void releaseMedia() {
        if (media != null) {
            media.release();
            media = null;
        }
        if (surfaceView != null) {
            videoContainer.removeView(surfaceView);
            surfaceView = null;
            surfaceHolder = null;
        }
    }

    public void seekTo(int duration) {
        if (media != null && (currentState == STATE_PLAYING || currentState == STATE_ONPAUSE || currentState == STATE_AUTO_COMPLETE)) {
            media.seekTo(duration);
        } else {
            seekToInAdvance = duration;
        }
    }

    public int getPosition() {
        return media == null ? 0 : media.getCurrentPosition();
    }

    public int getDuration() {
        return media == null ? 0 : media.getDuration();
    }

    public boolean isPlaying() {
        return media != null && media.isPlaying();
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void enterWindowFullscreen() {
        Activity activity = Util.scanForActivity(getContext());
        if (activity != null) {
            Util.SET_FULL(activity);
        }
        setStateAndMode(currentState, MODE_WINDOW_FULLSCREEN);
    }

    public void quitWindowFullscreen() {
        setStateAndMode(currentState, MODE_WINDOW_NORMAL);
    }

    // ---- SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (media != null) media.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (media != null) media.setDisplay(null);
    }

    // ---- IMediaCallback

    @Override
    public void onPrepared(IMediaControl iMediaControl) {
        if (iMediaControl != media) return;
        if (surfaceHolder != null) media.setDisplay(surfaceHolder);
        media.doPlay();
        if (seekToInAdvance > 0) {
            media.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        }
        setStateAndMode(STATE_PLAYING, currentMode);
        sendEvent(EVENT_PREPARE_END);
    }

    @Override
    public void onCompletion(IMediaControl iMediaControl) {
        if (iMediaControl != media) return;
        setStateAndMode(STATE_AUTO_COMPLETE, currentMode);
        sendEvent(EVENT_COMPLETION);
    }

    @Override
    public void onSeekComplete(IMediaControl mp) {
        sendEvent(EVENT_SEEK_COMPLETION);
    }

    @Override
    public void onInfo(IMediaControl iMediaControl, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            onBuffering(false);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaControl iMediaControl, int width, int height) {
        if (surfaceView == null || width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.width = (int) (width * scale);
        lp.height = (int) (height * scale);
        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void onError(IMediaControl iMediaControl, int what, int extra) {
        setStateAndMode(STATE_ERROR, currentMode);
        sendEvent(EVENT_ERROR, what, extra);
    }
}

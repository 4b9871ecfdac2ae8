// Stand-in for QSVideoPlayer's org.song.videoplayer.QSVideoViewHelp (not served here): adds the
// controls (start button, seek bar, times, title, back) and touch handling to QSVideoView. The
// controls come from the subclass layout (getLayoutId) by their id names help_start, help_back,
// help_title, help_seekbar, help_current, help_total, help_progress, help_clarity; any the layout
// does not have are made here. A tap shows the controls for a while, a double tap calls
// doubleClick, and in full screen (or with isWindowGesture) a horizontal drag seeks and a vertical
// drag sets the volume (right half) or the brightness (left half).
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

public abstract class QSVideoViewHelp extends QSVideoView implements SeekBar.OnSeekBarChangeListener {
    private static final int DISMISS_CONTROL_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    protected ImageView startButton;
    protected View backView;
    protected TextView titleTextView;
    protected SeekBar seekBar;
    protected TextView currentTimeTextView;
    protected TextView totalTimeTextView;
    protected ProgressBar progressBar;
    protected View clarityView;

    private final GestureDetector gestureDetector;
    private final AudioManager audioManager;
    private int gestureType; // 0 无 1 进度 2 音量 3 亮度
    private int gestureStartPosition, gestureStartVolume, gestureDelta;
    private float gestureStartBrightness;

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == STATE_PLAYING || currentState == STATE_ONPAUSE || currentState == STATE_AUTO_COMPLETE) {
                dismissControlView(currentState, currentMode);
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            setProgressAndText();
            if (currentState == STATE_PLAYING) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public QSVideoViewHelp(Context context) {
        this(context, null);
    }

    public QSVideoViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSVideoViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        startButton = findControl("help_start", new ImageView(context), null);
        backView = findControl("help_back", new ImageView(context), null);
        titleTextView = findControl("help_title", new TextView(context), bar);
        currentTimeTextView = findControl("help_current", new TextView(context), bar);
        seekBar = findControl("help_seekbar", new SeekBar(context), bar);
        totalTimeTextView = findControl("help_total", new TextView(context), bar);
        progressBar = findControl("help_progress", new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), null);
        clarityView = findControl("help_clarity", new TextView(context), null);
        if (bar.getChildCount() > 0) {
            addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (startButton.getParent() == null) {
            addView(startButton, new LayoutParams(Util.dp2px(context, 48), Util.dp2px(context, 48), Gravity.CENTER));
        }
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        progressBar.setMax(100);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPlay();
            }
        });
        clarityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videos.size() > 1) {
                    popDefinition(v, videos, currentDefinition);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setUIWithStateAndMode(currentState, currentMode);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || (currentMode != MODE_WINDOW_FULLSCREEN && !isWindowGesture)) return false;
                onGestureScroll(e1, e2);
                return true;
            }
        });
    }

    /** 布局里叫 name 的 view；没有时用 fallback（parent 不为 null 时放进 parent） */
    @SuppressWarnings("unchecked")
    private <T extends View> T findControl(String name, T fallback, ViewGroup parent) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        if (view != null) return (T) view;
        if (parent != null) {
            parent.addView(fallback, new LinearLayout.LayoutParams(fallback instanceof SeekBar ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, fallback instanceof SeekBar ? 1 : 0));
        }
        return fallback;
    }

    protected abstract int getLayoutId();

    /** 控制栏定时隐藏 */
    protected abstract void dismissControlView(int state, int mode);

    /** 非 wifi 提示；返回 true 表示已处理（由它决定何时准备播放） */
    protected abstract boolean showWifiDialog();

    protected abstract boolean showProgressDialog(int deltaX, int currentPosition, int duration);

    protected abstract boolean dismissProgressDialog();

    protected abstract boolean showVolumeDialog(int volume, int deltaY);

    protected abstract boolean dismissVolumeDialog();

    protected abstract boolean showBrightnessDialog(int brightness, int deltaY);

    protected abstract boolean dismissBrightnessDialog();

    /** 多个清晰度时点清晰度按钮 */
    protected abstract void popDefinition(View v, List<QSVideo> definitions, int currentDefinition);

    protected void doubleClick() {
        clickPlay();
    }

    public void clickPlay() {
        switch (currentState) {
            case STATE_PLAYING:
                pause();
                break;
            case STATE_ONPAUSE:
                play();
                break;
            case STATE_PREPARING:
                break;
            default:
                if (!showWifiDialog()) {
                    prepareMediaPlayer();
                }
        }
    }

    @Override
    protected void setUIWithStateAndMode(int state, int mode) {
        mainHandler.removeCallbacks(dismissControlTask);
        mainHandler.removeCallbacks(progressTask);
        if (titleTextView != null && title != null) {
            titleTextView.setText(title);
        }
        super.setUIWithStateAndMode(state, mode);
        if (state == STATE_PLAYING) {
            mainHandler.post(progressTask);
        }
        mainHandler.postDelayed(dismissControlTask, DISMISS_CONTROL_DELAY);
    }

    /** 刷新进度条和时间 */
    protected void setProgressAndText() {
        int position = getPosition();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        seekBar.setProgress(progress);
        progressBar.setProgress(progress);
        currentTimeTextView.setText(Util.stringForTime(position));
        totalTimeTextView.setText(Util.stringForTime(duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            endGesture();
        }
        return handled || super.onTouchEvent(event);
    }

    private void onGestureScroll(MotionEvent e1, MotionEvent e2) {
        float dx = e2.getX() - e1.getX();
        float dy = e1.getY() - e2.getY();
        if (gestureType == 0) {
            if (Math.abs(dx) > Math.abs(dy)) {
                if (getDuration() <= 0) return;
                gestureType = 1;
                gestureStartPosition = getPosition();
            } else if (e1.getX() > getWidth() / 2f) {
                gestureType = 2;
                gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                gestureType = 3;
                Activity activity = Util.scanForActivity(getContext());
                float brightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                gestureStartBrightness = brightness < 0 ? 0.5f : brightness;
            }
        }
        if (gestureType == 1) {
            int duration = getDuration();
            gestureDelta = (int) (dx / getWidth() * duration);
            gestureDelta = Math.max(-gestureStartPosition, Math.min(duration - gestureStartPosition, gestureDelta));
            showProgressDialog(gestureDelta, gestureStartPosition, duration);
        } else if (gestureType == 2) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, gestureStartVolume + (int) (dy / getHeight() * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showVolumeDialog(volume * 100 / Math.max(1, max), 100);
        } else if (gestureType == 3) {
            Activity activity = Util.scanForActivity(getContext());
            if (activity == null) return;
            float brightness = Math.max(0.01f, Math.min(1f, gestureStartBrightness + dy / getHeight()));
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            activity.getWindow().setAttributes(lp);
            showBrightnessDialog((int) (brightness * 100), 100);
        }
    }

    private void endGesture() {
        if (gestureType == 1) {
            dismissProgressDialog();
            seekTo(gestureStartPosition + gestureDelta);
        } else if (gestureType == 2) {
            dismissVolumeDialog();
        } else if (gestureType == 3) {
            dismissBrightnessDialog();
        }
        gestureType = 0;
        gestureDelta = 0;
    }

    // ---- SeekBar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeTextView.setText(Util.stringForTime((int) (getDuration() * (long) progress / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mainHandler.removeCallbacks(progressTask);
        mainHandler.removeCallbacks(dismissControlTask);
        sendEvent(EVENT_SEEK_TO);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekTo((int) (getDuration() * (long) seekBar.getProgress() / 100));
        if (currentState == STATE_PLAYING) {
            mainHandler.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
        mainHandler.postDelayed(dismissControlTask, DISMISS_CONTROL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mainHandler.removeCallbacks(progressTask);
        mainHandler.removeCallbacks(dismissControlTask);
    }
}

// Stand-in for QSVideoPlayer's org.song.videoplayer.DemoQSVideoView (not served here): the ready-made
// player UI on QSVideoViewHelp, built in code: back and title on top, times and seek bar at the
// bottom, start button and loading indicator in the middle, a tip for drag gestures, a mobile
// network prompt (isShowWifiDialog) and a definition list.
package org.song.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class DemoQSVideoView extends QSVideoViewHelp {
    public boolean isShowWifiDialog = true;
    protected ViewGroup topBar;
    protected ViewGroup bottomBar;
    protected ProgressBar loadingView;
    protected TextView gestureTip;

    public DemoQSVideoView(Context context) {
        this(context, null);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        if (titleTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleTextView.getParent()).removeView(titleTextView);
        }
        if (backView instanceof ImageView) {
            ((ImageView) backView).setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (backView.getParent() == null) top.addView(backView);
        top.addView(titleTextView);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        topBar = top;
        bottomBar = (ViewGroup) seekBar.getParent();
        if (progressBar.getParent() == null) {
            addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(context, 2), Gravity.BOTTOM));
        }
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestureTip = new TextView(context);
        gestureTip.setTextColor(0xffffffff);
        gestureTip.setBackgroundColor(0x80000000);
        addView(gestureTip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestureTip.setVisibility(GONE);
        setUIWithStateAndMode(currentState, currentMode);
    }

    @Override
    protected int getLayoutId() {
        // A fixed 0 here, since the constructor builds the UI in code; the library's
        // DemoQSVideoView returns its own layout resource.
        return 0;
    }

    @Override
    protected void changeUiWithStateAndMode(int state, int mode) {
        boolean controls = state == STATE_PLAYING || state == STATE_ONPAUSE || state == STATE_AUTO_COMPLETE;
        setVisible(topBar, state != STATE_PREPARING);
        setVisible(bottomBar, controls);
        setVisible(progressBar, false);
        setVisible(loadingView, state == STATE_PREPARING);
        setVisible(startButton, state != STATE_PREPARING);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void dismissControlView(int state, int mode) {
        setVisible(topBar, false);
        setVisible(bottomBar, false);
        setVisible(progressBar, true);
        setVisible(startButton, state != STATE_PLAYING);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onBuffering(boolean isBuffering) {
        setVisible(loadingView, isBuffering);
    }

    /** 用移动网络时先问一句 */
    @Override
    protected boolean showWifiDialog() {
        if (!isShowWifiDialog) return false;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return false;
        new AlertDialog.Builder(getContext())
                .setMessage("当前不是WiFi网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareMediaPlayer();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }

    @Override
    protected boolean showProgressDialog(int deltaX, int currentPosition, int duration) {
        return showTip(Util.stringForTime(currentPosition + deltaX) + "/" + Util.stringForTime(duration));
    }

    @Override
    protected boolean dismissProgressDialog() {
        gestureTip.setVisibility(GONE);
        return true;
    }

    @Override
    protected boolean showVolumeDialog(int volume, int deltaY) {
        return showTip("音量 " + volume + "%");
    }

    @Override
    protected boolean dismissVolumeDialog() {
        gestureTip.setVisibility(GONE);
        return true;
    }

    @Override
    protected boolean showBrightnessDialog(int brightness, int deltaY) {
        return showTip("亮度 " + brightness + "%");
    }

    @Override
    protected boolean dismissBrightnessDialog() {
        gestureTip.setVisibility(GONE);
        return true;
    }

    private boolean showTip(String text) {
        gestureTip.setText(text);
        gestureTip.setVisibility(VISIBLE);
        return true;
    }

    /** 清晰度列表，选中后从当前位置接着播 */
    @Override
    protected void popDefinition(View v, final List<QSVideo> definitions, int currentDefinition) {
        String[] names = new String[definitions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = definitions.get(i).resolution() == null ? String.valueOf(i + 1) : definitions.get(i).resolution();
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(names, currentDefinition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DemoQSVideoView.this.currentDefinition) return;
                        int position = getPosition();
                        DemoQSVideoView.this.currentDefinition = which;
                        prepareMediaPlayer();
                        seekTo(position);
                    }
                })
                .show();
    }
}

// Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloud (not served here). Plain stand-in:
// no media server, camera or microphone is used. enterRoom answers the listener with onEnterRoom
// (elapsed milliseconds, or a negative code with onError for missing parameters) and exitRoom with
// onExitRoom, later on the main thread as the SDK does; the audio, video and preview calls only
// keep their settings, and no other user ever enters the room.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static final String TAG = "TRTCCloud";
    private static TRTCCloud sInstance;
    private static boolean sConsoleEnabled = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static void setConsoleEnabled(boolean enabled) {
        sConsoleEnabled = enabled;
    }

    private void log(String msg) {
        if (sConsoleEnabled) Log.i(TAG, msg);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final boolean valid = params != null && params.sdkAppId > 0 && params.userId != null && !params.userId.isEmpty()
                && params.userSig != null && !params.userSig.isEmpty() && (params.roomId > 0 || params.strRoomId != null);
        roomParams = valid ? params : null;
        log("enterRoom " + (valid ? params.userId + " room " + params.roomId : "invalid params"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (valid) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                } else {
                    listener.onError(-3316, "enterRoom: invalid params", null);
                    listener.onEnterRoom(-3316);
                }
            }
        });
    }

    public void exitRoom() {
        final boolean inRoom = roomParams != null;
        roomParams = null;
        log("exitRoom");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && inRoom) listener.onExitRoom(0);
            }
        });
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /**
     * Only logs the JSON here; the SDK parses it and runs the named API.
     */
    public void callExperimentalAPI(String jsonStr) {
        log("callExperimentalAPI " + jsonStr);
    }

    // 以下只影响真实的音视频采集和播放，这里没有，调用即可

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    public void setSystemVolumeType(int type) {
    }

    /**
     * Empty here; the SDK starts microphone capture and sends the audio.
     */
    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /**
     * Empty here; the SDK opens the front or rear camera and renders the preview into view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    /**
     * Empty here; the SDK plays that user's stream in view.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }
}

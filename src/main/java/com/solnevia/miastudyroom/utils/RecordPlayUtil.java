/*
 * Keeps one shared MediaPlayer for playing a clip by URL and one MediaRecorder for capturing
 * microphone audio as AAC, both held by a lazily created singleton. play toggles the clip at
 * currentUrl and swaps in a new player for any other URL, reporting completion to the listener.
 * startRec writes to a timestamped file and starts a once-per-second tick that counts time and
 * posts an event at the limit. stopRecord cancels the tick and finishes the file.
 */
package com.solnevia.miastudyroom.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.StringListener;

import java.io.File;
import java.io.IOException;

import org.xutils.x;

public class RecordPlayUtil {

    private static RecordPlayUtil util;
    private MediaPlayer player;

    public static synchronized RecordPlayUtil get() {

        if (util == null) {
            util = new RecordPlayUtil();
        }
        return util;
    }


    /**
     * A paused or finished clip at the same URL reports false.
     */
    public boolean isPlay(String url) {
        return player != null && player.isPlaying() && TextUtils.equals(currentUrl, url);
    }

    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public String currentUrl;

    /**
     * Returns true when playback starts or resumes, and false for an empty URL or when this call
     * paused the clip. Calling twice with the same URL pauses the same player and then resumes it,
     * without preparing it again.
     */
    public boolean play(String url, StringListener listener) {

        if (MiaUtil.isNull(url)) {
            return false;
        }

        if (TextUtils.equals(url, currentUrl)) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    return false;
                }
            }
        }

        if (player != null && !TextUtils.equals(url, currentUrl)) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }

        boolean prepare = false;

        // A new MediaPlayer is created for a new URL. The previous instance was stopped and
        // released above.
        if (player == null || !TextUtils.equals(url, currentUrl)) {
            player = new MediaPlayer();
            try {
                player.setDataSource(url);
                prepare = true;
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (player != null) {

            // The prepared callback starts a freshly prepared player; a reused player (prepare
            // false) is started directly just below.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            if (!prepare) {
                player.start();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reports currentUrl as it stands when playback ends, which is the URL from
                    // the latest play call.
                    listener.onResult(currentUrl);
                }
            });

            currentUrl = url;

            return true;
        }

        return false;
    }

    /**
     * Stops and releases the player and forgets currentUrl only if it is playing at that moment; a
     * paused player is left in place.
     */
    public void clearPlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
                currentUrl = null;
            }
        }
    }

    MediaRecorder mMediaRecorder;


    /**
     * MediaRecorder.getMaxAmplitude gives the peak since the previous call, so polling yields one
     * level per interval. Returns 0 when nothing is recording.
     */
    public int getVoice() {
        if (mMediaRecorder != null) {
            return mMediaRecorder.getMaxAmplitude();
        }
        return 0;
    }

    public int maxTime = 60;
    public int time;
    public boolean start;

    // Counts recorded seconds and posts an event once maxTime is reached
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first tick is posted without delay, so time reaches 1 at once and the default
            // maxTime of 60 is hit about 59 seconds after startRec, ending the chain.
            time++;
            if (time == maxTime) {
                new MsgEvent(MsgEvent.REC_MAX_TIME).post();
                return;
            }
            x.task().postDelayed(runnable, 1000);
        }
    };

    public long start_time;
    public long stop_time;

    /**
     * Reuses an existing recorder object. Any exception during setup resets and releases it and
     * clears start and filePath, so a null filePath afterwards means no recording began.
     */
    public void startRec() {
        time = 0;
        start = true;
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            String fileName = System.currentTimeMillis() + ".aac";
            File file = new File(MiaUtil.fileRootPath() + "/record/");
            if (!file.exists()) {
                file.mkdirs();
            }
            filePath = MiaUtil.fileRootPath() + "record/" + fileName;
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            start_time = System.currentTimeMillis();

            // Removing the callback first keeps a single tick chain when startRec is called again.
            x.task().removeCallbacks(runnable);
            x.task().post(runnable);
        } catch (Exception e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            start = false;
            filePath = null;
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public int getTime() {
        return time;
    }

    public String filePath;

    /**
     * stop_time is stamped even when no recorder exists. MediaRecorder.stop throws a
     * RuntimeException when stopped before any audio was captured, and the recorder is then reset
     * and released.
     */
    public void stopRecord() {
        start = false;
        time = 0;
        x.task().removeCallbacks(runnable);
        stop_time = System.currentTimeMillis();
        if (mMediaRecorder == null)
            return;
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            MiaLog.logE("mMediaRecorder:" + e.getMessage());
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        }
    }

}

/*
 * Opens an answered question's playback from its push and checks that the whiteboard replays the
 * recorded line in time with the video. The board starts empty and gains the line once the video
 * has played past it.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.ViewGroup;

import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;

import com.solnevia.miastudyroom.student.activity.PlayBackActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The playback of an answered question, its video and its whiteboard. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaybackJobTest extends JobTest {

    @Test
    public void step1_anAnsweredQuestionPushOpensItsPlaybackWhichDrawsTheBoard() {
        // the answer's video plays for five minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        app.signIn("13800000001");
        String json = "{\"to_user_id\":1,\"action\":\"question.answered\",\"param\":{\"question_id\":621}}";
        app.launch(new Uri.Builder().scheme("miastudyroom").authority("push").appendQueryParameter("json", json).build());
        assertTrue(app.top() instanceof PlayBackActivity);
        // The board is the first child of fl_doodle, read directly from the activity on top.
        DoodleView board = (DoodleView) ((ViewGroup) app.top().findViewById(R.id.fl_doodle)).getChildAt(0);
        assertEquals(0, board.getItemCount());
        // the line drawn two seconds into the class shows once the replay has played past it
        app.click("help_start").settle(4000);
        assertEquals(1, board.getItemCount());
    }
}

/*
 * Drives student screens that other screens open, as ordered steps sharing one install: a comment
 * dialog after a reviewed homework report, an incoming teacher call, and a question's analysis
 * with its video. Before each step, setup grants the permissions and registers the fake back
 * camera that these screens need. It then signs in once or relaunches on the stored session,
 * always ending on the student home. Teacher-side actions are sent with sendsAs over a separate
 * account's socket, and results are read from the server's stored state.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.JSDialog;
import com.solnevia.miastudyroom.student.activity.LookAnswerActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.student.activity.StuCallActivity;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeWorkActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.song.videoplayer.QSVideoView;

/**
 * The student's screens that other screens open: the comment on a reviewed homework's report, a
 * teacher's call, a question's analysis page and its plain video. One install, its steps in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StuScreensJobTest extends JobTest {

    @Before
    public void open() {
        // Permissions are granted before any screen opens, so the app's permission checks pass
        // without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        // Registers one back-facing camera at id 0 so that the camera screen can open it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A user id of 0 means there is no stored session, so only the first step signs in. Later
        // steps relaunch on the session it left.
        if (com.solnevia.miastudyroom.bean.UserBean.get().getUser_id() == 0) {
            app.signIn("13800000001");
        } else {
            app.launch(null);
        }
        assertTrue(app.top() instanceof StuHomeActivity);
    }

    /** the report of the day's reviewed homework (the study report's day list on top), closed through the page's bridge */
    private void openAndCloseReport() throws Exception {
        app.click("tv_statas1");
        assertTrue(app.top() instanceof JSActivity);
        // Sends the close action that the page would send through its JavaScript bridge. The
        // report must then finish and return to the homework screen.
        bridge((WebView) app.top().findViewById(R.id.web_view), "{\"action\":\"close\"}");
        app.settle(1500);
        assertTrue(app.top() instanceof StuHomeWorkActivity);
    }

    @Test
    public void step1_closingAReviewedReportAsksForACommentOnceUntilOneIsSent() throws Exception {
        // Goes from the profile to the results list and then to the day with no study time, which
        // lists the reviewed homework behind tv_statas1.
        app.click("vg_user").click("ll_result_num").click("tv_no_study_time");
        openAndCloseReport();
        Dialog comment = app.topDialog();
        assertTrue(comment instanceof CommentDialog);

        // nothing written and no star: the dialog's own message
        app.click("tv_commit_btn");
        assertEquals("提交失败,你还没有评价报告哦!", text("tv_msg"));
        app.click("tv_ok");

        app.type("et_comment", "讲得很清楚");
        // The counter shows the typed text's five characters against a limit of 1000.
        assertEquals("5/1000", text("tv_edt_num"));
        app.click("tv_commit_btn");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isShowing());

        // the backend keeps the comment: the report no longer asks for one
        openAndCloseReport();
        assertFalse(app.topDialog() instanceof CommentDialog);
    }

    @Test
    public void step2_aTeachersCallInTheClassOpensOneCallScreenAndHangingUpTellsHisApp() throws Exception {
        app.click("tv_homework").settle(2000);
        assertTrue(app.top() instanceof StuClassActivity);
        // 李老师's app, on a socket of its own, calls this student
        JsonObject call = new JsonObject();
        // to_user_id 1 addresses this student, and classroom_id 101 is the class room open on
        // screen.
        call.addProperty("to_user_id", 1);
        call.addProperty("classroom_id", 101);
        sendsAs("13900000003", "3333", "consultroom.call", call);
        app.settle(1500);
        assertTrue(app.top() instanceof StuCallActivity);
        // Counts every call screen ever started, so a second call screen opened for the same
        // message would fail this check.
        assertEquals(1, app.started.stream().filter(a -> a instanceof StuCallActivity).count());
        // The name is read from the call screen's own view, not from the class screen underneath.
        assertEquals("李老师老师", ((TextView) app.top().findViewById(R.id.tv_name)).getText().toString());

        app.top().findViewById(R.id.ly_hand_up).performClick();
        app.settle(1500);
        assertTrue(app.top() instanceof StuClassActivity);
        // Hanging up must empty the stored call list and leave a reject message for the caller's
        // account. That message is found by pulling sequences 1 to 99 on that account's socket.
        assertEquals(0, server.stored("ws/consultroom.call").getAsJsonArray("call_list").size());
        JsonObject pull = new JsonObject();
        pull.addProperty("start_seq", 1);
        pull.addProperty("end_seq", 99);
        assertTrue(sendsAs("13900000003", "3333", "pull.msg", pull).toString().contains("consultroom.call.reject"));
    }

    @Test
    public void step3_aQuestionsAnalysisOpensInItsDialogAndPlaysItsVideo() throws Exception {
        // a student with books on the home: the first signs out, the second signs in
        app.click("vg_user").click("iv_set").click("tv_logout");
        app.signIn("13800000002");
        app.click("tv_homework");
        ((RecyclerView) app.find("rv_list")).getChildAt(0).performClick();
        app.settle(1500);
        // The camera button and then vg_ok take and confirm the photo, which must land on the
        // answer screen. The settles give the camera and the upload time to finish.
        app.click("img_camera").settle(2500);
        app.click("vg_ok").settle(1500);
        assertTrue(app.top() instanceof LookAnswerActivity);
        ((RecyclerView) app.find("rv_ques")).getChildAt(0).findViewById(R.id.ll_look_answer).performClick();
        app.settle(1000);
        assertTrue(app.topDialog() instanceof JSDialog);
        WebView web = app.topDialog().findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/analysis?questionBankId="));

        // The replay action carries a video URL on the test server, and the bridge must start the
        // player with that URL unchanged.
        bridge(web, "{\"action\":\"replay\",\"videoUrl\":\"" + server.getBaseUrl() + "h5/replay/612.mp4\"}");
        assertTrue(app.top() instanceof PlayBackVideoActivity);
        assertEquals(server.getBaseUrl() + "h5/replay/612.mp4",
                ((QSVideoView) app.top().findViewById(R.id.vv_qs)).getUrl());
    }
}

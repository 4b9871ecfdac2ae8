package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.dialog.QuestionListDialog;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.uiview.CameraActivity;
import com.solnevia.server.MiaServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Job 7: the study room. From his class room the student asks the room's teacher: the call reaches the
 * backend and the study room (StuPhotographActivity) opens waiting for the teacher; the question's photo
 * is taken with the camera (Robolectric's), uploaded, and posted as the call's question. A tablet held
 * landscape, as the room's board is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StudyRoomJobTest {

    private static MiaServer server;
    private AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // the call's start tone, a raw resource of the app
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.startcall), new ShadowMediaPlayer.MediaInfo(500, 0));
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void step1_askingTheTeacherOpensTheStudyRoomAndAPhotoBecomesTheCallsQuestion() {
        app.signIn("13800000001").click("iv_close").click("iv_close");
        app.click("tv_homework").settle(2000);
        app.click("tv_send_question");
        ((RecyclerView) app.find("rv_list")).getChildAt(0).performClick();
        app.settle(2000);
        assertTrue(app.top() instanceof StuPhotographActivity);
        assertEquals("发送邀请成功，等待对方接听", ShadowToast.getTextOfLatestToast());
        assertEquals("李老师老师准备接听中，请耐心等待...", text("tv_tea_center_show_txt"));
        assertEquals(View.VISIBLE, app.find("trtc_ll_controller_panel").getVisibility());
        JsonObject call = server.stored("ws/consultroom.call").getAsJsonArray("call_list").get(0).getAsJsonObject();
        assertEquals(3, call.get("to_user_id").getAsLong());

        app.click("sl_doodle_question").settle(1500);
        assertTrue(app.top() instanceof CameraActivity);
        app.click("take_photo_button");
        Camera camera = ReflectionHelpers.getField(app.top(), "mCamera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        app.settle(1500).click("save_button").settle(3000);
        assertTrue(app.top() instanceof StuPhotographActivity);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.find("sl_doodle_question").getVisibility());
        assertEquals(View.VISIBLE, app.find("sl_look_question").getVisibility());
        JsonObject question = server.stored("api/classroom/question").getAsJsonArray("question_list").get(0).getAsJsonObject();
        assertEquals(1, question.getAsJsonArray("img_file_list").size());
        call = server.stored("ws/consultroom.call").getAsJsonArray("call_list").get(0).getAsJsonObject();
        assertEquals(question.get("id").getAsLong(), call.get("question_id").getAsLong());

        app.click("ll_ques_stu");
        assertTrue(app.topDialog() instanceof QuestionListDialog);
    }
}

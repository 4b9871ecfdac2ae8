package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.StuDymDialog;
import com.solnevia.miastudyroom.dialog.VoiceDialog;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.student.activity.StuClassPorActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Job 13: the live class from the student's side, joined from the student's home. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveClassJobTest {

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
        // the class screen asks for the phone state before it opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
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
    public void step1_theStudentJoinsHisClassFromHomeAndSeesItsRoom() {
        app.signIn("13800000001").click("iv_close").click("iv_close");
        app.click("tv_homework").settle(2000);
        assertTrue(app.top() instanceof StuClassActivity);
        assertEquals("初一数学提高班", text("tv_name_class"));
        assertEquals("李老师老师", text("tv_teac_name"));

        app.click("ll_class");
        assertTrue(app.topDialog() instanceof RoomInfoDiaog);
        assertEquals("初一数学提高班", text("tv_class_title"));
        app.click("iv_close").click("vg_dym");
        assertTrue(app.topDialog() instanceof StuDymDialog);
        app.click("iv_close").click("iv_voice");
        assertTrue(app.topDialog() instanceof VoiceDialog);
        assertEquals("李老师老师", text("tv_name"));
        app.click("iv_close");
    }

    @Test
    public void step2_askingForATeacherListsTheRoomsTeachersAndClosingLeavesTheRoom() {
        app.launch(null).click("tv_homework").settle(2000);
        app.click("tv_send_question");
        assertEquals("李老师", text("tv_name"));
        app.click("iv_close").click("tv_close").settle(2000);
        assertTrue(app.top() instanceof StuHomeActivity);

        app.click("tv_1v1").settle(2000);
        assertTrue(app.top() instanceof StuClassPorActivity);
    }
}

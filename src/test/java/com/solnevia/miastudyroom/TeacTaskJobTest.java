package com.solnevia.miastudyroom;

import static com.solnevia.miastudyroom.TeacRoomJobTest.clickRow;
import static com.solnevia.miastudyroom.TeacRoomJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevia.miastudyroom.teacher.activity.ResultClassActivity;
import com.solnevia.miastudyroom.teacher.activity.ResultListNewClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacRoomTaskActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacSendTaskActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Job 19: a class over shows its results and its students; the class under way gives its room's exercises
 * and the form that sends one. Steps of one install, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h1500dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacTaskJobTest {

    private static MiaServer server;
    private AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TeacRoomJobTest.startServerWithClassNow();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void step1_theClassOverShowsItsResultsAndStudents() {
        app.signIn("13900000003");
        clickRow(app, "rv_class", 0, "tv_join");
        assertTrue(app.started.toString(), app.top() instanceof ResultClassActivity);
        assertTrue(((TextView) app.find("tv_text")).getText().toString().startsWith("辅导室关闭("));
        assertEquals("2人", ((TextView) app.find("tv_all_count")).getText().toString());
        assertEquals("2份", ((TextView) app.find("tv_help_count")).getText().toString());

        ((ViewGroup) app.find("ll_tab")).getChildAt(0).performClick();
        app.settle(1500);
        assertTrue(app.top() instanceof ResultListNewClassActivity);
        String students = texts(app.top().getWindow().getDecorView());
        assertTrue(students, students.contains("小明") && students.contains("小红"));
    }

    @Test
    public void step2_anExerciseNeedsATitleAndPictures() {
        app.launch(null);
        clickRow(app, "rv_class", 1, "tv_join");
        app.click("ll_send_task");
        assertTrue(app.started.toString(), app.top() instanceof TeacRoomTaskActivity);
        app.click("tv_create");
        assertTrue(app.top() instanceof TeacSendTaskActivity);
        app.click("fl_send");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        app.type("et_title", "课堂练习").click("fl_send");
        assertEquals("请选择练习图片", ShadowToast.getTextOfLatestToast());
    }
}

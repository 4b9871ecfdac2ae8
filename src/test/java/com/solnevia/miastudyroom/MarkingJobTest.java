package com.solnevia.miastudyroom;

import static com.solnevia.miastudyroom.TeacRoomJobTest.clickRow;
import static com.solnevia.miastudyroom.TeacRoomJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacCommentActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Job 18: marking a homework from the teacher's question list: the homework, the end of marking, the comment
 * and the homework among the done ones. Steps of one install, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h1500dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MarkingJobTest {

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
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void step1_markingAHomeworkEndsInItsComment() {
        app.signIn("13900000003").click("ll_wait_work");
        clickRow(app, "rv_list", 0, "ll_bt");
        assertTrue(app.started.toString(), app.top() instanceof TeacOrdersActivity);
        assertEquals("小红(初二)的数学作业详情", ((TextView) app.find("tv_title")).getText().toString());

        app.click("tv_w_show");
        assertEquals("请确保已准确批改完作业，点击开始点评后将不能重新批改", ((TextView) app.find("tv_msg")).getText().toString());
        app.click("tv_right");
        assertTrue(app.started.toString(), app.top() instanceof TeacCommentActivity);
    }

    @Test
    public void step2_theCommentWaitsForItsTextThenTheHomeworkIsDone() {
        // the marked homework waits for its comment: the tutor screen opens it again
        app.launch(null).click("ll_wait_work");
        assertTrue(app.started.toString(), app.top() instanceof TeacCommentActivity);
        app.click("tv_confirm");
        assertEquals("你还没有输入文本点评", ShadowToast.getTextOfLatestToast());

        app.type("et_comment", "步骤清楚，书写工整").click("tv_confirm");
        assertTrue(app.top() instanceof TeacClassLowActivity);
        ((ViewGroup) app.find("ll_right_tab")).getChildAt(1).performClick();
        app.settle(1500);
        String done = texts(app.find("rv_list"));
        assertTrue(done, done.contains("小红") && done.contains("我批改了数学作业"));
    }
}

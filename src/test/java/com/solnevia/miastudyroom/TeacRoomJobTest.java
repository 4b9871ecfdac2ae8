package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.TeacNotifyDialog;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Date;

/**
 * Job 17: the teacher's class room. From the home, the tutor screen (TeacClassLowActivity) and the own room of
 * the class under way (TeacClassActivity) with their lists filled by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen shows the whole class list; the WeChat SDK needs instrumenting for its stack map frames
@Config(qualifiers = "w1024dp-h1500dp", instrumentedPackages = "com.tencent.mm.opensdk")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacRoomJobTest {

    private static MiaServer server;
    private AppDriver app;

    /** The stand-in with room 101's class 301 under way now (begun 5 minutes ago) and class 300 of today over. */
    static MiaServer startServerWithClassNow() throws Exception {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                MiaServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8)).withNano(0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String path : new String[]{"api/class/schedule", "api/class/schedule/mine"}) {
            for (JsonElement e : seed.getAsJsonObject("store").getAsJsonObject(path).getAsJsonArray("schedule_list")) {
                JsonObject s = e.getAsJsonObject();
                long id = s.get("id").getAsLong();
                if (id == 300 || id == 301) {
                    s.addProperty("date", today);
                    s.addProperty("begin_time", (id == 300 ? now.minusHours(3) : now.minusMinutes(5)).toString());
                    s.addProperty("end_time", (id == 300 ? now.minusHours(2) : now.plusHours(2)).toString());
                }
            }
        }
        MiaServer server = new MiaServer(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty(ServiceHelper.SERVER, server.start());
        return server;
    }

    /** All the texts shown under a view, one string. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the view of that id in the row'th row of the list, or the row itself for a null id. */
    static void clickRow(AppDriver app, String list, int row, String idName) {
        View item = ((ViewGroup) app.find(list)).getChildAt(row);
        if (item == null) throw new AssertionError(texts(app.top().getWindow().getDecorView()));
        if (idName != null) {
            item = item.findViewById(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName()));
        }
        item.performClick();
        app.settle(1500);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = startServerWithClassNow();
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
    public void step1_theTutorScreenListsClassesQuestionsDoneAndOrders() {
        app.signIn("13900000003");
        assertTrue(app.top() instanceof TeacHomeActivity);
        app.click("ll_wait_work");
        assertTrue(app.top() instanceof TeacClassLowActivity);
        assertTrue(texts(app.top().getWindow().getDecorView()), texts(app.find("rv_left")).contains("初一英语晚辅"));
        String waiting = texts(app.find("rv_list"));
        assertTrue(waiting, waiting.contains("小红") && waiting.contains("去批改"));

        ((ViewGroup) app.find("ll_right_tab")).getChildAt(1).performClick();
        app.settle(1500);
        String done = texts(app.find("rv_list"));
        assertTrue(done, done.contains("小明") && done.contains("我批改了数学作业"));

        ((ViewGroup) app.find("ll_right_tab")).getChildAt(2).performClick();
        app.settle(1500);
        assertTrue(texts(app.find("rv_list")).contains("英语"));

        clickRow(app, "rv_left", 0, null);
        assertTrue(app.topDialog() instanceof RoomInfoDiaog);
    }

    @Test
    public void step2_theClassUnderWayOpensTheRoomWithItsStudents() {
        app.launch(null);
        assertTrue(app.top() instanceof TeacHomeActivity);
        clickRow(app, "rv_class", 1, "tv_join");
        assertTrue(app.started.toString(), app.top() instanceof TeacClassActivity);
        assertEquals("初一数学提高班", ((TextView) app.find("tv_room_name")).getText().toString());
        assertEquals("在线学生(1)", ((TextView) app.find("tv_tab_stu_list")).getText().toString());
        String students = texts(app.find("rv_list"));
        assertTrue(students, students.contains("小明") && students.contains("进行中：30分钟完成数学作业"));

        app.click("iv_share");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        app.click("ll_send_notice");
        assertTrue(app.topDialog() instanceof TeacNotifyDialog);
    }
}

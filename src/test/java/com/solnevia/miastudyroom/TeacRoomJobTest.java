/*
 * Drives the teacher's side of a running class through the app against a local MiaServer whose
 * seed is edited so that one class is under way and another class of the same day is over.
 * startServerWithClassNow builds that server, and the other teacher test classes reuse it. They
 * also reuse texts, which flattens a screen into one searchable string, and clickRow, which taps a
 * list row or a view inside one. The steps share one install and one server and run in name order,
 * so a step can see what an earlier step stored, such as the consulting teacher and the notice
 * added in step2.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.dialog.ChooseTeacDialog;
import com.solnevia.miastudyroom.dialog.ChooseTeacSingleDialog;
import com.solnevia.miastudyroom.dialog.DoWorkListDialog;
import com.solnevia.miastudyroom.dialog.RecordDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.TeacNotifyDialog;
import com.solnevia.miastudyroom.dialog.VoiceDialog;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacLookWorkActivity;
import com.solnevia.server.MiaServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Date;

/**
 * The teacher's class room. From the home, the tutor screen (TeacClassLowActivity) and the own room of
 * the class under way (TeacClassActivity) with their lists filled by the backend stand-in; in the room, a
 * consulting teacher added, a notice published, a student's homework to look at, a waiting homework handed to
 * another teacher, a waiting question's call and a voice message sent to a student.
 */
// a tall screen shows the whole class list; the WeChat SDK needs instrumenting for its stack map frames
@Config(qualifiers = "w1024dp-h1500dp", instrumentedPackages = "com.tencent.mm.opensdk")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacRoomJobTest extends JobTest {

    /** The stand-in with room 101's class 301 under way now (begun 5 minutes ago) and class 300 of today over. */
    static MiaServer startServerWithClassNow() throws Exception {
        // Reads the seed that sits beside MiaServer on the classpath and edits it in memory. Only
        // the copy handed to the server below changes, never the resource itself.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                MiaServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Times carry a fixed +08:00 offset, and the fraction of a second is dropped so the ISO
        // text from toString has no nanoseconds.
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8)).withNano(0);
        // The date comes from the JVM's default time zone, while the times above use +08:00.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Both the schedule list and the list under schedule/mine hold the two classes, so both
        // are rewritten alike. Every other entry keeps its seeded values.
        for (String path : new String[]{"api/class/schedule", "api/class/schedule/mine"}) {
            for (JsonElement e : seed.getAsJsonObject("store").getAsJsonObject(path).getAsJsonArray("schedule_list")) {
                JsonObject s = e.getAsJsonObject();
                long id = s.get("id").getAsLong();
                // Class 300 runs from three hours ago to two hours ago, so it is over; class 301
                // began five minutes ago and ends in two hours, so it is under way whenever the
                // tests run. With now at 15:00, class 300 spans 12:00 to 13:00 and class 301 spans
                // 14:55 to 17:00.
                if (id == 300 || id == 301) {
                    s.addProperty("date", today);
                    s.addProperty("begin_time", (id == 300 ? now.minusHours(3) : now.minusMinutes(5)).toString());
                    s.addProperty("end_time", (id == 300 ? now.minusHours(2) : now.plusHours(2)).toString());
                }
            }
        }
        // The edited seed reaches the server as UTF-8 JSON bytes. What start returns is published
        // as the ServiceHelper.SERVER system property before any screen opens.
        MiaServer server = new MiaServer(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty(ServiceHelper.SERVER, server.start());
        return server;
    }

    /** All the texts shown under a view, one string. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither does anything below it, so hidden
        // or gone rows never reach an assertion.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by '|', so a row with a name text and a status text gives
        // "name|status|", and a check for "x|" matches only where a whole text ends in x. EditText
        // and Button are TextViews, so their texts count too.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        // Children are visited depth first in child order, so the string follows the layout's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the view of that id in the row'th row of the list, or the row itself for a null id. */
    static void clickRow(AppDriver app, String list, int row, String idName) {
        // getChildAt counts the children laid out now, not adapter positions, so row is a place on
        // screen. Rows scrolled out of view do not exist, which is why the classes ask for a tall
        // screen.
        View item = ((ViewGroup) app.find(list)).getChildAt(row);
        // A missing row fails with every text of the top screen, which shows what was there
        // instead.
        if (item == null) throw new AssertionError(texts(app.top().getWindow().getDecorView()));
        if (idName != null) {
            // The id is looked up by name in the app's package, so idName must be the name of a
            // view id in the app's resources.
            item = item.findViewById(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName()));
        }
        item.performClick();
        // Each tap is followed by settle(1500), so the screen or dialog it opens and any request
        // it makes can finish before the next check.
        app.settle(1500);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Fills the inherited server field once for the whole class, so data stored in one step
        // stays for the next.
        server = startServerWithClassNow();
    }

    @Before
    public void open() {
        // Granted before every step, so no step stops at a permission request; RECORD_AUDIO covers
        // the recording in step6.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void step1_theTutorScreenListsClassesQuestionsDoneAndOrders() {
        // Signs in with the teacher's phone number; later steps reopen this user with
        // launch(null).
        app.signIn("13900000003");
        assertTrue(app.top() instanceof TeacHomeActivity);
        app.click("ll_wait_work");
        assertTrue(app.top() instanceof TeacClassLowActivity);
        // The left list holds the tutor screen's classes and the right list the entries of the
        // selected tab. A failed check prints the whole screen's text.
        assertTrue(texts(app.top().getWindow().getDecorView()), texts(app.find("rv_left")).contains("初一英语晚辅"));
        String waiting = texts(app.find("rv_list"));
        assertTrue(waiting, waiting.contains("小红") && waiting.contains("去批改"));

        ((ViewGroup) app.find("ll_right_tab")).getChildAt(1).performClick();
        // The right tabs are chosen by child index (0 waiting, 1 done, 2 orders), so a change in
        // the layout's tab order moves these checks.
        app.settle(1500);
        String done = texts(app.find("rv_list"));
        assertTrue(done, done.contains("小明") && done.contains("我批改了数学作业"));

        ((ViewGroup) app.find("ll_right_tab")).getChildAt(2).performClick();
        app.settle(1500);
        assertTrue(texts(app.find("rv_list")).contains("英语"));

        // Tapping the first class row as a whole opens the room's info dialog.
        clickRow(app, "rv_left", 0, null);
        assertTrue(app.topDialog() instanceof RoomInfoDiaog);
    }

    @Test
    public void step2_theClassUnderWayOpensTheRoomWithItsStudents() {
        // Reopens the app on the home of the teacher signed in by step1.
        app.launch(null);
        assertTrue(app.top() instanceof TeacHomeActivity);
        // Row 0 of the home's classes is class 300, which is over, and row 1 is class 301, which
        // is under way; tv_join in row 1 enters its room.
        clickRow(app, "rv_class", 1, "tv_join");
        assertTrue(app.started.toString(), app.top() instanceof TeacClassActivity);
        assertEquals("初一数学提高班", ((TextView) app.find("tv_room_name")).getText().toString());
        // One student is online, and the tab label carries that count in brackets.
        assertEquals("在线学生(1)", ((TextView) app.find("tv_tab_stu_list")).getText().toString());
        String students = texts(app.find("rv_list"));
        assertTrue(students, students.contains("小明") && students.contains("进行中：30分钟完成数学作业"));

        app.click("iv_share");
        // The device has no WeChat client, so sharing ends in the app's toast instead.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // 张老师 added to this class as its consulting teacher
        app.click("ll_head").click("ll_add_teac");
        assertTrue(app.topDialog() instanceof ChooseTeacDialog);
        // Picks the first teacher offered and confirms. The info dialog comes back with that
        // teacher in its list, shown as the name with the title appended again.
        clickRow(app, "rv_code", 0, null);
        app.click("tv_confirm");
        assertTrue(app.topDialog() instanceof RoomInfoDiaog);
        assertTrue(texts(app.find("rv_teac")).contains("张老师老师"));
        app.click("iv_close");

        app.click("ll_send_notice");
        assertTrue(app.topDialog() instanceof TeacNotifyDialog);
        // Types the notice, confirms the edit, then confirms publishing with tv_right; the
        // server's answer brings the success toast.
        app.type("et_msg", "今晚八点讲评作业").click("tv_edt_confirm").click("tv_right");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // opened again, the dialog shows the published notice
        app.click("ll_send_notice");
        // Once reopened, the notice shows as plain text and the button carries the edit label, so
        // the dialog is in view mode rather than edit mode.
        assertEquals("今晚八点讲评作业", ((TextView) app.find("tv_no_edt_txt")).getText().toString());
        assertEquals("编辑", ((TextView) app.find("tv_confirm")).getText().toString());
    }

    /** The own room of the class under way, on its tab of that index (0 students, 2 questions waiting). */
    private void openRoomTab(int tab) {
        // Each call enters row 1's room afresh from the home, picks the tab by child index, then
        // settles.
        app.launch(null);
        clickRow(app, "rv_class", 1, "tv_join");
        ((ViewGroup) app.find("ll_right_tab")).getChildAt(tab).performClick();
        app.settle(1500);
    }

    @Test
    public void step3_aStudentsHomeworkOpensToBeLookedAtAndCommented() {
        openRoomTab(0);
        // ll_watch in the first student's row opens that student's homework list in a dialog.
        clickRow(app, "rv_list", 0, "ll_watch");
        assertTrue(app.topDialog() instanceof DoWorkListDialog);
        String works = texts(app.find("rv_list"));
        // The list must hold both a checked and an unchecked homework. Row 1 then opens the
        // details screen.
        assertTrue(works, works.contains("数学|") && works.contains("已查阅") && works.contains("待查阅"));
        clickRow(app, "rv_list", 1, null);
        assertTrue(app.started.toString(), app.top() instanceof TeacLookWorkActivity);
        assertEquals("小明的作业详情", ((TextView) app.find("tv_title")).getText().toString());

        app.click("ly_comment");
        assertTrue(app.topDialog() instanceof RecordDialog);
        app.click("tv_confirm");
        // Confirming with nothing set asks for a rating first. With the first rating option
        // picked, it asks for a voice comment instead, so the rating is checked before the voice
        // and no comment is sent in this step.
        assertEquals("请点评作业完成情况", ShadowToast.getTextOfLatestToast());
        app.click("ll_comment_0").click("tv_confirm");
        assertEquals("请录制语音评语", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void step4_aHomeworkWaitingInTheRoomGoesToAnotherTeacher() {
        openRoomTab(2);
        String rows = texts(app.find("rv_list"));
        // Tab 2 lists the waiting items: row 1 is a homework with the assign action, and row 2 is
        // a question with the answer action, which step5 uses.
        assertTrue(rows, rows.contains("小明|") && rows.contains("安排批改") && rows.contains("去解答"));
        clickRow(app, "rv_list", 1, "ll_bt");
        // iv_teac opens the single-choice teacher dialog, which offers just one of the seeded
        // teachers.
        app.click("iv_teac");
        assertTrue(app.topDialog() instanceof ChooseTeacSingleDialog);
        String teachers = texts(app.find("rv_code"));
        assertTrue(teachers, teachers.contains("张老师") && !teachers.contains("李老师") && !teachers.contains("王老师"));
        clickRow(app, "rv_code", 0, null);
        app.click("tv_confirm").settle(1500);
        assertEquals("已成功转发给张老师", ShadowToast.getTextOfLatestToast());
        // After the forward is confirmed, the row shows the homework waiting for a teacher to
        // accept it.
        assertTrue(texts(app.find("rv_list")).contains("待老师接单"));
    }

    @Test
    public void step5_aQuestionWaitingInTheRoomCallsTheStudent() {
        openRoomTab(2);
        // The question row's button starts a call to the student and puts the call screen on top.
        clickRow(app, "rv_list", 2, "ll_bt");
        assertTrue(app.started.toString(), app.top() instanceof TeaCallActivity);
        assertEquals("小明", ((TextView) app.find("tv_name")).getText().toString());
        assertEquals("发送邀请成功，等待对方接听", ShadowToast.getTextOfLatestToast());
        // The server now holds one call, tied to question 623.
        assertEquals("623", server.stored("ws/consultroom.call").getAsJsonArray("call_list").get(0).getAsJsonObject().get("question_id").getAsString());

        app.click("ly_hand_up");
        assertTrue(app.top() instanceof TeacClassActivity);
        // Hanging up returns to the room and leaves the server's call list empty again.
        assertEquals(0, server.stored("ws/consultroom.call").getAsJsonArray("call_list").size());
    }

    @Test
    public void step6_aVoiceMessageToAStudentIsRecordedAndSent() throws Exception {
        openRoomTab(0);
        clickRow(app, "rv_list", 0, "ll_voice");
        assertTrue(app.topDialog() instanceof VoiceDialog);
        // The first tap starts recording into the dialog's file.
        app.click("tv_record");
        // what the microphone records
        Files.write(Paths.get((String) ReflectionHelpers.getField(app.topDialog(), "filePath")), new byte[]{1, 2, 3});
        app.settle(1500).click("tv_record").settle(1500);
        // The first stored message is the one just sent: from user 3 to user 1, and not yet
        // viewed.
        JsonObject msg = server.stored("api/class/message").getAsJsonArray("msg_list").get(0).getAsJsonObject();
        assertEquals(3, msg.getAsJsonObject("sender").get("user_id").getAsLong());
        assertEquals(1, msg.get("receiver_id").getAsLong());
        assertFalse(msg.get("is_viewed").getAsBoolean());
        assertEquals(1, ((RecyclerView) app.find("rv_list")).getChildCount());
        // The dialog's list shows a single message, labelled as the sender's own.
        assertEquals("我", ((TextView) ((RecyclerView) app.find("rv_list")).getChildAt(0).findViewById(R.id.tv_from)).getText().toString());
    }
}

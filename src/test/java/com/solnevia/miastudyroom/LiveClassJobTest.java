/*
 * Runs the student's live class as steps sorted by name on one install, each relying on what
 * earlier ones left. Step 1 signs in, later steps reopen the app with launch(null), and step 3
 * switches to a second student who stays signed in for the rest. The teacher's side acts through
 * postsAs for HTTP calls and sendsAs for socket events, both under the teacher's phone and code,
 * and each is followed by settle before the screen is checked. Assertions read view texts,
 * visibility, the latest toast and what the backend stored.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.InitStuDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.StuDymDialog;
import com.solnevia.miastudyroom.dialog.VoiceDialog;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.student.activity.StuClassPorActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The live class from the student's side, joined from the student's home; the teacher's app (李老师, over
 * HTTP and a socket of its own) leaves a voice message and sends an exercise.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveClassJobTest extends JobTest {

    /**
     * The phone number and code under which postsAs and sendsAs act as the teacher.
     */
    private static final String TEACHER = "13900000003", TEACHER_CODE = "3333";

    @Before
    public void open() {
        // the class screen asks for the phone state before it opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void step1_theStudentJoinsHisClassFromHomeAndSeesItsRoom() {
        // The two iv_close clicks dismiss what the home shows first after sign-in.
        app.signIn("13800000001").click("iv_close").click("iv_close");
        // tv_homework opens the class screen; settle lets the room load before its title and
        // teacher are read.
        app.click("tv_homework").settle(2000);
        assertTrue(app.top() instanceof StuClassActivity);
        assertEquals("初一数学提高班", text("tv_name_class"));
        assertEquals("李老师老师", text("tv_teac_name"));

        // Each dialog is closed with iv_close before the next is opened, so topDialog names the
        // one just opened.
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
        // launch(null) reopens the app on the session step 1 left signed in.
        app.launch(null).click("tv_homework").settle(2000);
        app.click("tv_send_question");
        assertEquals("李老师", text("tv_name"));
        // Closing the teacher list and then the room with tv_close returns to the home.
        app.click("iv_close").click("tv_close").settle(2000);
        assertTrue(app.top() instanceof StuHomeActivity);

        app.click("tv_1v1").settle(2000);
        assertTrue(app.top() instanceof StuClassPorActivity);
    }

    @Test
    public void step3_aStudentWithoutAGradeIsAskedForItInTheRoom() {
        // Logs out through the user page and its settings so that the next sign-in is a different
        // student, one with no grade yet.
        app.launch(null).click("vg_user").click("iv_set").click("tv_logout");
        app.signIn("13800000009").click("tv_homework").settle(2000);
        assertTrue(app.top() instanceof StuClassActivity);
        assertTrue(app.topDialog() instanceof InitStuDialog);
        // A name alone is refused with a toast until a grade is picked.
        app.type("et_name", "小刚").click("tv_confirm");
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) app.find("rv_level")).getChildAt(1).performClick();
        // With the row at index 1 picked, confirming succeeds and the stored user's grade becomes
        // 1.
        app.click("tv_confirm");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserBean.get().getStudent_info().getGrade().getGrade());
    }

    @Test
    public void step4_theTeachersNoticeAndVoiceMessageShowInTheRoomAndTheMessagePlays() throws Exception {
        app.launch(null).click("tv_homework").settle(2000);
        // The notice the room already has is shown when the room opens.
        assertEquals("周四晚自习改到七点开始", text("tv_notice"));
        // 李老师's app publishes a notice during the class: the open screen shows it at once
        postsAs(TEACHER, TEACHER_CODE, "api/class/notice", "{\"classroom_id\":101,\"record_id\":101,\"type\":0,\"content\":\"今晚先讲几何\"}");
        app.settle(1500);
        assertEquals("今晚先讲几何", text("tv_notice"));

        // 李老师's app leaves 小刚 (signed in since step 3) a voice message of 5 s
        postsAs(TEACHER, TEACHER_CODE, "api/class/message", "{\"classroom_id\":101,\"receiver_id\":9,\"type\":\"audio\","
                + "\"audio\":{\"duration\":5,\"url\":\"" + server.getBaseUrl() + "upload/3/1.aac\"}}");
        app.settle(1500);
        assertEquals(View.VISIBLE, app.find("ll_voice").getVisibility());
        assertEquals(View.VISIBLE, app.find("view_voice_lite").getVisibility());
        // The 5 s duration is shown as 00:05.
        assertEquals("00:05", text("tv_voice_time"));
        // played to its end (1 s here), the bar goes 2 s later
        app.click("ll_voice").settle(2000);
        assertEquals(View.GONE, app.find("ll_voice").getVisibility());
        // The backend's copy of the message is marked viewed once it has been played, and its
        // sender is user 3.
        JsonObject msg = server.stored("api/class/message").getAsJsonArray("msg_list").get(0).getAsJsonObject();
        assertTrue(msg.get("is_viewed").getAsBoolean());
        assertEquals(3, msg.getAsJsonObject("sender").get("user_id").getAsLong());
        // The voice badge goes too once the message has been heard.
        assertEquals(View.GONE, app.find("view_voice_lite").getVisibility());
    }

    @Test
    public void step5_theTeachersExerciseReachesTheRoom() throws Exception {
        app.launch(null).click("tv_homework").settle(2000);
        // 李老师's app sends the class an exercise
        JsonObject exercise = postsAs(TEACHER, TEACHER_CODE, "api/classroom/exercise",
                "{\"classroom_id\":101,\"title\":\"课堂小测\",\"image_file_list\":[]}");
        JsonObject add = new JsonObject();
        add.addProperty("room_id", 101);
        // The exercise id returned by the HTTP call ties the socket event to the exercise just
        // created.
        add.addProperty("exercise_id", exercise.get("id").getAsLong());
        sendsAs(TEACHER, TEACHER_CODE, "classroom.exercise.add", add);
        app.settle(1500);
        // The received-task banner appears, and tv_recv_open opens the panel whose texts must
        // include the exercise title.
        assertEquals(View.VISIBLE, app.find("fl_recv_task").getVisibility());
        app.click("tv_recv_open");
        assertTrue(TeacRoomJobTest.texts(app.find("vg_work_task")).contains("课堂小测"));
        // the task panel has its height below the rest of the column
        assertTrue(app.find("vg_work_task").getHeight() > 0);
    }

    @Test
    public void step6_theStudyGoalTakesTheChosenCourses() throws Exception {
        // the backend has the student in room 101 (its stand-in keeps one room status for all): the home takes him back in, to study
        JsonObject room = new JsonObject();
        room.addProperty("room_id", 101);
        // Sets the room status that, on the next launch, takes the student straight into the class
        // screen.
        sendsAs(TEACHER, TEACHER_CODE, "classroom.status.set", room);
        app.launch(null).settle(2000);
        // Opened with no click at all, the app lands in the class screen.
        assertTrue(app.top() instanceof StuClassActivity);
        app.click("tv_upload");
        // Uploading with no course picked only shows a toast and stores nothing for the goal
        // socket event.
        assertEquals("请选择学习科目", toast());
        assertNull(server.stored("ws/classroom.goal.add"));
        ((ViewGroup) app.find("vg_class")).getChildAt(0).findViewById(R.id.tv_tag).performClick();
        // With the first course tag picked, the upload stores course_ids as [2].
        app.click("tv_upload").settle(1000);
        assertEquals("[2]", server.stored("ws/classroom.goal.add").get("course_ids").toString());
    }

    @Test
    public void step7_homeworkUploadedButNotReviewedKeepsTheGoalOpen() throws Exception {
        // the student's goal in the room: his maths homework is uploaded, and no one has reviewed it yet
        JsonObject status = JsonParser.parseString("{\"study_goal\":{\"status\":1,\"goal\":1800,"
                + "\"course_list\":[{\"id\":2,\"name\":\"数学\"}],\"homework_list\":[{\"id\":1,\"course\":{\"id\":2,\"name\":\"数学\"},"
                + "\"post_time\":\"2026-12-15T19:30:00+08:00\",\"review_time\":\"\"}],"
                + "\"begin_time\":\"2026-12-15T19:00:00+08:00\",\"end_time\":\"2026-12-15T19:40:00+08:00\"}}").getAsJsonObject();
        // Status 1 with one homework whose review_time is empty: posted but not yet reviewed.
        sendsAs(TEACHER, TEACHER_CODE, "classroom.memberstatus.set", status);
        app.launch(null).settle(2000);
        // The next button asks to keep uploading, and the finish mark stays hidden.
        assertEquals("继续上传作业", text("tv_next"));
        assertEquals(View.GONE, app.find("iv_finish").getVisibility());
    }
}

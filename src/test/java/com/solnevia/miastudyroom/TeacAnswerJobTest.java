/*
 * Drives the teacher's side of answering a question in a landscape room, on a server started by
 * TeacRoomJobTest so that a class is under way. openRoom does the setup every step needs. From the
 * home it joins the class's room and calls the waiting student. It then plays the student's part
 * through the student account's socket and HTTP calls: accepting the call, posting a photo
 * question and adding it to the room by room code. The steps then check the question shown, its
 * subject, and what ending the room leads to, using the server's stored question and room lists.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.act.SimilarActivity;
import com.solnevia.miastudyroom.dialog.BigImg1v1Dialog;
import com.solnevia.miastudyroom.dialog.ChooseSubSinDialog;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaCallActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacQuesMarkActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Answering: in the room of the class under way the teacher calls a student about a waiting question;
 * the student's app, on a socket of its own, accepts and opens a board with a photo question, and the study room
 * (StuPhotographActivity) opens on the teacher's side with it: its photo, its subject, and, the room ended, its
 * marking and similar questions.
 */
@Config(qualifiers = "w1280dp-h800dp-land", instrumentedPackages = "com.tencent.mm.opensdk")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacAnswerJobTest extends JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Replaces the server before any step runs, so all steps share a server that has a class
        // happening now.
        server = TeacRoomJobTest.startServerWithClassNow();
    }

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** The student's app (小明) sends one message on its own socket. */
    private static JsonObject studentSends(String method, JsonObject data) throws Exception {
        return sendsAs("13800000001", "1111", method, data);
    }

    /** The student's app posts a photo question over HTTP (as the room's camera does); its id. */
    private static long studentPostsPhotoQuestion() throws Exception {
        // The body holds one image for student 1, and the id field of the reply is returned as the
        // new question's id.
        return postsAs("13800000001", "1111", "api/classroom/question",
                "{\"img_file_list\":[{\"url\":\"${server}h5/img/803.png\"}],\"student_id\":1}").get("id").getAsLong();
    }

    /**
     * From the home, the room of the class under way calls 小明 about his waiting question; his app accepts, posts
     * a photo question and opens its board: the teacher's study room shows it.
     */
    private long openRoom() throws Exception {
        app.launch(null);
        // Joins row 1 of the class list, opens the third tab of the right panel, and clicks row
        // 2's ll_bt, which starts the call to the student.
        TeacRoomJobTest.clickRow(app, "rv_class", 1, "tv_join");
        ((ViewGroup) app.find("ll_right_tab")).getChildAt(2).performClick();
        app.settle(1500);
        TeacRoomJobTest.clickRow(app, "rv_list", 2, "ll_bt");
        assertTop(TeaCallActivity.class);
        JsonObject accept = new JsonObject();
        // The call id exists only after the teacher's call. to_user_id 3 is the teacher, because
        // here the student accepts.
        accept.addProperty("call_id", RoomManager.getInstance().mCall_id);
        accept.addProperty("to_user_id", 3);
        studentSends("consultroom.call.accept", accept);
        app.settle(2000);
        assertTop(StuPhotographActivity.class);
        long question = studentPostsPhotoQuestion();
        JsonObject add = new JsonObject();
        // The question is added under the room code that RoomManager holds once the room has
        // opened.
        add.addProperty("room_code", RoomManager.getInstance().mRtcCode);
        add.addProperty("question_id", question);
        studentSends("consultroom.question.add", add);
        app.settle(2000);
        return question;
    }

    @Test
    public void step1_theStudentAcceptsAndHisQuestionComesUpInTheRoom() throws Exception {
        // Only the first step signs in. The other steps call openRoom on the stored session.
        app.signIn("13900000003");
        long question = openRoom();
        assertEquals("小明(初一)", text("tv_name_stu"));
        assertEquals(question, BoardManagerControl.getInstance().getQuestionDetail().id);
        assertEquals(View.VISIBLE, app.find("iv_anser").getVisibility());
        assertEquals(View.VISIBLE, app.find("ll_sub_no").getVisibility());
        JsonObject room = server.stored("ws/consultroom").getAsJsonArray("room_list").get(0).getAsJsonObject();
        // Joins the members and the board count into one string: members 3 and 1, and exactly one
        // board.
        assertEquals("[3,1] 1", room.get("member_ids") + " " + room.getAsJsonArray("board_id_list").size());
        // no answer yet: the photo large
        app.click("iv_anser");
        assertTrue(app.topDialog() instanceof BigImg1v1Dialog);
    }

    @Test
    public void step2_theTeacherGivesTheQuestionItsSubject() throws Exception {
        long question = openRoom();
        app.click("ll_sub_no");
        assertTrue(app.topDialog() instanceof ChooseSubSinDialog);
        // Row 1 of the subject list must be the subject checked below. tv_next confirms it and
        // saves it on the question.
        TeacRoomJobTest.clickRow(app, "rv_level", 1, null);
        app.click("tv_next").settle(1500);
        assertEquals("数学>", text("tv_sub"));
        assertEquals(View.GONE, app.find("ll_sub_no").getVisibility());
        assertEquals("数学", stored(question).getAsJsonObject("course").get("name").getAsString());
        app.click("ll_sub");
        assertTrue(app.topDialog() instanceof ChooseSubSinDialog);
    }

    @Test
    public void step3_endingTheRoomLeadsToMarkingTheQuestionThenSimilarOnes() throws Exception {
        long question = openRoom();
        // Built from the quoted room_code key and value, so contains() matches only this exact
        // code.
        String room = "\"room_code\":\"" + RoomManager.getInstance().mRtcCode + "\"";
        assertTrue(server.stored("ws/consultroom").toString().contains(room));
        app.click("iv_close_teac");
        assertEquals("确定要结束当前辅导吗？", text("tv_msg").trim());
        app.click("tv_right").settle(2000);
        // Ending must remove the room from the server's stored rooms before the marking screen
        // appears.
        assertFalse(server.stored("ws/consultroom").toString().contains(room));
        assertTop(TeacQuesMarkActivity.class);
        // the question has no subject yet
        assertEquals("", text("tv_couse"));
        app.click("ll_course");
        assertTrue(app.topDialog() instanceof ChooseSubSinDialog);
        TeacRoomJobTest.clickRow(app, "rv_level", 1, null);
        // Picks subject row 1, then type row 2, then the first knowledge item of the first group.
        // view_save stores them and moves on to the similar questions.
        app.click("tv_next").click("ll_course_type");
        TeacRoomJobTest.clickRow(app, "rv_level", 2, null);
        app.click("tv_next").click("vg_know");
        ((ViewGroup) ((ViewGroup) app.find("rv_list")).getChildAt(0).findViewById(R.id.rv_know)).getChildAt(0).performClick();
        app.click("tv_confirm").click("view_save");
        assertTop(SimilarActivity.class);
        assertEquals("一元一次方程", stored(question).getAsJsonArray("knowledges").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** The question as the stand-in keeps it. */
    private static JsonObject stored(long id) {
        // Searches the stored questions by id. An unknown id fails the step with an AssertionError
        // that carries the id.
        for (JsonElement e : server.stored("api/classroom/question").getAsJsonArray("question_list")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }
}

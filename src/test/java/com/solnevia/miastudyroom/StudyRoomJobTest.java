/*
 * Drives the student's study room in a landscape tablet configuration, as ordered steps on one
 * install. Each step starts a call from the class room's send-question list and then checks both
 * the screen and the server's stored call, question and room lists. Teacher actions (accept,
 * transfer) are sent with sendsAs from the teachers' own accounts. They are keyed by the call id
 * read from RoomManager once the call has started, so those sends must follow the call. photograph
 * drives the app's camera screen through Robolectric's camera shadow; it starts from the study
 * room and must return there.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.miastudyroom.dialog.CountDownDiaog;
import com.solnevia.miastudyroom.dialog.CustomOperateDialog;
import com.solnevia.miastudyroom.dialog.QuesChangeDialog;
import com.solnevia.miastudyroom.dialog.BigImg1v1Dialog;
import com.solnevia.miastudyroom.dialog.QuestionListDialog;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.uiview.CameraActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The study room. From his class room the student asks the room's teacher: the call reaches the
 * backend and the study room (StuPhotographActivity) opens waiting for the teacher; the question's photo
 * is taken with the camera (Robolectric's), uploaded, and posted as the call's question. The teachers'
 * apps, on sockets of their own, hand a call on and accept it: the room opens and ending it closes it on
 * the backend. A tablet held landscape, as the room's board is.
 */
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StudyRoomJobTest extends JobTest {

    @Before
    public void open() {
        // Granted before each step, together with a back camera at id 0 rotated 90 degrees, so
        // that the camera screen finds a camera to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void step1_askingTheTeacherOpensTheStudyRoomAndPhotosBecomeTheCallsQuestion() throws Exception {
        // Signs in and closes the two offers on the first home. Step two relaunches on this
        // session.
        app.signIn("13800000001").click("iv_close").click("iv_close");
        app.click("tv_homework").settle(2000);
        app.click("tv_send_question");
        ((RecyclerView) app.find("rv_list")).getChildAt(0).performClick();
        app.settle(2000);
        assertTrue(app.top() instanceof StuPhotographActivity);
        assertEquals("发送邀请成功，等待对方接听", ShadowToast.getTextOfLatestToast());
        assertEquals("李老师老师准备接听中，请耐心等待...", text("tv_tea_center_show_txt"));
        assertEquals(View.VISIBLE, app.find("trtc_ll_controller_panel").getVisibility());
        // The first stored call is the one just made, and to_user_id 3 is the teacher picked
        // above.
        JsonObject call = server.stored("ws/consultroom.call").getAsJsonArray("call_list").get(0).getAsJsonObject();
        assertEquals(3, call.get("to_user_id").getAsLong());

        // The photo is taken while the call is still waiting. The upload must hide the question
        // button and show the look-at-question one instead.
        photograph("sl_doodle_question");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.find("sl_doodle_question").getVisibility());
        assertEquals(View.VISIBLE, app.find("sl_look_question").getVisibility());
        JsonObject question = server.stored("api/classroom/question").getAsJsonArray("question_list").get(0).getAsJsonObject();
        assertEquals(1, question.getAsJsonArray("img_file_list").size());
        call = server.stored("ws/consultroom.call").getAsJsonArray("call_list").get(0).getAsJsonObject();
        // Links the call to the question: the call's question_id must equal the id of the first
        // stored question.
        assertEquals(question.get("id").getAsLong(), call.get("question_id").getAsLong());

        app.click("ll_ques_stu");
        assertTrue(app.topDialog() instanceof QuestionListDialog);
        app.topDialog().dismiss();

        // 李老师's app accepts: the room opens on the question's board, and another photo joins that question
        JsonObject accept = new JsonObject();
        // The call id comes from the room manager's state, which is set when the call started.
        // to_user_id 1 is this student.
        accept.addProperty("call_id", RoomManager.getInstance().mCall_id);
        accept.addProperty("to_user_id", 1);
        sendsAs("13900000003", "3333", "consultroom.call.accept", accept);
        app.settle(3000);
        // "查看题目" opens the question's picture
        app.click("sl_look_question");
        // toast() is the failure message, so the latest toast is shown if the picture dialog did
        // not open.
        assertTrue(toast(), app.topDialog() instanceof BigImg1v1Dialog);
        app.topDialog().dismiss();
        // A second photo, taken through tv_next_question after acceptance, joins the same stored
        // question. Its image list therefore grows from 1 to 2 instead of a second question being
        // stored.
        photograph("tv_next_question");
        question = server.stored("api/classroom/question").getAsJsonArray("question_list").get(0).getAsJsonObject();
        assertEquals(2, question.getAsJsonArray("img_file_list").size());
    }

    /** The button that opens the camera, then a shot saved: back in the study room. */
    private void photograph(String button) {
        app.click(button).settle(1500);
        assertTrue(app.top() instanceof CameraActivity);
        app.click("take_photo_button");
        // The camera is read from the activity's mCamera field, and its autofocus callback is
        // fired by hand with success, because the shadow camera only calls back when told to. Save
        // is pressed only after that.
        Camera camera = ReflectionHelpers.getField(app.top(), "mCamera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        app.settle(1500).click("save_button").settle(3000);
        assertTrue(app.top() instanceof StuPhotographActivity);
    }

    @Test
    public void step2_aTransferredCallIsAcceptedTheRoomOpensAndEndingItReachesTheTeacher() throws Exception {
        // Relaunches on step one's session and starts a fresh call the same way.
        app.launch(null).click("tv_homework").settle(2000);
        app.click("tv_send_question");
        ((RecyclerView) app.find("rv_list")).getChildAt(0).performClick();
        app.settle(2000);
        long callId = RoomManager.getInstance().mCall_id;
        // 李老师 hands the call to 张老师 from his app
        JsonObject transfer = new JsonObject();
        transfer.addProperty("call_id", callId);
        // to_user is the teacher receiving the call (id 4), and transfer_user is the one handing
        // it on (id 3). The transfer is sent from user 3's account.
        transfer.add("to_user", JsonParser.parseString("{\"user_id\":4,\"nick\":\"张老师\"}"));
        transfer.add("transfer_user", JsonParser.parseString("{\"user_id\":3,\"nick\":\"李老师\"}"));
        sendsAs("13900000003", "3333", "consultroom.call.transfer", transfer);
        app.settle(1500);
        assertTrue(app.topDialog() instanceof QuesChangeDialog);
        assertEquals("李老师老师已将你的问题转接给张老师老师，请耐心等待接听...", text("tv_text"));
        // Confirming the transfer dialog leaves the room waiting, now naming the new teacher.
        app.click("tv_confirm");
        assertEquals("张老师老师准备接听中，请耐心等待...", text("tv_tea_center_show_txt"));

        JsonObject accept = new JsonObject();
        accept.addProperty("call_id", callId);
        accept.addProperty("to_user_id", 1);
        // The new teacher's account accepts with the same call id, and to_user_id 1 is the
        // student.
        sendsAs("13900000004", "4444", "consultroom.call.accept", accept);
        app.settle(2000);
        CountDownDiaog countDown = null;
        // Scans every dialog and keeps the last countdown dialog, since it may not be on top. If
        // none is found, countDown stays null and the next line throws a NullPointerException.
        for (android.app.Dialog d : app.dialogs) {
            if (d instanceof CountDownDiaog) countDown = (CountDownDiaog) d;
        }
        assertEquals("老师来咯！", ((TextView) countDown.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("张老师老师", text("tv_name_teac"));
        assertEquals("结束咨询", text("tv_cancel_question"));

        app.settle(2500).click("pen_color");
        assertTrue(app.topDialog() instanceof CustomOperateDialog);
        ((ViewGroup) app.find("ll_color")).getChildAt(1).performClick();
        // The second swatch in ll_color must leave the pen preview built from pen_color_blue.
        assertEquals(R.drawable.pen_color_blue, shadowOf(((ImageView) app.find("pen_color_view")).getDrawable()).getCreatedFromResId());

        app.topDialog().dismiss();
        app.click("tv_cancel_question");
        assertEquals("确定要结束咨询吗？", text("tv_msg").trim());
        // The room count is taken before ending, so the check below needs exactly one room
        // removed, whatever earlier steps left behind.
        int rooms = server.stored("ws/consultroom").getAsJsonArray("room_list").size();
        app.click("tv_right").settle(1500);
        assertTrue(app.top() instanceof StuClassActivity);
        // the study room's windows went with it
        assertNull(String.valueOf(app.topDialog()), app.topDialog());
        assertEquals(rooms - 1, server.stored("ws/consultroom").getAsJsonArray("room_list").size());
    }
}

/*
 * Walks the teacher's task screens as steps sorted by name on one install, against a server
 * started once with TeacRoomJobTest.startServerWithClassNow. Row 0 of the class list serves as a
 * class that has ended and row 1 as one under way. Before each step the phone, camera and storage
 * permissions are granted, and a back camera and an external dir are registered for the camera
 * screen in step 2. The large-screen qualifier sets the layout that every step reads. clickRow and
 * texts come from TeacRoomJobTest.
 */
package com.solnevia.miastudyroom;

import static com.solnevia.miastudyroom.TeacRoomJobTest.clickRow;
import static com.solnevia.miastudyroom.TeacRoomJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.teacher.activity.ResultClassActivity;
import com.solnevia.miastudyroom.teacher.activity.ResultListNewClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacRoomTaskActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacSendTaskActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestShowActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A class over shows its results, its students and their exercise answers; the class under way gives
 * its room's exercises and the form that sends one. Steps of one install, in order.
 */
@Config(qualifiers = "w1024dp-h1500dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacTaskJobTest extends JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Assigned in BeforeClass so every step, in whatever order it runs, talks to the same
        // server and its data.
        server = TeacRoomJobTest.startServerWithClassNow();
    }

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // the device's back camera, and the storage its all-files access is looked up on
        ShadowEnvironment.addExternalDir("sdcard");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as facing back.
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void step1_theClassOverShowsItsResultsAndStudents() {
        // Signed in as the teacher; later steps reopen the app with launch(null) on this session.
        app.signIn("13900000003");
        clickRow(app, "rv_class", 0, "tv_join");
        // The failure message prints app.started.
        assertTrue(app.started.toString(), app.top() instanceof ResultClassActivity);
        assertTrue(((TextView) app.find("tv_text")).getText().toString().startsWith("辅导室关闭("));
        // Both the student count and the help count read 2 for this class.
        assertEquals("2人", ((TextView) app.find("tv_all_count")).getText().toString());
        assertEquals("2份", ((TextView) app.find("tv_help_count")).getText().toString());

        ((ViewGroup) app.find("ll_tab")).getChildAt(0).performClick();
        // The first tab opens the student list, whose window text must hold both students' names.
        app.settle(1500);
        assertTrue(app.top() instanceof ResultListNewClassActivity);
        String students = texts(app.top().getWindow().getDecorView());
        assertTrue(students, students.contains("小明") && students.contains("小红"));
    }

    @Test
    public void step2_anExerciseNeedsATitleAndPicturesAndOnceSentIsListed() {
        app.launch(null);
        // Row 1 is the class under way, whose room offers ll_send_task.
        clickRow(app, "rv_class", 1, "tv_join");
        app.click("ll_send_task");
        assertTrue(app.started.toString(), app.top() instanceof TeacRoomTaskActivity);
        app.click("tv_create");
        assertTrue(app.top() instanceof TeacSendTaskActivity);
        app.click("fl_send");
        // Sending is refused first for the missing title, then, once a title is typed, for the
        // missing picture.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        app.type("et_title", "课堂练习").click("fl_send");
        assertEquals("请选择练习图片", ShadowToast.getTextOfLatestToast());

        // The first tile of rv_img opens the camera screen.
        clickRow(app, "rv_img", 0, null);
        assertTrue(app.started.toString(), app.top() instanceof LookCameraActivity);
        // img_camera takes the picture, and sl_doodle_edit_r brings it back to the form.
        app.click("img_camera").settle(2500);
        app.click("sl_doodle_edit_r");
        assertTrue(app.started.toString(), app.top() instanceof TeacSendTaskActivity);
        // Kept before sending because the form is left behind once the exercise goes out.
        RecyclerView pictures = (RecyclerView) app.find("rv_img");
        app.click("fl_send").click("tv_right").settle(3000);
        assertTrue(app.started.toString(), app.top() instanceof TeacRoomTaskActivity);
        // the form's list kept its add tile after the picture
        assertEquals(2, pictures.getAdapter().getItemCount());
        String rows = texts(app.top().getWindow().getDecorView());
        // The sent title shows in the room's list of exercises.
        assertTrue(rows, rows.contains("课堂练习|"));
    }

    @Test
    public void step3_theClassOverShowsAStudentsExerciseAnswer() {
        app.launch(null);
        clickRow(app, "rv_class", 0, "tv_join");
        ((ViewGroup) app.find("ll_tab")).getChildAt(3).performClick();
        // Tab index 3 on the ended class opens its exercises.
        app.settle(1500);
        assertTrue(app.started.toString(), app.top() instanceof TeacRoomTaskActivity);
        String screen = texts(app.top().getWindow().getDecorView());
        // The screen shows the exercise title, one student done, and the done list counting one.
        assertTrue(screen, screen.contains("一元一次方程随堂练|") && screen.contains("1人已完成|") && screen.contains("已完成的练习(1人)"));
        String answers = texts(app.find("rv_right"));
        // The answer row names the student and shows the answer as reviewed.
        assertTrue(answers, answers.contains("小明|") && answers.contains("已批改"));

        // Opening the first answer shows that student's answer screen.
        clickRow(app, "rv_right", 0, null);
        assertTrue(app.started.toString(), app.top() instanceof TeacTestShowActivity);
        assertEquals("小明的练习答案", ((TextView) app.find("tv_title")).getText().toString());
        // The review label is laid out one character per line.
        assertEquals("查\n看\n点\n评", ((TextView) app.find("tv_w_show")).getText().toString());
    }
}

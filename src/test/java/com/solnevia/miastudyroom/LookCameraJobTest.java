/*
 * Checks a student's book page with the camera, as four ordered steps of one install. Step1 signs
 * in and finds a page, opens its answers and puts a question into the wrong-question book. Step2
 * photographs a page that the book does not have. Step3 takes the question out again. Step4 starts
 * a new question from an order's chat. Before every step, open grants the camera and storage
 * permissions and registers a back camera, so LookCameraActivity can take its picture.
 * photographBook and screenText are shared by the steps.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevia.miastudyroom.dialog.CropPhotoDialog;
import com.solnevia.miastudyroom.student.activity.LookAnswerActivity;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotoAnserActivity;
import com.solnevia.miastudyroom.student.activity.StuWrongActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Checking a book's page with the camera. From the home's homework button the student picks a
 * book, takes the photo (Robolectric's camera), the photo is uploaded and its page looked up, the
 * page's answers open (LookAnswerActivity) and a question marked wrong reaches the wrong-question book.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LookCameraJobTest extends JobTest {

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the all-files access that the camera asks for is looked up on the primary external storage
        ShadowEnvironment.addExternalDir("sdcard");
        // the device's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Registered as camera 0, facing back and turned 90 degrees, so the lookup for a back
        // camera finds it first.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** a text of the screen on top (the camera's dialogs stay behind when it finishes) */
    private String screenText(String id) {
        // The id is looked up by name at run time. An unknown name gives 0, findViewById then
        // returns null, and getText throws.
        int res = app.top().getResources().getIdentifier(id, "id", app.top().getPackageName());
        return ((TextView) app.top().findViewById(res)).getText().toString();
    }

    /** the home's homework button, then the book of that row of the book dialog: the camera opens */
    private void photographBook(int row) {
        app.click("tv_homework");
        ((RecyclerView) app.find("rv_list")).getChildAt(row).performClick();
        app.settle(1500);
        assertTrue(app.top() instanceof LookCameraActivity);
        // Taking the photo starts the upload and the page lookup, and the long wait lets both
        // finish before the caller reads the result.
        app.click("img_camera").settle(2500);
    }

    @Test
    public void step1_aPagePhotoOpensItsAnswersAndAWrongOneGoesIntoTheBook() {
        app.signIn("13800000002");
        photographBook(0);
        // Book 0's page shows its section and a button to its answers on page 12.
        assertEquals("1.2 有理数的加法", text("tv_num"));
        assertEquals("查看答案解析(p12)", text("tv_ok"));

        app.click("vg_ok").settle(1500);
        assertTrue(app.top() instanceof LookAnswerActivity);
        RecyclerView questions = (RecyclerView) app.find("rv_ques");
        assertEquals(2, questions.getAdapter().getItemCount());
        // the first question's pictures and its answer's have loaded (two 621 events): the guide's two
        // pages, each closed by a tap
        View guide = (View) app.find("iv_d1").getParent().getParent();
        guide.performClick();
        guide = (View) app.find("iv_dianji").getParent().getParent();
        guide.performClick();
        assertNull(guide.getParent());
        // Puts the first of the two questions into the book. The counter shows 1, and the book
        // then lists one maths question.
        questions.getChildAt(0).findViewById(R.id.tv_add_wrong).performClick();
        app.settle(1500);
        assertEquals("已成功加入错题本", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text("tv_wrong_count"));

        app.click("tv_wrong").click("vg_wrong");
        assertTrue(app.top() instanceof StuWrongActivity);
        assertEquals("数学题", screenText("tv_sub"));
        assertEquals("1", screenText("tv_num"));
    }

    @Test
    public void step2_aPageTheBookDoesNotHaveShowsTheErrorGuide() {
        app.launch(null);
        // The book in row 1 has no match for the page, so the camera screen stays on top and its
        // guide names that book and its subject.
        photographBook(1);
        assertEquals("书籍：《英语阅读训练》", text("tv_title"));
        assertEquals("科目：英语", text("tv_couse"));
        assertTrue(app.top() instanceof LookCameraActivity);
    }

    @Test
    public void step3_takingAQuestionOutOfTheBookEmptiesIt() {
        app.launch(null);
        photographBook(0);
        app.click("vg_ok").settle(1500);
        View first = ((RecyclerView) app.find("rv_ques")).getChildAt(0);
        first.findViewById(R.id.tv_add_wrong).performClick();
        app.settle(1500);
        // Tapping tv_is_add on the same row removes the question. With none left, the counter
        // hides and the book shows its empty text.
        first.findViewById(R.id.tv_is_add).performClick();
        app.settle(1500);
        assertEquals("已移出错题本", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.find("tv_wrong_count").getVisibility());

        app.click("tv_wrong").click("vg_wrong");
        assertEquals("目前还没有错题", screenText("tv_no_data"));
    }

    @Test
    public void step4_aNewQuestionFromAnOrdersChatIsPhotographedAndItsPreviewLeadsToTheQuestion() {
        // Switches from the student signed in by step1 to the user the push below is addressed to
        // (to_user_id 1).
        app.launch(null).click("vg_user").click("iv_set").click("tv_logout");
        app.signIn("13800000001");
        // the order's chat, opened from its push: its question ended, a new one is asked from it
        Uri push = new Uri.Builder().scheme("miastudyroom").authority("push").appendQueryParameter("json",
                "{\"to_user_id\":1,\"action\":\"questionorder.notify\",\"param\":{\"type\":\"new_im\",\"question_order_id\":801}}").build();
        app.launch(push);
        ArrayList<View> found = new ArrayList<>();
        // Finds the end-question label and climbs to the nearest ancestor with a click listener,
        // because the label itself has none. tv_right then confirms.
        app.top().getWindow().getDecorView().findViewsWithText(found, "结束提问", View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        app.settle(1500).click("tv_right");
        // The same push, opened again, offers the new-question entry, which starts the camera in
        // single-question mode. Its photo goes through the crop dialog to StuPhotoAnserActivity.
        app.launch(push).click("ll_new_ques");
        assertTrue(app.top() instanceof LookCameraActivity);
        assertEquals("拍单题", text("tv_book"));
        app.click("img_camera").settle(2500);
        assertTrue(app.topDialog() instanceof CropPhotoDialog);
        app.click("tv_confirm");
        assertTrue(app.top() instanceof StuPhotoAnserActivity);
    }
}

/*
 * Checks the teacher screens reached from the home, a room and the results, against the same
 * seeded server as the room steps, with class 300 over and class 301 under way. After the first
 * step, each step reopens the signed-in teacher's home with launch(null) and walks to one screen.
 * Texts are read through TeacRoomJobTest's texts and rows are tapped with clickRow. The steps run
 * in name order over one server.
 */
package com.solnevia.miastudyroom;

import static com.solnevia.miastudyroom.TeacRoomJobTest.clickRow;
import static com.solnevia.miastudyroom.TeacRoomJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevia.miastudyroom.dialog.ChooseTeacDialog;
import com.solnevia.miastudyroom.dialog.RoomInfoDiaog;
import com.solnevia.miastudyroom.dialog.StuInfoDialog;
import com.solnevia.miastudyroom.teacher.activity.ResultListLookTaskActivity;
import com.solnevia.miastudyroom.teacher.activity.TeaSeeStuDataActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacWorkListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs 17-19: the teacher's screens behind the home, the room and the results: the work list, the homework
 * lists, a student's data and card, and the choice of consulting teachers. Steps of one install, in order.
 */
@Config(qualifiers = "w1024dp-h1500dp", instrumentedPackages = "com.tencent.mm.opensdk")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacScreensJobTest extends JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses the room steps' server builder, so row 0 of the home's classes is the class that
        // is over and row 1 the class under way.
        server = TeacRoomJobTest.startServerWithClassNow();
    }

    @Before
    public void open() {
        // Granted before every step; none of these steps records sound or uses the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private String screen() {
        // Returns the whole top screen as one string, used both as a failure message and for
        // checks on screens without a single list to read.
        return texts(app.top().getWindow().getDecorView());
    }

    @Test
    public void step1_theWorkListShowsTheClassesAndTheirHomework() {
        app.signIn("13900000003");
        // The work list opens from the menu behind the head icon.
        app.click("iv_head").click("ll_work_list");
        assertTrue(app.started.toString(), app.top() instanceof TeacWorkListActivity);
        assertEquals("2人", ((TextView) app.find("tv_stu_num")).getText().toString());
        // The student count of 2 and the date text come from the seeded homework, which the server
        // builder leaves unchanged.
        assertTrue(screen(), texts(app.find("rv_list")).contains("日期：2026.12.10"));

        // ly_work_num on the first class opens its homework list: both students have submitted,
        // and one homework is marked while the other waits.
        clickRow(app, "rv_list", 0, "ly_work_num");
        assertTrue(app.top() instanceof ResultListLookTaskActivity);
        String list = screen();
        assertTrue(list, list.contains("已提交(2)") && list.contains("小明|初一") && list.contains("小红|初二")
                && list.contains("已批改") && list.contains("待批改"));
    }

    @Test
    public void step2_theHomeListsTheHomeworkTheTeacherMarked() {
        app.launch(null);
        // ll_homework opens the same list screen showing only what this teacher marked: one entry,
        // with the other student absent.
        app.click("ll_homework");
        assertTrue(app.top() instanceof ResultListLookTaskActivity);
        String list = screen();
        assertTrue(list, list.contains("已批改(1)") && list.contains("小明") && !list.contains("小红"));
    }

    @Test
    public void step3_theResultsListTheClassHomework() {
        app.launch(null);
        // Row 0 is the class that is over; tab 2 of its results screen opens the class's homework
        // list.
        clickRow(app, "rv_class", 0, "tv_join");
        ((ViewGroup) app.find("ll_tab")).getChildAt(2).performClick();
        app.settle(1500);
        assertTrue(app.top() instanceof ResultListLookTaskActivity);
        assertTrue(screen(), screen().contains("已提交(2)"));
    }

    @Test
    public void step4_aStudentOfTheRoomShowsTheirStudy() {
        app.launch(null);
        clickRow(app, "rv_class", 1, "tv_join");
        // fl_head_click, the head in the first student row of the room, opens that student's data
        // screen with grade, goal and current state.
        clickRow(app, "rv_list", 0, "fl_head_click");
        assertTrue(app.started.toString(), app.top() instanceof TeaSeeStuDataActivity);
        assertEquals("小明", ((TextView) app.find("tv_name")).getText().toString());
        assertEquals("初一", ((TextView) app.find("tv_grade")).getText().toString());
        assertEquals("30分完成数学作业", ((TextView) app.find("tv_target")).getText().toString());
        assertEquals("作业进行中", ((TextView) app.find("tv_tag")).getText().toString());
    }

    @Test
    public void step5_theOwnRoomOffersTheCorporationsTeachers() {
        app.launch(null);
        clickRow(app, "rv_class", 1, "tv_join");
        app.click("ll_head");
        assertTrue(app.topDialog() instanceof RoomInfoDiaog);
        app.click("ll_add_teac");
        assertTrue(app.topDialog() instanceof ChooseTeacDialog);
        String teachers = texts(app.topDialog().getWindow().getDecorView());
        // Only one teacher is offered as a consulting teacher, and the other seeded teachers must
        // not appear.
        assertTrue(teachers, teachers.contains("张老师") && !teachers.contains("王老师") && !teachers.contains("李老师"));
    }

    @Test
    public void step6_aWaitingStudentOfTheTutorScreenShowsTheirCard() {
        app.launch(null);
        app.click("ll_wait_work");
        // The first waiting row of the tutor screen belongs to the other student, and its head
        // opens a card dialog with grade and city.
        clickRow(app, "rv_list", 0, "fl_head_click");
        assertTrue(String.valueOf(app.topDialog()), app.topDialog() instanceof StuInfoDialog);
        String card = texts(app.topDialog().getWindow().getDecorView());
        assertTrue(card, card.contains("小红") && card.contains("初二") && card.contains("广州市"));
    }
}

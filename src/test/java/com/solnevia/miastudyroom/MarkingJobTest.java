/*
 * Goes through a teacher's marking as ordered steps of one install, on a 1024x1500dp screen. Step0
 * marks a homework page wrong, frames the question, and files it with grade, subject, type and
 * knowledge point; it then checks what the server stored. Step1 reaches the comment, step2 writes
 * it and finds the homework among the done ones, and step3 frames a question on a weekly test,
 * which asks for its number. clickRow and texts come from TeacRoomJobTest; as the checks show,
 * texts ends each view's text with a bar.
 */
package com.solnevia.miastudyroom;

import static com.solnevia.miastudyroom.TeacRoomJobTest.clickRow;
import static com.solnevia.miastudyroom.TeacRoomJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.act.SimilarActivity;
import com.solnevia.miastudyroom.dialog.ChooseSubSinDialog;
import com.solnevia.miastudyroom.dialog.ChooseSubSinTypeDialog;
import com.solnevia.miastudyroom.dialog.CustomOperateDialog;
import com.solnevia.miastudyroom.dialog.KnowListDialog;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.dialog.QuesNumberDialog;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacCommentActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacEditWrongActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacQuesMarkActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestEdtActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Marking a homework from the teacher's question list: a page marked on the board with a wrong question
 * framed, filed and given its similar questions, the homework, the end of marking, the comment and the homework
 * among the done ones. Steps of one install, in order.
 */
@Config(qualifiers = "w1024dp-h1500dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MarkingJobTest extends JobTest {

    @Test
    public void step0_markingAPageFramesAWrongQuestionForTheStudent() {
        // Teacher 13900000003 opens the waiting work. The first row's ll_bt opens the homework,
        // and the first page's iv_check opens the marking board.
        app.signIn("13900000003").click("ll_wait_work");
        clickRow(app, "rv_list", 0, "ll_bt");
        clickRow(app, "re_view", 0, "iv_check");
        assertTrue(app.started.toString(), app.top() instanceof TeacTestEdtActivity);
        app.click("pen_color");
        assertTrue(app.topDialog() instanceof CustomOperateDialog);
        // Picks the third colour, then cancels the dialog before the board is drawn on.
        clickRow(app, "ll_color", 2, null);
        app.topDialog().cancel();
        // icon_cuo picks the wrong mark, and a tap on the doodle view places it, giving one
        // question, which is wrong.
        app.click("icon_cuo");
        tap(((ViewGroup) app.find("fl_doodle")).getChildAt(0));
        assertEquals("总题数：1|错题数：1|", texts(app.find("tv_all_num")) + texts(app.find("tv_cuo_num")));

        // 框出错题: the question screen opens with the homework's grade and subject
        app.click("ll_change_err").click("ll_edt_tip_err").click("tv_right");
        assertTrue(app.started.toString(), app.top() instanceof TeacQuesMarkActivity);
        assertEquals("初二|数学|", texts(app.find("tv_grade")) + texts(app.find("tv_couse")));
        app.click("ll_course");
        assertTrue(app.topDialog() instanceof ChooseSubSinDialog);
        // Save is refused until each field is chosen. A missing type and then a missing knowledge
        // point each get their own toast.
        clickRow(app, "rv_level", 1, null);
        app.click("tv_next").click("view_save");
        assertEquals("请选择题目题型", ShadowToast.getTextOfLatestToast());
        app.click("ll_course_type");
        assertTrue(app.topDialog() instanceof ChooseSubSinTypeDialog);
        clickRow(app, "rv_level", 2, null);
        app.click("tv_next").click("view_save");
        assertEquals("解答题|", texts(app.find("tv_couse_type")));
        assertEquals("请选择知识点", ShadowToast.getTextOfLatestToast());
        app.click("vg_know");
        assertTrue(app.topDialog() instanceof KnowListDialog);
        ((ViewGroup) ((ViewGroup) app.find("rv_list")).getChildAt(0).findViewById(R.id.rv_know)).getChildAt(0).performClick();
        app.click("tv_confirm").click("view_save");
        assertTrue(app.started.toString(), app.top() instanceof SimilarActivity);
        // Backing out of the similar questions returns to the board, which now counts one new
        // mark.
        app.top().onBackPressed();
        app.settle(1500);

        assertEquals("1|", texts(app.find("tv_new_tips")));
        app.click("icon_record");
        assertTrue(app.top() instanceof TeacEditWrongActivity);
        app.click("iv_back");
        // tv_ok and then tv_bt1 end the page's marking and return to TeacOrdersActivity.
        app.click("tv_ok").click("tv_bt1");
        assertTrue(app.started.toString(), app.top() instanceof TeacOrdersActivity);

        // the homework opened again shows the page's marks and its problem set
        app.click("iv_vback");
        // The homework, opened again, reports one marked question and one entry in its problem
        // set, noted as coming from the homework.
        clickRow(app, "rv_list", 0, "ll_bt");
        assertEquals("已批改题数: 1|错题集(1)|", texts(app.find("tv_all_count")) + texts(app.find("tv_ff")));
        app.click("tv_cor_num");
        assertTrue(app.topDialog() instanceof ProblemSetDiaog);
        assertEquals("来自作业错题", ((TextView) app.find("tv_from")).getText().toString());
        app.click("iv_dissmiss");
        app.click("tv_yuanti");
        assertTrue(app.started.toString(), app.top() instanceof TeacEditWrongActivity);
        // what the student's result screen reads: the homework's marks
        JsonObject hw = server.stored("api/class/homework").getAsJsonArray("homework_list").get(2).getAsJsonObject();
        assertEquals("402 1 1", hw.get("id") + " " + hw.get("total_mark_count") + " " + hw.get("wrong_mark_count"));
    }

    private void tap(View v) {
        // A down and an up 50 ms apart at the view's centre, so the doodle view sees a tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        app.settle(500);
    }

    @Test
    public void step1_markingAHomeworkEndsInItsComment() {
        // The same homework, reopened, offers the comment. Its warning says marking cannot be
        // redone once commenting starts, and confirming opens TeacCommentActivity.
        app.launch(null).click("ll_wait_work");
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
        // An empty comment is refused with a toast. A typed one is sent, and the screen returns to
        // TeacClassLowActivity.
        app.click("tv_confirm");
        assertEquals("你还没有输入文本点评", ShadowToast.getTextOfLatestToast());

        app.type("et_comment", "步骤清楚，书写工整").click("tv_confirm");
        assertTrue(app.top() instanceof TeacClassLowActivity);
        ((ViewGroup) app.find("ll_right_tab")).getChildAt(1).performClick();
        app.settle(1500);
        String done = texts(app.find("rv_list"));
        assertTrue(done, done.contains("小红") && done.contains("我批改了数学作业"));
    }

    @Test
    public void step3_aWeeklyTestsWrongQuestionTakesTheChosenNumber() {
        // the weekly test waiting after the homework: a framed question asks which of the test's questions it is
        app.launch(null).click("ll_wait_work");
        // Row 2 is the weekly test. Framing a question there asks for its number instead of
        // opening the question screen, and choosing the second number files it.
        clickRow(app, "rv_list", 2, "ll_bt");
        clickRow(app, "re_view", 0, "iv_check");
        assertTrue(app.started.toString(), app.top() instanceof TeacTestEdtActivity);
        app.click("ll_change_err").click("ll_edt_tip_err").click("tv_right");
        assertTrue(app.topDialog() instanceof QuesNumberDialog);
        assertEquals("第1题|第2题|", texts(app.find("rv_list")));
        clickRow(app, "rv_list", 1, null);
        assertEquals("1|", texts(app.find("tv_new_tips")));
        // The newest question stored by the server must carry bank_id 712.
        JsonArray qs = server.stored("api/classroom/question").getAsJsonArray("question_list");
        assertEquals(712, qs.get(qs.size() - 1).getAsJsonObject().get("bank_id").getAsLong());
    }
}

/*
 * Runs the wrong-question book through the app harness and checks what StuWrongActivity shows: the
 * subject list on the left, then the heading, count and date of the chosen subject, and the empty
 * state for a student with none. The steps run in name order and share one install. step2 never
 * signs in itself and only relaunches, while step3 logs out before it signs in with a second
 * number.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnevia.miastudyroom.student.activity.StuWrongActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The wrong-question book that the student's home opens (StuWrongActivity), its subjects and
 * its questions under their dates, as the backend stand-in keeps them. The steps are one install.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WrongBookJobTest extends JobTest {

    /**
     * Reads tv_name from the row-th attached child of the list. A RecyclerView keeps child views
     * only for laid-out rows, so row counts from the first row on screen, not from the adapter
     * position.
     */
    private String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void step1_homeOpensTheBookAtTheFirstSubject() {
        app.signIn("13800000001").click("vg_wrong");
        assertTrue(app.top() instanceof StuWrongActivity);
        RecyclerView left = (RecyclerView) app.find("rv_left");
        // getChildCount counts attached row views, so 2 means both subjects were laid out, not
        // only that the adapter holds two.
        assertEquals(2, left.getChildCount());
        assertEquals("数学", rowName(left, 0));
        assertEquals("英语", rowName(left, 1));
        assertEquals("数学题", text("tv_sub"));
        assertEquals("1", text("tv_num"));
        assertEquals("2026.12.10", text("tv_day"));
    }

    @Test
    public void step2_anotherSubjectShowsOnlyItsQuestions() {
        app.launch(null).click("vg_wrong");
        RecyclerView left = (RecyclerView) app.find("rv_left");
        // Clicks the second row's own view, the same path a tap takes, and then settles before any
        // text is read.
        left.getChildAt(1).performClick();
        app.settle(1500);
        assertEquals("英语题", text("tv_sub"));
        assertEquals("2026.12.11", text("tv_day"));
        // one date and its one question
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.find("rv_content")).getAdapter()).getData().size());
    }

    @Test
    public void step3_aStudentWithoutWrongQuestionsIsToldSo() {
        // Ends the session the earlier steps left, so that signIn starts as the second number.
        MiaApplication.getApp().logout();
        app.signIn("13800000002").click("vg_wrong");
        assertTrue(app.top() instanceof StuWrongActivity);
        // The empty-state block must show while the subject list is hidden; both are checked, so
        // neither one can pass alone.
        assertEquals(View.VISIBLE, app.find("ll_no_data").getVisibility());
        assertEquals(View.GONE, app.find("rv_left").getVisibility());
        assertEquals("目前还没有错题", text("tv_no_data"));
    }
}

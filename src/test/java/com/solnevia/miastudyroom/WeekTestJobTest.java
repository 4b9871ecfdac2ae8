/*
 * Walks the student's weekly tests from the home. It covers the list of tests, answering a new
 * test online in a web page whose close action opens the result, the result and report of an
 * answered test, a test that opens nothing, and the paper route that needs photos first. Every
 * step starts on the weekly tests screen set up by open; text reads the top activity directly, and
 * row taps list rows by their place on screen. The steps share one install and run in name order,
 * and only the first one signs in.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuTestWorkAboutActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkOnlineActivity;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * The weekly tests from the home's week button, by subject; a new test answered online (the
 * page's close opens its result), an answered one's result and report. One install, steps in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WeekTestJobTest extends JobTest {

    @Before
    public void open() {
        // the first step signs in; later launches open the stored user's home
        if (UserBean.get().getUser_id() == 0) {
            app.signIn("13800000001");
        } else {
            app.launch(null);
        }
        assertTrue(app.top() instanceof StuHomeActivity);
        // tv_week on the home opens the weekly tests, where every step begins.
        app.click("tv_week");
        assertTrue(app.top() instanceof StuWeekWorkActivity);
    }

    /** A text of the screen on top (the home's own dialogs stay open under it). */
    @Override
    protected String text(String id) {
        // Searches only the top activity's own views, not an open dialog. It throws a
        // NullPointerException if no view has that id and a ClassCastException if the view is not
        // a TextView.
        int res = app.top().getResources().getIdentifier(id, "id", app.top().getPackageName());
        return ((TextView) app.top().findViewById(res)).getText().toString();
    }

    /** Taps row i of the subject page's test list. */
    private void row(int i) {
        RecyclerView list = (RecyclerView) app.find("rv_list");
        // Rows are counted on screen, so i must be a row that is laid out now.
        list.getChildAt(i).performClick();
        app.settle(1500);
    }

    @Test
    public void step1_aNewTestIsAnsweredOnlineAndThePagesCloseOpensItsResult() throws Exception {
        RecyclerView list = (RecyclerView) app.find("rv_list");
        // The adapter holds three tests: the first is new, and tv_dwc is visible.
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("第15周数学周测", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, app.find("tv_dwc").getVisibility());
        row(0);
        assertTrue(app.top() instanceof StuWeekWorkOnlineActivity);
        assertEquals("共2道题", text("tv_count"));

        app.click("tv_online");
        // Before answering starts, the confirmation dialog repeats the question count; tv_right
        // accepts it.
        assertEquals("本试卷有2道题，开始作答后即开始计时，确定现在开始在线作答吗？",
                ((TextView) app.topDialog().findViewById(R.id.tv_msg)).getText().toString());
        app.click("tv_right");
        assertTrue(app.top() instanceof JSOnlineActivity);
        String base = server.getBaseUrl();
        // The page gets the test id, the server base URL with its last character cut (a trailing
        // slash is removed before URL-encoding) and the stored token.
        assertEquals("https://www.app-host.example/analyze/onlineAnswer?testId=701&baseUrl="
                        + URLEncoder.encode(base.substring(0, base.length() - 1), "UTF-8") + "&token=" + SpUtil.get().getKeyToken(),
                shadowOf((WebView) app.top().findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity online = app.top();
        // A close action sent from the page through bridge finishes the online screen and opens
        // the result of test 701.
        bridge("{\"action\":\"close\",\"param\":{\"test_id\":701}}");
        assertTrue(online.isFinishing());
        assertTrue(app.top() instanceof StuTestWorkAboutActivity);
        assertEquals("第15周数学周测", text("tv_title_k"));
        assertEquals("总题数：2", text("tv_ques"));
    }

    @Test
    public void step2_anAnsweredTestShowsItsResultAndOpensItsReport() {
        // Row 1 is an answered test: one of two answers right, a score of 50, and a button that
        // opens the report.
        row(1);
        assertTrue(app.top() instanceof StuTestWorkAboutActivity);
        assertEquals("正确数：1", text("tv_yes"));
        assertEquals("50", text("tv_yes_f"));
        assertEquals("1", text("tv_ques_num"));
        assertEquals("查看批改报告", text("tv_bt_right"));
        app.click("tv_bt_right");
        assertTrue(app.top() instanceof JSActivity);
        // The split's lookbehind cuts just after "token=", so element 0 is the URL up to the token
        // and the token's value is never compared.
        assertEquals(server.getBaseUrl() + "h5/report/403?token=",
                shadowOf((WebView) app.top().findViewById(R.id.web_view)).getLastLoadedUrl().split("(?<=token=)")[0]);
    }

    @Test
    public void step3_anAnsweredTestWithoutQuestionsOpensNothing() {
        // Row 2 has no wrong questions to test, so a toast appears and the screen stays.
        row(2);
        assertEquals("本周没有错题，不需要进行周测", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof StuWeekWorkActivity);
    }

    @Test
    public void step4_answeringOnPaperAsksForThePhotosFirst() {
        row(0);
        // tv_offline opens the paper route. Committing before any photo is taken is refused with a
        // toast, and the screen stays.
        app.click("tv_offline");
        assertTrue(app.top() instanceof StuWeekWorkInfoActivity);
        assertEquals("第15周数学周测", text("tv_title"));
        app.click("tv_commit");
        assertEquals("请先拍照上传答案", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof StuWeekWorkInfoActivity);
    }
}

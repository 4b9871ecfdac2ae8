/*
 * Walks a student through the homework and weekly report screens in steps that run in name order
 * against one backend for the whole class. Each step gets a fresh driver, but the stored user
 * survives, so the first step signs in and later ones launch straight into the home. Most steps
 * open the report list from home, tap into a web screen, compare the exact URL its WebView loaded,
 * and then fire bridge calls as the page would, checking which screen ends up on top. The last two
 * steps come in through the user screen's study report and through a push link instead.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.JStoUrlActivity;
import com.solnevia.miastudyroom.dialog.WebAnswerDialog;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeWorkActivity;
import com.solnevia.miastudyroom.student.activity.StuResultActivity;
import com.solnevia.miastudyroom.student.activity.StuJobReportActivity;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuTaskInfoActivity;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/**
 * The student's homework and weekly reports from the home's report button, the report pages
 * and what their bridge calls do. One install, its steps in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeworkJobTest extends JobTest {

    @Before
    public void open() {
        // the first step signs in; later launches open the stored user's home
        if (UserBean.get().getUser_id() == 0) {
            app.signIn("13800000001");
        } else {
            app.launch(null);
        }
        // Whichever branch ran, every step starts from the student's home.
        assertTrue(app.top() instanceof StuHomeActivity);
    }

    /** The home's report button. */
    private void reports() {
        app.click("vg_work");
        assertTrue(app.top() instanceof StuJobReportActivity);
    }

    /** A text of the screen on top (the home's own dialogs stay open under it). */
    @Override
    protected String text(String id) {
        // Unlike the inherited version, which goes through app.find, this looks the id up by name
        // and searches only the top activity's own view tree. A view with the same id in a dialog
        // left open underneath is therefore never read.
        int res = app.top().getResources().getIdentifier(id, "id", app.top().getPackageName());
        return ((TextView) app.top().findViewById(res)).getText().toString();
    }

    private String loaded() {
        // Reads the URL last passed to the WebView through its Robolectric shadow, so the test
        // checks what was asked for, not a rendered page.
        return shadowOf((WebView) app.top().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Clicks the i-th child of the right tab bar: 1 is the weekly test list and 2 the weekly
     * summary. The 1500 ms settle lets the tab's list load.
     */
    private void rightTab(int i) {
        ((ViewGroup) app.find("ll_right_tab")).getChildAt(i).performClick();
        app.settle(1500);
    }

    @Test
    public void step1_aHomeworkReportOpensOnTheBackendsPageAndClosesThroughTheBridge() throws Exception {
        reports();
        assertEquals("1(1题进入错题集)", text("tv_num"));
        app.click("iv_img");
        assertTrue(app.top() instanceof JSActivity);
        // The expected URL is base + "h5/report/401?token=" + stored token + "&baseUrl=" + the
        // URL-encoded base without its last character. A base ending in "/" loses that slash, and
        // its ":" and "/" characters encode as %3A and %2F.
        String base = server.getBaseUrl();
        assertEquals(base + "h5/report/401?token=" + SpUtil.get().getString("token") + "&baseUrl="
                + URLEncoder.encode(base.substring(0, base.length() - 1), "UTF-8"), loaded());

        // The report activity is kept because the top changes after the close, and isFinishing is
        // checked on this very instance.
        Activity report = app.top();
        bridge("{\"action\":\"close\"}");
        assertTrue(report.isFinishing());
        assertTrue(app.top() instanceof StuJobReportActivity);
    }

    @Test
    public void step2_linksFromTheReportGetTheTokenOnlyOnTheBackendsHost() throws Exception {
        reports();
        app.click("iv_img");
        String token = SpUtil.get().getString("token");
        // The same kind of link goes to two hosts. On the backend's host the token is added with
        // "&" because the URL already has a query, while the other host's URL loads unchanged.
        // Both stay in the same JSActivity because isOpenInner is true.
        bridge("{\"action\":\"open\",\"url\":\"" + server.getBaseUrl() + "h5/answer/611?t=1\",\"isOpenInner\":true,\"isNeedToken\":true}");
        assertEquals(server.getBaseUrl() + "h5/answer/611?t=1&token=" + token, loaded());
        bridge("{\"action\":\"open\",\"url\":\"https://other.example/a?t=1\",\"isOpenInner\":true,\"isNeedToken\":true}");
        assertEquals("https://other.example/a?t=1", loaded());
        assertTrue(app.top() instanceof JSActivity);
    }

    @Test
    public void step3_theWeeklyReportsListTheTestsWeekAndOpenItsWrongQuestions() throws Exception {
        reports();
        rightTab(1);
        // The weekly test tab writes the week as "12.7~12.13", while the summary tab in step 4
        // writes the same span as "12-07~12-13".
        assertEquals("12.7~12.13", text("tv_time_m1"));
        assertEquals("1个", text("tv_num"));
        app.click("tv_num");
        assertTrue(app.top() instanceof StuResultInfoActivity);
        assertEquals("周周测错题", ((TextView) app.top().findViewById(R.id.tv_from_wrong)).getText().toString());

        // the answer page of the question, on the backend's host, in its dialog
        app.top().findViewById(R.id.ll_answer).performClick();
        app.settle(1000);
        // The answer page opens as a dialog over StuResultInfoActivity. Its token comes from
        // getKeyToken, not from the stored "token" string used by the report pages.
        Dialog answer = app.topDialog();
        assertTrue(answer instanceof WebAnswerDialog);
        WebView web = answer.findViewById(R.id.webview);
        assertEquals(server.getBaseUrl() + "h5/answer/612?t=1&token=" + SpUtil.get().getKeyToken(),
                shadowOf(web).getLastLoadedUrl());
        // The WebView overload is needed here because this page lives in a dialog, not in the top
        // activity's web_view. A replay action with a video URL starts PlayBackVideoActivity.
        bridge(web, "{\"action\":\"replay\",\"videoUrl\":\"" + server.getBaseUrl() + "h5/replay/612.mp4\"}");
        assertTrue(app.top() instanceof PlayBackVideoActivity);
    }

    @Test
    public void step4_theWeeklySummaryOpensItsPageForTheCourse() throws Exception {
        reports();
        rightTab(2);
        assertEquals("2次", text("tv_num"));
        assertEquals("12-07~12-13", text("tv_time_m1"));
        app.click("iv_img");
        assertTrue(app.top() instanceof JStoUrlActivity);
        // Unlike the homework report, the summary URL carries no token, only the week and course
        // ids.
        assertEquals(server.getBaseUrl() + "h5/week/901?week=901&courseId=2", loaded());
        bridge("{\"action\":\"close\"}");
        assertTrue(app.top() instanceof StuJobReportActivity);
    }

    @Test
    public void step5_copyingTheReportLinkSaysSo() {
        reports();
        // Each click returns the driver, so the chain opens the report, its share panel and then
        // the copy entry.
        app.click("iv_img").click("ly_share").click("ll_copy");
        assertEquals("作业报告链接已复制", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link is the bare report URL, without the token and baseUrl query the page was
        // loaded with. The report screen stays open after copying.
        assertEquals(server.getBaseUrl() + "h5/report/401", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(app.top().isFinishing());
    }

    @Test
    public void step6_theStudyReportOpensTheDaysHomeworkAndItsReport() {
        // This way in starts from the user screen's result count, not from the report button.
        app.click("vg_user").click("ll_result_num");
        assertTrue(app.top() instanceof StuResultActivity);
        assertEquals("日期：2026-12-10", text("tv_day"));
        assertEquals("已提交: 1份>>", text("tv_no_study_time"));
        app.click("tv_no_study_time");
        assertTrue(app.top() instanceof StuHomeWorkActivity);
        assertEquals("日期：2026-12-10", text("tv_day"));
        assertEquals("数学（1份）", text("tv_title"));
        app.click("tv_statas1");
        assertTrue(app.top() instanceof JSActivity);
        assertTrue(loaded().startsWith(server.getBaseUrl() + "h5/report/401?token="));
    }

    @Test
    public void step7_aReviewedPracticePushOpensItsResult() {
        // Launches through a deep link with scheme miastudyroom and host push, whose json query
        // names an answer.reviewed action for user 1 and answer 961. The link lands on
        // StuTaskInfoActivity even though @Before already opened the home.
        app.launch(new android.net.Uri.Builder().scheme("miastudyroom").authority("push").appendQueryParameter("json",
                "{\"to_user_id\":1,\"action\":\"answer.reviewed\",\"param\":{\"answer_id\":961}}").build());
        assertTrue(app.top() instanceof StuTaskInfoActivity);
        assertEquals("一元一次方程随堂练", text("tv_title"));
        assertEquals("棒棒哒！", text("tv_result_text"));
    }
}

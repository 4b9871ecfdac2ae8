/*
 * Drives the student side of the app end to end through the shared app driver. The steps run in
 * name order on one install, so each step relies on state that earlier steps left behind, such as
 * the signed-in session and the edited name. Step one signs in, then edits the name and grade
 * through the edit screen and its grade dialog. The later steps relaunch with launch(null) and
 * reuse that session. Step four edits the name from another screen, then reads it on the reloaded
 * home to check that the edit reached the server.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.dialog.ChooseLevelDialog;
import com.solnevia.miastudyroom.student.activity.StuAboutActivity;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.student.activity.StuEditInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuEditNamePorActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuOrderActivity;
import com.solnevia.miastudyroom.student.activity.StuSetActivity;
import com.solnevia.miastudyroom.student.activity.StuUserInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuUserInfoPorActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

/**
 * The student's profile, its edit, settings and card page, as the steps of one install
 * signed in as 小明.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StuProfileJobTest extends JobTest {

    /** The home's own name line: a child of the home's root, beside its lists of rooms and companies. */
    private String homeName() {
        // Goes up from ll_content to its parent and scans only that parent's direct children, so a
        // tv_name nested inside a list row is skipped. It returns null when no direct child has
        // that id.
        ViewGroup root = (ViewGroup) app.top().findViewById(R.id.ll_content).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tv_name) {
                return ((TextView) root.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** Picks a grade in the open ChooseLevelDialog and confirms it. */
    private void chooseGrade(String name) {
        RecyclerView rv = (RecyclerView) app.find("rv_level");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Walks every adapter position, skips section headers, and clicks each non-header row
        // whose name equals the argument. The loop index is passed as the position, which matches
        // because the adapter's own data list is the one being iterated. tv_next is clicked to
        // confirm even when no row matched.
        for (int i = 0; i < adapter.getData().size(); i++) {
            GradeBean g = (GradeBean) adapter.getData().get(i);
            if (!g.isHeader && name.equals(g.getName())) {
                adapter.getOnItemClickListener().onItemClick(adapter, rv, i);
            }
        }
        app.click("tv_next");
    }

    @Test
    public void step1_theProfileShowsTheStudentAndTheEditReachesTheServer() {
        // the offers of the first home, closed
        app.signIn("13800000001").click("iv_close").click("iv_close").click("vg_user");
        assertTrue(app.top() instanceof StuUserInfoActivity);
        assertEquals("小明", text("tv_name"));
        assertEquals("初一", text("tv_level"));
        assertEquals("北京市", text("tv_city"));
        assertEquals("好好学习", text("tv_sign"));

        app.click("iv_edit");
        assertTrue(app.top() instanceof StuEditInfoActivity);
        assertEquals("小明", text("et_name"));
        app.type("et_name", "小明明").click("tv_level");
        // The grade dialog must be open before chooseGrade, which looks up rv_level in the topmost
        // window.
        assertTrue(app.topDialog() instanceof ChooseLevelDialog);
        chooseGrade("初二");
        assertEquals("初二", text("tv_level"));
        // This tv_next saves the edit. It is not the tv_next inside the dialog, which only
        // confirmed the grade.
        app.click("tv_next");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof StuUserInfoActivity);
        assertEquals("小明明", text("tv_name"));
        assertEquals("初二", text("tv_level"));

        // read back from the stand-in
        app.click("iv_edit");
        assertEquals("小明明", text("et_name"));
        assertEquals("初二", text("tv_level"));
    }

    @Test
    public void step2_anEmptyNameIsRefusedWithTheAppsMessage() {
        // launch(null) restarts on the session stored by step one. An emptied et_name must be
        // refused with a toast, and the editor must stay on top.
        app.launch(null).click("vg_user").click("iv_edit").type("et_name", "").click("tv_next");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof StuEditInfoActivity);
    }

    @Test
    public void step3_settingsShowTheHiddenPhoneAndTheCardPageOpensUnpaid() {
        app.launch(null).click("vg_user").click("iv_set");
        assertTrue(app.top() instanceof StuSetActivity);
        // The phone 13800000001 shows its first four and last three digits with four asterisks
        // between them: 1380, then ****, then 001.
        assertEquals("1380****001", text("tv_phone"));
        // Closes the settings screen and then the activity second from the end of the started
        // list, so that the home is back on top before vg_card is clicked.
        app.top().finish();
        app.settle(500);
        app.started.get(app.started.size() - 2).finish();
        app.settle(500);
        assertTrue(app.top() instanceof StuHomeActivity);
        app.click("vg_card");
        assertTrue(app.top() instanceof StuCardActivity);
        // The card page is a WebView. The URL it last loaded must carry the session token as a
        // query parameter, and the message argument shows the actual URL on failure.
        String url = shadowOf((WebView) app.find("web_view")).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/cardCenter?token="));
    }

    /** StuAboutActivity and the screens behind it: nothing in the program starts it, so it is opened here. */
    @Test
    public void step4_aboutAndItsNameEditorOpenedDirectly() {
        app.launch(null);
        // Started from whatever activity is on top, since no screen of the app reaches it.
        app.top().startActivity(new Intent(app.top(), StuAboutActivity.class));
        app.settle(1500).click("ll_order");
        assertTrue(app.top() instanceof StuOrderActivity);
        app.top().finish();
        app.settle(500);
        app.click("vg_user");
        assertTrue(app.top() instanceof StuUserInfoPorActivity);
        assertEquals("小明明", text("tv_name"));
        app.click("vg_name");
        assertTrue(app.top() instanceof StuEditNamePorActivity);
        // Clearing the name and then saving must keep the name editor open, so an empty name is
        // never saved.
        app.click("iv_clear").click("tv_save");
        assertTrue(app.top() instanceof StuEditNamePorActivity);
        app.type("et_name", "明明").click("tv_save");
        assertTrue(app.top() instanceof StuUserInfoPorActivity);
        assertEquals("明明", text("tv_name"));

        // Relaunching reloads the home, so homeName reads the name saved through the about
        // screen's editor rather than a stale view.
        app.launch(null);
        assertEquals("明明", homeName());
    }
}

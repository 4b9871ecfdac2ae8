/*
 * Drives the teacher home as ordered steps on one install, switching between an organisation's
 * admin account and a teacher without an organisation. switchTo logs out, stops the driver and
 * builds a new one on the same server before signing in. Each switch therefore starts a fresh app
 * while the server keeps what earlier steps did. The steps depend on that order: the application
 * made in step two is approved in step three, and only then can step four create a class. Step six
 * checks that a refreshed invite code persists.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.dialog.CreateClassDialog;
import com.solnevia.miastudyroom.dialog.BigImgDialog;
import com.solnevia.miastudyroom.dialog.CropCodeDialog;
import com.solnevia.miastudyroom.teacher.activity.JoinReviewActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacCorpAdminActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacJoinCodeActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacReviewListActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacSetActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacherActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The teacher's home and profile, joining an organisation by its code, the admin's review and
 * a new class, as steps of one install.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TeacHomeJobTest extends JobTest {

    private String dialogMsg() {
        // Reads tv_msg from the topmost dialog, so a prompt must be showing when this is called.
        return ((TextView) app.topDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** From a stored user's home: profile, settings, logout (which clears the task), then another teacher signs in. */
    private void switchTo(String phone) {
        // launch(null) reopens the stored user's home before logging out from settings.
        app.launch(null).click("iv_head").click("iv_set").click("tv_logout");
        assertTrue(app.top() instanceof LoginActivity);
        app.stop();
        // A new driver replaces the stopped one. Its output goes to an in-memory stream that is
        // never read.
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
        app.signIn(phone);
        assertTrue(app.top() instanceof TeacHomeActivity);
    }

    /** Picks the items of the open multiple-choice list and closes it. */
    private void choose(String... items) {
        // The multiple-choice list is the latest popup window, and the first child of its content
        // holds one TextView per item.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (String item : items) {
            // Each requested item is matched by exact text against every child. An item with no
            // match is skipped silently, and the popup is dismissed regardless.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (item.equals(((TextView) child).getText().toString())) {
                    child.performClick();
                }
            }
        }
        popup.dismiss();
        app.settle(300);
    }

    @Test
    public void step1_homeAndProfileShowTheTeachersClassAndOrganisation() {
        app.signIn("13900000003");
        assertTrue(app.top() instanceof TeacHomeActivity);
        assertEquals("李老师", text("tv_name"));
        assertEquals("初一数学提高班", text("tv_class_name"));
        assertEquals("晨星辅导", text("tv_company"));

        app.click("iv_head");
        assertTrue(app.top() instanceof TeacherActivity);
        assertEquals("教师简介: 初中数学", text("tv_desc"));
        // On the profile screen, iv_head opens the large picture rather than the profile again.
        app.click("iv_head");
        assertTrue(app.topDialog() instanceof BigImgDialog);
        app.topDialog().dismiss();
        app.click("ll_company");
        assertTrue(app.top() instanceof TeacCorpAdminActivity);
        assertEquals("晨星", text("tv_name"));
        assertEquals("机构创建人：李老师", text("tv_corp_create_name"));
        app.click("sl_corp_klm");
        assertTrue(app.topDialog() instanceof CropCodeDialog);
        // This is the invite code of the admin's organisation; step six refreshes it.
        assertEquals("CX2024", text("tv_code"));
        app.click("iv_close");
    }

    @Test
    public void step2_aTeacherWithoutOrganisationAppliesByCode() {
        switchTo("13900000008");
        assertEquals("加入机构", text("tv_company"));
        app.click("ll_company");
        assertTrue(app.top() instanceof TeacJoinCodeActivity);
        // An empty search, an unknown code and then the real code each produce their own result
        // before the organisation is shown.
        app.click("tv_search");
        assertEquals("请输入机构邀请码", ShadowToast.getTextOfLatestToast());
        app.type("et_code", "NOSUCH").click("tv_search");
        assertEquals("未找到该机构，请核对邀请码", ShadowToast.getTextOfLatestToast());
        app.type("et_code", "CX2024").click("tv_search");
        assertEquals("晨星辅导", text("tv_name"));
        app.click("tv_join");
        assertTrue(app.top() instanceof JoinReviewActivity);
        assertEquals("申请已提交", text("tv_status"));

        app.click("tv_next");
        assertTrue(app.top() instanceof TeacHomeActivity);
        app.click("tv_create_class");
        // Creating a class is refused while the application is pending, and the refusal is a
        // dialog prompt rather than a toast.
        assertEquals("管理员审核通过您的加入申请后，才可创建哦!", dialogMsg());
    }

    @Test
    public void step3_theAdminApprovesTheApplicationFromTheHomePrompt() {
        switchTo("13900000003");
        // The admin's home shows the pending-application prompt on sign-in, and tv_right goes to
        // the review list.
        assertEquals("有新的老师申请加入机构，去“个人中心-我的机构”页审核吧", dialogMsg());
        app.click("tv_right");
        assertTrue(app.top() instanceof TeacReviewListActivity);
        assertEquals("赵老师", text("tv_name"));
        app.click("tv_ok");
        // Approving the only application leaves the list empty, so its empty view shows.
        assertEquals(View.VISIBLE, app.find("rl_no_proble_all").getVisibility());
        // back on the home, the badge of new applications is gone
        app.top().finish();
        app.settle(500);
        assertEquals(View.GONE, app.find("tv_new_tips").getVisibility());
    }

    @Test
    public void step4_theApprovedTeacherCreatesAClassThatShowsOnTheHome() {
        switchTo("13900000008");
        // The approved teacher sees the approval prompt on sign-in. The organisation now shows on
        // the home, with no class yet.
        assertEquals("您的审核已通过,您可以开始创建辅导班了。", dialogMsg());
        app.click("tv_ok");
        assertEquals("晨星辅导", text("tv_company"));
        assertEquals("暂无辅导班，去创建", text("tv_class_name"));

        app.click("tv_create_class");
        Dialog create = app.topDialog();
        assertTrue(create instanceof CreateClassDialog);
        app.click("tv_confirm");
        // Confirming with nothing chosen names the first missing field: the grade first, then the
        // subject.
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        app.click("vg_level");
        choose("初二");
        app.click("tv_confirm");
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        app.click("vg_class");
        choose("物理");
        app.type("et_name", "初二物理实验班").click("tv_confirm");
        // With a name, grade and subject the dialog closes. Relaunching still shows the class, so
        // it was saved on the server.
        assertFalse(create.isShowing());
        assertEquals("初二物理实验班", text("tv_class_name"));

        app.launch(null);
        assertEquals("初二物理实验班", text("tv_class_name"));
    }

    @Test
    public void step5_settingsMaskThePhoneAndWeChatBindingNeedsWeChat() {
        app.launch(null).click("iv_head").click("iv_set");
        assertTrue(app.top() instanceof TeacSetActivity);
        // 13900000008 is masked as its first four digits, four asterisks and its last three
        // digits.
        assertEquals("1390****008", text("tv_phone"));
        app.click("vp_set_wx");
        // With no chat client installed in the test environment, binding stops at this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void step6_theAdminRefreshesTheOrganisationCodeAndCopiesIt() {
        switchTo("13900000003");
        app.click("iv_head").click("ll_company").click("sl_corp_klm").click("tv_refresh");
        String code = text("tv_code");
        // tv_refresh must produce a new invite code that is non-empty and differs from the old
        // one.
        assertFalse(code.isEmpty() || code.equals("CX2024"));
        app.click("tv_copy");
        assertEquals("已拷贝到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must equal the code shown.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Closing and reopening the code dialog must show the refreshed code, not the old one.
        app.click("iv_close").click("sl_corp_klm");
        assertEquals(code, text("tv_code"));
    }
}

/*
 * Drives the student's account settings end to end through AppDriver against MiaServer: a password
 * change, a phone change, logout, and account deletion followed by signing up again. The tests run
 * in name order on one shared install, so each step starts from what the one before it left. Step2
 * and step3 open settings with the stored user, which step1 or step2 signed in last. Step4 signs
 * in afresh because step3 logged out. Every click and type settles the looper first, so a toast or
 * a new screen can be checked on the very next line.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solnevia.miastudyroom.act.AboutActivity;
import com.solnevia.miastudyroom.act.DelUserActivity;
import com.solnevia.miastudyroom.act.DelUserOverActivity;
import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.act.PdSetActivity;
import com.solnevia.miastudyroom.act.PdSetNextActivity;
import com.solnevia.miastudyroom.act.PdSetOverActivity;
import com.solnevia.miastudyroom.act.PhoneSetOverActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuSetActivity;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Changing the password and the phone, the about page with account deletion, and logout, from
 * the student's settings. Steps of one install, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobTest extends JobTest {

    /** From the student's home through its profile to the settings page; phone null: the stored user. */
    private void openSettings(String phone) {
        (phone == null ? app.launch(null) : app.signIn(phone)).click("vg_user").click("iv_set");
        // Both paths go from the home through the user area and the settings icon, so a sign-in
        // that stops on another screen fails here rather than later.
        assertTop(StuSetActivity.class);
    }

    @Test
    public void step1_aNewPasswordIsCheckedSetAndSignsIn() {
        // This number becomes the account whose password changes, and the password page is
        // expected to show it already filled in.
        openSettings("13800000001");
        app.click("vp_set_pd");
        assertTop(PdSetActivity.class);
        assertEquals("13800000001", text("et_phone"));
        app.click("tv_next");
        // Pressing Next before any code has been requested only raises a toast and leaves the page
        // where it is.
        assertEquals("请输入验证码", toast());
        // Once a code has been requested, Next moves on to the new-password page.
        app.click("tv_send_sms").click("tv_next");
        assertTop(PdSetNextActivity.class);

        // The two entries differ only in their last character, so the pair is refused for not
        // matching.
        app.type("et_pd", "abc12345").type("et_pd_agin", "abc12346").click("tv_next");
        assertEquals("密码不一致", toast());
        // The entries match but contain no digit, so the format check refuses them.
        app.type("et_pd", "abcdefgh").type("et_pd_agin", "abcdefgh").click("tv_next");
        assertEquals("密码需要包含字母和数字，8~16位", toast());
        // Nine characters mixing letters and digits pass both checks, and the change is sent.
        app.type("et_pd", "newpass99").type("et_pd_agin", "newpass99").click("tv_next");
        assertEquals("密码已修改，请重新登录", toast());
        assertTop(PdSetOverActivity.class);
        // A successful change clears the stored token, so the app is signed out even before
        // tv_over is tapped.
        assertEquals("", SpUtil.get().getKeyToken());
        app.click("tv_over");
        assertTop(LoginActivity.class);

        // The old password has to be refused by the server, which shows the change reached the
        // backend and not only the device.
        app.click("vg_login_pd").type("et_phone", "13800000001").type("et_pd", "abc12345").click("tv_login");
        assertEquals("用户密码错误", toast());
        // The extra settle gives the sign-in request and the home screen time to finish.
        app.type("et_pd", "newpass99").click("tv_login").settle(1000);
        assertTop(StuHomeActivity.class);
    }

    @Test
    public void step2_aNewPhoneIsVerifiedSetAndSignsIn() {
        // With null the app relaunches with the user stored by step1's sign-in, so no login is
        // needed.
        openSettings(null);
        app.click("vp_set_phone");
        assertTop(PdSetActivity.class);
        // Verifying the current phone keeps the same page on top but turns it into its confirm
        // stage, which the button label below shows.
        app.click("tv_send_sms").click("tv_next");
        assertTop(PdSetActivity.class);
        assertEquals("确定更换", text("tv_next"));
        // The new number asks for its own code before the change is confirmed.
        app.type("et_phone", "13800000010").click("tv_send_sms").click("tv_next");
        assertEquals("已修改手机号，请重新登录", toast());
        assertTop(PhoneSetOverActivity.class);
        assertEquals("已更换为:13800000010", text("tv_phone"));

        // Signing in with the new number must reach user id 1 again, so the number was moved to
        // the existing account and no new user was made.
        app.signIn("13800000010");
        assertTop(StuHomeActivity.class);
        assertEquals(1, UserBean.get().getUser_id());
    }

    @Test
    public void step3_logoutReturnsToLoginForGood() {
        // This step starts from the session that step2's sign-in left.
        openSettings(null);
        app.click("tv_logout");
        assertTop(LoginActivity.class);
        assertEquals("", SpUtil.get().getKeyToken());
        // A fresh launch must still land on login, so the logout was stored and did not just
        // change the screen.
        app.launch(null);
        assertTop(LoginActivity.class);
    }

    @Test
    public void step4_deletingTheAccountRemovesItFromTheBackend() {
        // Signs in as a number the earlier steps leave untouched, so this account can be deleted.
        openSettings("13800000002");
        app.click("vp_about");
        assertTop(AboutActivity.class);
        assertEquals("关于我们", text("tv_title"));
        app.click("iv_back");
        assertTop(StuSetActivity.class);
        // Back from the about page leads to settings, and the deletion entry is reached again
        // through the about page.
        app.click("vp_about").click("vg_del_user");
        assertTop(DelUserActivity.class);
        // Pressing Next before ticking the agreement only raises a toast.
        app.click("tv_next");
        assertEquals("请先阅读并同意注销须知", toast());
        app.click("ll_agree").click("tv_next");
        assertTop(PdSetActivity.class);
        // The verification page shows the code already in its field, so the next Next submits the
        // deletion at once.
        assertEquals("2222", text("et_code"));
        app.click("tv_next");
        // the old token's other requests may sign the app out on top of it: find the page it opened
        Activity over = null;
        // Searches every started screen and not only the top one; if several match, the last one
        // found is kept.
        for (Activity activity : app.started) {
            if (activity instanceof DelUserOverActivity) {
                over = activity;
            }
        }
        assertEquals("已注销账号:13800000002", ((TextView) over.findViewById(R.id.tv_phone)).getText().toString());
        // The click goes to the found screen directly, because app.click acts only on whatever is
        // on top.
        over.findViewById(R.id.tv_over).performClick();
        app.settle(1500);
        assertTop(LoginActivity.class);

        // the number is free again: signing in with it registers a new account
        app.type("et_phone", "13800000002").click("ll_agree").click("tv_send_sms").click("tv_login");
        // Signing in with the deleted number leads to first-time setup, and the new account's id
        // is not 2.
        assertTop(InitStuActivity.class);
        assertTrue(UserBean.get().getUser_id() != 2);
    }
}

/*
 * Each step starts the app with app.launch, with no data or with a push deep link, then checks
 * app.started and the top dialog. The steps depend on each other. Step 1 declines the agreement.
 * Step 2 agrees, and the agreement stays remembered so later launches skip it. Step 3 signs in,
 * and step 4 reuses that user.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.AgreementDiaog;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The splash as the manifest starts it, the agreement, the login, a stored user's home and push
 * links. The app keeps its stored state in singletons, so the tests are the steps of one install, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashActivityTest extends JobTest {

    private static Uri push(String json) {
        return new Uri.Builder().scheme("miastudyroom").authority("push").appendQueryParameter("json", json).build();
    }

    /**
     * Scans every activity recorded in app.started, not just the top screen.
     */
    private boolean opened(Class<? extends Activity> cls) {
        for (Activity activity : app.started) {
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void step1_decliningTheAgreementClosesTheSplash() {
        app.launch(null);
        assertTrue(app.topDialog() instanceof AgreementDiaog);
        app.click("tv_agree_no");
        // Index 0 is the splash started by the first launch; declining must finish it without
        // opening login.
        assertTrue(app.started.get(0).isFinishing());
        assertFalse(opened(LoginActivity.class));
    }

    @Test
    public void step2_agreeingOpensLoginAndLaterLaunchesWaitForTheSplash() {
        app.launch(null).click("tv_agree");
        Activity login = app.top();
        assertTrue(login instanceof LoginActivity);
        // Masking with both flags checks that each is set whatever other flags the intent carries.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, login.getIntent().getFlags() & task);
        assertTrue(app.started.get(0).isFinishing());

        // With before taken first, index before is the new splash and before + 1 must be login,
        // reached with no agreement dialog this time.
        int before = app.started.size();
        app.launch(null);
        assertFalse(app.topDialog() instanceof AgreementDiaog);
        assertTrue(app.started.get(before + 1) instanceof LoginActivity);
    }

    @Test
    public void step3_aStoredUserGetsItsHomeAndItsPushRouted() {
        // A full SMS login: phone, agreement tick, code request, login.
        app.launch(null).type("et_phone", "13800000001").click("ll_agree").click("tv_send_sms").click("tv_login");
        assertTrue(app.top() instanceof StuHomeActivity);

        int before = app.started.size();
        // Addressed to the signed-in user with a known action, the link starts the splash at
        // before, the home at before + 1, and the week work screen on top.
        app.launch(push("{\"to_user_id\":" + UserBean.get().getUser_id() + ",\"action\":\"test.week.added\"}"));
        assertTrue(app.started.toString(), app.started.get(before + 1) instanceof StuHomeActivity);
        assertTrue(app.top() instanceof StuWeekWorkActivity);
    }

    @Test
    public void step4_pushesForAnotherUserOrWithoutAKnownActionOpenNothing() {
        long me = UserBean.get().getUser_id();
        String[] payloads = {
                "{\"to_user_id\":" + (me + 1) + ",\"action\":\"test.week.added\"}",
                "{\"to_user_id\":" + me + "}",
                "{\"to_user_id\":" + me + ",\"action\":\"no.such.action\",\"param\":{}}",
        };
        for (String payload : payloads) {
            int before = app.started.size();
            app.launch(push(payload));
            // Each of the three payloads still starts exactly two screens, the splash and the
            // home: another user's id, a missing action and an unknown action all route nowhere
            // further.
            assertEquals(payload, before + 2, app.started.size());
            assertTrue(payload, app.top() instanceof StuHomeActivity);
        }
    }
}

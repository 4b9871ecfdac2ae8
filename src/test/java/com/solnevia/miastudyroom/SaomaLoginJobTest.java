/*
 * Signs in a teacher, opens TeacherActivity from the head icon and presses the scan button, which
 * starts a scan intent for a result. The test answers that intent with a code, and the app opens
 * SaomaLoginActivity. Confirming there updates the same stored qrcode record and returns to the
 * teacher screen.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solnevia.miastudyroom.act.SaomaLoginActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The web login by QR code: the teacher's scan button asks a scan app, the scanned code is reported and
 * SaomaLoginActivity confirms the login on the backend.
 */
public class SaomaLoginJobTest extends JobTest {

    @Test
    public void aScannedCodeIsConfirmedOnTheBackend() {
        app.signIn("13900000003").click("iv_head");
        Activity teacher = app.top();
        assertTrue(teacher instanceof TeacherActivity);
        app.click("iv_saoma");
        // The scan is started for a result, so its intent is taken from the shadow's queue of
        // started-for-result activities.
        Intent scan = shadowOf(teacher).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        // The scanned code travels in the SCAN_RESULT extra of the reply.
        shadowOf(teacher).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "web-login-7"));
        app.settle(1500);
        assertTrue(app.top() instanceof SaomaLoginActivity);
        // The stored qrcode record reads status 1 after the scan and status 2 after confirmation,
        // with the scanned code as its ident.
        assertEquals(1, server.stored("api/user/qrcode").get("status").getAsInt());

        app.click("tv_confirm");
        assertEquals("同意二维码登录", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof TeacherActivity);
        assertEquals("web-login-7", server.stored("api/user/qrcode").get("ident").getAsString());
        assertEquals(2, server.stored("api/user/qrcode").get("status").getAsInt());
    }
}

/*
 * Holds two checks that run without the job base class. The first inflates every layout file of
 * src/main/res/layout into a throwaway FrameLayout under AppTheme. It collects each failure's root
 * cause so that one run lists every broken layout. The second starts its own backend and driver
 * and walks from the first screens by touch. At each entry it checks the simple class name of what
 * opened and that back returns to the same screen.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solnevia.server.MiaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout of R.layout inflates under the app's theme, custom views included, and the screens near
 * the start can be worked by touch on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        // The activity is only built, not created; just its theme and inflater are used.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // the app's own layouts: R.layout also holds the libraries' ones
        List<String> own = Arrays.asList(new File("src/main/res/layout").list());
        List<String> failed = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // Only fields whose name plus ".xml" matches one of the app's own files are inflated.
            if (!own.contains(field.getName() + ".xml")) {
                continue;
            }
            try {
                // Inflating into a fresh parent with attachToRoot true gives the root's layout
                // params a parent to resolve against.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                // Walks to the deepest cause, since inflation wraps the exception a view threw.
                // Each entry reads "layout_name: cause".
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + ": " + cause);
            }
        }
        // The failure message lists every failing layout, one per line.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /**
     * From the start on a phone of 360 by 740 dp, drawn with native graphics, by touch only: the agreement,
     * the login's ways in, the student's sign-in and home, logout, and the teacher's home. Each touch fails
     * on a control with no size, off the screen or covered, and each way in opens its screen or dialog.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWalkFromTheStartByTouchReachesEachWayIn() throws Exception {
        MiaServer server = AppDriver.startServer();
        AppDriver app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
        // The finally stops the driver and this test's own server even when a touch or assertion
        // fails midway.
        try {
            app.launch(null).touch("tv_agree");
            opens(app, "vg_login_pd", "LoginPdActivity", "tv_pri_agree", "WebActivity", "ll_region", "PhoneCodeDialog");
            app.touch("et_phone").type("et_phone", "13800000001").touch("ll_agree").touch("tv_send_sms").touch("tv_login");
            // After the student signs in, two dialogs come up in this order, and each is closed by
            // its iv_close.
            assertEquals("FirstCardDialog", app.topDialog().getClass().getSimpleName());
            app.touch("iv_close");
            assertEquals("PurchaseDiscountDialog", app.topDialog().getClass().getSimpleName());
            app.touch("iv_close");
            opens(app, "iv_first_card", "FirstCardMoreDialog", "tv_go_next", "TeacherSynActivity",
                    "vg_join_play", "StuTeacListActivity", "vg_more", "StuMoreClassActivity", "vg_user", "StuUserInfoActivity",
                    "vg_wrong", "StuWrongActivity", "vg_work", "StuJobReportActivity", "vg_study", "StuHomeWorkResultActivity",
                    "vg_my_class", "StuMyClassActivity", "tv_week", "StuWeekWorkActivity", "tv_1v1", "StuClassPorActivity",
                    "vg_card", "StuCardActivity");
            // Logging out returns to LoginActivity, where the teacher's number then signs in.
            app.touch("vg_user").touch("iv_set").touch("tv_logout");
            assertEquals("LoginActivity", app.top().getClass().getSimpleName());
            app.touch("et_phone").type("et_phone", "13900000003").touch("ll_agree").touch("tv_send_sms").touch("tv_login");
            opens(app, "iv_head", "TeacherActivity", "ll_class", "CreateClassDialog", "ll_wait_work", "TeacClassLowActivity",
                    "ll_answer", "ResultListLookTaskActivity", "tv_add_time", "AddClassDialogNew");
        } finally {
            app.stop();
            server.stop();
        }
    }

    /** Pairs of a view and what a touch on it opens; after each, the back key closes that again. */
    private static void opens(AppDriver app, String... pairs) {
        // Walks the list two at a time, so it must hold an even number of names.
        for (int i = 0; i < pairs.length; i += 2) {
            Activity screen = app.top();
            app.touch(pairs[i]);
            Dialog dialog = app.topDialog();
            // Whatever a dialog shows on top counts as what the touch opened; otherwise it is the
            // top activity.
            Object opened = dialog != null ? dialog : app.top();
            // The view id is the failure message, so a mismatch names the control that was
            // touched.
            assertEquals(pairs[i], pairs[i + 1], opened.getClass().getSimpleName());
            // Back goes to whatever opened. After settle(800), the top must be the very same
            // activity instance as before the touch.
            if (dialog != null) dialog.onBackPressed();
            else app.top().onBackPressed();
            app.settle(800);
            assertEquals(screen, app.top());
        }
    }
}

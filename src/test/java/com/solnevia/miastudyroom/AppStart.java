/*
 * Starts MiaServer, launches the app with the Uri from the push property if it is set, runs the
 * taps script, then settles two seconds so the last screens print; finally it closes the screens
 * and stops the server.
 */
package com.solnevia.miastudyroom;

import android.net.Uri;

import com.solnevia.server.MiaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the default test run): the backend stand-in on this machine,
 * then the app as Android starts it, printing each screen and dialog that comes up.
 * A user's taps are given with -Dtaps="click:tv_agree;type:et_phone=...;click:tv_login", a push link
 * with -Dpush=miastudyroom://push?json=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MiaServer server = AppDriver.startServer();
        AppDriver app = new AppDriver(server, System.out);
        try {
            String push = System.getProperty("push");
            // An empty push property counts as no push at all.
            app.launch(push == null || push.isEmpty() ? null : Uri.parse(push));
            // Without a taps property the empty script does nothing.
            app.taps(System.getProperty("taps", ""));
            app.settle(2000);
        } finally {
            app.stop();
            server.stop();
        }
    }
}

package com.solnevia.miastudyroom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solnevia.server.MiaServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a job's test class shares: one backend stand-in for the class (a class may start its own under
 * the same method name), a fresh driver of the app for each step, and looks at the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static MiaServer server;
    protected AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    protected void assertTop(Class<? extends Activity> cls) {
        assertTrue(String.valueOf(app.top()), cls.isInstance(app.top()));
    }
}

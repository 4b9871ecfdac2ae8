/*
 * Tests the WebSocket client in one sequence. It covers replies routed to each request's own
 * listener, a reply arriving after its timeout turned into an error, a lost and regained network
 * reported to observers, and pushes sent while offline delivered in order after reconnecting. The
 * test registers itself on EventBus for pushes and as a NetStateChangeObserver for network and
 * session changes, recording both as strings that the assertions compare whole. The server starts
 * once for the class, and AppDriver runs the app with its output discarded.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeReceiver;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.solnevia.server.MiaServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the WebSocket session rests on: answers matched to requests by seq, a late answer timing out, a network change told
 * to the observers, and the pushes missed meanwhile pulled by seq and handed on in order. One process, so one test:
 * the app's periodic work (timeouts, network polling) lives on loopers that end with a test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketRulesTest implements NetStateChangeObserver {

    private static MiaServer server;
    private AppDriver app;
    /**
     * Holds the data of every push with code 138, in arrival order, as JSON text.
     */
    private final List<String> events = new ArrayList<>();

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
        // Registered before each test and unregistered after it, so events from another test never
        // reach this instance's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        app.stop();
    }

    @Subscribe
    public void onMsg(MsgEvent event) {
        // Only code 138 is kept; every other message on the bus is ignored.
        if (event.getCode() == 138) {
            events.add(event.getData().toString());
        }
    }

    /**
     * Builds a push body {"job_id": id}, which the assertions later compare as JSON text.
     */
    private static JsonObject job(int id) {
        JsonObject data = new JsonObject();
        data.addProperty("job_id", id);
        return data;
    }

    @Test
    public void answersBySeqLateAnswersAndPushesMissedWhileOffline() {
        // Signs in, then waits 3000 ms for the session to open before anything is sent.
        app.signIn("13800000001").settle(3000);
        final List<String> got = new ArrayList<>();
        for (int v = 1; v <= 2; v++) {
            JsonObject data = new JsonObject();
            data.addProperty("v", v);
            // Both requests go out back to back with timeout 0. Each reply must reach its own
            // request's listener, so #1 gets v 1 and #2 gets v 2 even though both use the same
            // method.
            WebSocketUtils.getInstance().send("note.set", data, 0, listener(got, "#" + v));
        }
        app.settle(1000);
        assertEquals("[#1 {\"v\":1}, #2 {\"v\":2}]", got.toString());

        got.clear();
        // While this thread holds the server object's lock, the request's 1000 ms timeout fires
        // during settle(2500) and reports code -999. The reply sent after the block must not reach
        // the listener again, so got holds exactly one entry.
        synchronized (server) {
            // the server answers only after this block: later than the request's 1 s
            WebSocketUtils.getInstance().send("note.get", null, 1000, listener(got, "late"));
            app.settle(2500);
        }
        app.settle(1000);
        assertEquals("[late -999 请求超时]", got.toString());

        // the network goes while in a room: the session closes; pushes meanwhile are kept by the server
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The test itself observes network changes from here on.
        NetStateChangeReceiver.registerObserver(this);
        // Marking the app as in a room is what the reconnect below depends on.
        ApiConstant.IS_IN_ROOM_MEETING = true;
        // The pushes are addressed to the signed-in user's id.
        long me = UserBean.get().getUser_id();

        // With no active network, the receiver reports net off and the session closes.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.settle(1500);
        assertEquals("[net off]", net.toString());
        assertFalse(WebSocketUtils.getInstance().isConnected());
        // Pushes 8 and 9 are made while the client is offline, so only the server holds them.
        server.push(me, "classroom.job.change", job(8));
        server.push(me, "classroom.job.change", job(9));

        // back: the room's reconnect keeps the seq, the ping finds the gap and pulls it before the next push
        shadowOf(cm).setActiveNetworkInfo(network);
        // 3000 ms gives the reconnect and its login time to finish before the live push.
        app.settle(3000);
        assertTrue(WebSocketUtils.getInstance().isConnected());
        server.push(me, "classroom.job.change", job(10));
        app.settle(1000);
        // Events must arrive as 8, 9, 10: the two missed pushes are pulled first, then the live
        // one.
        assertEquals("[{\"job_id\":8}, {\"job_id\":9}, {\"job_id\":10}]", events.toString());
        // The observer sees the network loss, its return and then the session's login, with no web
        // off entry.
        assertEquals("[net off, net on, web true]", net.toString());
    }

    /**
     * Each listener tags its entries: a reply gives "name data" and an error gives "name code
     * message", which is how the timeout entry is built.
     */
    private static WebSocketUtils.OnWebRequestListener listener(final List<String> got, final String name) {
        return new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String method, Object data) {
                got.add(name + " " + data);
            }

            @Override
            public void onWebRequestErr(int code, String method, String err) {
                got.add(name + " " + code + " " + err);
            }
        };
    }

    /**
     * Records the observer calls in order, as short words.
     */
    private final List<String> net = new ArrayList<>();

    @Override
    public void onNetDisconnected() {
        net.add("net off");
    }

    @Override
    public void onNetConnected() {
        net.add("net on");
    }

    @Override
    public void onWebConnected(boolean isLogin, String msg) {
        net.add("web " + isLogin);
    }

    @Override
    public void onWebDisconnected(String msg) {
        net.add("web off");
    }
}

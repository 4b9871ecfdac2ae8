/*
 * Signs in, then checks that the WebSocket is connected and that the server holds this device's
 * push token for the user. It then checks that a server push reaches the EventBus as a MsgEvent.
 * The test subscribes only for the window around the push, and onMsg keeps the data of events with
 * code 138.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.android.tpush.XGPushConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * After sign-in the WebSocket session connects, a server push reaches the home's listener as its event,
 * and the push token reaches the backend.
 */
public class BackgroundJobTest extends JobTest {

    private final List<String> jobChanges = new ArrayList<>();

    @Subscribe
    public void onMsg(MsgEvent event) {
        // Events with other codes during the window are ignored, so they cannot disturb the check.
        if (event.getCode() == 138) {
            jobChanges.add(event.getData().toString());
        }
    }

    @Test
    public void signedInTheSessionConnectsTakesPushesAndTheTokenReachesTheServer() {
        // The long settle gives the socket time to connect and the token time to be sent.
        app.signIn("13800000001").settle(3000);
        assertTrue(app.top() instanceof StuHomeActivity);
        assertTrue(WebSocketUtils.getInstance().isConnected());
        long me = UserBean.get().getUser_id();
        assertEquals(XGPushConfig.getToken(RuntimeEnvironment.getApplication()), server.pushToken(me));

        // Registered only after sign-in, so events from startup are not collected.
        EventBus.getDefault().register(this);
        JsonObject job = new JsonObject();
        job.addProperty("job_id", 7);
        server.push(me, "classroom.job.change", job);
        app.settle(1000);
        EventBus.getDefault().unregister(this);
        // Stopping before the assertion closes the screens whether or not the check then fails.
        app.stop();
        // The list's toString wraps the one JSON object in brackets, so a duplicate or missing
        // delivery changes the string.
        assertEquals("[{\"job_id\":7}]", jobChanges.toString());
    }
}

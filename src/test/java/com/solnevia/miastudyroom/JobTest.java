/*
 * Gives every job test class its shared fixture. One MiaServer runs for the whole class, and each
 * step gets a new AppDriver whose output goes to a buffer nobody reads, plus a reset toast shadow.
 * Helpers read texts, check the top activity and call the app's JavaScript bridge handler as a
 * page would. Others act as a second user's app, over HTTP and over a WebSocket of its own, and
 * both sign in through api/account/login first. Because the server is static, data stored by one
 * step is still there for the next.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.server.MiaServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What a job's test class shares: one backend stand-in for the class (a class may start its own under
 * the same method name), a fresh driver of the app for each step, looks at the screen, and another user's app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Static, so every step of a class talks to the same backend and the same stored data.
     */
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
        // After the reset, toast() sees only toasts raised during this step.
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

    /** What a page does: a call of the app's registered handler through the bridge the page sees. */
    protected void bridge(WebView web, String json) throws Exception {
        // Fetches the object the app registered under "_JsBridgeNative" and calls its send method
        // by reflection, with handler "JSCallNative", the JSON and an empty third argument.
        // setAccessible lets the call through even when that object's class is not public.
        // settle(800) lets the screens the handler starts or finishes take effect.
        Object page = shadowOf(web).getJavascriptInterface("_JsBridgeNative");
        Method send = page.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(page, "JSCallNative", json, "");
        app.settle(800);
    }

    /** The same through the page of the screen on top. */
    protected void bridge(String json) throws Exception {
        bridge((WebView) app.top().findViewById(R.id.web_view), json);
    }

    /** A request of another app to the stand-in; token may be null. */
    protected static HttpURLConnection post(String path, String token, String body) throws Exception {
        // The token header is set only when a token is given, so sign-in itself goes out without
        // one. Callers read the answer later through answerOf.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        if (token != null) http.setRequestProperty("token", token);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return http;
    }

    private static JsonObject answerOf(HttpURLConnection http) throws Exception {
        // The whole response body must be one JSON object, otherwise getAsJsonObject throws.
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject signsIn(String phone, String code) throws Exception {
        // The body is built by string concatenation, so the phone and code are placed into the
        // JSON as they are.
        return answerOf(post("api/account/login", null, "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}"));
    }

    /** Another user's app posts one request: signs in with the SMS code and posts the body to the path; the answer. */
    protected static JsonObject postsAs(String phone, String code, String path, String body) throws Exception {
        // The token from the sign-in answer goes in the header of the real request.
        return answerOf(post(path, signsIn(phone, code).get("token").getAsString(), body));
    }

    /** Another user's app on a socket of its own: signs in with the SMS code and sends one message; the answer's data. */
    protected static JsonObject sendsAs(String phone, String code, String method, JsonObject data) throws Exception {
        JsonObject me = signsIn(phone, code);
        final BlockingQueue<JsonObject> answers = new LinkedBlockingQueue<>();
        // The socket URL is the base URL with "http" replaced by "ws". Only messages of type
        // "response" are queued, and everything else the server pushes is dropped.
        WebSocketClient ws = new WebSocketClient(URI.create(server.getBaseUrl().replace("http", "ws"))) {
            @Override
            public void onMessage(String message) {
                JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
                if ("response".equals(msg.get("type").getAsString())) answers.add(msg);
            }

            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        // connectBlocking waits for the handshake, so both sends below go out on an open socket.
        ws.connectBlocking();
        JsonObject connect = new JsonObject();
        connect.add("token", me.get("token"));
        connect.add("user_id", me.get("user_id"));
        // The connect message goes first, carrying the token and user_id from sign-in, and then
        // the requested method. Each request's seq is simply its method name.
        for (Object[] m : new Object[][]{{"connect", connect}, {method, data}}) {
            JsonObject req = new JsonObject();
            req.addProperty("seq", (String) m[0]);
            req.addProperty("method", (String) m[0]);
            req.add("data", (JsonObject) m[1]);
            ws.send(req.toString());
        }
        // The first poll takes the connect answer and throws it away, so the second is taken as
        // the method's answer. If nothing arrives within 5 s, answer is null and the code check
        // fails with a NullPointerException; only code 0 passes.
        answers.poll(5, TimeUnit.SECONDS);
        JsonObject answer = answers.poll(5, TimeUnit.SECONDS);
        ws.close();
        assertEquals(0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }
}

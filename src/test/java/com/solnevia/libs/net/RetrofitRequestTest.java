/*
 * Starts a local HttpServer with one handler per outcome (a JSON reply, a 500, a non-JSON body, a
 * 31-second stall, a half-second delay, a body echo), points RetrofitRequest at it, and checks
 * which ResultListener callback each request reaches. Each request goes through get or answered,
 * which polls a Recorder until onResultEnd fires and runs the main looper's queued tasks between
 * polls so callbacks queued there get delivered. The server is rebuilt on a fresh port before each
 * test and stopped after it.
 */
package com.solnevia.libs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnevia.libs.net.error.HttpStatusError;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.libs.net.error.NetworkError;
import com.solnevia.libs.net.error.ParseError;
import com.solnevia.libs.net.error.RequestError;
import com.solnevia.libs.net.error.TimeoutError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * RetrofitRequest against a server on this machine: each failure reaches the listener as its NetError kind.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitRequestTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", 200, "{\"code\":0,\"message\":\"ok\",\"name\":\"mia\"}");
        reply("/status", 500, "{}");
        reply("/garbage", 200, "not json");
        server.createContext("/slow", exchange -> {
            try {
                // Stalls past the point where the client gives up, so the request ends as a
                // TimeoutError; answered waits 40 s, which outlasts this 31 s stall.
                Thread.sleep(31_000);
            } catch (InterruptedException ignored) {
            }
            // Closes without ever sending response headers.
            exchange.close();
        });
        server.createContext("/late", exchange -> {
            try {
                // The 500 ms delay leaves time for stopHttpRequest to cancel a request before its
                // reply arrives.
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            send(exchange, 200, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        });
        // Returns the request body unchanged, so a field seen in the result shows the client sent
        // it.
        server.createContext("/echo", exchange -> send(exchange, 200, readAll(exchange.getRequestBody())));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The singleton is given the application before any request is made.
        RetrofitRequest.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void reply(String path, int status, String body) {
        server.createContext(path, exchange -> send(exchange, status, body.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The exact length is declared up front, and closing the response stream in the try block ends
     * the exchange.
     */
    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Keeps the last success or error and whether the result ended; the flag passed to onResultEnd
     * is ignored, since the tests read success and error directly.
     */
    private static class Recorder extends ResultListener {
        ResultSupport success;
        NetError error;
        boolean ended;

        @Override
        public void onError(NetError error) {
            this.error = error;
        }

        @Override
        public void onSuccess(ResultSupport support) {
            success = support;
        }

        @Override
        public void onResultEnd(boolean success) {
            ended = true;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private Recorder get(String url) throws InterruptedException {
        Recorder recorder = new Recorder();
        // No tag and no parameters are passed; only stopHttpRequest uses a tag.
        RetrofitRequest.getInstance().get(null, url, null, recorder);
        return answered(recorder, url);
    }

    private Recorder answered(Recorder recorder, String url) throws InterruptedException {
        // Polls every 20 ms for up to 40 s; idle runs the main looper's pending tasks so that a
        // callback posted there can set ended.
        long end = System.currentTimeMillis() + 40_000;
        while (!recorder.ended && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with the URL when no onResultEnd came before the deadline.
        assertTrue("no answer from " + url, recorder.ended);
        return recorder;
    }

    @Test
    public void successIsBuiltIntoAResult() throws Exception {
        Recorder r = get(base + "/ok");
        assertNotNull(r.success);
        // getData exposes the JSON body, so the reply's name field comes back as sent.
        assertEquals("mia", r.success.getData().optString("name"));
    }

    @Test
    public void aDeleteCarriesItsBody() throws Exception {
        Recorder recorder = new Recorder();
        RetrofitRequest.getInstance().delete(null, base + "/echo", "{\"code\":0,\"file_id\":7}", recorder);
        // The echoed body carries file_id 7 back only if the DELETE sent its body.
        assertEquals(7, answered(recorder, "/echo").success.getData().optInt("file_id"));
    }

    @Test
    public void stoppingATagsRequestsCancelsThemAndOnlyThem() throws Exception {
        Recorder stopped = new Recorder();
        Recorder other = new Recorder();
        // Both requests hit /late, so both are still waiting when the screen tag is stopped.
        RetrofitRequest.getInstance().get("screen", base + "/late", null, stopped);
        RetrofitRequest.getInstance().get("other", base + "/late", null, other);
        RetrofitRequest.getInstance().stopHttpRequest("screen");
        assertNotNull(answered(other, "/late").success);
        // Another 500 ms plus an idle gives the stopped request's reply time to arrive; ended
        // staying false shows that a cancelled request reaches no listener callback.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stopped.ended);
    }

    @Test
    public void failuresMapToTheirErrorKinds() throws Exception {
        NetError status = get(base + "/status").error;
        assertTrue(status instanceof HttpStatusError);
        // The HTTP status code travels on the error.
        assertEquals(500, ((HttpStatusError) status).getStatusCode());

        assertTrue(get(base + "/garbage").error instanceof ParseError);

        int closedPort;
        // Binding port 0 finds a free port, and closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NetError refused = get("http://127.0.0.1:" + closedPort + "/x").error;
        // Compared by exact class, so a refused connection must be the base NetError and not one
        // of its subclasses.
        assertEquals(NetError.class, refused.getClass());

        // A blank URL fails as a RequestError.
        assertTrue(get("").error instanceof RequestError);
    }

    @Test
    public void noNetworkIsReportedBeforeTheRequest() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkError comes even though the server at base is up, so the
        // check happens before any request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(get(base + "/ok").error instanceof NetworkError);
    }

    @Test
    public void aSilentServerTimesOut() throws Exception {
        assertTrue(get(base + "/slow").error instanceof TimeoutError);
    }
}

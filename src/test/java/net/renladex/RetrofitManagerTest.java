/*
 * Runs two requests through the OkHttpClient that RetrofitManager builds, against a local server
 * that records each request's "token" header. The static tokenProvider is swapped between the
 * calls and only after the client is built, so the test expects the provider to be read for each
 * request rather than when the client is made.
 */
package net.renladex;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.un.lib_retrofit.TokenProvider;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

/** Gateway requests carry the session as the "token" header, in place of any other; none without one. */
public class RetrofitManagerTest {

    @Test
    public void tokenHeaderReplacesTheRequestsOwnAndIsLeftOutWhenEmpty() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back through getAddress() when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestHeaders().getFirst("token"));
            // 204 with a length of -1 sends no response body, so each execute() returns at once
            // and close() has nothing left to read.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // tokenProvider is static and shared, so the saved one is put back in finally even when an
        // assertion fails.
        TokenProvider saved = RetrofitManager.tokenProvider;
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
            OkHttpClient client = new RetrofitManager().httpClient;
            RetrofitManager.tokenProvider = () -> "session-1";
            client.newCall(new Request.Builder().url(url).header("token", "stale").build()).execute().close();
            RetrofitManager.tokenProvider = () -> "";
            client.newCall(new Request.Builder().url(url).build()).execute().close();
            // getFirst gives null when a header is absent, so the list proves that the empty token
            // sends no header, and that the stale value did not come through on the first call.
            assertEquals(Arrays.asList("session-1", null), seen);
        } finally {
            RetrofitManager.tokenProvider = saved;
            server.stop(0);
        }
    }
}

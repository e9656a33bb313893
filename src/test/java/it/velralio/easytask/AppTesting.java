package it.velralio.easytask;

import android.os.Looper;
import android.view.View;

import backend.BackEndServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* What the tests share: the back end's stand-in on a free port, the app pointed at it, and waiting for its answers. */
public class AppTesting {

    public static BackEndServer startBackEnd() throws IOException {
        BackEndServer server = BackEndServer.start(0, "stubs/backend/data.json");
        // Must be set before any activity is built, since this property is what points the app at
        // this port.
        System.setProperty("easytask.baseUrl", "http://127.0.0.1:" + server.getPort() + "/api/v1/");
        return server;
    }

    /* ButterKnife takes one click per main looper turn: let the turn end. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* Retrofit answers on the main looper: run it until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 seconds. Each turn advances the looper 20 ms, then sleeps 20 ms of
        // real time so the server threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller. Polling goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more at the end, so one met at the deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /* A slow network: the stand-in answers one call at a time, so a call whose body has not come yet holds back
       every later call until it is released. */
    public static Socket holdBackEnd(BackEndServer server) throws Exception {
        Socket held = new Socket("127.0.0.1", server.getPort());
        // Declares a one-byte body but sends none, so the server sits waiting for it.
        held.getOutputStream().write("POST /api/v1/login HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\nConnection: close\r\n\r\n"
                .getBytes(StandardCharsets.US_ASCII));
        // Gives the server time to accept this call before any later call arrives.
        Thread.sleep(200);
        return held;
    }

    public static void release(Socket held) throws IOException {
        // The missing byte completes the held call. Reading to the end drains the answer, which
        // closes because of "Connection: close".
        held.getOutputStream().write('x');
        held.getInputStream().readAllBytes();
        held.close();
    }

    /* The back end down behind its proxy, which answers every call on the back end's port with its own HTML error page. */
    public static HttpServer failingGateway(BackEndServer server) throws IOException {
        int port = server.getPort();
        // The port must be freed before the gateway binds it.
        server.stop();
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        return gateway;
    }
}

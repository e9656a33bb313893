package it.velralio.easytask;

import android.os.Looper;
import android.view.View;

import backend.BackEndServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* What the tests share: the back end's stand-in on a free port, the app pointed at it, and waiting for its answers. */
public class AppTesting {

    public static BackEndServer startBackEnd() throws IOException {
        BackEndServer server = BackEndServer.start(0, "stubs/backend/data.json");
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
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

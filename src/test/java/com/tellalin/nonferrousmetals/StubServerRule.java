package com.tellalin.nonferrousmetals;

import com.tellalin.nonferrousmetals.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one stub server for all tests, on the port of the system property "stub.port" (default
 * 18080), which is where the pom points api.base.url and api.file.handle.
 */
public class StubServerRule {

    private static StubServer server;

    public static synchronized StubServer ensureStarted() {
        if (server == null) {
            try {
                server = StubServer.start(Integer.getInteger("stub.port", 18080));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return server;
    }

    /** Runs the paused main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}

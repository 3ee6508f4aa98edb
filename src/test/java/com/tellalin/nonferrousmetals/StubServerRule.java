/*
 * Keeps one stub server per test class loader and gives tests ways to drive Robolectric's paused
 * main looper while OkHttp answers arrive on other threads. Each test calls ensureStarted, which
 * also clears the looper when a new application marks a new test. idleUntil waits for a condition
 * and finishAnswers waits until no call is left; both run tasks through runDue, so a ticking
 * screen cannot hold them forever. forgetLastClick undoes static click guards between tests.
 */
package com.tellalin.nonferrousmetals;

import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one stub server for all tests, on the port of the system property "stub.port" (default
 * 18080), which is where the pom points api.base.url and api.file.handle.
 */
public class StubServerRule {

    private static StubServer server;
    private static Object testApplication;

    public static synchronized StubServer ensureStarted() {
        if (server == null) {
            try {
                // The IOException is wrapped with its cause kept, which Launch uses to tell a
                // taken port from other failures.
                server = StubServer.start(Integer.getInteger("stub.port", 18080));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        // Robolectric gives each test a new Application, so a changed one marks the first call of
        // a new test.
        if (testApplication != RuntimeEnvironment.getApplication()) {
            // A new test: what the last one left on the main looper belongs to its screens.
            testApplication = RuntimeEnvironment.getApplication();
            ShadowPausedMessageQueue queue = Shadow.extract(getMainLooper().getQueue());
            queue.reset();
        }
        return server;
    }

    /**
     * Lets every request in flight answer and every answer run, before a test closes its screens:
     * runs the main looper until OkHttpUtils' client has no queued and no running call and the
     * looper is idle, twice in a row (an answer may start another request). A screen whose ticker
     * keeps frames coming never lets the looper idle: there the answers have run once no call is
     * left and runDue has gone past them.
     */
    public static void finishAnswers() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 2; ) {
            boolean emptied = runDue();
            boolean calls = dispatcher.queuedCallsCount() + dispatcher.runningCallsCount() > 0;
            // A round counts as quiet when no call is queued or running and either the looper is
            // idle now or runDue was cut off. A round with calls sets the count back to 0. For
            // example, an answer that starts another request makes the next round see a call, so
            // two more quiet rounds are needed.
            quiet = !calls && (!emptied || shadowOf(getMainLooper()).isIdle()) ? quiet + 1 : 0;
            // The sleep gives OkHttp's threads time to post their answers to the looper.
            sleep(10);
        }
    }

    /**
     * Runs the tasks due on the main looper, at most 500: each frame moves Robolectric's clock on,
     * so the notice ticker, which moves every 16 ms, can keep a task due for ever and idle() would
     * not return. False when the tasks were cut off.
     */
    public static boolean runDue() {
        for (int i = 0; i < 500; i++) {
            if (shadowOf(getMainLooper()).isIdle()) {
                return true;
            }
            shadowOf(getMainLooper()).runOneTask();
        }
        return false;
    }

    /** Runs the paused main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(Duration.ZERO, condition);
    }

    /**
     * Runs the paused main looper until the condition holds, moving the clock on by step at each turn
     * (animations, delayed refreshes); gives up after 30 s, which a busy machine needs.
     */
    public static boolean idleUntil(Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        runDue();
        // The condition is read after each run of due tasks. On timeout its last value is
        // returned, so the callers' assertTrue fails.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            sleep(20);
            ShadowSystemClock.advanceBy(step);
            runDue();
        }
        return condition.getAsBoolean();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the next tap through the double-tap guards: NoDoubleClickUtils and ButterKnife's
     * DebouncingOnClickListener keep their state in static fields across tests, while the clock starts again.
     */
    public static void forgetLastClick() {
        try {
            Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A last click at -100000 ms lies far before Robolectric's restarted clock, so the
            // next click is not taken for a second tap.
            last.setLong(null, -100000L);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // ButterKnife turns enabled back on through a task posted to the main looper, which
            // ensureStarted may clear, so it is set here instead.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

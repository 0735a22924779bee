package com.star.saganovel;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.EventTracker;
import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric boots the app from its manifest for each test, against one
 * server stand-in for the whole run, to which the base-URL setting points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer();
            server.start(0);
        }
        // each Robolectric sandbox (another SDK or graphics mode) has its own server: point the app at this one
        server.useAsAppHost();
    }

    /**
     * Each test is a new process, but the JVM keeps the app's statics: the duplicate-request gate
     * (10 s of wall-clock time) must not hold the last test's requests.
     */
    @Before
    public void newProcess() {
        EventTracker.getInstance().clearCache();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds: network calls answer
     * on real threads and post back to it.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for a while of app time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

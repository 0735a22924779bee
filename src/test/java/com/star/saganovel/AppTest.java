/*
 * Sets up the process for every app test. One ApiServer serves the whole run. Before each test,
 * the static state Robolectric carries over from the last test is cleared. After each test, the
 * billing answers are reset, kept activities are destroyed and network calls are allowed to
 * finish, so no answer reaches a later test. The wait helpers differ in their clock: waitFor and
 * idle move the main looper's time on, while waitForAnswer and letCallsEnd only run what is
 * already due, so the app's timers do not fire early.
 */
package com.star.saganovel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.baidu.baselibrary.util.ClickUtils;

import app.analytics.ActivityRotation;
import app.network.EventTracker;
import app.network.NetworkClient;
import fixture.GlobalState;
import login.LoginManager2;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric boots the app from its manifest for each test, against one
 * server stand-in for the whole run, to which the base-URL setting points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Static so it outlives each test instance; it is created the first time a test class starts.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer();
            // Port 0 lets the system pick a free port, which baseUrl() then reports.
            server.start(0);
        }
        // each Robolectric sandbox (another SDK or graphics mode) has its own server: point the app at this one
        server.useAsAppHost();
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, and its clock starts
     * at the same time in each: what a new process would not hold is cleared (the session in
     * memory, the requests the app takes as still running).
     */
    @Before
    public void freshProcess() {
        // The logout clears the in-memory session before the static state is reset.
        LoginManager2.getInstance().logout();
        freshProcessState();
    }

    /**
     * The app's process-wide state that a new process would not have, apart from the session it
     * stored: the request gate's stamps (it refuses a request made again within 10 s), a login
     * left running, the books and the top-up a guest declined to log in for, the double-tap
     * guard's last tap, the promotions' rotation. Also for a test whose app starts again.
     */
    protected static void freshProcessState() {
        EventTracker.getInstance().clearCache();
        LoginManager2.getInstance().setLoginInProgress(false);
        GlobalState.pendingKeys.clear();
        GlobalState.enabled = true;
        // the double-tap guard's last tap: the clock restarts, so an earlier test's lies ahead
        try {
            // lastClickTime is a private static field of ClickUtils, so it is set by reflection
            // with no instance; if the field were renamed, the test would fail through the
            // AssertionError below.
            Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
            // the promotions' rotation: its lists and where each stands
            ActivityRotation.clearAll();
            // Every int field of ActivityRotation is reset, not only named ones; setInt with null
            // works only because these fields are static.
            for (Field field : ActivityRotation.class.getDeclaredFields()) {
                if (field.getType() == int.class) {
                    field.setAccessible(true);
                    field.setInt(null, 0);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<ActivityController<?>> kept = new ArrayList<>();

    /**
     * An activity the test started, destroyed when the test ends if it is still alive (a screen
     * left alive would still hear the app's events in the next test).
     */
    protected <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        kept.add(controller);
        return controller;
    }

    /** The test's own answer to the billing stand-in: Play sells the 500-coin product. */
    protected static void sellCoins500() throws Exception {
        // The product JSON gives id coins_500, an in-app type and a price of $4.99 in micros,
        // since 4990000 = 4.99 × 1,000,000.
        BillingClient.setTestProducts(List.of(new ProductDetails("{\"productId\":\"coins_500\",\"type\":\"inapp\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\"}}")));
    }

    /** The billing stand-in answers unpaid again: a test's own answers end with it. */
    @After
    public void unpaidAgain() {
        // Runs after every test, so answers set by sellCoins500 or setTestPurchaseFlowAnswer never
        // carry over.
        BillingClient.resetTestAnswers();
    }

    /** Calls still running end within the test that made them, so no answer lands in the next. */
    @After
    public void endCalls() {
        // Kept screens are destroyed first, so they stop making calls before the wait for calls to
        // end.
        for (ActivityController<?> c : kept) {
            if (!c.get().isDestroyed()) {
                c.destroy();
            }
        }
        letCallsEnd();
    }

    /**
     * Waits until the app's calls have answered (none running for 200 ms, as a call is handed to
     * a background thread before it starts; at most 10 s) and runs what their answers posted to
     * the main looper, without moving app time on.
     */
    protected static void letCallsEnd() {
        // Quiet must last 200 ms of real time, because a call not yet handed to the dispatcher
        // reads as zero running. For example, calls seen at 0 ms and 150 ms, then none, end the
        // loop near 350 ms; the loop also stops after 10 s.
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 200) {
            // Each pass runs the main-looper work that is due without moving app time on, so
            // answers posted back get handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (NetworkClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final answers posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds: network calls answer
     * on real threads and post back to it.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 20 s of real time, after which the assertTrue fails with the description.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each pass moves app time on by 50 ms, so delayed posts and timers fire too, and the
            // real 10 ms sleep gives network threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs what is due on the main looper, without moving app time on, until the condition holds:
     * network answers arrive before any of the app's timers (such as the splash's 3 s fallback)
     * can fire.
     */
    protected static void waitForAnswer(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Only work already due runs, so app time stays put while the real sleep lets answers
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity and returns its intent (taken from the queue, not brought up). */
    protected static Intent nextStarted() {
        // The one-element array lets the lambda keep the intent it took; getNextStartedActivity
        // removes it from the queue, so it is not seen again.
        Intent[] next = new Intent[1];
        waitFor("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start an activity and checks that it is the given one. */
    protected static Intent nextStarted(Class<? extends Activity> type) {
        Intent next = nextStarted();
        // Class names are compared, so a subclass of the given type does not match.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The shown TextView under root whose text is exactly that, or null. */
    protected static TextView textView(View root, String text) {
        // Search is depth-first in layout order and returns the first match; a view that is not
        // shown is skipped along with its whole subtree.
        if (!root.isShown()) {
            return null;
        }
        // contentEquals compares the text as a CharSequence, so a styled text with the same
        // characters matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = textView(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper run for a while of app time. */
    protected static void idle(long millis) {
        // Moves app time on by millis and runs everything that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

package com.star.saganovel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.baselibrary.util.AccountUtils;
import app.network.EventTracker;
import fixture.GlobalState;
import login.LoginManager2;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own start, as a user's tap on the launcher icon makes it: the splash, its guest login, then the main screen. */
public final class Launch {

    /** The activities the current test opened, oldest first. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts the launcher (the splash), as a tap on the app's icon does when the app is not running. */
    public static Activity startLauncher() {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        opened.add(splash);
        return splash.get();
    }

    /** Starts the launcher and follows it to the main screen, shown on the given tab (0 to 3). */
    public static MajorDeposit toMainScreen(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        startLauncher();
        // app time runs here at the pace of real time: the splash waits a few seconds for its
        // guest login, which answers over the network
        Intent next = null;
        for (long t = 0; t < 20000 && (next == null || !MajorDeposit.class.getName().equals(next.getComponent().getClassName())); t += 20) {
            AppTest.idle(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                next = started;
            }
            sleep(20);
        }
        assertTrue("the main screen did not start", next != null && MajorDeposit.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(AccountUtils.getToken().trim().length() > 0);
        MajorDeposit main = open(next.putExtra(MajorDeposit.EXTRA_SELECT_TAB, tab), MajorDeposit.class).get();
        pause(500);
        return main;
    }

    /**
     * A user's pause of the given app time, in steps, letting background work (database reads,
     * network answers) post back to the main thread meanwhile, as it would on a device.
     */
    public static void pause(long millis) {
        for (long t = 0; t < millis; t += 100) {
            AppTest.idle(100);
            sleep(5);
        }
    }

    /** Builds and shows the activity an intent the app started names. */
    public static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** The next activity the app started (fails when none was). */
    public static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return next;
    }

    /**
     * Ends the activities the test opened, newest first, as the system does when the app's
     * process ends: the next test starts with none of them listening for events.
     */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = opened.get(i);
            if (!c.get().isDestroyed()) {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already past that state
                }
            }
        }
        opened.clear();
    }

    /**
     * Robolectric keeps the app's static state from one test to the next in one JVM, where a
     * device starts a new process, and restarts its clock, which makes stamps of the earlier test
     * look recent. The app's process-wide state that outlives a test is set as a new process
     * finds it: the session as stored (LoginManager2 built again from the preferences), no
     * request stamps (EventTracker), no books a guest declined to log in for (GlobalState).
     */
    public static void newProcess() {
        copyFresh(LoginManager2.getInstance());
        EventTracker.getInstance().clearCache();
        GlobalState.pendingKeys.clear();
    }

    /**
     * A guest session without the splash, as LoginManager2 makes one for a reader who has no
     * account (its guest login on the device id); returns the account id.
     */
    public static String guest() {
        newProcess();
        LoginManager2.getInstance().ensureLogin(null);
        AppTest.waitFor("the guest login", () -> AccountUtils.getToken().trim().length() > 0);
        return AccountUtils.getAccountId();
    }

    /**
     * The end of the test's process: its activities end (the event bus stays: the app keeps it
     * in statics, such as EventDispatcher's).
     */
    public static void endProcess() {
        closeAll();
    }

    /** Sets every field of a singleton to that of a newly constructed one. */
    private static void copyFresh(Object singleton) {
        try {
            Constructor<?> ctor = singleton.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            Object fresh = ctor.newInstance();
            for (Field f : singleton.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(singleton, f.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Launch() {
    }
}

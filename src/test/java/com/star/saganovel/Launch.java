package com.star.saganovel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own start, as a user's tap on the launcher icon makes it: the splash, its guest login, then the main screen. */
public final class Launch {

    /** The activities the current test opened, oldest first. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts the launcher and follows it to the main screen, shown on the given tab (0 to 3). */
    public static MajorDeposit toMainScreen(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        opened.add(Robolectric.buildActivity(activityClass(launcher), launcher).setup());
        Intent[] next = new Intent[1];
        AppTest.waitFor("the main screen", () -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                next[0] = started;
            }
            return next[0] != null && MajorDeposit.class.getName().equals(next[0].getComponent().getClassName());
        });
        assertTrue(AccountUtils.getToken().trim().length() > 0);
        MajorDeposit main = open(next[0].putExtra(MajorDeposit.EXTRA_SELECT_TAB, tab), MajorDeposit.class).get();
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
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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

/*
 * Plays the system's part for activities the app starts. until() drains Robolectric's
 * started-activity queue, start() builds and brings up each activity, and on every pass finishing
 * activities are paused, stopped and destroyed. The shown list holds every controller started, in
 * start order, and find() searches it from the newest. destroyAll() is static so ScreenFlowTest
 * can use the same teardown for its own stack.
 */
package com.star.saganovel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the activities the app starts, one after another, as the system would: each started
 * activity is created and resumed, finished ones are destroyed, until the activity asked for is
 * started (whose intent is returned, not run).
 */
public class ActivityFlow {
    /**
     * Public, and never pruned by start or until: finished entries stay until finish() clears the
     * list, so readers must check isFinishing.
     */
    public final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the intent's activity; returns its controller. A singleTask activity already shown
     * gets the intent through onNewIntent, and the activities above it end; a new task ends all.
     */
    public ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The class and the launch mode both come from the intent's component; a class or
            // activity the app does not have ends as the AssertionError below.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            // Only a singleTask activity is looked for, and the first live instance, searched from
            // the oldest, takes the intent.
            for (int i = 0; info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < shown.size(); i++) {
                ActivityController<? extends Activity> c = shown.get(i);
                if (type.isInstance(c.get()) && !c.get().isFinishing()) {
                    // Activities above it are only marked finishing here; until() destroys them on
                    // a later pass.
                    for (ActivityController<? extends Activity> above : new ArrayList<>(shown.subList(i + 1, shown.size()))) {
                        above.get().finish();
                    }
                    // newIntent hands the intent to the existing instance and returns its
                    // controller; no new entry is added to shown.
                    return c.newIntent(intent);
                }
            }
            // With FLAG_ACTIVITY_CLEAR_TASK every live activity is finished before the new one
            // starts.
            boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            for (int i = 0; clearTask && i < shown.size(); i++) {
                if (!shown.get(i).get().isFinishing()) {
                    shown.get(i).get().finish();
                }
            }
            // The new activity is the task root when the task was cleared or no live activity is
            // shown; find(Activity.class) is null only if every entry is finishing or the list is
            // empty.
            boolean root = clearTask || find(Activity.class) == null;
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            // Robolectric does not work out task roots itself, so the shadow is told, for app code
            // that calls isTaskRoot.
            shadowOf(c.get()).setIsTaskRoot(root);
            // setup takes the activity through create, start and resume and makes it visible;
            // window focus has to be given separately.
            c.setup().windowFocusChanged(true);
            shown.add(c);
            return c;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app run, starting each activity it starts, until one of the given class is started;
     * returns that intent.
     */
    public Intent until(Class<? extends Activity> target) {
        // The limit is 30 s of real time, because the app's network answers come on real threads.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Each pass takes at most one intent from the queue; the target's intent is returned
            // without starting it.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (target.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
                start(next);
            } else {
                // With nothing queued, 100 ms of app time runs on the main looper and a short real
                // sleep lets background threads post their answers.
                AppTest.idle(100);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(shown)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    // isDestroyed guards this, so each finishing activity goes through pause, stop
                    // and destroy only once.
                    c.pause().stop().destroy();
                }
            }
        }
        // assertNotNull with null always fails, with this message; the return after it is never
        // reached.
        assertNotNull("no " + target.getSimpleName() + " was started", null);
        return null;
    }

    /** The newest activity still shown of the given class, or null. */
    public <T extends Activity> T find(Class<T> type) {
        // The search runs from the end, so the newest live instance wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity a = shown.get(i).get();
            if (type.isInstance(a) && !a.isFinishing()) {
                return type.cast(a);
            }
        }
        return null;
    }

    /** Destroys what is still shown, as the system does when the task ends. */
    public void finish() {
        destroyAll(shown);
    }

    /** Destroys the activities not destroyed yet, the last started first, and empties the list. */
    static void destroyAll(List<ActivityController<? extends Activity>> controllers) {
        // Runs from the last started to the first, so a screen goes before the ones under it;
        // destroyed controllers are skipped so none is destroyed twice.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        controllers.clear();
    }
}

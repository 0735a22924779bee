/*
 * Runs the whole app twice under Robolectric against a local ApiServer, the second time with the
 * data the first run stored kept, and prints each screen it reaches. The class hooks start the
 * server before the test and stop it afterwards. start calls runFromLauncher twice.
 * runFromLauncher advances the main looper in 100 ms steps and, between steps, lets network calls
 * answer and runs the services the app started. The screen counter returned by the first run seeds
 * the second, so the second start's PNG names carry on from the first run's numbers instead of
 * reusing them.
 */
package com.star.saganovel;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.NetworkClient;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. Starts the server stand-in, lets Robolectric
 * boot the app from its manifest, starts the launcher, follows each activity the app starts until
 * none starts for a while, and writes a PNG of each screen to target/screens/ where it runs with
 * Robolectric's native graphics (the build's start profile chooses them on x86; Robolectric has
 * none for Arm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * App time, not wall time: once the top activity has stayed on top this long without a new
     * activity starting, it counts as the last screen. With 100 ms steps that is 80 quiet steps.
     */
    private static final long QUIET_MS = 8000;
    /**
     * Upper bound on app time for each run: 600 steps of 100 ms.
     */
    private static final long LIMIT_MS = 60000;
    /**
     * Shared by the hooks and both runs; startServer sets it before the test method runs.
     */
    private static ApiServer server;
    /**
     * Running start id passed to each service's onStartCommand. It counts across both runs, so ids
     * go 1, 2, 3… and never repeat.
     */
    private static int serviceStarts;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        server.start(0);
        server.useAsAppHost();
        System.out.println("[start] server stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The application Robolectric built from the manifest for this test, shared by both runs.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " started");
        // Controllers of the activities still alive. runFromLauncher adds to it and prunes
        // finished ones, and the loop below takes down whatever is left.
        List<ActivityController<? extends Activity>> shown = new ArrayList<>();
        // Numbering starts at 0, so the first screen written is 1.
        int screen = runFromLauncher(app, shown, 0);
        System.out.println("[start] guest logins on the server: " + server.store().calls("app/api/guest_login"));
        // The user leaves the app and starts it again: the app's data (its stored session) stays.
        for (ActivityController<? extends Activity> c : shown) {
            // Activities the run loop already destroyed are skipped, so no controller is destroyed
            // twice.
            if (!c.get().isDestroyed()) {
                // finish() comes first, so the activity reports isFinishing during its pause, stop
                // and destroy callbacks, as it does when the user leaves.
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        shown.clear();
        // the first start's last calls answer before the app is started again
        long quietSince = System.currentTimeMillis();
        // Keeps pumping until no OkHttp call has been running for 500 ms of wall time. Every call
        // seen running restarts that window.
        while (System.currentTimeMillis() - quietSince < 500) {
            answerCalls();
            if (NetworkClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
        }
        System.out.println("[start] second start");
        // Passing the first run's count continues the numbering, for example screens 4, 5… after a
        // first run that ended at 3.
        runFromLauncher(app, shown, screen);
        System.out.println("[start] guest logins on the server: " + server.store().calls("app/api/guest_login"));
    }

    /**
     * Starts the launcher and follows each activity it starts until none starts for a while;
     * returns the number of the last screen written.
     */
    private static int runFromLauncher(Application app, List<ActivityController<? extends Activity>> shown, int screen) throws Exception {
        // The launcher intent names the first activity. Each loop step builds whatever intent is
        // pending.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long quietSince = 0;
        // t is app time: each step advances the main looper by 100 ms while only about 10 ms of
        // wall time passes.
        for (long t = 0; t < LIMIT_MS; t += 100) {
            if (intent != null) {
                // The component's class name is resolved with Class.forName because Robolectric
                // builds activities from a class.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and becoming visible,
                // as a launch would.
                shown.add(Robolectric.buildActivity(type, intent).setup());
                // A newly started activity restarts the quiet window.
                quietSince = t;
                intent = null;
            }
            // Order matters: pending calls answer first, then app time moves on by 100 ms, and the
            // short sleep gives background threads wall time.
            answerCalls();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Services run before the check for a started activity, so an activity that a service
            // starts in onStartCommand is seen in this same step.
            runStartedServices(app);
            // Takes one pending activity start off the shadow's queue. Any further starts are
            // picked up on later steps.
            Intent next = shadowOf(app).getNextStartedActivity();
            ActivityController<? extends Activity> top = shown.get(shown.size() - 1);
            // A screen is reported either when the app moves on (the screen about to be covered)
            // or after QUIET_MS of stillness. For example, if nothing follows the launcher, it is
            // written as screen 1 at t = 8000 and the run ends.
            if (next != null || t - quietSince >= QUIET_MS) {
                report(top.get(), ++screen);
                if (next == null) {
                    break;
                }
                // The next step builds this intent, which also restarts quietSince.
                intent = next;
            }
            // Iterates over a copy, because controllers are removed from shown inside the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(shown)) {
                // An activity that called finish() is taken down here, as the system would do once
                // it is left.
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                    shown.remove(c);
                }
            }
            // The run also ends when every activity has finished and no start is pending.
            if (shown.isEmpty() && intent == null) {
                break;
            }
        }
        return screen;
    }

    /**
     * Lets the app's network calls answer before app time moves on (at most 2 s), as a server
     * close by would: the app's timers run at 10 times real speed here.
     */
    private static void answerCalls() throws InterruptedException {
        // Wall-time cap for one call: the waiting stops after 2 s even if a call is still running.
        long end = System.currentTimeMillis() + 2000;
        do {
            // idle() runs only tasks that are already due and does not move the clock, so replies
            // from finished calls are delivered while app time stands still.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (NetworkClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end);
    }

    /** Runs the services the app started, as the system would. */
    private static void runStartedServices(Application app) throws Exception {
        Intent service;
        // Drains the queue of started services, including any that a service started from its own
        // onStartCommand during this loop.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            // The service is created and then given onStartCommand with flags 0 and the next start
            // id.
            Robolectric.buildService(type, service).create().startCommand(0, ++serviceStarts);
            System.out.println("[start] service " + type.getName() + " started");
        }
    }

    /**
     * Prints the activity, its visible fragments and, with native graphics, the path of a PNG of
     * its window.
     */
    private static void report(Activity activity, int screen) throws Exception {
        StringBuilder fragments = new StringBuilder();
        // Only a FragmentActivity has a support fragment manager. Added, unhidden fragments are
        // appended as " A B", with each simple name preceded by a space.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isAdded() && !f.isHidden()) {
                    fragments.append(' ').append(f.getClass().getSimpleName());
                }
            }
        }
        String shown = "[start] screen " + screen + ": " + activity.getClass().getName()
                + (fragments.length() > 0 ? " with fragments" + fragments : "");
        // Only in NATIVE graphics mode is the window drawn and written. In any other mode the text
        // line is printed alone.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println(shown);
            return;
        }
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has a width or height of 0, which createBitmap rejects, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs() is ignored; an existing directory is fine.
        dir.mkdirs();
        // Names such as 3-SomeActivity.png; the screen number keeps the files of one activity
        // apart.
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown + " -> " + png);
    }
}

package com.star.saganovel.shucheng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.app.StateBean;
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance;
import com.star.saganovel.AppTest;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.network.EventTracker;
import callback.BannerCallback;
import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that reach their screens from the main screen: the launcher runs as the app
 * starts it (splash, guest login) until it opens the main screen, and the activities the app then
 * starts are followed by the intents it put.
 */
public abstract class MainTabsTest extends AppTest {

    /**
     * The app's duplicate-request guard keeps its stamps in a static map for the process's life,
     * while each test starts a fresh app on the same fake clock: a request like the previous
     * test's guest login would be refused as a repeat within 10 s.
     */
    @Before
    public void forgetEarlierRequests() {
        EventTracker.getInstance().clearCache();
    }

    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /**
     * The screens a test started end with it, as when the app's process ends: otherwise they
     * would stay subscribed to the process-wide event bus and hear the next test's events.
     */
    @After
    public void closeScreens() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = shown.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        shown.clear();
    }

    /** Starts an activity with the given intent (shown, resumed) and keeps it to close after the test. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shown.add(c);
        return c.get();
    }

    /**
     * Starts the launcher and follows it to the main screen, which it returns shown once the
     * guest login the splash started has finished.
     */
    protected static MajorDeposit startMain() {
        Intent next = launch();
        assertEquals(MajorDeposit.class.getName(), next.getComponent().getClassName());
        MajorDeposit main = start(MajorDeposit.class, next);
        waitFor("the guest login", () -> !AccountUtils.getUserId().isEmpty() && !LoginManager2.getInstance().isLoginInProgress());
        return main;
    }

    /** Starts the launcher (the splash) and returns the intent of the screen it opens next. */
    protected static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launchClass(launch), launch);
        Intent[] next = new Intent[1];
        waitFor("the splash to open the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        return next[0];
    }

    /** Taps a tab of the main screen and lets its fragment come up. */
    protected static void showTab(MajorDeposit main, int tabId) {
        main.findViewById(tabId).performClick();
        idle(100);
    }

    /** Starts the activity that `from` asked for last, with the app's intent, and checks its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** An e-mail account login through the app's login manager, with the code the stand-in mailed. */
    protected static void loginByEmail(String email) {
        new VitaminCircumstance().getVerificationCode(email, new BannerCallback<StateBean>() {
            @Override
            public void onSuccess(HttpResult result, StateBean state) {
            }
        });
        waitFor("the e-mail code", () -> server.store().lastEmailCode(email) != null);
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("code", server.store().lastEmailCode(email));
        LoginManager2.getInstance().login(7, () -> args);
        waitFor("the account login", () -> LoginManager2.getInstance().isAccountLogin());
    }

    private static Class<? extends Activity> launchClass(Intent launch) {
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Process-wide singleton that keeps the Application and, as a registered activity callback, the
 * currently resumed activity. It also keeps a list of live activities ordered by their last
 * creation or resume. getTopActivity prefers the resumed activity and otherwise walks that list
 * from newest to oldest. The list only fills after init registers the callbacks; before that,
 * getContext falls back to the process's current application via reflection. Mutating callbacks
 * and the lookup synchronize on the instance.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and follows the activity stack through activity lifecycle
 * callbacks, so code without a context can reach the screen on top.
 */
public class AppContextProvider implements Application.ActivityLifecycleCallbacks {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private Application application;
    /**
     * Newest last: created and resumed activities are moved to the end, destroyed ones removed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity resumed;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public static AppContextProvider get() {
        return INSTANCE;
    }

    /** Registers once; a second call with the same application does nothing. */
    public synchronized void init(Application app) {
        // A different application is unregistered first, so this instance never stays registered
        // on two at once.
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The application context; before init, the process's current application. */
    public Context getContext() {
        if (application != null) {
            return application;
        }
        // Reflection on ActivityThread.currentApplication; any failure yields null.
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The resumed activity, else the most recently created one that is still alive. */
    public synchronized Activity getTopActivity() {
        // A finishing resumed activity is passed over: with A then B in the list and B resumed but
        // finishing, the loop skips B and returns A if it is alive.
        if (resumed != null && !resumed.isFinishing()) {
            return resumed;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Remove then add keeps one entry per activity and moves it to the end.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = activity;
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Clears only when the pausing activity is the recorded one, so a late pause from an older
        // activity leaves a newer resumed one in place.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removal on destroy stops the list from holding on to finished activities.
        activities.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }
}

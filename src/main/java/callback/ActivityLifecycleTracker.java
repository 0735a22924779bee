package callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import log.Logger;

/**
 * Writes each screen's lifecycle steps to the app log and counts the started screens, so the log
 * shows what the user went through and when the app went to the background.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private int started;

    public boolean isForeground() {
        return started > 0;
    }

    private void log(Activity activity, String step) {
        Logger.log("Lifecycle", activity.getClass().getSimpleName() + "-->" + step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        log(activity, "onStop");
        if (started == 0) {
            Logger.log("Lifecycle", "app-->background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}

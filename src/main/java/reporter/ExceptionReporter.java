/*
 * Each lifecycle failure hook pulls an activity token out of the failed message and passes it to
 * finish. finish logs the step and, when a token was found, calls the SDK-specific finishActivity;
 * any throwable from that call is logged and never rethrown.
 */
package reporter;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;

import log.Logger;

/**
 * Handles a lifecycle message of ActivityThread's handler that threw: the activity it was for is
 * finished through the activity manager, which each SDK level reaches differently.
 */
public abstract class ExceptionReporter {

    public void onLaunchActivityFailed(Message msg) {
        // a launch message carries the ActivityClientRecord, whose token names the activity
        finish("launch", token(msg.obj));
    }

    public void onPauseActivityFailed(Message msg) {
        finish("pause", token(msg.obj));
    }

    public void onResumeActivityFailed(Message msg) {
        finish("resume", token(msg.obj));
    }

    public void onStopActivityFailed(Message msg) {
        finish("stop", token(msg.obj));
    }

    private static IBinder token(Object obj) {
        // obj may already be the token itself, and is then used as is.
        if (obj instanceof IBinder) {
            return (IBinder) obj;
        }
        // Otherwise a field named token is read by reflection; a null obj, a missing field or a
        // value that is not an IBinder all end in null.
        try {
            Field f = obj.getClass().getDeclaredField("token");
            f.setAccessible(true);
            return (IBinder) f.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    private void finish(String step, IBinder token) {
        Logger.log("ExceptionReporter", step + " activity failed, finishing it");
        // Without a token, the failure is only logged.
        if (token == null) {
            return;
        }
        try {
            finishActivity(token);
        } catch (Throwable t) {
            Logger.log("ExceptionReporter", t);
        }
    }

    /** Asks the activity manager to finish the activity with this token. */
    protected abstract void finishActivity(IBinder token) throws Exception;
}

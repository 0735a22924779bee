/*
 * Builds explicit intents for activity classes and starts them. Every path except the
 * root-clearing one goes through launch, which adds the new-task flag when the context is not an
 * activity.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's screens by class, with optional extras.
 */
public class ActivityJumper {

    private ActivityJumper() {
    }

    public static void start(Context context, Class<? extends Activity> clazz) {
        start(context, clazz, null);
    }

    public static void start(Context context, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // Null extras are skipped, so the intent then carries no extras at all.
        if (extras != null) {
            intent.putExtras(extras);
        }
        launch(context, intent);
    }

    /**
     * Only narrows the context type; it behaves exactly like start without extras.
     */
    public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
        start(activity, clazz, null);
    }

    /**
     * Starts the screen with one string extra.
     */
    public static void jumpTo(Context context, Class<? extends Activity> clazz, String key, String value) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(key, value);
        launch(context, intent);
    }

    /**
     * Starts the screen as the new root of the task: every screen below it is cleared.
     */
    public static void startCompatActivityWithRoot(Activity activity, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Started on the activity directly rather than through launch, because NEW_TASK is already
        // set two lines up.
        activity.startActivity(intent);
    }

    private static void launch(Context context, Intent intent) {
        // Outside an activity a screen can only be started in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

package brightness;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader window's brightness: the system value, a value of our own for this window (0 to
 * 255), or following the system again.
 */
public class ProgressHelper {
    private static final int MAX = 255;

    /** The system's screen brightness, 0 to 255. */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return MAX / 2;
        }
    }

    /** Sets this window's brightness; a negative value follows the system. */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(1, Math.min(brightness, MAX)) / (float) MAX;
        activity.getWindow().setAttributes(lp);
    }

    /** True while the system adjusts the brightness itself. */
    public static boolean isAutoMode(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /** The window follows the system brightness again. */
    public static void applyDefault(Activity activity) {
        setScreenBrightness(activity, -1);
    }
}

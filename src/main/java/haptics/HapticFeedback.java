/*
 * Plays a short vibration tick, gated by the system haptic-feedback setting and the app's VIBRATE
 * permission. startListening must run first: it obtains the vibrator, reads the setting and
 * registers an observer that keeps the enabled flag current. stopListening reverses this. Ticks
 * are rate-limited by uptime.
 */
package haptics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * 震动反馈辅助类。
 * <p>
 * 监听系统设置 {@code haptic_feedback_enabled}，用户关闭点击反馈时不震。
 */
public class HapticFeedback {

    /**
     * Minimum gap between ticks; with a tick at 1000 ms, a call at 1100 ms is skipped and one at
     * 1125 ms vibrates.
     */
    private static final long MIN_VIBRATE_INTERVAL_MS = 125L;

    private final Context context;
    private Vibrator vibrator;
    private boolean enabled;
    private long lastVibrateTime;

    private final ContentObserver settingsObserver;

    public HapticFeedback(Context context) {
        this.context = context;
        settingsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Re-reads the setting on every change notification, so toggling it in system
                // settings takes effect without restarting listening.
                enabled = isHapticFeedbackEnabled(HapticFeedback.this.context);
            }
        };
    }

    private boolean hasVibratePermission(Context context) {
        return context.getPackageManager()
                .checkPermission(android.Manifest.permission.VIBRATE,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public void startListening() {
        // Without the permission the vibrator stays null, so vibrateTick does nothing.
        if (hasVibratePermission(context)) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        enabled = isHapticFeedbackEnabled(context);
        Uri feedbackUri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().registerContentObserver(feedbackUri, false, settingsObserver);
    }

    public void stopListening() {
        // Clearing the vibrator makes vibrateTick a no-op until startListening is called again.
        vibrator = null;
        context.getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public void vibrateTick() {
        if (vibrator != null && enabled) {
            long currentTime = SystemClock.uptimeMillis();
            // Do not vibrate more than once every MIN_VIBRATE_INTERVAL_MS.
            if (currentTime - lastVibrateTime >= MIN_VIBRATE_INTERVAL_MS) {
                vibrator.vibrate(50L);
                lastVibrateTime = currentTime;
            }
        }
    }

    /**
     * Reads the system haptic feedback setting.
     */
    private static boolean isHapticFeedbackEnabled(Context context) {
        // A missing setting falls back to 0 and counts as disabled; only the value 1 enables
        // ticks.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

}

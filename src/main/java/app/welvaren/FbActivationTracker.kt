/*
 * Decides whether resumed activities are logged. activateAppAsync queues activateApp on the
 * Facebook SDK executor. When tracking is not limited, activateApp loads the raw AAM rules from
 * the fetched app settings into FeatureRule's registry and then sets appActivated.
 * onActivityResumed passes the activity to FbActivityHelper only once that flag is set and at
 * least one rule is registered. Each entry point first returns early if CrashShield flags this
 * object, and hands any throwable to CrashShield.
 */
package app.welvaren

import android.app.Activity
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import com.facebook.FacebookSdk
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FbActivationTracker {
    private val TAG = FbActivationTracker::class.java.canonicalName
    /**
     * Set by activateApp on the executor thread and read on the main thread in onActivityResumed;
     * no shown code resets it.
     */
    private var appActivated = false

    /**
     * Loads the rules on the SDK executor; the tracker becomes active only when tracking is not limited.
     */
    @JvmStatic
    fun activateAppAsync() {
        if (CrashShield.isObjectCrashing(FbActivationTracker::class.java)) {
            return
        }
        try {
            try {
                // A failure to submit the task is only logged, so the tracker stays inactive.
                FacebookSdk.getExecutor().execute { activateApp() }
            } catch (e: Exception) {
                Utility.logd(TAG, e)
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, FbActivationTracker::class.java)
        }
    }

    private fun activateApp() {
        if (CrashShield.isObjectCrashing(FbActivationTracker::class.java)) {
            return
        }
        try {
            val context = FacebookSdk.getApplicationContext()
            // When tracking is limited, no rules are loaded and the flag stays false, so
            // onActivityResumed never logs.
            if (!AttributionIdentifiers.isTrackingLimited(context)) {
                loadSettingsRules()
                // Set after loadSettingsRules, so a true flag means the load was already
                // attempted; the registry may still be empty if the settings or rules were
                // missing.
                appActivated = true
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, FbActivationTracker::class.java)
        }
    }

    /**
     * Must be called from the main thread.
     */
    @UiThread
    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        if (CrashShield.isObjectCrashing(FbActivationTracker::class.java)) {
            return
        }
        try {
            try {
                // Both checks are needed: activation does not guarantee that any rule was parsed.
                if (appActivated &&
                    !FeatureRule.getRules().isEmpty()
                ) {
                    // Exceptions from logging are swallowed here, so a failing activity does not
                    // reach CrashShield.
                    FbActivityHelper.instance.logActivity(activity)
                }
            } catch (e: Exception) {
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, FbActivationTracker::class.java)
        }
    }

    private fun loadSettingsRules() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            val app_id = FacebookSdk.getApplicationId()
            // Read the raw rules from the fetched app settings
            val settings = FetchedAppSettingsManager.queryAppSettings(app_id, false)
                ?: return
            // Returns without touching the registry when the settings or the raw rules are absent,
            // so earlier rules stay in place.
            val rulesFromServer = settings.rawAamRules ?: return
            FeatureRule.FeatureRuleParser.updateRules(rulesFromServer)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, this)
        }
    }
}

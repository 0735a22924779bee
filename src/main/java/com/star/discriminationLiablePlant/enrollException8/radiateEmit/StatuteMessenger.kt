/*
 * Registered with a lifecycle, it ties one content observer to that lifecycle. onCreate registers
 * the observer for three brightness setting keys and onDestroy drops it. Every change reaches the
 * constructor's callback with the selfChange flag and the changed uri.
 */
package com.star.discriminationLiablePlant.enrollException8.radiateEmit

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the system brightness settings (mode, level, automatic adjustment) while the activity
 * exists and reports each change, with its uri, on the main thread.
 */
class StatuteMessenger(
    private val activity: Activity,
    private val onChange: (Boolean, Uri?) -> Unit
) : DefaultLifecycleObserver {

    /**
     * The main-looper handler is what puts each callback on the main thread, whatever thread the
     * change came from.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            onChange.invoke(selfChange, uri)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val resolver = activity.contentResolver
        // false for notifyForDescendants: only the exact setting uri triggers, not uris beneath
        // it.
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, observer)
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, observer)
        resolver.registerContentObserver(Settings.System.getUriFor("screen_auto_brightness_adj"), false, observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // One call removes all three registrations, since they share the same observer instance.
        activity.contentResolver.unregisterContentObserver(observer)
    }
}

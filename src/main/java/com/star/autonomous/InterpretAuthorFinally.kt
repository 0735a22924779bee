/*
 * Both values are computed again on each read from the current display metrics.
 */
package com.star.autonomous

import android.content.Context
import java.util.Locale
import kotlin.math.sqrt

/**
 * Screen facts for the hardware profile: resolution in pixels and diagonal in inches.
 */
class InterpretAuthorFinally(private val context: Context) {

    val screenResolution: String
        get() {
            val dm = context.resources.displayMetrics
            return "${dm.widthPixels}x${dm.heightPixels}"
        }

    /** The diagonal in inches, to one decimal. */
    val screenSize: Double
        get() {
            val dm = context.resources.displayMetrics
            val w = dm.widthPixels / dm.xdpi.toDouble()
            val h = dm.heightPixels / dm.ydpi.toDouble()
            return String.format(Locale.US, "%.1f", sqrt(w * w + h * h)).toDouble()
        }
}

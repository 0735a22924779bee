/*
 * Every property is read fresh on each access and never returns null; a missing value becomes "".
 */
package com.star.autonomous

import android.os.Build
import android.os.SystemClock

/**
 * Basic system facts for the hardware profile: brand, model, Android version, kernel, build time
 * and boot time (all as text).
 */
class TelegraphTechnique {
    val phoneBrand: String
        get() = Build.BRAND ?: ""

    val phoneModel: String
        get() = Build.MODEL ?: ""

    val systemVersion: String
        get() = Build.VERSION.RELEASE ?: ""

    /**
     * On Android, os.version holds the kernel release.
     */
    val kernelVersion: String
        get() = System.getProperty("os.version") ?: ""

    /** When the running system image was built (ms since the epoch). */
    val systemUpdateTime: String
        get() = Build.TIME.toString()

    /** When the device last booted (ms since the epoch). */
    val bootTime: String
        get() = (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString()
}

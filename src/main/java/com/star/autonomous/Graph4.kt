/*
 * Each property reads its source again on every access, except cpuName, whose /proc/cpuinfo
 * results are kept in cache by keyword. cpuName tries the keywords in order, stops at the first
 * non-empty value and falls back to Build.HARDWARE.
 */
package com.star.autonomous

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.File

/**
 * CPU facts for the hardware profile: core count, processor name (from /proc/cpuinfo, kept in
 * the shared cache), maximum frequency, and the device's user-visible name.
 */
class Graph4(private val context: Context) {
    val cpuCoreCount: String
        get() = Runtime.getRuntime().availableProcessors().toString()

    /** The first "Processor" or "Hardware" line of /proc/cpuinfo, else the board's hardware name. */
    val cpuName: String
        get() {
            for (key in keywords) {
                // containsKey decides whether to read, so a keyword whose entry is already cached
                // is not looked up in the file again.
                if (!cache.containsKey(key)) {
                    cache[key] = readCpuInfo(key)
                }
                val value = cache[key]
                if (!value.isNullOrEmpty()) {
                    return value
                }
            }
            return Build.HARDWARE ?: ""
        }

    val deviceName: String
        get() = try {
            // A missing setting falls back to the model, and so does a failed lookup.
            Settings.Global.getString(context.contentResolver, "device_name") ?: Build.MODEL ?: ""
        } catch (e: Exception) {
            Build.MODEL ?: ""
        }

    /** The first core's maximum frequency in kHz, or "" when the system does not tell it. */
    fun readMaxCpuFreq(): String = try {
        // trim drops the trailing newline; a failed read yields "".
        File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").readText().trim()
    } catch (e: Exception) {
        ""
    }

    private fun readCpuInfo(key: String): String? = try {
        // Only the first line beginning with the keyword, compared case by case, counts:
        // "Hardware\t: abc" yields "abc".
        File("/proc/cpuinfo").readLines()
            .firstOrNull { it.startsWith(key) && it.contains(":") }
            ?.substringAfter(":")?.trim()
    } catch (e: Exception) {
        null
    }
}

/*
 * Both values go through format, which divides by 1024³: 4294967296 bytes print as "4.00 GB".
 */
package com.star.autonomous

import android.app.ActivityManager
import android.os.Environment
import android.os.StatFs
import java.util.Locale

/**
 * Total internal storage and total memory for the hardware profile, as "x.xx GB".
 */
class AdherePreserve(private val activityManager: ActivityManager) {

    fun formatTotalStorage(): String = try {
        // Size of the data partition as block count times block size. Any failure while reading it
        // yields "" instead of a size.
        val stat = StatFs(Environment.getDataDirectory().path)
        format(stat.blockCountLong * stat.blockSizeLong)
    } catch (e: Exception) {
        ""
    }

    fun formatTotalMemory(): String {
        val info = ActivityManager.MemoryInfo()
        // getMemoryInfo fills info in place; totalMem is the total RAM the system reports.
        activityManager.getMemoryInfo(info)
        return format(info.totalMem)
    }

    private fun format(bytes: Long): String =
        String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0))
}

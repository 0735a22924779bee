/*
 * Returns four locale, time-zone and SIM values as non-null strings, with null mapped to an empty
 * string: brand gives the country, manufacturer the language, hardware the SIM operator, and
 * productName the time zone.
 */
package com.star.autonomous

import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.DeviceUtils

/** 设备基础信息
 */
class DeviceInfoReader {
    val brand: String
        get() {
            return AppRestartUtils.getCountry() ?: ""
        }

    val manufacturer: String
        get() {
            return AppRestartUtils.getLanguage() ?: ""
        }

    val hardware: String
        get() {
            return DeviceUtils.getSimOperator() ?: ""
        }

    val productName: String
        get() {
            return AppRestartUtils.getTimeZone() ?: ""
        }

}

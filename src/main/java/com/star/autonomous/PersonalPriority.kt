/*
 * Builds a fresh CaIdRawData snapshot on each call. It reads values from four helper objects and a
 * DeviceInfoReader and copies them into the record group by group. It then logs the elapsed time
 * and the finished record. The single instance is created lazily, and each call replaces the
 * shared mCaIdInfo field before filling it.
 */
package com.star.autonomous

import android.app.ActivityManager
import android.content.Context
import log.Logger

class PersonalPriority private constructor() {
    private lateinit var mCaIdInfo: CaIdRawData

    /**
     * Blocking work; Island calls it from a pool thread.
     */
    fun fetchCaId(context: Context): CaIdRawData {
        val startTime = System.currentTimeMillis()
        val applicationContext = context.applicationContext

        // A new record on every call, so no field carries over from an earlier snapshot.
        mCaIdInfo = CaIdRawData()

        val deviceBaseInfoUtils = TelegraphTechnique()
        val deviceInfoUtils = Graph4(context)
        // Graph4 receives the context as passed in, while the ActivityManager and
        // InterpretAuthorFinally use the application context.
        val amr = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val asu = AdherePreserve(amr)
        val dbu = DeviceInfoReader()
        val ddu = InterpretAuthorFinally(applicationContext)

        val coresCount = deviceInfoUtils.cpuCoreCount
        val processor = deviceInfoUtils.cpuName
        val cpuFrequency = deviceInfoUtils.readMaxCpuFreq()
        val phoneUserName = deviceInfoUtils.deviceName
        mCaIdInfo.run {
            this.coresCount = coresCount
            this.cpuProcessor = processor
            this.cpuFrequency = cpuFrequency
            this.phoneUserName = phoneUserName
        }


        val totalStorage = asu.formatTotalStorage()
        val totalMemory = asu.formatTotalMemory()
        mCaIdInfo.run {
            this.totalStorage = totalStorage
            this.totalMemory = totalMemory
        }


        val display = ddu.screenResolution
        val screenInches = ddu.screenSize
        mCaIdInfo.run {
            this.display = display
            // toString turns the size into text; on a nullable value Kotlin yields the string
            // "null" rather than a null field.
            this.screenInches = screenInches.toString()
        }


        val phoneBrand = deviceBaseInfoUtils.phoneBrand
        val phoneModel = deviceBaseInfoUtils.phoneModel
        val phoneSysVersion = deviceBaseInfoUtils.systemVersion
        val kernelVersion = deviceBaseInfoUtils.kernelVersion
        val sysUpdateTime = deviceBaseInfoUtils.systemUpdateTime
        val bootTime = deviceBaseInfoUtils.bootTime

        mCaIdInfo.run {
            this.phoneBrand = phoneBrand
            this.phoneModel = phoneModel
            this.phoneSysVersion = phoneSysVersion
            this.kernelVersion = kernelVersion
            this.sysUpdateTime = sysUpdateTime
            this.bootTime = bootTime
        }


        // Paired by returned value rather than by property name: brand gives the country,
        // productName the time zone, manufacturer the language, and hardware the SIM operator.
        val country = dbu.brand
        val timeZone = dbu.productName
        val language = dbu.manufacturer
        val simOperator = dbu.hardware

        mCaIdInfo.run {
            this.country = country
            this.timeZone = timeZone
            this.language = language
            this.simOperator = simOperator
        }

        val endTime = System.currentTimeMillis()
        // Logs the collection time in milliseconds, then the data class toString, which lists
        // every field.
        Logger.print("fetchCaId--->time-->${endTime - startTime}")
        Logger.print(mCaIdInfo.toString())

        return mCaIdInfo
    }

    companion object {
        /**
         * SYNCHRONIZED lazy: the first access from any thread creates the only instance, and later
         * accesses reuse it.
         */
        val instance: PersonalPriority by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PersonalPriority() }
    }
}

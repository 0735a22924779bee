/*
 * Resolves a device id and collects a hardware profile, then uploads the profile for the signed-in
 * account. initialize starts two independent jobs. fetchDeviceId returns a stored id at once, or
 * derives one on an io thread and stores it on the main thread. fetchCaIdAsync builds the profile
 * on a pool thread and compares its JSON with the cached copy to choose between a first post and a
 * refresh. caIdInfo is written on the pool thread and read on the main thread. Both completion
 * paths call checkPostDeviceData, which posts only when every one of its guards passes.
 */
package com.star.autonomous

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.DeviceUtils
import com.baidu.baselibrary.util.JsonUtils
import com.tencent.common.util.PreferencesUtil
import com.baidu.baselibrary.util.AppExecutors
import app.reader.ActivityFilter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import log.Logger
import status.AppStatus

object Island {
    /**
     * Profile from the last fetchCaIdData run. It is null until that run finishes, and both upload
     * paths do nothing while it is null.
     */
    private var caIdInfo: CaIdRawData? = null
    /**
     * Id last handed to the callback, mirrored into AppStatus.deviceId.
     */
    private var deviceId: String = ""


    /**
     * Runs on the io scheduler because MeaningPreface5.deviceId performs blocking lookups
     * (advertising id, content provider, MediaDrm), and emits exactly one value.
     */
    private fun emitDeviceId(context: Context, emitter: ObservableEmitter<String>) {
        val t = MeaningPreface5(context)
        val id = t.deviceId
        Logger.debug( "Device-->initDeviceInfo-->deviceId-->$id")
        emitter.onNext(id)
    }

    @JvmStatic
    fun checkPostDeviceData() {
        // A non-empty stored ca id ends the check with no upload, so this post path only runs
        // before that id exists.
        var androidId = ActivityFilter.getCaId()
        if (!androidId.isNullOrEmpty()) {
            Logger.debug( "device-->checkPostDeviceData-->$androidId")
            return
        }
        // Without a stored device id nothing is sent, so a call made before the id is persisted
        // does nothing.
        val deviceId = ActivityFilter.getDeviceId()
        if (deviceId.isNullOrEmpty()) {
            Logger.debug( "device-->checkPostDeviceData-->deviceId is empty")
            return
        }
        // Also requires a finished profile and a non-empty account id; if either is missing,
        // nothing is sent.
        if (null != caIdInfo) {
            val caId = AccountUtils.getAccountId()
            if (!caId.isNullOrEmpty()) {
                val cs = ClaimSentence()
                // Sends the account id, the saved ga_id (empty if none was stored), the device
                // code and 14 profile fields; country, timeZone, language and simOperator are not
                // sent.
                cs.postGuestData(
                    AccountUtils.getAccountId(),
                    PreferencesUtil.get("ga_id", ""),
                    DeviceUtils.getDeviceCode(),
                    caIdInfo?.coresCount,
                    caIdInfo?.cpuProcessor,
                    caIdInfo?.cpuFrequency,
                    caIdInfo?.totalStorage,
                    caIdInfo?.totalMemory,
                    caIdInfo?.display,
                    caIdInfo?.phoneBrand,
                    caIdInfo?.phoneModel,
                    caIdInfo?.phoneSysVersion,
                    caIdInfo?.kernelVersion,
                    caIdInfo?.screenInches,
                    caIdInfo?.sysUpdateTime,
                    caIdInfo?.bootTime,
                    caIdInfo?.phoneUserName
                )
            }
        }
    }

    private fun fetchCaIdData(context: Context) {
        // Blocks while hardware data is read; the new result replaces caIdInfo before either
        // upload path reads it.
        caIdInfo = PersonalPriority.instance.fetchCaId(context)
        val cacheCaIdJson = ActivityFilter.getCaIdJson()
        // Comparing serialized JSON detects a change in any field: for example, a new system
        // version yields a different string from the cached copy, which triggers a refresh.
        val caIdInfoJson = JsonUtils.toJson(caIdInfo)
        val androidId = ActivityFilter.getCaId()
        // With no ca id yet, the JSON is cached and a first post is attempted; with one, a changed
        // profile is cached and sent as a refresh, and an identical one does nothing.
        if (androidId.isNullOrEmpty()) {
            ActivityFilter.setCaIdJson(caIdInfoJson)
            Logger.debug( "Device-->fetchCaIdData-->caId is empty-->caIdInfo: $caIdInfoJson")

            checkPostDeviceData()
        } else if (!TextUtils.equals(cacheCaIdJson, caIdInfoJson)) {
            ActivityFilter.setCaIdJson(caIdInfoJson)

            refreshCaIdData()
            Logger.debug( "Device-->fetchCaIdData-->cacheCaIdJson:$cacheCaIdJson,-->caIdInfoJson:$caIdInfoJson")

        } else {
            Logger.debug( "Device-->fetchCaIdData-->cacheCaIdJson and caIdInfoJson is same")

        }
    }

    /**
     * Both steps start work that finishes later; the callback fires after the id is resolved, at
     * once if a device id is already stored.
     */
    @JvmStatic
    fun initialize(context: Context, callback: DeviceIdCallback?) {
        fetchDeviceId(context, callback)
        fetchCaIdAsync(context)
    }

    /**
     * Uses the same payload and the same caIdInfo and account-id guards as the post, but skips the
     * stored ca-id and device-id checks.
     */
    private fun refreshCaIdData() {
        if (null != caIdInfo) {
            val caId = AccountUtils.getAccountId()
            if (!caId.isNullOrEmpty()) {
                val cs = ClaimSentence()
                cs.refreshCaIdData(
                    AccountUtils.getAccountId(),
                    PreferencesUtil.get("ga_id", ""),
                    DeviceUtils.getDeviceCode(),
                    caIdInfo?.coresCount,
                    caIdInfo?.cpuProcessor,
                    caIdInfo?.cpuFrequency,
                    caIdInfo?.totalStorage,
                    caIdInfo?.totalMemory,
                    caIdInfo?.display,
                    caIdInfo?.phoneBrand,
                    caIdInfo?.phoneModel,
                    caIdInfo?.phoneSysVersion,
                    caIdInfo?.kernelVersion,
                    caIdInfo?.screenInches,
                    caIdInfo?.sysUpdateTime,
                    caIdInfo?.bootTime,
                    caIdInfo?.phoneUserName
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    fun fetchDeviceId(context: Context, callback: DeviceIdCallback?) {
        // Cleared first so readers see an empty value until the new id arrives; a stored id is
        // handed back at once.
        AppStatus.deviceId = ""
        // The stored-id path returns synchronously and does not call checkPostDeviceData, which
        // leaves the upload to fetchCaIdData.
        val deviceId = ActivityFilter.getDeviceId()
        if (!deviceId.isNullOrEmpty()) {
            Island.deviceId = deviceId
            AppStatus.deviceId = deviceId
            callback?.onDeviceIdReady(deviceId)
            return
        }
        // The lookup runs on io and its result is delivered on main, where the id is saved under
        // device_id before the callback and the upload attempt.
        Observable.create(ObservableOnSubscribe<String> {
            emitDeviceId(context, it)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Island.deviceId = it
                AppStatus.deviceId = it
                PreferencesUtil.put("device_id", it)
                // 回调设备ID
                callback?.onDeviceIdReady(it)
                // Attempts the upload now that a device id exists; it still needs caIdInfo from
                // the other job.
                checkPostDeviceData()
            }


    }

    private fun fetchCaIdAsync(context: Context) {
        // Profile collection runs on the shared pool, so initialize returns without waiting for
        // it.
        AppExecutors.getInstance().threadPool.executor.execute {
            fetchCaIdData(context)
        }
    }



}

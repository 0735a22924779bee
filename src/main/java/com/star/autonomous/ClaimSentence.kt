/*
 * Both public methods take the same seventeen values in the same order and differ only in url.
 * params pairs the values with KEYS by position, and post sends them as a form through the shared
 * NetworkClient with an asynchronous enqueue. Only a reply with code 0 and a non-empty data.caId
 * saves anything. Failures are only logged; nothing is retried or reported to the caller.
 */
package com.star.autonomous

import app.network.ApiService
import app.network.NetworkClient
import app.reader.ActivityFilter
import endpoints.ApiConstants
import log.Logger
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the guest's hardware profile to the server: postGuestData the first time (mid_guest),
 * refreshCaIdData when the profile changed (refresh_caid). The CaId the server answers is stored
 * with ActivityFilter.saveCaId, so Island posts only once.
 */
class ClaimSentence {

    fun postGuestData(
        accountId: String?, gaId: String?, deviceCode: String?, coresCount: String?, cpuProcessor: String?,
        cpuFrequency: String?, totalStorage: String?, totalMemory: String?, display: String?, phoneBrand: String?,
        phoneModel: String?, phoneSysVersion: String?, kernelVersion: String?, screenInches: String?,
        sysUpdateTime: String?, bootTime: String?, phoneUserName: String?
    ) {
        post(ApiConstants.midGuestUrl, params(accountId, gaId, deviceCode, coresCount, cpuProcessor, cpuFrequency,
            totalStorage, totalMemory, display, phoneBrand, phoneModel, phoneSysVersion, kernelVersion, screenInches,
            sysUpdateTime, bootTime, phoneUserName))
    }

    fun refreshCaIdData(
        accountId: String?, gaId: String?, deviceCode: String?, coresCount: String?, cpuProcessor: String?,
        cpuFrequency: String?, totalStorage: String?, totalMemory: String?, display: String?, phoneBrand: String?,
        phoneModel: String?, phoneSysVersion: String?, kernelVersion: String?, screenInches: String?,
        sysUpdateTime: String?, bootTime: String?, phoneUserName: String?
    ) {
        post(ApiConstants.refreshCaidUrl, params(accountId, gaId, deviceCode, coresCount, cpuProcessor, cpuFrequency,
            totalStorage, totalMemory, display, phoneBrand, phoneModel, phoneSysVersion, kernelVersion, screenInches,
            sysUpdateTime, bootTime, phoneUserName))
    }

    /**
     * Position is the only link between a value and its key, so swapping two arguments at a call
     * site swaps the fields sent. LinkedHashMap keeps the fields in KEYS order.
     */
    private fun params(vararg values: String?): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        for (i in KEYS.indices) {
            // A null value, or one missing at the end, is sent as "", so every key is always
            // present; values beyond KEYS are ignored.
            map[KEYS[i]] = values.getOrNull(i) ?: ""
        }
        return map
    }

    private fun post(url: String?, params: Map<String, Any>) {
        // With no url the profile is not sent, and nothing is logged.
        if (url.isNullOrEmpty()) {
            return
        }
        NetworkClient.getInstance().createService(ApiService::class.java)
            .postForm(url, params)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // use closes the body after reading it. A response without a body, as Retrofit
                    // gives for an error status, ends here without a log.
                    val body = response.body()?.use { it.string() } ?: return
                    try {
                        val json = JSONObject(body)
                        // A reply of {"code":0,"data":{"caId":"x1"}} saves "x1"; a missing data
                        // object or caId gives "", and nothing is saved.
                        val caId = json.optJSONObject("data")?.optString("caId").orEmpty()
                        // A missing code counts as -1, so only an explicit 0 is success.
                        if (json.optInt("code", -1) == 0 && caId.isNotEmpty()) {
                            ActivityFilter.saveCaId(caId)
                        }
                    } catch (e: Exception) {
                        Logger.debug("ClaimSentence-->$url-->${e.message}")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.debug("ClaimSentence-->$url-->failed: ${t.message}")
                }
            })
    }

    private companion object {
        /**
         * The order must match the parameters of postGuestData and refreshCaIdData, since params
         * maps values by index.
         */
        val KEYS = arrayOf(
            "account_id", "ga_id", "device_code", "cores_count", "cpu_processor", "cpu_frequency", "total_storage",
            "total_memory", "display", "phone_brand", "phone_model", "phone_sys_version", "kernel_version",
            "screen_inches", "sys_update_time", "boot_time", "phone_user_name"
        )
    }
}

/*
 * Handles sign-in flows: email code requests, guest login from device data, third-party login and
 * logout. The login-related methods report through a caller-supplied BannerCallback, while logOut
 * passes its result to the view. Guest login sends no account id. The other requests include the
 * current one.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.DeviceUtils
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.app.StateBean
import com.github.landerix.user.AccountInfo
import com.star.autonomous.CaIdRawData
import callback.BannerCallback
import app.reader.ActivityFilter
import endpoints.ApiConstants
import log.Logger

class VitaminCircumstance : BasePresenter<BaseView<Any>>() {
    /**
     * 登录--发送邮箱验证码
     */
    fun getVerificationCode(email: String?, callback: BannerCallback<StateBean>) {
        // An empty or null email only logs a warning; no request is sent and the callback is never
        // called.
        if (email.isNullOrEmpty()) {
            Logger.warn("LoginPresenter-->sendVerificationCode-->email is empty")
            return
        }

        post(
            ApiConstants.sendCodeUrl, mutableMapOf<String, Any>(
                "oauth_type" to "email",
                "cur_account_id" to AccountUtils.getUserId(),
                "email" to email
            ), callback
        )
    }

    fun guestLogin(callback: BannerCallback<AccountInfo>) {
        val devInfo = ActivityFilter.getCachedDeviceInfo()
        var bean: CaIdRawData? = null
        // Device details come from cached JSON, and when nothing is cached bean stays null.
        if (!devInfo.isNullOrEmpty()) bean =
            JsonUtils.fromJson(devInfo, CaIdRawData::class.java)
        // Every field falls back to an empty string, so the request always carries the same keys
        // whether or not device data or identifiers exist.
        post(
            ApiConstants.guestLoginUrl, mutableMapOf<String, Any>(
                "gaid" to (ActivityFilter.getGaid() ?: ""),
                "android_id" to (DeviceUtils.getAndroidId() ?: ""),
                "cpu_num" to (bean?.coresCount ?: ""),
                "cpu_name" to (bean?.cpuProcessor ?: ""),
                "frequency" to (bean?.cpuFrequency ?: ""),
                "drive_capacity" to (bean?.totalStorage ?: ""),
                "memory_size" to (bean?.totalMemory ?: ""),
                "resolution" to (bean?.display ?: ""),
                "phone_model" to (bean?.phoneBrand ?: ""),
                "hardware_model" to (bean?.phoneModel ?: ""),
                "phone_sys_version" to (bean?.phoneSysVersion ?: ""),
                "core_version" to (bean?.kernelVersion ?: ""),
                "screen_size" to (bean?.screenInches ?: ""),
                "sys_upd_time" to (bean?.sysUpdateTime ?: ""),
                "sys_startup_time" to (bean?.bootTime ?: ""),
                "phone_username" to (bean?.phoneUserName ?: "")
            ), callback
        )
    }

    /**
     * Goes through postWithLoading and sends both the account id and the access token of the
     * current session.
     */
    fun logOut() {
        val callback = object : BannerCallback<Any>() {
            override fun onSuccess(data: HttpResult<*>?, result: Any?) {
                // A null result does not reach the view.
                result?.let { mView?.showData(it) }
            }
        }
        postWithLoading(
            ApiConstants.logoutUrl, mutableMapOf<String, Any>(
                "account_id" to AccountUtils.getUserId(),
                "token" to AccountUtils.getAccessToken()
            ), callback
        )
    }

    fun thirdPartyLogin(
        oauthType: String,
        phoneNum: String,
        userId: String,
        displayName: String,
        giveName: String,
        familyName: String,
        email: String,
        photoUrl: String,
        userToken: String?,
        loginEmail: String?,
        loginCode: String?,
        callback: BannerCallback<AccountInfo>
    ) {
        // A missing token, login email or code is sent as an empty string rather than omitted, and
        // mergeFlag is read at call time.
        post(
            ApiConstants.thirdLoginUrl, mutableMapOf<String, Any>(
                "oauth_type" to oauthType,
                "phone_num" to phoneNum,
                "user_id" to userId,
                "display_name" to displayName,
                "given_name" to giveName,
                "family_name" to familyName,
                "email" to email,
                "photo_url" to photoUrl,
                "cur_account_id" to AccountUtils.getUserId(),
                "user_token" to (userToken ?: ""),
                "login_email" to (loginEmail ?: ""),
                "login_code" to (loginCode ?: ""),
                "merge_flag" to mergeFlag
            ), callback
        )
    }

    /**
     * mergeFlag is shared by all instances and exposed to Java as a static accessor;
     * thirdPartyLogin sends its current value, which is "0" until something assigns it.
     */
    companion object {
        @JvmStatic
        var mergeFlag: String = "0"
    }
}

/*
 * Fetches per-account settings from the server and keeps them in app-wide holders.
 * getCommonConfig's callback copies the books view multiple into UserBooksSettings and saves the
 * app domains. getLanguageList's callback stores the language list in ActivityFilter as JSON.
 * getHideBooks passes its reply straight to the caller's callback. The hide-books and language
 * requests are skipped when there is no user id.
 */
package com.star.grieve.relaxPartialPowerful

import android.text.TextUtils
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.app.LanguageItemBean
import com.github.landerix.model.CommonConfigBean
import callback.BannerCallback
import app.reader.ActivityFilter
import app.reader.AppDomainManager
import endpoints.ApiConstants
import n7.UserBooksSettings

class OpportunityRefreshConserve : BasePresenter<BaseView<List<String>>>() {


    /**
     * 获取通用配置
     */
    fun getCommonConfig() {
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
        }
        post(ApiConstants.configUrl, params, CommonConfigCallback())
    }

    fun getHideBooks(callback: BannerCallback<List<String>>) {
        // Without a user id no request is sent and the caller's callback is never called, so
        // callers must not wait on it.
        if (TextUtils.isEmpty(AccountUtils.getUserId())) {
            return
        }
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
        }
        post(ApiConstants.bookBlackListUrl, params, callback)
    }

    fun getLanguageList() {
        // ActivityFilter is reset before the login check, so the reset happens even when no
        // request follows.
        ActivityFilter.reset()
        if (TextUtils.isEmpty(AccountUtils.getUserId())) {
            return // 如果用户未登录，则不获取语言列表
        }
        post(ApiConstants.getPackageLanguagesUrl, LanguageListCallback())
    }

    class LanguageListCallback : BannerCallback<List<LanguageItemBean>?>() {
        override fun onSuccess(result: HttpResult<*>?, data: List<LanguageItemBean>?) {
            data?.let {
                 ActivityFilter.saveLanguageList(JsonUtils.toJson(it))
            }
        }
    }

    /**
     * 通用配置回调
     */
    class CommonConfigCallback : BannerCallback<CommonConfigBean?>() {
        override fun onSuccess(result: HttpResult<*>?, data: CommonConfigBean?) {
            data?.let {
                UserBooksSettings.booksViewMultiple = it.userBooksViewMultiple
                AppDomainManager.saveAppDomains(it.appDomains)// 保存域名
            }
        }
    }
}

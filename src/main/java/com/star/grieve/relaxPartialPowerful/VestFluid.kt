/*
 * Queries the current account's unregister state and submits deletion requests, passing each
 * non-null StateBean to AccountView; null results are dropped.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.app.StateBean
import callback.BannerCallback
import endpoints.ApiConstants
import contract.AccountView

class VestFluid : BasePresenter<AccountView>() {
    fun getAccountState(isLoading: Boolean) {
        val callback = object : BannerCallback<StateBean>() {
            override fun onSuccess(data: HttpResult<*>?, result: StateBean?) {
                result?.let { mView?.onAccountState(it) }
            }
        }
        // isLoading is forwarded to post, so the caller chooses how this query is presented, while
        // deletion always goes through postWithLoading.
        post(
            ApiConstants.searchUnregisterUrl,
            mutableMapOf<String, Any>("account_id" to AccountUtils.getUserId()),
            isLoading,
            callback
        )
    }

    /**
     * 注销账号
     */
    fun delAccount(type: Int) {
        val callback = object : BannerCallback<StateBean>() {
            override fun onSuccess(data: HttpResult<*>?, result: StateBean?) {
                // type is handed back with the result so the view can tell which deletion request
                // it answers.
                result?.let { mView?.onDelAccountResult(it, type) }
            }
        }
        postWithLoading(
            ApiConstants.unregisterUserUrl, mutableMapOf<String, Any>(
                "account_id" to AccountUtils.getUserId(),
                "type" to type
            ), callback
        )
    }
}

/*
 * Loads the current account's wallet balance through postWithLoading and passes a non-null
 * QianbaoBean to the view's showData; a null payload leaves the view untouched.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.qianbao.QianbaoBean
import callback.BannerCallback
import endpoints.ApiConstants

class OpticalCollaborate : BasePresenter<BaseView<QianbaoBean>>() {

    fun getWalletBalance() {
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
        }
        postWithLoading(ApiConstants.walletBalanceUrl, params,
            object : BannerCallback<QianbaoBean?>(){
                override fun onSuccess(result: HttpResult<*>?, data: QianbaoBean?) {
                    data?.let {
                        // If no view is attached when the reply arrives, the safe call skips the
                        // update.
                        mView?.showData(it)
                    }
                }
            })
    }
}

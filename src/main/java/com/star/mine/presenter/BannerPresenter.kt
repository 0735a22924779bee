/*
 * Fetches banners by posting the current account id and the caller's show type to the banner
 * endpoint, and getBanner returns nothing, so the result reaches the caller only through the given
 * callback.
 */
package com.star.mine.presenter

import endpoints.ApiConstants
import callback.BannerCallback
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.operation.BannerDataBean

class BannerPresenter : BasePresenter<BaseView<Any>>() {

    fun getBanner(showType: Int, callback: BannerCallback<List<BannerDataBean>>) {
        val body = mutableMapOf<String, Any>(
            "account_id" to AccountUtils.getUserId(),
            "show_type" to showType
        )
        post(ApiConstants.getBannerUrl, body, callback)
    }
}

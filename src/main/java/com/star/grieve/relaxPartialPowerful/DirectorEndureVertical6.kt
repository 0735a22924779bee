/*
 * Loads one page of the wallet top-up records for the current user and passes it to the view.
 * getTopUpData turns a 1-based page number into offset and limit values in steps of 20. It asks
 * post to clear local data only for the first page, and routes a non-null list to showData and
 * errors to showError.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.qianbao.TopUpBean
import callback.BannerCallback
import endpoints.ApiConstants
import java.util.LinkedHashMap

class DirectorEndureVertical6 : BasePresenter<BaseView<List<TopUpBean>>>() {

    fun getTopUpData(
        page: Int
    ) {
        val url = ApiConstants.walletRechargeRecordUrl
        val parameter: MutableMap<String, Any> = LinkedHashMap()
        // For page 1 this gives offset 0 and limit 20, and for page 3 it gives offset 40 and limit
        // 60.
        parameter["offset"] = (page - 1) * 20
        parameter["limit"] = page * 20
        parameter["account_id"] = AccountUtils.getUserId()
        post(
            url,
            parameter,
            page == 1,
            object :
                BannerCallback<List<TopUpBean>>() {
                override fun onSuccess(result: HttpResult<*>?, data: List<TopUpBean>?) {
                    data?.let { mView?.showData(it) }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mView?.showError(e)
                }
            })


    }


}

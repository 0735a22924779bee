/*
 * Fetches the account's purchase records 20 at a time and passes each non-null page, or any error,
 * to the view.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.qianbao.ConsumptionBean
import callback.BannerCallback
import endpoints.ApiConstants

class RigidPrivilegeVolunteer : BasePresenter<BaseView<List<ConsumptionBean>>>() {


    /**
     * 获取奖励列表
     *
     * @param page 页码
     */
    fun getBonusData(page: Int) {
        val url = ApiConstants.walletPurchaseRecordUrl
        val params = LinkedHashMap<String, Any>().apply {
            // For page 3 this sends offset 40 and limit 60; the limit is always the page number
            // times 20.
            put("offset", (page - 1) * 20)
            put("limit", page * 20)
            put("account_id", AccountUtils.getUserId())
        }
        // Only page 1 passes true to post; later pages pass false.
        val first = page == 1
        post(url, params, first, object : BannerCallback<List<ConsumptionBean>>(){
            override fun onError(e: ApiException) {
                super.onError(e)
              mView?.showError(e)
            }
            override fun onSuccess(result: HttpResult<*>?, data: List<ConsumptionBean>?) {
                data?.let {
                    mView?.showData(data)
                }
            }
        })
    }
}

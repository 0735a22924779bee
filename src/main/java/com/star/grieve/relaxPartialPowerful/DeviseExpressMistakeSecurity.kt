/*
 * Loads one page of wallet bonus records of the given bonus_type and hands it to the attached
 * view. When the server returns no list, the view gets an empty one instead.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.qianbao.BonusBean
import callback.BannerCallback
import endpoints.ApiConstants

/**
 * 赏金
 */
class DeviseExpressMistakeSecurity : BasePresenter<BaseView<List<BonusBean>>>() {

    fun getBonusData(page:Int, type:Int) {
        val url = ApiConstants.walletBonusRecordUrl
        val map = mutableMapOf<String, Any>()
        // At 20 records per page, page 2 gives offset 20 and limit 40.
        map["offset"] = (page - 1) * 20
        map["limit"] = page * 20
        map["account_id"] = AccountUtils.getUserId()
        map["bonus_type"] = type
        // The third argument is page == 1, in the slot where the search presenter passes its
        // showLoading flag, so only the first page sends true.
        post(url, map, page == 1,
            object : BannerCallback<List<BonusBean>>() {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                }
                override fun onSuccess(result: HttpResult<*>, list: List<BonusBean>?) {
                    if (list != null) {
                        mView?.showData(list)
                        return
                    }
                    // 无数据时回传空列表
                    mView?.showData(arrayListOf())
                }
            })
    }
}
